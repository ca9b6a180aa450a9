package lk.amanabank.amana.stub;

/**
 * The stand-in backend's Document endpoints.
 */
final class DocumentEndpoints {

    private DocumentEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
