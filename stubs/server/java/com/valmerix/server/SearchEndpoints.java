// Part of the server stand-in (see ReplacementServer): search across courses, documents and videos,
// tests, people and questions by the query text. A query that matches nothing gives empty lists.
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

class SearchEndpoints {

    static void register(ReplacementServer server) {
        JsonObject data = server.data;

        server.register("searchAll", params -> {
            server.requireUser(params);
            String query = params.getOrDefault("query", "");
            JsonObject result = new JsonObject();
            result.add("courseList", courses(data, query));
            result.add("combinedList", contents(data, query));
            result.add("testList", tests(data, query));
            result.add("peopleList", people(data, query));
            result.add("questionList", questions(data, query, false));
            return result;
        });

        server.register("searchTest", params -> {
            server.requireUser(params);
            return tests(data, params.getOrDefault("searchText", ""));
        });

        server.register("searchPeople", params -> {
            server.requireUser(params);
            return people(data, params.getOrDefault("query", ""));
        });

        // Questions sharing a word of three letters or more with the text, other than the current post.
        server.register("getSimilarQuestions", params -> {
            server.requireUser(params);
            JsonArray result = questions(data, params.getOrDefault("SearchString", ""), true);
            String current = params.getOrDefault("CurrentPostId", "");
            for (int i = result.size() - 1; i >= 0; i--)
                if (result.get(i).getAsJsonObject().get("postId").getAsString().equals(current))
                    result.remove(i);
            return result;
        });
    }

    private static boolean matches(String query, String... texts) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty())
            return false;
        for (String text : texts)
            if (text != null && text.toLowerCase(Locale.ROOT).contains(q))
                return true;
        return false;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static JsonArray courses(JsonObject data, String query) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (matches(query, text(course, "title"), text(course, "about"))) {
                JsonObject item = new JsonObject();
                item.addProperty("courseId", text(course, "courseId"));
                item.addProperty("title", text(course, "title"));
                item.addProperty("catId", text(course, "catId"));
                result.add(item);
            }
        }
        return result;
    }

    private static JsonArray contents(JsonObject data, String query) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("contents")) {
            JsonObject content = element.getAsJsonObject();
            if (matches(query, text(content, "title"), text(content, "body"))) {
                JsonObject item = new JsonObject();
                item.addProperty("conId", content.get("conId").getAsLong());
                item.addProperty("type", "video".equals(text(content, "type")) ? "v" : "p");
                item.addProperty("title", text(content, "title"));
                result.add(item);
            }
        }
        return result;
    }

    private static JsonArray tests(JsonObject data, String query) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("tests")) {
            JsonObject test = element.getAsJsonObject();
            if (matches(query, text(test, "title"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", text(test, "id"));
                item.addProperty("courseId", text(test, "courseId"));
                item.addProperty("title", text(test, "title"));
                result.add(item);
            }
        }
        return result;
    }

    private static JsonArray people(JsonObject data, String query) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (matches(query, text(user, "name"), text(user, "designation"))) {
                JsonObject item = new JsonObject();
                item.addProperty("userId", text(user, "userId"));
                item.addProperty("name", text(user, "name"));
                item.addProperty("designation", text(user, "designation"));
                result.add(item);
            }
        }
        return result;
    }

    private static JsonArray questions(JsonObject data, String query, boolean anyWord) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("forumPosts")) {
            JsonObject post = element.getAsJsonObject();
            boolean found = matches(query, text(post, "title"), text(post, "post"));
            if (anyWord)
                for (String word : query.split("\\W+"))
                    found |= word.length() >= 3 && matches(word, text(post, "title"), text(post, "post"));
            if (found) {
                JsonObject item = new JsonObject();
                item.addProperty("postId", text(post, "fId"));
                item.addProperty("rootPostId", text(post, "fId"));
                item.addProperty("title", text(post, "title"));
                item.addProperty("post", text(post, "post"));
                item.addProperty("userId", text(post, "userId"));
                result.add(item);
            }
        }
        return result;
    }
}
