/*
 * Stand-in for the app's backend (see StubServer): cash-out, the lucky wheel, the records, read-to-earn, the
 * cash-help campaign and the balance.
 */
package stub;

class CashRoutes {

    static void register(StubServer s) {
    }
}
