package lk.amanabank.amana.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in backend's Sales endpoints.
 */
final class SalesEndpoints {

    private SalesEndpoints() {
    }

    static void register(BackendServer server) {
        Map<String, Integer> sequences = new HashMap<>();

        // The next number of a sequence type, e.g. QUOTATION-000001.
        server.secured("/Sales/GetSequenceNo", request -> {
            String type = request.query.getOrDefault("seqType", "");
            synchronized (sequences) {
                int next = sequences.merge(type, 1, Integer::sum);
                return String.format("%s-%06d", type, next);
            }
        });

        // Today's and this month's totals of the user's sales, of one product type when given.
        server.secured("/Sales/GetPolicySummary", request -> {
            String user = request.query.getOrDefault("user", request.user);
            String product = request.query.get("productType");
            LocalDate today = LocalDate.now();
            double todayAmount = 0;
            double monthAmount = 0;
            synchronized (server) {
                for (JsonElement element : server.data.getAsJsonArray("sales")) {
                    JsonObject sale = element.getAsJsonObject();
                    if (!sale.get("user").getAsString().equalsIgnoreCase(user)
                            || (product != null && !sale.get("product").getAsString().equalsIgnoreCase(product))) {
                        continue;
                    }
                    LocalDate date = LocalDate.parse(sale.get("date").getAsString());
                    if (date.getYear() == today.getYear() && date.getMonth() == today.getMonth()) {
                        monthAmount += sale.get("amount").getAsDouble();
                        if (date.equals(today)) {
                            todayAmount += sale.get("amount").getAsDouble();
                        }
                    }
                }
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("TodayAmount", todayAmount);
            summary.addProperty("MonthAmount", monthAmount);
            return summary;
        });
    }
}
