// Part of the server stand-in (see ReplacementServer): taking a test. A test's details and access
// (startQuiz), its questions (getQuizQuestions opens the attempt), submitting (scored by
// ResultEndpoints.score, as the scorecard is, and stored in "attempts"), a second attempt, marks
// for review, reports and discussions. Whether a one-time test may still be taken
// (checkForOneTimeAttempt) is ResultEndpoints'.
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

class TestEndpoints {

    static final String[] LETTERS = {"A", "B", "C", "D", "E"};

    static void register(ReplacementServer server) {
        JsonObject data = server.data;
        for (String key : new String[]{"attempts", "markedForReview", "questionReports", "forumPosts"})
            if (!data.has(key)) data.add(key, new JsonArray());

        server.register("startQuiz", params -> {
            int userId = server.requireUser(params);
            JsonObject test = findTest(data, params.get("quizId"), params.get("quizguid"));
            JsonObject user = AccountEndpoints.findUser(data.getAsJsonArray("users"), "userId", String.valueOf(userId));
            JsonObject quiz = new JsonObject();
            quiz.addProperty("id", test.get("id").getAsInt());
            quiz.addProperty("guid", str(test, "guid"));
            quiz.addProperty("title", str(test, "title"));
            quiz.addProperty("courseId", str(test, "courseId"));
            quiz.addProperty("subCourseId", str(test, "subCourseId"));
            quiz.addProperty("currentBundleId", courseBundle(data, str(test, "courseId")));
            quiz.addProperty("ques", test.getAsJsonArray("questions").size());
            quiz.addProperty("time", test.get("time").getAsInt() / 60);
            quiz.addProperty("totalMarks", str(test, "totalMarks"));
            quiz.addProperty("startDate", str(test, "startDate"));
            quiz.addProperty("endDate", str(test, "endDate"));
            boolean paid = bool(test, "isPaid");
            quiz.addProperty("isInfinity", paid);
            quiz.addProperty("isPractice", bool(test, "isPractice"));
            quiz.addProperty("isPurchasable", paid);
            quiz.addProperty("isAccessible", !paid || bool(user, "isSubscribed"));
            quiz.addProperty("isSecondAttempt", !bool(test, "isPractice") && findAttempt(data, userId, test, "submitted") != null);
            quiz.addProperty("isResume", findAttempt(data, userId, test, "open") != null);
            String now = now();
            quiz.addProperty("isStarted", str(test, "startDate").isEmpty() || str(test, "startDate").compareTo(now) <= 0);
            quiz.addProperty("isExpired", !str(test, "endDate").isEmpty() && str(test, "endDate").compareTo(now) < 0);
            quiz.addProperty("isDateDependent", bool(test, "isDateDependent"));
            return quiz;
        });

        server.register("getQuizQuestions", params -> {
            int userId = server.requireUser(params);
            JsonObject test = findTest(data, params.get("quizId"), null);
            JsonObject user = AccountEndpoints.findUser(data.getAsJsonArray("users"), "userId", String.valueOf(userId));
            if (bool(test, "isPaid") && !bool(user, "isSubscribed"))
                throw new ReplacementServer.ApiException(403, "This test is part of the Infinity package.");
            if (findAttempt(data, userId, test, "open") == null) {
                JsonObject attempt = new JsonObject();
                attempt.addProperty("attemptId", data.getAsJsonArray("attempts").size() + 1);
                attempt.addProperty("userId", userId);
                attempt.addProperty("quizId", str(test, "id"));
                attempt.addProperty("courseId", str(test, "courseId"));
                attempt.addProperty("status", "open");
                attempt.addProperty("startedAt", now());
                data.getAsJsonArray("attempts").add(attempt);
            }
            boolean practice = bool(test, "isPractice");
            JsonArray questions = new JsonArray();
            int order = 0;
            for (JsonElement element : test.getAsJsonArray("questions")) {
                JsonObject source = element.getAsJsonObject();
                JsonObject question = new JsonObject();
                question.addProperty("id", str(source, "questionId"));
                question.addProperty("quizId", str(test, "id"));
                question.addProperty("ques", str(source, "question"));
                question.addProperty("order", ++order);
                question.addProperty("marks", str(source, "marks"));
                question.addProperty("negative", source.has("negative") ? str(source, "negative") : "0");
                question.addProperty("questionDifficultyLevel", source.has("difficulty") ? source.get("difficulty").getAsInt() : 0);
                question.addProperty("marked", isMarked(data, userId, str(test, "id"), str(source, "questionId")) ? "1" : "0");
                JsonArray options = source.getAsJsonArray("options");
                question.addProperty("answerType", answerType(source));
                for (int i = 0; options != null && i < options.size(); i++)
                    question.addProperty(LETTERS[i].toLowerCase(), options.get(i).getAsString());
                // Answers and solutions go out only for practice, which the app checks as it goes.
                if (practice) {
                    question.addProperty("answer", correctAnswer(source));
                    question.addProperty("sol", str(source, "solution"));
                }
                questions.add(question);
            }
            return questions;
        });

        server.register("submitQuiz", params -> {
            int userId = server.requireUser(params);
            JsonObject test = findTest(data, params.get("quizId"), params.get("quizGuid"));
            JsonObject attempt = findAttempt(data, userId, test, "open");
            if (attempt == null)
                throw new ReplacementServer.ApiException(409, "This test was not started.");
            attempt.add("answers", JsonParser.parseString(AccountEndpoints.required(params, "answers")).getAsJsonObject());
            ResultEndpoints.Score score = ResultEndpoints.score(test, attempt);
            attempt.addProperty("score", score.score);
            attempt.addProperty("correct", score.correct);
            attempt.addProperty("incorrect", score.incorrect);
            attempt.addProperty("skipped", score.total - score.correct - score.incorrect);
            attempt.addProperty("totalMarks", str(test, "totalMarks"));
            attempt.addProperty("timeTaken", params.getOrDefault("timeTaken", "0"));
            attempt.addProperty("status", "submitted");
            attempt.addProperty("submittedAt", now());
            return status(200, "Your score: " + score.score + " / " + str(test, "totalMarks"));
        });

        server.register("markForReview", params -> {
            int userId = server.requireUser(params);
            JsonObject test = findTest(data, params.get("quizid"), null);
            String questionId = AccountEndpoints.required(params, "QuestionId");
            findQuestion(test, questionId);
            JsonArray marks = data.getAsJsonArray("markedForReview");
            for (int i = marks.size() - 1; i >= 0; i--) {
                JsonObject mark = marks.get(i).getAsJsonObject();
                if (mark.get("userId").getAsInt() == userId && str(mark, "questionId").equals(questionId))
                    marks.remove(i);
            }
            if ("1".equals(params.get("selectedValue"))) {
                JsonObject mark = new JsonObject();
                mark.addProperty("userId", userId);
                mark.addProperty("quizId", str(test, "id"));
                mark.addProperty("questionId", questionId);
                mark.addProperty("time", now());
                marks.add(mark);
            }
            return status(200, "Saved");
        });

        server.register("reportQuestion", params -> {
            int userId = server.requireUser(params);
            String questionId = AccountEndpoints.required(params, "QuestionId");
            if (findQuestionAnywhere(data, questionId) == null)
                throw new ReplacementServer.ApiException(404, "No such question.");
            for (JsonElement element : data.getAsJsonArray("questionReports")) {
                JsonObject report = element.getAsJsonObject();
                if (report.get("userId").getAsInt() == userId && str(report, "questionId").equals(questionId)) {
                    JsonObject answer = status(409, "You have already reported this question. The teacher will check it.");
                    answer.addProperty("headerText", "Already reported");
                    return answer;
                }
            }
            JsonObject report = new JsonObject();
            report.addProperty("userId", userId);
            report.addProperty("questionId", questionId);
            report.addProperty("message", AccountEndpoints.required(params, "ErrorMessage"));
            data.getAsJsonArray("questionReports").add(report);
            return status(200, "Thank you for reporting.");
        });

        server.register("discussQuestion", params -> {
            int userId = server.requireUser(params);
            String questionId = AccountEndpoints.required(params, "QuestionId");
            JsonObject question = findQuestionAnywhere(data, questionId);
            if (question == null)
                throw new ReplacementServer.ApiException(404, "No such question.");
            JsonArray posts = data.getAsJsonArray("forumPosts");
            for (JsonElement element : posts) {
                JsonObject post = element.getAsJsonObject();
                if (questionId.equals(str(post, "questionId"))) {
                    JsonObject answer = status(200, "This question is already being discussed: <a href=\"https://gatemech.example/forum/" + str(post, "fId") + "\">open it</a>");
                    answer.addProperty("isBlocked", true);
                    return answer;
                }
            }
            JsonObject post = new JsonObject();
            String forumId = String.valueOf(7001 + posts.size() + 1000);
            post.addProperty("fId", forumId);
            post.addProperty("userId", userId);
            post.addProperty("title", str(question, "question"));
            post.addProperty("post", "<p>" + str(question, "question") + "</p>");
            post.addProperty("time", now());
            post.addProperty("quizId", params.getOrDefault("QuizId", ""));
            post.addProperty("questionId", questionId);
            post.add("upvotes", new JsonArray());
            post.add("answers", new JsonArray());
            posts.add(post);
            JsonObject answer = status(200, "Posted");
            answer.addProperty("forumId", forumId);
            return answer;
        });
    }

    static JsonObject findTest(JsonObject data, String id, String guid) throws ReplacementServer.ApiException {
        for (JsonElement element : data.getAsJsonArray("tests")) {
            JsonObject test = element.getAsJsonObject();
            if ((id != null && !id.isEmpty() && id.equals(str(test, "id"))) || (guid != null && !guid.isEmpty() && guid.equals(str(test, "guid"))))
                return test;
        }
        throw new ReplacementServer.ApiException(404, "This test has been removed.");
    }

    /** The user's latest attempt at the test in the given status, or null. */
    static JsonObject findAttempt(JsonObject data, int userId, JsonObject test, String status) {
        JsonObject found = null;
        for (JsonElement element : data.getAsJsonArray("attempts")) {
            JsonObject attempt = element.getAsJsonObject();
            if (attempt.get("userId").getAsInt() == userId && str(attempt, "quizId").equals(str(test, "id")) && str(attempt, "status").equals(status))
                found = attempt;
        }
        return found;
    }

    static JsonObject findQuestion(JsonObject test, String questionId) throws ReplacementServer.ApiException {
        for (JsonElement element : test.getAsJsonArray("questions"))
            if (str(element.getAsJsonObject(), "questionId").equals(questionId))
                return element.getAsJsonObject();
        throw new ReplacementServer.ApiException(404, "No such question.");
    }

    static JsonObject findQuestionAnywhere(JsonObject data, String questionId) {
        for (JsonElement test : data.getAsJsonArray("tests"))
            for (JsonElement element : test.getAsJsonObject().getAsJsonArray("questions"))
                if (str(element.getAsJsonObject(), "questionId").equals(questionId))
                    return element.getAsJsonObject();
        return null;
    }

    static boolean isMarked(JsonObject data, int userId, String quizId, String questionId) {
        for (JsonElement element : data.getAsJsonArray("markedForReview")) {
            JsonObject mark = element.getAsJsonObject();
            if (mark.get("userId").getAsInt() == userId && str(mark, "quizId").equals(quizId) && str(mark, "questionId").equals(questionId))
                return true;
        }
        return false;
    }

    /** 1 single choice, 2 multiple choice (a list of right options), 4 numeric, 5 range. */
    static int answerType(JsonObject question) {
        if (question.has("answerType")) return question.get("answerType").getAsInt();
        return question.get("answer").isJsonArray() ? 2 : 1;
    }

    /** In the app's form: option letters joined by commas, a number, or "min,max". */
    static String correctAnswer(JsonObject question) {
        JsonElement answer = question.get("answer");
        int type = answerType(question);
        if (type == 1) return LETTERS[answer.getAsInt() - 1];
        if (type == 2) {
            StringBuilder letters = new StringBuilder();
            for (JsonElement option : answer.getAsJsonArray())
                letters.append(letters.length() == 0 ? "" : ",").append(LETTERS[option.getAsInt() - 1]);
            return letters.toString();
        }
        return answer.getAsString();
    }

    static boolean isCorrect(JsonObject question, String given) {
        String correct = correctAnswer(question);
        switch (answerType(question)) {
            case 4:
                try {
                    return Double.parseDouble(given) == Double.parseDouble(correct);
                } catch (NumberFormatException e) {
                    return false;
                }
            case 5:
                try {
                    String[] range = correct.split(",");
                    double value = Double.parseDouble(given);
                    return Double.parseDouble(range[0]) <= value && value <= Double.parseDouble(range[1]);
                } catch (NumberFormatException e) {
                    return false;
                }
            default:
                return correct.equalsIgnoreCase(given.replace(" ", ""));
        }
    }

    static int courseBundle(JsonObject data, String courseId) {
        for (JsonElement element : data.getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (str(course, "courseId").equals(courseId))
                return course.has("bundleId") ? course.get("bundleId").getAsInt() : 0;
        }
        return 0;
    }

    static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    static String str(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    static boolean bool(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() && object.get(key).getAsBoolean();
    }
}
