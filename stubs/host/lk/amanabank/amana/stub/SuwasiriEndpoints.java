package lk.amanabank.amana.stub;

import com.google.gson.JsonArray;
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
        JsonArray schedules = new JsonArray();
        suwasiri.add("schedules", schedules);

        server.secured("/Suwasiri/GetBenifits", request -> {
            JsonObject details = new JsonObject();
            details.add("PremiumDetails", suwasiri.get("PremiumDetails"));
            details.add("Benefits", suwasiri.get("Benefits"));
            return details;
        });

        // Stores a new schedule or replaces the stored one of its id; answers its id.
        server.secured("/Suwasiri/AddEditCoverNote", request -> {
            JsonObject schedule = request.json();
            int id = schedule.get("id").getAsInt();
            synchronized (server) {
                if (id < 1 || id > schedules.size()) {
                    id = schedules.size() + 1;
                    schedule.addProperty("id", id);
                    schedules.add(schedule);
                } else {
                    schedules.set(id - 1, schedule);
                }
            }
            return id;
        });

        // Records the payment of a known schedule as a sale; false for an unknown schedule.
        server.secured("/Suwasiri/AddPayment", request -> {
            JsonObject payment = request.json();
            int id = payment.get("ReferenceId").getAsInt();
            synchronized (server) {
                if (id < 1 || id > schedules.size()) {
                    return false;
                }
                schedules.get(id - 1).getAsJsonObject().add("payment", payment);
                server.recordSale("SW", request.user, payment.get("Amount").getAsDouble());
            }
            return true;
        });
    }
}
