// Part of the server stand-in (see ReplacementServer): profiles. A user's info as another user sees
// it (follow state, counts, level), profile counts, following, analysis, the profile timeline, level
// details and saved documents and videos.
//
// Data: "follows" {"followerId", "followingId"}; "contentViews" {"userId", "conId", "rating"} (a
// document or video the user viewed, with the rating they gave it, if any); "savedItems"
// {"userId", "contentId", "type"} as addToSavedList writes them (type 1: a document or video);
// upvotes go to answers (DiscussEndpoints); attempts as described in ResultEndpoints (privacy 2 hides one from others).
// getUserInfo, getAnalysis (with the tests hub's figures) and getUserLevelDetails (the Learn tab's
// level too) answer every screen that calls them.
// upload/addProfileImage (retrofit2/UploadApi, multipart): parts "file" (the new picture, optional),
// "f" (the profile's fields as JSON: name, about) and "token"; it updates the user.
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers handlers on the given server, one per endpoint name, each reading string parameters
 * and answering from the JSON arrays held in server.data (users, follows, tests, forumPosts,
 * contentViews, savedItems and others). Only followUnFollow and upload/addProfileImage change that
 * shared data: the first removes or appends a follow pair, the second rewrites fields of the
 * calling user. Test figures come from the attempts helper, which keeps each test's latest attempt
 * and drops privacy-2 attempts unless the viewer is the user, so counts can differ between
 * viewers. parseMultipart turns a multipart body into the flat parameter map these handlers
 * expect, with a file part reduced to its file name.
 */
class ProfileEndpoints {

    private static final int PAGE_SIZE = 10;

    static void register(ReplacementServer server) {
        server.register("getUserInfo", params -> {
            int viewer = server.requireUser(params);
            // The profile screens send "userid", my own profile "userId".
            int userId = userId(params, params.containsKey("userid") ? "userid" : "userId");
            JsonObject user = AccountEndpoints.findUser(server.data.getAsJsonArray("users"), "userId", String.valueOf(userId));
            if (user == null)
                throw new ReplacementServer.ApiException(404, "No such user.");
            JsonObject info = AccountEndpoints.publicUser(user);
            info.addProperty("isFollow", ResultEndpoints.following(server, viewer).contains(userId));
            info.addProperty("isFollowing", ResultEndpoints.following(server, userId).contains(viewer));
            info.addProperty("following", ResultEndpoints.following(server, userId).size());
            info.addProperty("followers", followers(server, userId));
            info.addProperty("followersString", String.valueOf(followers(server, userId)));
            info.addProperty("coursesCreated", count(server, "courses", "teacherId", userId));
            info.addProperty("levelNew", correctAnswers(server, userId, viewer) / 10);
            info.addProperty("isChatAllowed", true);
            return info;
        });

        server.register("getOtherProfileBasicCounts", params -> {
            int viewer = server.requireUser(params);
            int userId = userId(params, "userId");
            long millis = 0;
            for (JsonObject attempt : attempts(server, userId, viewer))
                millis += attempt.has("timeTaken") ? attempt.get("timeTaken").getAsLong() : 0;
            JsonObject counts = new JsonObject();
            counts.addProperty("learningTime", String.valueOf(millis / 60000));
            counts.addProperty("totalCorrectAnswers", String.valueOf(correctAnswers(server, userId, viewer)));
            return counts;
        });

        server.register("getTeacherProfileBasicCounts", params -> {
            server.requireUser(params);
            int userId = userId(params, "userId");
            Set<String> courseIds = new HashSet<>();
            for (JsonElement element : server.data.getAsJsonArray("courses"))
                if (element.getAsJsonObject().get("teacherId").getAsInt() == userId)
                    courseIds.add(element.getAsJsonObject().get("courseId").getAsString());
            Set<Integer> students = new HashSet<>();
            for (JsonElement element : server.data.getAsJsonArray("enrolments"))
                if (courseIds.contains(element.getAsJsonObject().get("courseId").getAsString()))
                    students.add(element.getAsJsonObject().get("userId").getAsInt());
            int answers = 0;
            for (JsonElement post : server.data.getAsJsonArray("forumPosts"))
                for (JsonElement answer : post.getAsJsonObject().getAsJsonArray("answers"))
                    if (answer.getAsJsonObject().get("userId").getAsInt() == userId)
                        answers++;
            JsonObject counts = new JsonObject();
            counts.addProperty("studentCount", students.size());
            counts.addProperty("courseCount", courseIds.size());
            counts.addProperty("answerCount", answers);
            counts.addProperty("docVideoCount", inCourses(server, "contents", courseIds));
            counts.addProperty("testCount", inCourses(server, "tests", courseIds));
            return counts;
        });

        // Answers "1" when the user now follows, "0" when they stopped; any other text is an error.
        server.register("followUnFollow", params -> {
            int viewer = server.requireUser(params);
            int userId = userId(params, "PeopleUserId");
            if (userId == viewer)
                return "You can't follow yourself.";
            if (AccountEndpoints.findUser(server.data.getAsJsonArray("users"), "userId", String.valueOf(userId)) == null)
                return "This user has been deleted/blocked.";
            JsonArray follows = server.data.getAsJsonArray("follows");
            for (Iterator<JsonElement> it = follows.iterator(); it.hasNext(); ) {
                JsonObject follow = it.next().getAsJsonObject();
                if (follow.get("followerId").getAsInt() == viewer && follow.get("followingId").getAsInt() == userId) {
                    it.remove();
                    return "0";
                }
            }
            JsonObject follow = new JsonObject();
            follow.addProperty("followerId", viewer);
            follow.addProperty("followingId", userId);
            follows.add(follow);
            return "1";
        });

        server.register("getAnalysis", params -> {
            int viewer = server.requireUser(params);
            int userId = userId(params, "userid");
            List<JsonObject> attempts = attempts(server, userId, viewer);
            int correct = 0, answered = 0;
            double percentages = 0;
            for (JsonObject attempt : attempts) {
                ResultEndpoints.Score score = ResultEndpoints.score(ResultEndpoints.test(server, attempt.get("quizId").getAsString()), attempt);
                correct += score.correct;
                answered += score.correct + score.incorrect;
                percentages += score.percentage();
            }
            DecimalFormat format = new DecimalFormat("#.##");
            JsonArray analysis = new JsonArray();
            analysis.add(figure("Tests attempted", String.valueOf(attempts.size()), "tests"));
            analysis.add(figure("Correct answers", String.valueOf(correct), "tests"));
            analysis.add(figure("Accuracy", answered == 0 ? "0%" : format.format(correct * 100.0 / answered) + "%", "tests"));
            analysis.add(figure("Average percentage", attempts.isEmpty() ? "0%" : format.format(percentages / attempts.size()) + "%", "tests"));
            analysis.add(figure("Questions asked", String.valueOf(count(server, "forumPosts", "userId", userId)), "forum"));
            analysis.add(figure("Documents and videos viewed", String.valueOf(count(server, "contentViews", "userId", userId)), "content"));
            // The tests hub reads its own three figures from this reply; the profile hides them.
            for (JsonElement hub : TestsHubEndpoints.hubAnalysis(server.data, userId)) {
                hub.getAsJsonObject().addProperty("show", false);
                analysis.add(hub);
            }
            return analysis;
        });

        // type 18: questions asked; 22: questions with an answer the user upvoted; 3: documents and videos viewed; 2: those
        // rated; 0: all of these. page counts from 0 (the fragments send their page offset).
        server.register("getUserProfileTimelineForum", params -> {
            server.requireUser(params);
            int userId = userId(params, "userid");
            int type = (int) ResultEndpoints.number(params, "type");
            int page = params.containsKey("page") ? (int) ResultEndpoints.number(params, "page") : 0;
            JsonArray all = new JsonArray();
            if (type == 18 || type == 0)
                for (JsonElement post : server.data.getAsJsonArray("forumPosts"))
                    if (post.getAsJsonObject().get("userId").getAsInt() == userId)
                        all.add(forumFeed(server, post.getAsJsonObject(), 18, userId));
            if (type == 22 || type == 0)
                for (JsonElement post : server.data.getAsJsonArray("forumPosts"))
                    if (upvotedAnswer(post.getAsJsonObject(), userId))
                        all.add(forumFeed(server, post.getAsJsonObject(), 22, userId));
            if (type == 3 || type == 2 || type == 0) {
                // One row per content: the merged seed files may hold two views of one content
                // (the Learn tab's, with its time, and a rated one); a rating on either counts.
                Map<Long, Boolean> views = new java.util.LinkedHashMap<>();
                for (JsonElement element : array(server, "contentViews")) {
                    JsonObject view = element.getAsJsonObject();
                    boolean rated = view.has("rating") && !view.get("rating").isJsonNull();
                    if (view.get("userId").getAsInt() == userId)
                        views.merge(view.get("conId").getAsLong(), rated, Boolean::logicalOr);
                }
                for (Map.Entry<Long, Boolean> view : views.entrySet())
                    if (type != 2 || view.getValue())
                        all.add(contentFeed(server, view.getKey(), view.getValue() ? 2 : 3, userId));
            }
            JsonArray page0 = new JsonArray();
            for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++)
                page0.add(all.get(i));
            JsonObject response = new JsonObject();
            response.add("feedList", page0);
            return response;
        });

        server.register("getUserLevelDetails", params -> {
            int viewer = server.requireUser(params);
            int userId = params.containsKey("UserId") ? userId(params, "UserId") : userId(params, "userId");
            int correct = correctAnswers(server, userId, viewer);
            JsonObject level = new JsonObject();
            level.addProperty("conRead", count(server, "contentViews", "userId", userId));
            level.addProperty("testAttempted", attempts(server, userId, viewer).size());
            level.addProperty("totalCorrectQuestions", correct);
            JsonObject newLevel = new JsonObject();
            newLevel.addProperty("correctAnswers", correct % 10);
            level.add("newLevel", newLevel);
            return level;
        });

        server.register("upload/addProfileImage", params -> {
            int userId = server.requireUser(params);
            JsonObject user = AccountEndpoints.findUser(server.data.getAsJsonArray("users"), "userId", String.valueOf(userId));
            JsonObject fields = params.containsKey("f") ? com.google.gson.JsonParser.parseString(params.get("f")).getAsJsonObject() : new JsonObject();
            if (fields.has("name") && fields.get("name").getAsString().trim().isEmpty())
                throw new ReplacementServer.ApiException(400, "Please enter your name.");
            for (String key : new String[]{"name", "about"})
                if (fields.has(key))
                    user.addProperty(key, fields.get(key).getAsString().trim());
            if (params.containsKey("file") && !params.get("file").isEmpty()) {
                user.addProperty("sImage", "https://learnly.example/images/" + userId + "/" + params.get("file"));
                user.addProperty("oImage", "https://learnly.example/images/" + userId + "/" + params.get("file"));
            }
            return new JsonObject();
        });

        server.register("getDocAndVideoSavedContent", params -> {
            int userId = server.requireUser(params);
            JsonArray feeds = new JsonArray();
            for (JsonElement element : array(server, "savedItems")) {
                JsonObject saved = element.getAsJsonObject();
                if (saved.get("userId").getAsInt() == userId && saved.get("type").getAsInt() == 1)
                    feeds.add(contentFeed(server, saved.get("contentId").getAsLong(), 3, userId));
            }
            return feeds;
        });
    }

    private static int userId(Map<String, String> params, String key) throws ReplacementServer.ApiException {
        return (int) ResultEndpoints.number(params, key);
    }

    private static JsonArray array(ReplacementServer server, String name) {
        return server.data.has(name) ? server.data.getAsJsonArray(name) : new JsonArray();
    }

    /** The user's latest attempt of each test; hidden ones only for the user. */
    private static List<JsonObject> attempts(ReplacementServer server, int userId, int viewer) {
        List<JsonObject> attempts = new java.util.ArrayList<>();
        for (JsonElement test : server.data.getAsJsonArray("tests")) {
            JsonObject attempt = ResultEndpoints.latestAttempts(server, test.getAsJsonObject()).get(userId);
            if (attempt != null && (viewer == userId || !attempt.has("privacy") || attempt.get("privacy").getAsInt() != 2))
                attempts.add(attempt);
        }
        return attempts;
    }

    private static int correctAnswers(ReplacementServer server, int userId, int viewer) throws ReplacementServer.ApiException {
        int correct = 0;
        for (JsonObject attempt : attempts(server, userId, viewer))
            correct += ResultEndpoints.score(ResultEndpoints.test(server, attempt.get("quizId").getAsString()), attempt).correct;
        return correct;
    }

    private static int followers(ReplacementServer server, int userId) {
        return count(server, "follows", "followingId", userId);
    }

    private static int count(ReplacementServer server, String name, String key, int value) {
        int count = 0;
        for (JsonElement element : array(server, name))
            if (element.getAsJsonObject().has(key) && element.getAsJsonObject().get(key).getAsInt() == value)
                count++;
        return count;
    }

    private static int inCourses(ReplacementServer server, String name, Set<String> courseIds) {
        int count = 0;
        for (JsonElement element : array(server, name))
            if (courseIds.contains(element.getAsJsonObject().get("courseId").getAsString()))
                count++;
        return count;
    }

    private static boolean contains(JsonArray array, int value) {
        for (JsonElement element : array)
            if (element.getAsInt() == value)
                return true;
        return false;
    }

    /** Whether the user upvoted one of the question's answers. */
    private static boolean upvotedAnswer(JsonObject post, int userId) {
        for (JsonElement answer : post.getAsJsonArray("answers"))
            if (contains(answer.getAsJsonObject().getAsJsonArray("upvotes"), userId))
                return true;
        return false;
    }

    private static JsonObject figure(String name, String value, String type) {
        JsonObject figure = new JsonObject();
        figure.addProperty("Name", name);
        figure.addProperty("Value", value);
        figure.addProperty("show", true);
        figure.addProperty("AnalysisType", type);
        return figure;
    }

    /** A forum post as a feed item. */
    private static JsonObject forumFeed(ReplacementServer server, JsonObject post, int type, int viewer) {
        JsonObject author = AccountEndpoints.findUser(server.data.getAsJsonArray("users"), "userId", post.get("userId").getAsString());
        JsonObject feed = new JsonObject();
        feed.addProperty("type", type);
        feed.addProperty("fId", post.get("fId").getAsString());
        feed.addProperty("qTitle", post.get("title").getAsString());
        feed.addProperty("fPost", post.get("post").getAsString());
        feed.addProperty("qTime", post.get("time").getAsString());
        feed.addProperty("auUId", post.get("userId").getAsString());
        feed.addProperty("auName", author == null ? "" : author.get("name").getAsString());
        feed.addProperty("pAnsTotalAnswer", String.valueOf(post.getAsJsonArray("answers").size()));
        feed.addProperty("isUpvoted", upvotedAnswer(post, viewer));
        return feed;
    }

    /** A document or video as a feed item, with the app's type code: t (document) or v (video). */
    private static JsonObject contentFeed(ReplacementServer server, long conId, int type, int userId) {
        JsonObject content = ResultEndpoints.find(server.data.getAsJsonArray("contents"), "conId", String.valueOf(conId));
        JsonObject feed = new JsonObject();
        feed.addProperty("type", type);
        feed.addProperty("conId", conId);
        if (content != null) {
            feed.addProperty("conType", LearnEndpoints.appType(content.get("type").getAsString()));
            feed.addProperty("title", content.get("title").getAsString());
            feed.addProperty("courseId", content.get("courseId").getAsString());
            feed.addProperty("views", content.has("views") ? content.get("views").getAsString() : "0");
        }
        boolean saved = false;
        for (JsonElement element : array(server, "savedItems"))
            if (element.getAsJsonObject().get("userId").getAsInt() == userId && element.getAsJsonObject().get("type").getAsInt() == 1
                    && element.getAsJsonObject().get("contentId").getAsLong() == conId)
                saved = true;
        feed.addProperty("isSaved", saved);
        return feed;
    }

    /**
     * The parts of a multipart/form-data body: each text part's value by its name; a file part
     * gives its file name.
     */
    static Map<String, String> parseMultipart(String contentType, byte[] body) {
        Map<String, String> params = new java.util.HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0)
                continue;
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find())
                continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n"))
                value = value.substring(0, value.length() - 2);
            params.put(name.group(1), file.find() ? file.group(1)
                    : new String(value.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8));
        }
        return params;
    }
}
