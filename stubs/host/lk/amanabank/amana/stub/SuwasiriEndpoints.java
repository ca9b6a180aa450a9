package lk.amanabank.amana.stub;

/**
 * The stand-in backend's Suwasiri endpoints.
 */
final class SuwasiriEndpoints {

    private SuwasiriEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
