package lk.amanabank.amana.stub;

/**
 * The stand-in backend's User endpoints.
 */
final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
