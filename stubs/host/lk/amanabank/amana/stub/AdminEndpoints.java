package lk.amanabank.amana.stub;

/**
 * The stand-in backend's Admin endpoints.
 */
final class AdminEndpoints {

    private AdminEndpoints() {
    }

    static void register(BackendServer server) {
        // The premium rates of the All in One shop cover, from the data's "rates"; the app asks
        // for them without a token.
        server.open("/Admin/GetRates", request -> {
            synchronized (server) {
                return server.data.getAsJsonObject("rates").deepCopy();
            }
        });
    }
}
