package lk.amanabank.amana.stub;

/**
 * The stand-in backend's ThirdParty endpoints.
 */
final class ThirdPartyEndpoints {

    private ThirdPartyEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
