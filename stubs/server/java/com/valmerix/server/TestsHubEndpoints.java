// Part of the server stand-in (see ReplacementServer): the tests hub. Recommended tests (with the
// Learn tab's recommended content and courses) and popular tests, the dynamic-test button,
// courses with unattempted tests, attempted tests, questions marked for review, and dynamic tests
// built from a course's or a chapter's questions. The hub's analysis figures (hubAnalysis) are
// answered by ProfileEndpoints' getAnalysis.
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.valmerix.server.TestEndpoints.str;

class TestsHubEndpoints {

    static void register(ReplacementServer server) {
        JsonObject data = server.data;

        // Tests of the user's courses that the user has not submitted yet.
        server.register("getRecommendations", params -> {
            int userId = server.requireUser(params);
            JsonArray tests = new JsonArray();
            for (JsonObject test : tests(data))
                if (!bool(test, "isDynamic") && enrolled(data, userId, str(test, "courseId")) && !attempted(data, userId, test))
                    tests.add(testRow(data, test));
            // The Learn tab reads the same answer for its recommended content and courses.
            JsonObject answer = recommendation(tests);
            answer.add("content", LearnEndpoints.recommendedContent(data, userId));
            answer.add("courses", LearnEndpoints.recommendedCourses(data, userId));
            return answer;
        });

        // The most attempted tests of all, at most five.
        server.register("getOldRecommendations", params -> {
            server.requireUser(params);
            JsonArray tests = new JsonArray();
            for (JsonObject test : byAttempts(data, false))
                if (tests.size() < 5) tests.add(testRow(data, test));
            JsonObject answer = recommendation(tests);
            // The most viewed documents and videos: the Learn tab's trending content.
            java.util.List<JsonObject> popular = LearnEndpoints.objects(data, "contents");
            popular.sort(java.util.Comparator.comparingInt((JsonObject c) -> -c.get("views").getAsInt()));
            for (JsonObject item : popular)
                answer.getAsJsonArray("content").add(LearnEndpoints.contentOf(item));
            return answer;
        });

        server.register("getCoursesWithTests", params -> {
            int userId = server.requireUser(params);
            JsonArray courses = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("courses")) {
                JsonObject course = element.getAsJsonObject();
                int unattempted = unattempted(data, userId, str(course, "courseId")).size();
                if (enrolled(data, userId, str(course, "courseId")) && unattempted > 0) {
                    JsonObject row = course.deepCopy();
                    row.addProperty("quizCount", unattempted);
                    courses.add(row);
                }
            }
            return courses;
        });

        server.register("getUnAttemptedTestWithCourseId", params -> {
            int userId = server.requireUser(params);
            JsonArray tests = new JsonArray();
            for (JsonObject test : unattempted(data, userId, AccountEndpoints.required(params, "courseId")))
                tests.add(testRow(data, test));
            return tests;
        });

        server.register("getSubCoursesListWithCourseId", params -> {
            server.requireUser(params);
            String courseId = AccountEndpoints.required(params, "courseId");
            JsonArray subCourses = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("subCourses"))
                if (str(element.getAsJsonObject(), "courseId").equals(courseId))
                    subCourses.add(element.deepCopy());
            return subCourses;
        });

        // The button shows for users in a course that has questions to build a test from.
        server.register("showDynamicTest", params -> {
            int userId = server.requireUser(params);
            boolean show = false;
            for (JsonObject test : tests(data))
                show |= enrolled(data, userId, str(test, "courseId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("isDynamicTestButtonShow", show);
            return answer;
        });

        server.register("getAttemptedTests", params -> {
            server.requireUser(params);
            int userId = Integer.parseInt(AccountEndpoints.required(params, "userId"));
            List<String> seen = new ArrayList<>();
            JsonArray tests = new JsonArray();
            List<JsonObject> attempts = submitted(data, userId);
            for (int i = attempts.size() - 1; i >= 0; i--) {
                String quizId = str(attempts.get(i), "quizId");
                if (seen.contains(quizId)) continue;
                seen.add(quizId);
                tests.add(testRow(data, TestEndpoints.findTest(data, quizId, null)));
            }
            return tests;
        });

        server.register("getMarkedForReviewQuestions", params -> {
            int userId = server.requireUser(params);
            JsonArray questions = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("markedForReview")) {
                JsonObject mark = element.getAsJsonObject();
                if (mark.get("userId").getAsInt() != userId) continue;
                JsonObject source = TestEndpoints.findQuestionAnywhere(data, str(mark, "questionId"));
                JsonObject question = new JsonObject();
                question.addProperty("id", str(mark, "questionId"));
                question.addProperty("quizId", str(mark, "quizId"));
                question.addProperty("ques", str(source, "question"));
                question.addProperty("marked", "1");
                questions.add(question);
            }
            return questions;
        });

        // A practice test of every question of the course's tests, or of one chapter's; with a
        // difficulty (Easy 1, Medium 2, Hard 3), of the first questionCount questions of that level.
        server.register("createDynamicTest", params -> {
            int userId = server.requireUser(params);
            String courseId = AccountEndpoints.required(params, "courseId");
            String subCourseId = params.getOrDefault("subCourseId", "0");
            int level = List.of("Easy", "Medium", "Hard").indexOf(params.getOrDefault("difficulty", "")) + 1;
            int count = Integer.parseInt(params.getOrDefault("questionCount", String.valueOf(Integer.MAX_VALUE)));
            JsonArray questions = new JsonArray();
            int marks = 0;
            for (JsonObject test : tests(data)) {
                if (bool(test, "isDynamic") || !str(test, "courseId").equals(courseId)) continue;
                if (!"0".equals(subCourseId) && !str(test, "subCourseId").equals(subCourseId)) continue;
                for (JsonElement question : test.getAsJsonArray("questions")) {
                    JsonElement difficulty = question.getAsJsonObject().get("difficulty");
                    if (questions.size() == count || level > 0 && (difficulty == null || difficulty.getAsInt() != level)) continue;
                    questions.add(question.deepCopy());
                    marks += question.getAsJsonObject().get("marks").getAsInt();
                }
            }
            if (questions.size() == 0)
                throw new ReplacementServer.ApiException(404, "There are no questions in this chapter yet.");
            JsonObject test = new JsonObject();
            String id = String.valueOf(9001 + data.getAsJsonArray("tests").size());
            test.addProperty("id", id);
            test.addProperty("guid", "d-" + id);
            test.addProperty("courseId", courseId);
            test.addProperty("subCourseId", "0".equals(subCourseId) ? "" : subCourseId);
            test.addProperty("title", params.getOrDefault("name", "Dynamic Test"));
            test.addProperty("time", 60 * questions.size());
            test.addProperty("isPractice", true);
            test.addProperty("isDynamic", true);
            test.addProperty("createdBy", userId);
            test.addProperty("totalMarks", String.valueOf(marks));
            test.add("questions", questions);
            data.getAsJsonArray("tests").add(test);
            JsonObject quiz = new JsonObject();
            for (String key : new String[]{"id", "guid", "courseId", "subCourseId", "title", "totalMarks"})
                quiz.add(key, test.get(key));
            quiz.addProperty("isPractice", true);
            quiz.addProperty("ques", questions.size());
            return quiz;
        });

        server.register("getPopularDynamicTests", params -> {
            server.requireUser(params);
            JsonArray tests = new JsonArray();
            for (JsonObject test : byAttempts(data, true))
                tests.add(testRow(data, test));
            return tests;
        });
    }

    static List<JsonObject> tests(JsonObject data) {
        List<JsonObject> tests = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("tests"))
            tests.add(element.getAsJsonObject());
        return tests;
    }

    /**
     * The tests hub's three figures of a user's submitted attempts, which ProfileEndpoints'
     * getAnalysis appends (hidden from the profile's list).
     */
    static JsonArray hubAnalysis(JsonObject data, int userId) {
        int correct = 0, incorrect = 0;
        long millis = 0;
        for (JsonObject attempt : submitted(data, userId)) {
            correct += attempt.has("correct") ? attempt.get("correct").getAsInt() : 0;
            incorrect += attempt.has("incorrect") ? attempt.get("incorrect").getAsInt() : 0;
            millis += attempt.has("timeTaken") ? attempt.get("timeTaken").getAsLong() : 0;
        }
        int answered = correct + incorrect;
        JsonArray analysis = new JsonArray();
        analysis.add(analysis("Average Accuracy", answered == 0 ? "--" : String.valueOf(Math.round(100.0 * correct / answered))));
        analysis.add(analysis("Average Time Per Question", answered == 0 ? "--" : (millis / 1000 / answered) + "s"));
        analysis.add(analysis("Total Attempted Questions", answered == 0 ? "--" : String.valueOf(answered)));
        return analysis;
    }

    static List<JsonObject> submitted(JsonObject data, int userId) {
        List<JsonObject> attempts = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("attempts")) {
            JsonObject attempt = element.getAsJsonObject();
            if (attempt.get("userId").getAsInt() == userId && "submitted".equals(str(attempt, "status")))
                attempts.add(attempt);
        }
        return attempts;
    }

    static boolean attempted(JsonObject data, int userId, JsonObject test) {
        return TestEndpoints.findAttempt(data, userId, test, "submitted") != null;
    }

    static boolean enrolled(JsonObject data, int userId, String courseId) {
        for (JsonElement element : data.getAsJsonArray("enrolments")) {
            JsonObject enrolment = element.getAsJsonObject();
            if (enrolment.get("userId").getAsInt() == userId && str(enrolment, "courseId").equals(courseId))
                return true;
        }
        return false;
    }

    static List<JsonObject> unattempted(JsonObject data, int userId, String courseId) {
        List<JsonObject> tests = new ArrayList<>();
        for (JsonObject test : tests(data))
            if (!bool(test, "isDynamic") && str(test, "courseId").equals(courseId) && !attempted(data, userId, test))
                tests.add(test);
        return tests;
    }

    /** Tests, dynamic or not, most submitted attempts first. */
    static List<JsonObject> byAttempts(JsonObject data, boolean dynamic) {
        List<JsonObject> tests = new ArrayList<>();
        for (JsonObject test : tests(data))
            if (bool(test, "isDynamic") == dynamic) tests.add(test);
        tests.sort(Comparator.comparingInt((JsonObject test) -> -attempts(data, test)));
        return tests;
    }

    static int attempts(JsonObject data, JsonObject test) {
        int count = 0;
        for (JsonElement element : data.getAsJsonArray("attempts")) {
            JsonObject attempt = element.getAsJsonObject();
            if (str(attempt, "quizId").equals(str(test, "id")) && "submitted".equals(str(attempt, "status"))) count++;
        }
        return count;
    }

    /** A test as the app's lists read it (datamodels.Test). */
    static JsonObject testRow(JsonObject data, JsonObject test) {
        JsonObject row = new JsonObject();
        row.addProperty("id", str(test, "id"));
        row.addProperty("courseId", str(test, "courseId"));
        row.addProperty("title", str(test, "title"));
        String chapter = "";
        for (JsonElement element : data.getAsJsonArray("subCourses"))
            if (str(element.getAsJsonObject(), "subCourseId").equals(str(test, "subCourseId")))
                chapter = str(element.getAsJsonObject(), "title");
        row.addProperty("parentSubCourseTitle", chapter);
        return row;
    }

    static JsonObject recommendation(JsonArray tests) {
        JsonObject answer = new JsonObject();
        answer.add("test", tests);
        answer.add("content", new JsonArray());
        answer.add("courses", new JsonArray());
        return answer;
    }

    static JsonObject analysis(String name, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("Name", name);
        row.addProperty("Value", value);
        row.addProperty("show", true);
        row.addProperty("AnalysisType", "test");
        return row;
    }

    static boolean bool(JsonObject object, String key) {
        return TestEndpoints.bool(object, key);
    }
}
