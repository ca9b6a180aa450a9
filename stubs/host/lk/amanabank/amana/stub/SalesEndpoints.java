package lk.amanabank.amana.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in backend's Sales endpoints.
 */
final class SalesEndpoints {

    private SalesEndpoints() {
    }

    /** The All in One policies saved through SavePolicy, as sent, with Id, CreatedUser, CreatedDate. */
    static final String POLICIES = "aioPolicies";
    /** The SendPaymentNotification requests, as sent. */
    static final String PAYMENT_NOTIFICATIONS = "aioPaymentNotifications";

    static void register(BackendServer server) {
        Map<String, Integer> sequences = new HashMap<>();
        server.data.add(POLICIES, new JsonArray());
        server.data.add(PAYMENT_NOTIFICATIONS, new JsonArray());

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

        // Stores an All in One policy for the caller; answers its quotation number.
        server.secured("/Sales/SavePolicy", request -> {
            JsonObject policy = request.json();
            synchronized (server) {
                JsonArray policies = server.data.getAsJsonArray(POLICIES);
                policy.addProperty("Id", policies.size() + 1);
                policy.addProperty("CreatedUser", request.user);
                policy.addProperty("CreatedDate",
                        LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")));
                policies.add(policy);
            }
            return policy.get("QuotationNo");
        });

        // A stored policy by id, with the URL of its latest uploaded document: the schedule
        // ("POL", by policy number) once paid, else the quotation ("QUO", by quotation number).
        server.secured("/Sales/GetPolicyDetails", request -> {
            synchronized (server) {
                JsonObject policy = findPolicy(server, "Id", request.query.getOrDefault("policyId", ""));
                if (policy == null) {
                    return null;
                }
                JsonObject details = policy.deepCopy();
                String policyNo = string(policy, "PolicyNo");
                details.addProperty("DocumentURL", policyNo != null
                        ? documentUrl(server, "POL", policyNo)
                        : documentUrl(server, "QUO", string(policy, "QuotationNo")));
                return details;
            }
        });

        // The user's quotations ("QUO", not yet paid) or policies ("POL", paid) whose quotation
        // number, policy number, customer name or reference holds the key word, as Sales.
        server.secured("/Sales/SearchSales", request -> {
            String keyWord = request.query.getOrDefault("keyWord", "").toLowerCase();
            boolean policies = "POL".equalsIgnoreCase(request.query.get("saleType"));
            String user = request.query.getOrDefault("userName", request.user);
            JsonArray sales = new JsonArray();
            synchronized (server) {
                for (JsonElement element : server.data.getAsJsonArray(POLICIES)) {
                    JsonObject policy = element.getAsJsonObject();
                    JsonObject client = policy.has("Client") && policy.get("Client").isJsonObject()
                            ? policy.getAsJsonObject("Client") : new JsonObject();
                    String policyNo = string(policy, "PolicyNo");
                    if (!user.equalsIgnoreCase(string(policy, "CreatedUser")) || (policyNo != null) != policies) {
                        continue;
                    }
                    boolean match = false;
                    for (String text : new String[]{string(policy, "QuotationNo"), policyNo,
                            string(client, "Name"), string(client, "RegistrationNo")}) {
                        match |= text != null && text.toLowerCase().contains(keyWord);
                    }
                    if (!match) {
                        continue;
                    }
                    JsonObject sale = new JsonObject();
                    sale.add("Id", policy.get("Id"));
                    sale.add("QuotationNo", policy.get("QuotationNo"));
                    sale.add("PolicyNo", policy.get("PolicyNo"));
                    sale.add("CreatedDate", policy.get("CreatedDate"));
                    sale.add("CoverAmount", policy.get("SumCover"));
                    sale.add("Contribution", policy.get("TotalContribution"));
                    sale.add("CreatedUser", policy.get("CreatedUser"));
                    sale.add("StartDate", policy.get("StartDate"));
                    sale.add("EndDate", policy.get("EndDate"));
                    sale.add("CustomerName", client.get("Name"));
                    sale.add("CustomerRef", client.get("RegistrationNo"));
                    sales.add(sale);
                }
            }
            return sales;
        });

        // The payment of a stored quotation: it becomes a policy with a new number and its
        // period, and counts as an All in One sale. Status false for an unknown quotation.
        server.secured("/Sales/SendPaymentReciept", request -> {
            JsonObject payment = request.json();
            JsonObject result = new JsonObject();
            synchronized (server) {
                JsonObject policy = findPolicy(server, "QuotationNo", string(payment, "quotationNo"));
                result.addProperty("Status", policy != null);
                if (policy != null) {
                    String policyNo;
                    synchronized (sequences) {
                        policyNo = String.format("%s-%06d", "POLICY", sequences.merge("POLICY", 1, Integer::sum));
                    }
                    policy.addProperty("PolicyNo", policyNo);
                    policy.add("StartDate", payment.get("StartDate"));
                    policy.add("EndDate", payment.get("EndDate"));
                    server.recordSale("AIO", request.user, payment.get("amount").getAsDouble());
                    result.addProperty("PolicyNo", policyNo);
                }
            }
            return result;
        });

        // Records the request to send the payment details to the customer.
        server.secured("/Sales/SendPaymentNotification", request -> {
            synchronized (server) {
                server.data.getAsJsonArray(PAYMENT_NOTIFICATIONS).add(request.json());
            }
            return true;
        });
    }

    /** The URL of the latest upload (DocumentEndpoints' "documents") of that type and reference. */
    private static String documentUrl(BackendServer server, String type, String referenceNo) {
        String url = null;
        for (JsonElement element : server.data.getAsJsonArray("documents")) {
            JsonObject document = element.getAsJsonObject();
            if (type.equalsIgnoreCase(string(document, "DocType")) && referenceNo != null
                    && referenceNo.equals(string(document, "ReferenceNo"))) {
                url = string(document, "DocUrl");
            }
        }
        return url;
    }

    private static JsonObject findPolicy(BackendServer server, String key, String value) {
        for (JsonElement element : server.data.getAsJsonArray(POLICIES)) {
            JsonObject policy = element.getAsJsonObject();
            if (value != null && value.equals(string(policy, key))) {
                return policy;
            }
        }
        return null;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
