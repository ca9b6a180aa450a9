package lk.amanabank.amana.stub;

import com.google.gson.JsonObject;

/**
 * The stand-in backend's Suwasiri endpoints: the benefits and premium details from the "suwasiri"
 * data, the schedules saved by the app (schedule id n is the n-th stored), and their payments.
 */
final class SuwasiriEndpoints {

    private SuwasiriEndpoints() {
    }

    static void register(BackendServer server) {
        JsonObject suwasiri = server.data.getAsJsonObject("suwasiri");

        server.secured("/Suwasiri/GetBenifits", request -> {
            JsonObject details = new JsonObject();
            details.add("PremiumDetails", suwasiri.get("PremiumDetails"));
            details.add("Benefits", suwasiri.get("Benefits"));
            return details;
        });

        server.schedules("/Suwasiri", "SW", "suwasiriSchedules");
    }
}
