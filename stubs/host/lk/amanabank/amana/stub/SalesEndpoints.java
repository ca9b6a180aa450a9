package lk.amanabank.amana.stub;

/**
 * The stand-in backend's Sales endpoints.
 */
final class SalesEndpoints {

    private SalesEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
