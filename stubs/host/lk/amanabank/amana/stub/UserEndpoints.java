/*
 * Answers the app's sign-in and account requests from the server's shared JSON data: each handler
 * reads or changes the "users" and "meCodes" arrays while holding the server's lock, so concurrent
 * requests see whole updates. Users and ME codes are matched by a case-insensitive comparison
 * against the trimmed request value, while passwords must match exactly. A successful token
 * request maps a fresh random token to the stored user name in the server's token table.
 * Registration needs an active ME code and a free user name, and the new user takes the agent's
 * name from that code, split at its first space.
 */
package lk.amanabank.amana.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The stand-in backend's User endpoints: the token, log-in check, password reset and
 * registration with an ME code. Users and ME codes live in the data's "users" and "meCodes".
 */
final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(BackendServer server) {
        // OAuth password grant: a bearer token for a known user with the right password, otherwise
        // 400 and no token.
        server.open("/token", request -> {
            synchronized (server) {
                JsonObject user = user(server, request.form.get("Username"));
                if (!"password".equals(request.form.get("grant_type")) || !matches(user, request.form.get("Password"))) {
                    return new BackendServer.Raw(400, "application/json",
                            "{\"error\":\"invalid_grant\",\"error_description\":\"The user name or password is incorrect.\"}"
                                    .getBytes(StandardCharsets.UTF_8));
                }
                String token = UUID.randomUUID().toString();
                server.tokens.put(token, user.get("UserName").getAsString());
                JsonObject reply = new JsonObject();
                reply.addProperty("access_token", token);
                reply.addProperty("token_type", "bearer");
                reply.addProperty("expires_in", 86399);
                reply.addProperty("userName", user.get("UserName").getAsString());
                return new BackendServer.Raw(200, "application/json", BackendServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        });

        // The user (without the password) for the right credentials, no Data otherwise.
        server.open("/User/ValidateUser", request -> {
            JsonObject body = request.json();
            synchronized (server) {
                JsonObject user = user(server, string(body, "UserName"));
                if (!matches(user, string(body, "Password"))) {
                    return JsonNull.INSTANCE;
                }
                JsonObject reply = user.deepCopy();
                reply.remove("Password");
                reply.remove("MECode");
                return reply;
            }
        });

        // Marks a known user for a password reset.
        server.open("/User/RequestPasswordReset", request -> {
            synchronized (server) {
                JsonObject user = user(server, request.query.get("username"));
                if (user == null) {
                    return false;
                }
                user.addProperty("IsPasswordResetRequested", true);
                return true;
            }
        });

        // Sets the new password of a user marked for a reset and clears the mark.
        server.open("/User/ResetPassword", request -> {
            JsonObject body = request.json();
            synchronized (server) {
                JsonObject user = user(server, string(body, "UserName"));
                String password = string(body, "Password");
                if (user == null || !user.get("IsPasswordResetRequested").getAsBoolean() || password == null || password.isEmpty()) {
                    return false;
                }
                user.addProperty("Password", password);
                user.addProperty("IsPasswordResetRequested", false);
                return true;
            }
        });

        // Status 1 and the agent's name for an active ME code, -3 inactive, -2 unknown.
        server.open("/User/VerifyMECode", request -> {
            String code = request.query.get("MECode");
            JsonObject reply = new JsonObject();
            synchronized (server) {
                JsonObject meCode = meCode(server, code);
                reply.addProperty("MeCode", code);
                reply.addProperty("Name", meCode == null ? null : meCode.get("Name").getAsString());
                reply.addProperty("Status", status(meCode));
            }
            return reply;
        });

        // Adds the agent's account: 1, or -2 / -3 as for VerifyMECode, 0 for a taken user name.
        server.open("/User/RegisterUserAccount", request -> {
            JsonObject body = request.json();
            synchronized (server) {
                JsonObject meCode = meCode(server, string(body, "MECode"));
                String userName = string(body, "UserName");
                int status = status(meCode);
                if (status != 1) {
                    return status;
                }
                if (userName == null || userName.isEmpty() || user(server, userName) != null) {
                    return 0;
                }
                String[] names = meCode.get("Name").getAsString().split(" ", 2);
                JsonObject user = new JsonObject();
                user.addProperty("Id", server.data.getAsJsonArray("users").size() + 1);
                user.addProperty("UserName", userName);
                user.addProperty("Password", string(body, "Password"));
                user.addProperty("FirstName", names[0]);
                user.addProperty("LastName", names.length > 1 ? names[1] : "");
                user.addProperty("Role", "Agent");
                user.addProperty("IsPasswordResetRequested", false);
                user.addProperty("MECode", meCode.get("MeCode").getAsString());
                server.data.getAsJsonArray("users").add(user);
                return 1;
            }
        });
    }

    private static JsonObject user(BackendServer server, String userName) {
        return find(server, "users", "UserName", userName);
    }

    private static JsonObject meCode(BackendServer server, String code) {
        return find(server, "meCodes", "MeCode", code);
    }

    private static JsonObject find(BackendServer server, String key, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : server.data.getAsJsonArray(key)) {
            if (element.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value.trim())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean matches(JsonObject user, String password) {
        return user != null && user.get("Password").getAsString().equals(password);
    }

    private static int status(JsonObject meCode) {
        if (meCode == null) {
            return -2;
        }
        return meCode.get("Active").getAsBoolean() ? 1 : -3;
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
