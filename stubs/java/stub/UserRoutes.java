/*
 * Stand-in for the app's backend (see StubServer): the account's contact, share and download routes.
 */
package stub;

class UserRoutes {

    static void register(StubServer s) {
    }
}
