/*
 * Stand-in for the app's backend (see StubServer): the news and video reading rewards and the web tasks.
 */
package stub;

class ReadRoutes {

    static void register(StubServer s) {
    }
}
