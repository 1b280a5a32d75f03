/*
 * Stand-in for the JD ad server and the Kuaishou video host (see StubServer), each reply computed from the request.
 */
package stub;

class JdRoutes {

    static void register(StubServer s) {
    }
}
