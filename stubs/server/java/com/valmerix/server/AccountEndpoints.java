// Part of the server stand-in (see ReplacementServer): accounts, sign-in and feedback reports.
// A user's info (getUserInfo) is ProfileEndpoints'.
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * Registers sign-up, login and feedback handlers that share the server's users array. Emails are
 * lower-cased and matched ignoring case, and a new id is the list size plus one. Each sign-in
 * mints a random token mapped to the userId in server.tokens, then returns the user without its
 * password, with activeSubscriptions defaulted to empty, plus the token.
 */
class AccountEndpoints {

    static void register(ReplacementServer server) {
        JsonArray users = server.data.getAsJsonArray("users");

        server.register("signUp", params -> {
            String email = required(params, "email").toLowerCase();
            if (findUser(users, "email", email) != null)
                throw new ReplacementServer.ApiException(409, "An account with this email already exists. Please sign in.");
            JsonObject user = new JsonObject();
            user.addProperty("userId", users.size() + 1);
            user.addProperty("name", required(params, "name"));
            user.addProperty("email", email);
            user.addProperty("password", required(params, "password"));
            users.add(user);
            return session(server, user);
        });

        server.register("login", params -> {
            JsonObject user = findUser(users, "email", required(params, "email").toLowerCase());
            if (user == null || !user.get("password").getAsString().equals(params.get("password")))
                throw new ReplacementServer.ApiException(400, "The email or password is incorrect.");
            return session(server, user);
        });

        server.register("sendFeedback", params -> {
            JsonObject report = new JsonObject();
            for (String key : new String[]{"token", "message", "rating", "deviceInfo", "appVersion"})
                report.addProperty(key, params.get(key));
            server.data.getAsJsonArray("feedback").add(report);
            JsonObject status = new JsonObject();
            status.addProperty("status", 200);
            status.addProperty("message", "Thank you for your feedback.");
            return status;
        });
    }

    static String required(Map<String, String> params, String key) throws ReplacementServer.ApiException {
        String value = params.get(key);
        if (value == null || value.trim().isEmpty())
            throw new ReplacementServer.ApiException(400, "Missing " + key + ".");
        return value.trim();
    }

    static JsonObject findUser(JsonArray users, String key, String value) {
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (user.get(key).getAsString().equalsIgnoreCase(String.valueOf(value)))
                return user;
        }
        return null;
    }

    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        // The plans' courses: the app reads the list unguarded, so a user with none gets it empty.
        if (!copy.has("activeSubscriptions"))
            copy.add("activeSubscriptions", new JsonArray());
        return copy;
    }

    private static JsonObject session(ReplacementServer server, JsonObject user) {
        String token = UUID.randomUUID().toString();
        server.tokens.put(token, user.get("userId").getAsInt());
        JsonObject answer = publicUser(user);
        answer.addProperty("token", token);
        return answer;
    }
}
