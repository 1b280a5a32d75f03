/*
 * Stand-in for the app's backend (see StubServer): the daily sign-in and its red envelopes.
 */
package stub;

class SignRoutes {

    static void register(StubServer s) {
    }
}
