package lk.amanabank.amana.stub;

/**
 * The stand-in backend's Kruthaguna endpoints: the three schemes from the data's
 * "kruthagunaSchemes", and the schedules the app saves with their payments, kept in the data's
 * "kruthagunaSchedules".
 */
final class KruthagunaEndpoints {

    private KruthagunaEndpoints() {
    }

    static void register(BackendServer server) {
        server.secured("/Kruthaguna/GetSchemeDetails", request -> server.data.getAsJsonArray("kruthagunaSchemes"));

        server.schedules("/Kruthaguna", "KR", "kruthagunaSchedules");
    }
}
