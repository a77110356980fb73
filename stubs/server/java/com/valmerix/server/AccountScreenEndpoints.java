// Part of the server stand-in (see ReplacementServer): change and reset a password, apply to
// create a course, and the app update file.
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class AccountScreenEndpoints {

    /** The update package: a stand-in file of a fixed size. */
    static final String UPDATE_FILE;

    static {
        StringBuilder file = new StringBuilder("PK gatemech 3.2.1 update\n");
        while (file.length() < 48 * 1024)
            file.append("0123456789abcdef");
        UPDATE_FILE = file.toString();
    }

    static void register(ReplacementServer server) {
        JsonArray users = server.data.getAsJsonArray("users");
        JsonArray resets = ContentEndpoints.array(server, "passwordResets");
        JsonArray applications = ContentEndpoints.array(server, "courseApplications");

        // Answers with plain text, which the app shows as it is.
        server.register("changePassword", params -> {
            JsonObject user = AccountEndpoints.findUser(users, "userId", String.valueOf(server.requireUser(params)));
            String newPassword = AccountEndpoints.required(params, "newPassword");
            if (!user.get("password").getAsString().equals(params.get("oldPassword")))
                throw new ReplacementServer.ApiException(400, "The old password is incorrect.");
            if (newPassword.length() < 6)
                throw new ReplacementServer.ApiException(400, "The password must have at least 6 characters.");
            user.addProperty("password", newPassword);
            return "Your password has been changed.";
        });

        // Records a reset link for a known email.
        server.register("forgotPassword", params -> {
            String email = AccountEndpoints.required(params, "email").toLowerCase();
            if (AccountEndpoints.findUser(users, "email", email) == null)
                throw new ReplacementServer.ApiException(404, "No account uses this email.");
            JsonObject reset = new JsonObject();
            reset.addProperty("email", email);
            resets.add(reset);
            return ContentEndpoints.status("We have sent a link to reset your password to " + email + ".");
        });

        server.register("applyForCourseCreation", params -> {
            int userId = server.requireUser(params);
            JsonObject application = new JsonObject();
            application.addProperty("userId", userId);
            for (String key : new String[]{"UserName", "emailId", "message", "contactNumber"})
                application.addProperty(key, AccountEndpoints.required(params, key));
            applications.add(application);
            return ContentEndpoints.status("Your request has been received.");
        });

        server.register("files/gatemech320.apk", params -> UPDATE_FILE);
    }
}
