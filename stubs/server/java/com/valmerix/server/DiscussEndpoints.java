// Part of the server stand-in (see ReplacementServer): the discussion feed, questions and answers,
// upvotes, saving items, share links, popular users, study groups, classes and featured content.
// addToSavedList, createWebUrl and getUserStaticContent answer every screen that calls them (the
// Learn tab's featured content included).
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class DiscussEndpoints {

    static void register(ReplacementServer server) {
        JsonObject data = server.data;
        JsonArray posts = data.getAsJsonArray("forumPosts");
        JsonArray users = data.getAsJsonArray("users");

        // The Discuss tab: its header, my classes, every question newest first with its most
        // upvoted answer, popular users after the third question, featured content at the end.
        server.register("getRecentAnsweredQuestions", params -> {
            int me = server.requireUser(params);
            JsonArray feed = new JsonArray();
            feed.add(marker(1002));
            feed.add(marker(1007));
            int count = 0;
            for (JsonObject post : sorted(posts, true)) {
                feed.add(feedItem(server, post, me));
                if (++count == 3)
                    feed.add(marker(1001));
            }
            if (count < 3)
                feed.add(marker(1001));
            // The newest test and document, as cards to open, save or share, each naming the
            // teacher of its course.
            JsonArray tests = data.getAsJsonArray("tests");
            if (tests.size() > 0) {
                JsonObject test = tests.get(tests.size() - 1).getAsJsonObject();
                JsonObject item = marker(12);
                item.addProperty("qId", test.get("id").getAsString());
                item.addProperty("qTitle", test.get("title").getAsString());
                item.addProperty("qTime", String.valueOf(test.get("time").getAsInt() / 60));
                item.addProperty("quesCount", String.valueOf(test.getAsJsonArray("questions").size()));
                item.addProperty("courseId", test.get("courseId").getAsString());
                teacher(data, item, test.get("courseId").getAsString());
                item.addProperty("isSaved", isSaved(data, me, test.get("id").getAsString(), "3"));
                feed.add(item);
            }
            JsonArray contents = data.getAsJsonArray("contents");
            if (contents.size() > 0) {
                JsonObject content = contents.get(contents.size() - 1).getAsJsonObject();
                JsonObject item = marker(1);
                item.addProperty("conId", content.get("conId").getAsLong());
                item.addProperty("conType", "video".equals(content.get("type").getAsString()) ? "v" : "p");
                item.addProperty("title", content.get("title").getAsString());
                item.addProperty("views", content.get("views").getAsString());
                teacher(data, item, content.get("courseId").getAsString());
                item.addProperty("isSaved", isSaved(data, me, content.get("conId").getAsString(), "1"));
                feed.add(item);
            }
            feed.add(marker(1008));
            return feed;
        });

        // Questions nobody has answered yet, that others asked, oldest first.
        server.register("getDifficultQuestions", params -> {
            int me = server.requireUser(params);
            JsonArray feed = new JsonArray();
            for (JsonObject post : sorted(posts, false))
                if (post.getAsJsonArray("answers").size() == 0 && post.get("userId").getAsInt() != me)
                    feed.add(feedItem(server, post, me));
            return feed;
        });

        // Recent questions that have answers, newest first.
        server.register("getRecentQuestions", params -> {
            int me = server.requireUser(params);
            JsonArray feed = new JsonArray();
            for (JsonObject post : sorted(posts, true))
                if (post.getAsJsonArray("answers").size() > 0)
                    feed.add(feedItem(server, post, me));
            return feed;
        });

        server.register("getForumPostWithAnswers", params -> {
            int me = server.requireUser(params);
            JsonObject post = findPost(posts, AccountEndpoints.required(params, "forumId"));
            JsonArray result = new JsonArray();
            JsonObject question = new JsonObject();
            question.addProperty("postId", post.get("fId").getAsString());
            question.addProperty("rootPostId", post.get("fId").getAsString());
            question.addProperty("title", post.get("title").getAsString());
            question.addProperty("post", post.get("post").getAsString());
            question.addProperty("userId", post.get("userId").getAsString());
            question.addProperty("userName", userName(users, post.get("userId").getAsInt()));
            question.addProperty("time", post.get("time").getAsString());
            question.addProperty("answerCount", post.getAsJsonArray("answers").size());
            result.add(question);
            List<JsonObject> answers = new ArrayList<>();
            for (JsonElement answer : post.getAsJsonArray("answers"))
                answers.add(answer.getAsJsonObject());
            answers.sort(Comparator.comparingInt((JsonObject a) -> a.getAsJsonArray("upvotes").size()).reversed());
            for (JsonObject answer : answers) {
                JsonObject item = new JsonObject();
                item.addProperty("postId", answer.get("answerId").getAsString());
                item.addProperty("rootPostId", post.get("fId").getAsString());
                item.addProperty("post", answer.get("answer").getAsString());
                item.addProperty("userId", answer.get("userId").getAsString());
                item.addProperty("userName", userName(users, answer.get("userId").getAsInt()));
                item.addProperty("time", answer.get("time").getAsString());
                item.addProperty("upvotes", answer.getAsJsonArray("upvotes").size());
                item.addProperty("upvoted", contains(answer.getAsJsonArray("upvotes"), me));
                result.add(item);
            }
            return result;
        });

        // One answer per user and question: a second one is refused with the first one's id.
        server.register("postForumAnswer", params -> {
            int me = server.requireUser(params);
            JsonObject post = findPost(posts, AccountEndpoints.required(params, "RootPostId"));
            String text = AccountEndpoints.required(params, "ForumComment");
            for (JsonElement element : post.getAsJsonArray("answers")) {
                JsonObject answer = element.getAsJsonObject();
                if (answer.get("userId").getAsInt() == me) {
                    JsonObject status = status(406, "You have already answered this question. You can edit your answer instead.");
                    status.addProperty("isBlocked", true);
                    status.addProperty("alreadyAnsweredId", answer.get("answerId").getAsInt());
                    return status;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("answerId", String.valueOf(nextId(posts)));
            answer.addProperty("userId", me);
            answer.addProperty("answer", "<p>" + escape(text) + "</p>");
            answer.addProperty("time", now());
            answer.add("upvotes", new JsonArray());
            post.getAsJsonArray("answers").add(answer);
            return status(200, "Your answer is posted.");
        });

        server.register("postForumQuestion", params -> {
            int me = server.requireUser(params);
            String text = AccountEndpoints.required(params, "ForumComment");
            JsonObject post = new JsonObject();
            String id = String.valueOf(nextId(posts));
            post.addProperty("fId", id);
            post.addProperty("userId", me);
            post.addProperty("title", text.length() > 60 ? text.substring(0, 60) : text);
            post.addProperty("post", "<p>" + escape(text) + "</p>");
            post.addProperty("time", now());
            post.addProperty("catId", "1");
            post.add("upvotes", new JsonArray());
            post.add("answers", new JsonArray());
            posts.add(post);
            JsonObject status = status(200, "Your question is posted.");
            status.addProperty("forumId", id);
            return status;
        });

        // Edits the user's own question (PostId = RootPostId) or answer.
        server.register("updateForumPost", params -> {
            int me = server.requireUser(params);
            JsonObject post = findPost(posts, AccountEndpoints.required(params, "RootPostId"));
            String postId = AccountEndpoints.required(params, "PostId");
            String text = AccountEndpoints.required(params, "ForumComment");
            JsonObject target = null;
            String key = "answer";
            if (post.get("fId").getAsString().equals(postId)) {
                target = post;
                key = "post";
            } else {
                for (JsonElement element : post.getAsJsonArray("answers"))
                    if (element.getAsJsonObject().get("answerId").getAsString().equals(postId))
                        target = element.getAsJsonObject();
            }
            if (target == null)
                throw new ReplacementServer.ApiException(404, "This post no longer exists.");
            if (target.get("userId").getAsInt() != me)
                return status(406, "You can only edit your own posts.");
            target.addProperty(key, "<p>" + escape(text) + "</p>");
            return status(200, "Your post is updated.");
        });

        server.register("upvoteAnswer", params -> vote(server, posts, params, true));
        server.register("removeUpvote", params -> vote(server, posts, params, false));

        // Type 1 content, 2 course, 3 test; an item is saved once.
        server.register("addToSavedList", params -> {
            int me = server.requireUser(params);
            String id = AccountEndpoints.required(params, "ContentId");
            String type = AccountEndpoints.required(params, "Type");
            String[] source = {"contents", "conId", "courses", "courseId", "tests", "id"};
            int index = ("1".equals(type) ? 0 : "2".equals(type) ? 2 : "3".equals(type) ? 4 : -1);
            if (index < 0 || find(data.getAsJsonArray(source[index]), source[index + 1], id) == null)
                throw new ReplacementServer.ApiException(404, "This item no longer exists.");
            JsonArray saved = data.getAsJsonArray("savedItems");
            for (JsonElement element : saved) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("userId").getAsInt() == me && item.get("contentId").getAsString().equals(id)
                        && item.get("type").getAsString().equals(type))
                    return status(200, "Already in your saved list.");
            }
            JsonObject item = new JsonObject();
            item.addProperty("userId", me);
            item.addProperty("contentId", id);
            item.addProperty("type", type);
            saved.add(item);
            return status(200, "Saved to your list.");
        });

        // A link to an item: type 1 content, 2 course, 3 test, 7 question.
        server.register("createWebUrl", params -> {
            server.requireUser(params);
            String id = AccountEndpoints.required(params, "Id");
            String type = AccountEndpoints.required(params, "type");
            // Results (type 5, 15) and profiles (type 6) keep the link form of ResultEndpoints.
            if (type.equals("5") || type.equals("6") || type.equals("15"))
                return ResultEndpoints.createWebUrl(server, params);
            String[] source = {"1", "contents", "conId", "2", "courses", "courseId", "3", "tests", "id", "7", "forumPosts", "fId"};
            for (int i = 0; i < source.length; i += 3)
                if (source[i].equals(type) && find(data.getAsJsonArray(source[i + 1]), source[i + 2], id) == null)
                    throw new ReplacementServer.ApiException(404, "This item no longer exists.");
            JsonObject status = status(200, "");
            status.addProperty("url", server.baseUrl() + "share/" + params.get("linkType") + "/" + type + "/" + id);
            return status;
        });

        // Other users by points: 10 for each answer and 1 for each upvote their answers got.
        server.register("getRecommendedPeople", params -> {
            int me = server.requireUser(params);
            List<JsonObject> people = new ArrayList<>();
            for (JsonElement element : users) {
                JsonObject user = element.getAsJsonObject();
                int id = user.get("userId").getAsInt();
                if (id == me)
                    continue;
                int points = 0;
                for (JsonElement post : posts)
                    for (JsonElement answer : post.getAsJsonObject().getAsJsonArray("answers"))
                        if (answer.getAsJsonObject().get("userId").getAsInt() == id)
                            points += 10 + answer.getAsJsonObject().getAsJsonArray("upvotes").size();
                JsonObject person = new JsonObject();
                person.addProperty("userId", String.valueOf(id));
                person.addProperty("name", user.get("name").getAsString());
                person.addProperty("points", points);
                people.add(person);
            }
            people.sort(Comparator.comparingInt((JsonObject p) -> p.get("points").getAsInt()).reversed());
            JsonArray result = new JsonArray();
            people.forEach(result::add);
            return result;
        });

        server.register("getChatGroupList", params -> memberOf(data.getAsJsonArray("studyGroups"), server.requireUser(params)));
        server.register("getAllMyClasses", params -> memberOf(data.getAsJsonArray("classes"), server.requireUser(params)));

        // Featured documents and videos.
        server.register("getUserStaticContent", params -> {
            server.requireUser(params);
            JsonArray feed = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("contents")) {
                JsonObject content = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("type", 1);
                item.addProperty("conId", content.get("conId").getAsLong());
                item.addProperty("conType", "video".equals(content.get("type").getAsString()) ? "v" : "p");
                item.addProperty("title", content.get("title").getAsString());
                item.addProperty("courseId", content.get("courseId").getAsString());
                item.addProperty("views", content.get("views").getAsString());
                feed.add(item);
            }
            JsonObject response = new JsonObject();
            response.add("feedList", feed);
            return response;
        });
    }

    private static JsonObject vote(ReplacementServer server, JsonArray posts, Map<String, String> params, boolean up) throws ReplacementServer.ApiException {
        int me = server.requireUser(params);
        String id = AccountEndpoints.required(params, "PostId");
        for (JsonElement post : posts)
            for (JsonElement element : post.getAsJsonObject().getAsJsonArray("answers")) {
                JsonObject answer = element.getAsJsonObject();
                if (!answer.get("answerId").getAsString().equals(id))
                    continue;
                JsonArray upvotes = answer.getAsJsonArray("upvotes");
                for (int i = upvotes.size() - 1; i >= 0; i--)
                    if (upvotes.get(i).getAsInt() == me)
                        upvotes.remove(i);
                if (up)
                    upvotes.add(me);
                return status(200, up ? "Upvoted" : "Upvote removed");
            }
        throw new ReplacementServer.ApiException(404, "This answer no longer exists.");
    }

    private static JsonObject feedItem(ReplacementServer server, JsonObject post, int me) {
        JsonArray users = server.data.getAsJsonArray("users");
        JsonObject item = new JsonObject();
        item.addProperty("type", 0);
        item.addProperty("fId", post.get("fId").getAsString());
        item.addProperty("fPost", post.get("post").getAsString());
        item.addProperty("auUId", post.get("userId").getAsString());
        item.addProperty("auName", userName(users, post.get("userId").getAsInt()));
        JsonArray answers = post.getAsJsonArray("answers");
        JsonObject top = null;
        for (JsonElement element : answers)
            if (top == null || element.getAsJsonObject().getAsJsonArray("upvotes").size() > top.getAsJsonArray("upvotes").size())
                top = element.getAsJsonObject();
        if (top != null) {
            item.addProperty("pAnswerId", top.get("answerId").getAsString());
            item.addProperty("pAnswer", top.get("answer").getAsString());
            item.addProperty("pAnswerLikes", String.valueOf(top.getAsJsonArray("upvotes").size()));
            item.addProperty("pAnswerUserId", top.get("userId").getAsString());
            item.addProperty("pAnsUserName", userName(users, top.get("userId").getAsInt()));
            item.addProperty("pAnsTotalAnswer", String.valueOf(answers.size() - 1));
            item.addProperty("isUpvoted", contains(top.getAsJsonArray("upvotes"), me));
        }
        return item;
    }

    /** Names the course's teacher as the card's user. */
    private static void teacher(JsonObject data, JsonObject item, String courseId) {
        int teacherId = find(data.getAsJsonArray("courses"), "courseId", courseId).get("teacherId").getAsInt();
        item.addProperty("auUId", String.valueOf(teacherId));
        item.addProperty("auName", userName(data.getAsJsonArray("users"), teacherId));
    }

    private static boolean isSaved(JsonObject data, int me, String id, String type) {
        for (JsonElement element : data.getAsJsonArray("savedItems")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("userId").getAsInt() == me && item.get("contentId").getAsString().equals(id)
                    && item.get("type").getAsString().equals(type))
                return true;
        }
        return false;
    }

    private static JsonObject marker(int type) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        return item;
    }

    private static List<JsonObject> sorted(JsonArray posts, boolean newestFirst) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement post : posts)
            list.add(post.getAsJsonObject());
        Comparator<JsonObject> byTime = Comparator.comparing(p -> p.get("time").getAsString());
        list.sort(newestFirst ? byTime.reversed() : byTime);
        return list;
    }

    private static JsonArray memberOf(JsonArray groups, int me) {
        JsonArray result = new JsonArray();
        for (JsonElement element : groups)
            if (contains(element.getAsJsonObject().getAsJsonArray("userIds"), me)) {
                JsonObject group = element.getAsJsonObject().deepCopy();
                group.addProperty("members", group.getAsJsonArray("userIds").size());
                group.remove("userIds");
                result.add(group);
            }
        return result;
    }

    static JsonObject findPost(JsonArray posts, String fId) throws ReplacementServer.ApiException {
        JsonObject post = find(posts, "fId", fId);
        if (post == null)
            throw new ReplacementServer.ApiException(404, "This question no longer exists.");
        return post;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array)
            if (element.getAsJsonObject().has(key) && element.getAsJsonObject().get(key).getAsString().equals(value))
                return element.getAsJsonObject();
        return null;
    }

    static String userName(JsonArray users, int userId) {
        JsonObject user = AccountEndpoints.findUser(users, "userId", String.valueOf(userId));
        return user == null ? "" : user.get("name").getAsString();
    }

    private static boolean contains(JsonArray ids, int id) {
        for (JsonElement element : ids)
            if (element.getAsInt() == id)
                return true;
        return false;
    }

    /** Ids of questions and answers share one sequence. */
    private static int nextId(JsonArray posts) {
        int max = 7000;
        for (JsonElement post : posts) {
            max = Math.max(max, post.getAsJsonObject().get("fId").getAsInt());
            for (JsonElement answer : post.getAsJsonObject().getAsJsonArray("answers"))
                max = Math.max(max, answer.getAsJsonObject().get("answerId").getAsInt());
        }
        return max + 1;
    }

    private static JsonObject status(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("status", code);
        status.addProperty("message", message);
        return status;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }
}
