// Part of the server stand-in (see ReplacementServer): test results, leaderboards, practice stats,
// rating and hiding a result, retakes (checkForOneTimeAttempt), friends to challenge, and the share
// links of results and profiles (createWebUrl below, which DiscussEndpoints' createWebUrl calls).
//
// An attempt, as TestEndpoints stores it in data "attempts" (a user's last submitted one on a test
// counts; an open one, not yet submitted, is no result):
//   {"userId": 1, "quizId": "302", "status": "submitted", "answers": {"3021": "A", "3022": ""},
//    "timeTaken": "95000", "privacy": 1, "rating": 5.0, "ratingMessage": ""}
// answers maps a question's id to the answer as the app sends it (option letters, a typed number,
// "" when skipped); timeTaken is in milliseconds; privacy 2 hides the result from others; rating
// and ratingMessage are set by updateTestRating. score() scores it, for submitQuiz too.
// Follows are in data "follows": {"followerId": 2, "followingId": 1}.
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ResultEndpoints {

    /** One per thread: a stopped server's handlers may still run beside the next server's. */
    private static final ThreadLocal<DecimalFormat> FORMAT = ThreadLocal.withInitial(() -> new DecimalFormat("#.##"));

    static void register(ReplacementServer server) {
        server.register("getTestResult", params -> {
            int userId = server.requireUser(params);
            JsonObject test = test(server, params.get("QuizId"));
            JsonObject attempt = latestAttempts(server, test).get(userId);
            if (attempt == null)
                throw new ReplacementServer.ApiException(404, "You have not attempted this test yet.");
            Score mine = score(test, attempt);
            List<Score> all = new ArrayList<>();
            for (JsonObject each : latestAttempts(server, test).values())
                all.add(score(test, each));
            JsonObject course = find(server.data.getAsJsonArray("courses"), "courseId", test.get("courseId").getAsString());
            JsonObject result = new JsonObject();
            result.addProperty("total", String.valueOf(mine.total));
            result.addProperty("correct", String.valueOf(mine.correct));
            result.addProperty("incorrect", String.valueOf(mine.incorrect));
            result.addProperty("totalScore", FORMAT.get().format(mine.score));
            result.addProperty("maxMarks", FORMAT.get().format(mine.maxMarks));
            result.addProperty("percentage", FORMAT.get().format(mine.percentage()));
            result.addProperty("accuracy", FORMAT.get().format(mine.accuracy()));
            result.addProperty("timeTaken", String.valueOf(mine.timeTaken));
            result.addProperty("rankinAll", String.valueOf(rank(all, mine.score)));
            result.addProperty("maxRank", String.valueOf(all.size()));
            // The share of students not ahead of the learner, the learner included.
            result.addProperty("percentile", FORMAT.get().format((all.size() - rank(all, mine.score) + 1) * 100.0 / all.size()));
            double[] averages = averages(all);
            result.addProperty("avgPercentage", FORMAT.get().format(averages[0]));
            result.addProperty("avgAccuracy", FORMAT.get().format(averages[1]));
            result.addProperty("avgTimeTaken", FORMAT.get().format(averages[2]));
            result.addProperty("catName", examName(server, course));
            result.addProperty("currentBundleId", course == null || !course.has("bundleId") ? 0 : course.get("bundleId").getAsInt());
            result.addProperty("isInfinity", false);
            result.addProperty("isShowResult", true);
            result.addProperty("isShowWait", false);
            result.addProperty("isUserRated", attempt.has("rating"));
            return result;
        });

        server.register("getTestTopScorers", params -> {
            int userId = server.requireUser(params);
            JsonObject test = test(server, params.get("QuizId"));
            Map<Integer, JsonObject> attempts = latestAttempts(server, test);
            List<Score> all = new ArrayList<>();
            for (JsonObject attempt : attempts.values())
                all.add(score(test, attempt));
            all.sort((a, b) -> Double.compare(b.score, a.score));
            JsonArray top = new JsonArray();
            JsonArray friends = new JsonArray();
            List<Integer> following = following(server, userId);
            for (Score each : all) {
                JsonObject scorer = scorer(server, each.userId, FORMAT.get().format(each.score));
                scorer.addProperty("rank", String.valueOf(rank(all, each.score)));
                if (top.size() < 10)
                    top.add(scorer);
                if (following.contains(each.userId))
                    friends.add(scorer);
            }
            JsonObject response = new JsonObject();
            response.add("topScorerList", top);
            response.add("friendResultList", friends);
            return response;
        });

        server.register("getQuizResultPracticeStats", params -> {
            server.requireUser(params);
            JsonObject test = test(server, params.get("QuizId"));
            List<Score> all = new ArrayList<>();
            for (JsonObject attempt : latestAttempts(server, test).values())
                all.add(score(test, attempt));
            return stats(all, number(params, "CurrentScore"), false, 0);
        });

        server.register("getQuizResultDynamicStats", params -> {
            server.requireUser(params);
            double maxScore = number(params, "MaxScore");
            List<Score> all = new ArrayList<>();
            for (JsonElement element : server.data.getAsJsonArray("tests")) {
                for (JsonObject attempt : latestAttempts(server, element.getAsJsonObject()).values())
                    all.add(score(element.getAsJsonObject(), attempt));
            }
            // Tests of different lengths are compared by percentage.
            return stats(all, maxScore == 0 ? 0 : number(params, "CurrentScore") * 100 / maxScore, true, maxScore);
        });

        server.register("updateTestRating", params -> {
            int userId = server.requireUser(params);
            JsonObject attempt = latestAttempts(server, test(server, params.get("quizid"))).get(userId);
            if (attempt == null)
                throw new ReplacementServer.ApiException(404, "Attempt this test before rating it.");
            attempt.addProperty("rating", number(params, "rating"));
            attempt.addProperty("ratingMessage", params.getOrDefault("message", ""));
            return status("Thank you for rating this test.");
        });

        server.register("updateTestPrivacy", params -> {
            int userId = server.requireUser(params);
            JsonObject attempt = latestAttempts(server, test(server, params.get("quizid"))).get(userId);
            if (attempt == null)
                throw new ReplacementServer.ApiException(404, "You have not attempted this test yet.");
            attempt.addProperty("privacy", (int) number(params, "privacy"));
            return status("Your result's privacy is updated.");
        });

        server.register("checkForOneTimeAttempt", params -> {
            int userId = server.requireUser(params);
            JsonObject check = new JsonObject();
            check.addProperty("isStartOneTimeTest", !latestAttempts(server, test(server, params.get("quizId"))).containsKey(userId));
            return check;
        });

        server.register("getFriendListForChallenge", params -> {
            int userId = server.requireUser(params);
            JsonObject test = test(server, params.get("QuizId"));
            Map<Integer, JsonObject> attempts = latestAttempts(server, test);
            JsonArray friends = new JsonArray();
            for (int friendId : following(server, userId)) {
                JsonObject attempt = attempts.get(friendId);
                friends.add(scorer(server, friendId, attempt == null ? "" : FORMAT.get().format(score(test, attempt).score)));
            }
            return friends;
        });
    }

    /** A share link for a result (type 5, 15) or a profile (type 6), for DiscussEndpoints' createWebUrl. */
    static JsonObject createWebUrl(ReplacementServer server, Map<String, String> params) throws ReplacementServer.ApiException {
        int userId = server.requireUser(params);
        String id = AccountEndpoints.required(params, "Id");
        JsonObject answer = status("Link created.");
        answer.addProperty("url", "https://learnly.example/l/" + params.getOrDefault("type", "0") + "/" + id
                + "?ref=" + userId + "&link=" + params.getOrDefault("linkType", "0"));
        return answer;
    }

    /** One user's attempt, scored. */
    static class Score {
        int userId, total, correct, incorrect;
        double score, maxMarks;
        long timeTaken;

        double percentage() {
            return maxMarks == 0 ? 0 : score * 100 / maxMarks;
        }

        double accuracy() {
            return correct + incorrect == 0 ? 0 : correct * 100.0 / (correct + incorrect);
        }
    }

    static JsonObject test(ReplacementServer server, String quizId) throws ReplacementServer.ApiException {
        JsonObject test = find(server.data.getAsJsonArray("tests"), "id", quizId);
        if (test == null)
            throw new ReplacementServer.ApiException(404, "No such test.");
        return test;
    }

    /** Each user's last submitted attempt on the test, by user id. */
    static Map<Integer, JsonObject> latestAttempts(ReplacementServer server, JsonObject test) {
        Map<Integer, JsonObject> attempts = new LinkedHashMap<>();
        for (JsonElement element : server.data.getAsJsonArray("attempts")) {
            JsonObject attempt = element.getAsJsonObject();
            if (attempt.get("quizId").getAsString().equals(test.get("id").getAsString())
                    && "submitted".equals(TestEndpoints.str(attempt, "status")))
                attempts.put(attempt.get("userId").getAsInt(), attempt);
        }
        return attempts;
    }

    /**
     * Scores the attempt's answers: a correct one (TestEndpoints.isCorrect) gains the question's
     * marks, a wrong one loses its negative marks, a skipped one ("" or none) counts neither.
     */
    static Score score(JsonObject test, JsonObject attempt) {
        Score score = new Score();
        score.userId = attempt.get("userId").getAsInt();
        score.timeTaken = attempt.has("timeTaken") ? attempt.get("timeTaken").getAsLong() : 0;
        JsonObject answers = attempt.has("answers") ? attempt.getAsJsonObject("answers") : new JsonObject();
        for (JsonElement element : test.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            double marks = question.get("marks").getAsDouble();
            score.total++;
            score.maxMarks += marks;
            JsonElement given = answers.get(question.get("questionId").getAsString());
            String answer = given == null || given.isJsonNull() ? "" : given.getAsString().trim();
            if (answer.isEmpty())
                continue;
            if (TestEndpoints.isCorrect(question, answer)) {
                score.correct++;
                score.score += marks;
            } else {
                score.incorrect++;
                score.score -= question.has("negative") ? question.get("negative").getAsDouble() : 0;
            }
        }
        return score;
    }

    private static int rank(List<Score> all, double score) {
        int rank = 1;
        for (Score each : all)
            if (each.score > score)
                rank++;
        return rank;
    }

    /** Average percentage, accuracy and time taken. */
    private static double[] averages(List<Score> all) {
        double[] sums = new double[3];
        for (Score each : all) {
            sums[0] += each.percentage();
            sums[1] += each.accuracy();
            sums[2] += each.timeTaken;
        }
        for (int i = 0; i < 3; i++)
            sums[i] = all.isEmpty() ? 0 : sums[i] / all.size();
        return sums;
    }

    /**
     * Where a score not stored among the attempts would stand: compared by score, or by percentage
     * for dynamic tests. Without other attempts no averages are sent.
     */
    private static JsonObject stats(List<Score> all, double current, boolean byPercentage, double maxScore) {
        int rank = 1;
        for (Score each : all) {
            double value = byPercentage ? each.percentage() : each.score;
            if (value > current)
                rank++;
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("rank", String.valueOf(rank));
        stats.addProperty("totalAttempt", String.valueOf(all.size() + 1));
        stats.addProperty("percentile", FORMAT.get().format((all.size() + 2 - rank) * 100.0 / (all.size() + 1)));
        if (!all.isEmpty()) {
            double[] averages = averages(all);
            stats.addProperty("avgpercentage", FORMAT.get().format(averages[0]));
            stats.addProperty("avgaccuracy", FORMAT.get().format(averages[1]));
            stats.addProperty("avgtimetaken", FORMAT.get().format(averages[2]));
        }
        return stats;
    }

    /** The ids of the users that the user follows. */
    static List<Integer> following(ReplacementServer server, int userId) {
        List<Integer> ids = new ArrayList<>();
        if (!server.data.has("follows"))
            return ids;
        for (JsonElement element : server.data.getAsJsonArray("follows")) {
            JsonObject follow = element.getAsJsonObject();
            if (follow.get("followerId").getAsInt() == userId)
                ids.add(follow.get("followingId").getAsInt());
        }
        return ids;
    }

    private static JsonObject scorer(ReplacementServer server, int userId, String score) {
        JsonObject user = find(server.data.getAsJsonArray("users"), "userId", String.valueOf(userId));
        JsonObject scorer = new JsonObject();
        scorer.addProperty("id", String.valueOf(userId));
        scorer.addProperty("name", user == null ? "" : user.get("name").getAsString());
        scorer.addProperty("image", user == null || !user.has("sImage") ? "" : user.get("sImage").getAsString());
        scorer.addProperty("score", score);
        return scorer;
    }

    /** The name of the exam (top category) that the course belongs to. */
    static String examName(ReplacementServer server, JsonObject course) {
        if (course == null)
            return "";
        JsonObject category = find(server.data.getAsJsonArray("categories"), "id", course.get("catId").getAsString());
        while (category != null && !"0".equals(category.get("parentId").getAsString()))
            category = find(server.data.getAsJsonArray("categories"), "id", category.get("parentId").getAsString());
        return category == null ? "" : category.get("title").getAsString();
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(String.valueOf(value)))
                return object;
        }
        return null;
    }

    static double number(Map<String, String> params, String key) throws ReplacementServer.ApiException {
        try {
            return Double.parseDouble(AccountEndpoints.required(params, key));
        } catch (NumberFormatException e) {
            throw new ReplacementServer.ApiException(400, key + " must be a number.");
        }
    }

    static JsonObject status(String message) {
        JsonObject status = new JsonObject();
        status.addProperty("status", 200);
        status.addProperty("message", message);
        return status;
    }
}
