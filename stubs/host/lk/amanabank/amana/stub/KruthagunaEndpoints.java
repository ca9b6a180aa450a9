package lk.amanabank.amana.stub;

/**
 * The stand-in backend's Kruthaguna endpoints.
 */
final class KruthagunaEndpoints {

    private KruthagunaEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
