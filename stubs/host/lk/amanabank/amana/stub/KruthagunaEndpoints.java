package lk.amanabank.amana.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in backend's Kruthaguna endpoints: the three schemes from the data's
 * "kruthagunaSchemes", the schedules the app saves and their payments, kept in the data's
 * "kruthagunaSchedules" and "kruthagunaPayments".
 */
final class KruthagunaEndpoints {

    private KruthagunaEndpoints() {
    }

    static void register(BackendServer server) {
        server.data.add("kruthagunaSchedules", new JsonArray());
        server.data.add("kruthagunaPayments", new JsonArray());

        server.secured("/Kruthaguna/GetSchemeDetails", request -> server.data.getAsJsonArray("kruthagunaSchemes"));

        // Stores a new schedule (id 0) or replaces a stored one; answers its id.
        server.secured("/Kruthaguna/AddEditCoverNote", request -> {
            JsonObject schedule = request.json();
            synchronized (server) {
                JsonArray schedules = server.data.getAsJsonArray("kruthagunaSchedules");
                JsonObject stored = schedule(server, schedule.get("id").getAsInt());
                if (stored != null) {
                    schedules.remove(stored);
                } else {
                    schedule.addProperty("id", schedules.size() + 1);
                }
                schedule.addProperty("user", request.user);
                schedules.add(schedule);
                return schedule.get("id").getAsInt();
            }
        });

        // Records the payment of a known schedule as a Kruthaguna sale; false for an unknown one.
        server.secured("/Kruthaguna/AddPayment", request -> {
            JsonObject payment = request.json();
            synchronized (server) {
                if (schedule(server, payment.get("ReferenceId").getAsInt()) == null) {
                    return false;
                }
                server.data.getAsJsonArray("kruthagunaPayments").add(payment);
                server.recordSale("KR", request.user, payment.get("Amount").getAsDouble());
                return true;
            }
        });
    }

    private static JsonObject schedule(BackendServer server, int id) {
        for (JsonElement element : server.data.getAsJsonArray("kruthagunaSchedules")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
