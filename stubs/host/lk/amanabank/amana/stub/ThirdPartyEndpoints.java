package lk.amanabank.amana.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The stand-in backend's ThirdParty endpoints: the vehicle types with their premiums, the cover
 * notes the app saves (kept in data's "coverNotes", the id is the position plus one) and their
 * payments.
 */
final class ThirdPartyEndpoints {

    private ThirdPartyEndpoints() {
    }

    static void register(BackendServer server) {
        // The vehicle types with their premium details.
        server.secured("/ThirdParty/GetvehicleTypes", request -> server.data.getAsJsonArray("vehicleTypes"));

        // Stores a cover note and answers its id and number.
        server.secured("/ThirdParty/AddCoverNoteDetails", request -> {
            JsonObject coverNote = request.json();
            JsonObject reply = new JsonObject();
            synchronized (server) {
                JsonArray coverNotes = server.data.getAsJsonArray("coverNotes");
                coverNotes.add(coverNote);
                reply.addProperty("CoverNoteId", coverNotes.size());
            }
            reply.add("CoverNoteNo", coverNote.get("CoverNoteNo"));
            return reply;
        });

        // Records the payment of a stored, unpaid cover note (ReferenceId is its id, CoverNoteNo
        // its number) as a "TP" sale; false for any other.
        server.secured("/ThirdParty/AddPayment", request -> {
            JsonObject payment = request.json();
            int id = payment.get("ReferenceId").getAsInt();
            synchronized (server) {
                JsonArray coverNotes = server.data.getAsJsonArray("coverNotes");
                if (id < 1 || id > coverNotes.size()) {
                    return false;
                }
                JsonObject coverNote = coverNotes.get(id - 1).getAsJsonObject();
                if (!coverNote.get("CoverNoteNo").equals(payment.get("CoverNoteNo")) || coverNote.has("Payment")) {
                    return false;
                }
                coverNote.add("Payment", payment);
                server.recordSale("TP", request.user, payment.get("Amount").getAsDouble());
            }
            return true;
        });
    }
}
