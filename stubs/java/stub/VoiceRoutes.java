/*
 * Stand-in for the voice-read ad SDK's server (/v1/...) (see StubServer), each reply computed from the request.
 */
package stub;

class VoiceRoutes {

    static void register(StubServer s) {
    }
}
