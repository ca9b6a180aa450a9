package lk.amanabank.amana.stub;

/**
 * The stand-in backend's Admin endpoints.
 */
final class AdminEndpoints {

    private AdminEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
