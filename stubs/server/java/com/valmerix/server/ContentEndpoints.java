// Part of the server stand-in (see ReplacementServer): content pages, questions and requests made
// from them, time spent, the saved list, and the documents-and-videos hub (trending and recently
// viewed; the Learn tab reads the recently viewed too). Saving an item (addToSavedList) is
// DiscussEndpoints'.
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ContentEndpoints {

    static void register(ReplacementServer server) {
        registerHub(server);
        JsonArray contents = server.data.getAsJsonArray("contents");
        JsonArray savedItems = server.data.getAsJsonArray("savedItems");
        JsonArray forumPosts = server.data.getAsJsonArray("forumPosts");
        JsonArray contentViews = array(server, "contentViews");
        JsonArray demands = array(server, "demands");
        JsonArray timeSpent = array(server, "timeSpent");

        // The page of one document or video; opening it marks it viewed (read) for the user.
        server.register("getContentPage", params -> {
            int userId = server.requireUser(params);
            JsonObject content = find(contents, "conId", AccountEndpoints.required(params, "conId"));
            if (content == null)
                throw new ReplacementServer.ApiException(404, "This content is no longer available.");
            if (findView(contentViews, userId, content.get("conId").getAsString()) == null) {
                JsonObject view = new JsonObject();
                view.addProperty("userId", userId);
                view.addProperty("conId", content.get("conId").getAsLong());
                view.addProperty("date", java.time.LocalDate.now().toString());
                contentViews.add(view);
                content.addProperty("views", content.get("views").getAsInt() + 1);
            }
            return content;
        });

        // A question asked from a content page becomes a forum post of the content's exam.
        server.register("postDiscussion", params -> {
            int userId = server.requireUser(params);
            JsonObject content = find(contents, "conId", AccountEndpoints.required(params, "ConId"));
            String question = AccountEndpoints.required(params, "Question");
            if (content == null)
                throw new ReplacementServer.ApiException(404, "This content is no longer available.");
            if (question.length() < 15)
                throw new ReplacementServer.ApiException(400, "Your question must have at least 15 characters.");
            JsonObject post = new JsonObject();
            post.addProperty("fId", String.valueOf(7001 + forumPosts.size()));
            post.addProperty("userId", userId);
            post.addProperty("title", question);
            post.addProperty("post", "<p>" + question + "</p>");
            post.addProperty("catId", examOf(server, content));
            post.addProperty("conId", content.get("conId").getAsLong());
            post.add("upvotes", new JsonArray());
            post.add("answers", new JsonArray());
            forumPosts.add(post);
            return status("Your question has been posted.");
        });

        // A request for material on a topic: type 1 document, 2 video, 3 test.
        server.register("submitDemand", params -> {
            int userId = server.requireUser(params);
            String topic = AccountEndpoints.required(params, "Topic");
            int type = Integer.parseInt(AccountEndpoints.required(params, "Type"));
            if (type < 1 || type > 3)
                throw new ReplacementServer.ApiException(400, "Please select a type.");
            JsonObject demand = new JsonObject();
            demand.addProperty("userId", userId);
            demand.addProperty("conId", params.get("ConId"));
            demand.addProperty("topic", topic);
            demand.addProperty("type", type);
            demands.add(demand);
            return status("Thank you. We will add this for you soon.");
        });

        // Seconds spent on a content, added to the user's total for it on this day.
        server.register("saveTimeSpent", params -> {
            int userId = server.requireUser(params);
            String conId = AccountEndpoints.required(params, "ConId");
            long seconds = Long.parseLong(AccountEndpoints.required(params, "TimeSpent"));
            if (seconds <= 0)
                throw new ReplacementServer.ApiException(400, "Invalid time spent.");
            String today = java.time.LocalDate.now().toString();
            JsonObject total = null;
            for (JsonElement element : timeSpent) {
                JsonObject day = element.getAsJsonObject();
                if (day.get("userId").getAsInt() == userId && day.get("conId").getAsString().equals(conId)
                        && day.get("date").getAsString().equals(today))
                    total = day;
            }
            if (total == null) {
                total = new JsonObject();
                total.addProperty("userId", userId);
                total.addProperty("conId", Long.parseLong(conId));
                total.addProperty("date", today);
                total.addProperty("seconds", 0L);
                timeSpent.add(total);
            }
            total.addProperty("seconds", total.get("seconds").getAsLong() + seconds);
            return new JsonObject();
        });

        // The user's saved items, newest first, each with its title.
        server.register("getUsersSavedList", params -> {
            int userId = server.requireUser(params);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : savedItems) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("userId").getAsInt() != userId)
                    continue;
                String title = title(server, item.get("contentId").getAsString(), item.get("type").getAsInt());
                if (title == null)
                    continue;
                JsonObject row = new JsonObject();
                row.addProperty("contentId", item.get("contentId").getAsString());
                row.addProperty("type", item.get("type").getAsInt());
                row.addProperty("title", title);
                list.add(0, row);
            }
            return list;
        });
    }

    /** The documents-and-videos hub: the most viewed content, and what the user viewed, newest first, once each. */
    static void registerHub(ReplacementServer server) {
        JsonArray contents = server.data.getAsJsonArray("contents");
        JsonArray contentViews = array(server, "contentViews");

        server.register("getTrendingContent", params -> {
            server.requireUser(params);
            List<JsonObject> popular = new ArrayList<>();
            for (JsonElement element : contents)
                popular.add(element.getAsJsonObject());
            popular.sort((a, b) -> b.get("views").getAsInt() - a.get("views").getAsInt());
            JsonArray answer = new JsonArray();
            for (JsonObject item : popular.subList(0, Math.min(3, popular.size())))
                answer.add(LearnEndpoints.contentOf(item));
            return answer;
        });

        server.register("getRecentlyViewedContent", params -> {
            int userId = server.requireUser(params);
            JsonArray answer = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (int i = contentViews.size() - 1; i >= 0; i--) {
                JsonObject view = contentViews.get(i).getAsJsonObject();
                JsonObject item = find(contents, "conId", view.get("conId").getAsString());
                if (view.get("userId").getAsInt() == userId && item != null && seen.add(view.get("conId").getAsString()))
                    answer.add(LearnEndpoints.contentOf(item));
            }
            return answer;
        });
    }

    static JsonArray array(ReplacementServer server, String name) {
        if (!server.data.has(name))
            server.data.add(name, new JsonArray());
        return server.data.getAsJsonArray(name);
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(value))
                return object;
        }
        return null;
    }

    private static JsonObject findView(JsonArray views, int userId, String conId) {
        for (JsonElement element : views) {
            JsonObject view = element.getAsJsonObject();
            if (view.get("userId").getAsInt() == userId && view.get("conId").getAsString().equals(conId))
                return view;
        }
        return null;
    }

    /** The exam (top category) of a content's course. */
    private static String examOf(ReplacementServer server, JsonObject content) {
        JsonObject course = find(server.data.getAsJsonArray("courses"), "courseId", content.get("courseId").getAsString());
        JsonObject category = course == null ? null : find(server.data.getAsJsonArray("categories"), "id", course.get("catId").getAsString());
        while (category != null && !"0".equals(category.get("parentId").getAsString()))
            category = find(server.data.getAsJsonArray("categories"), "id", category.get("parentId").getAsString());
        return category == null ? "0" : category.get("id").getAsString();
    }

    private static String title(ReplacementServer server, String id, int type) {
        JsonObject item = type == 1 ? find(server.data.getAsJsonArray("contents"), "conId", id)
                : type == 2 ? find(server.data.getAsJsonArray("courses"), "courseId", id)
                : type == 3 ? find(server.data.getAsJsonArray("tests"), "id", id) : null;
        return item == null ? null : item.get("title").getAsString();
    }

    static JsonObject status(String message) {
        JsonObject status = new JsonObject();
        status.addProperty("status", 200);
        status.addProperty("message", message);
        return status;
    }
}
