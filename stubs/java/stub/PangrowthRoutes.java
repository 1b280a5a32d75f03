/*
 * Stand-in for LuckyCat's reward-api host and quicklogin's gateway (see StubServer), each reply computed from the request.
 */
package stub;

class PangrowthRoutes {

    static void register(StubServer s) {
    }
}
