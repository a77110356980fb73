// Part of the server stand-in (see ReplacementServer): course lists (the courses of categories for
// the exam picker and the Courses tab, top courses, which the Learn tab's partner courses read too,
// educators and packages), the course page, joining courses (from the exam picker and the course
// page) and leaving one, demands for missing material and the search inside a course.
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class CoursesEndpoints {

    static void register(ReplacementServer server) {
        JsonArray courses = server.data.getAsJsonArray("courses");
        JsonArray enrolments = server.data.getAsJsonArray("enrolments");

        // The courses of the given categories; an exam's id stands for all its sub-categories.
        server.register("getCategoriesCoursesList", params -> {
            int userId = optionalUser(server, params);
            // Every level below the given categories (an exam's topics may have topics of their own).
            Set<String> ids = new HashSet<>();
            for (String id : AccountEndpoints.required(params, "CategoryIds").split(","))
                if (!id.trim().isEmpty())
                    ids.addAll(EnrollEndpoints.withDescendants(server.data.getAsJsonArray("categories"), id.trim()));
            JsonArray list = new JsonArray();
            for (JsonElement element : courses) {
                JsonObject course = element.getAsJsonObject();
                if (ids.contains(course.get("catId").getAsString()))
                    list.add(course(server, course, userId));
            }
            return list;
        });

        // Guests may see a course page too.
        server.register("getCourseDetails", params -> {
            int userId = optionalUser(server, params);
            JsonObject course = requireCourse(courses, params.get("courseId"));
            String courseId = course.get("courseId").getAsString();
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 200);
            reply.addProperty("enrolled", countWhere(enrolments, "courseId", courseId));
            reply.addProperty("avgRating", course.get("rating").getAsFloat());
            reply.addProperty("usersRated", 0);
            reply.add("courseDetails", course(server, course, userId));
            JsonArray contents = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("contents")) {
                JsonObject content = element.getAsJsonObject();
                if (!content.get("courseId").getAsString().equals(courseId))
                    continue;
                JsonObject item = new JsonObject();
                item.addProperty("conId", content.get("conId").getAsLong());
                item.addProperty("type", 1);
                item.addProperty("title", content.get("title").getAsString());
                item.addProperty("contentType", content.get("type").getAsString());
                item.addProperty("subCourseId", content.get("subCourseId").getAsString());
                contents.add(item);
            }
            for (JsonElement element : server.data.getAsJsonArray("tests")) {
                JsonObject test = element.getAsJsonObject();
                if (!test.get("courseId").getAsString().equals(courseId))
                    continue;
                JsonObject item = new JsonObject();
                item.addProperty("quizId", test.get("id").getAsString());
                item.addProperty("type", 2);
                item.addProperty("title", test.get("title").getAsString());
                item.addProperty("ques", String.valueOf(test.getAsJsonArray("questions").size()));
                item.addProperty("isAttempted", TestsHubEndpoints.attempted(server.data, userId, test));
                item.addProperty("subCourseId", test.get("subCourseId").getAsString());
                contents.add(item);
            }
            reply.add("courseContentList", contents);
            JsonArray subCourses = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("subCourses")) {
                JsonObject subCourse = element.getAsJsonObject();
                if (!subCourse.get("courseId").getAsString().equals(courseId))
                    continue;
                JsonObject item = new JsonObject();
                item.addProperty("courseId", subCourse.get("subCourseId").getAsString());
                item.addProperty("title", subCourse.get("title").getAsString());
                subCourses.add(item);
            }
            reply.add("subCourses", subCourses);
            return reply;
        });

        // The questions of the sub-course's tests, counted by difficulty (1 easy, 2 medium, 3 hard).
        server.register("getQuestionTypeCount", params -> {
            server.requireUser(params);
            String subCourseId = AccountEndpoints.required(params, "subCourseId");
            if (find(server.data.getAsJsonArray("subCourses"), "subCourseId", subCourseId) == null)
                throw new ReplacementServer.ApiException(404, "No such chapter.");
            int[] counts = new int[4];
            for (JsonElement element : server.data.getAsJsonArray("tests")) {
                JsonObject test = element.getAsJsonObject();
                if (test.get("subCourseId").getAsString().equals(subCourseId))
                    for (JsonElement question : test.getAsJsonArray("questions"))
                        if (question.getAsJsonObject().has("difficulty"))
                            counts[question.getAsJsonObject().get("difficulty").getAsInt()]++;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("questionCountEasy", counts[1]);
            reply.addProperty("questionCountMedium", counts[2]);
            reply.addProperty("questionCountHard", counts[3]);
            return reply;
        });

        // The courses of the user's exams, the most joined first, then the best rated.
        server.register("getTopClasses", params -> {
            int userId = server.requireUser(params);
            // The courses of the exams that the user has joined.
            Set<String> exams = new HashSet<>();
            for (JsonElement element : enrolments)
                if (element.getAsJsonObject().get("userId").getAsInt() == userId)
                    exams.add(ResultEndpoints.examName(server, find(courses, "courseId", element.getAsJsonObject().get("courseId").getAsString())));
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonElement element : courses)
                if (exams.contains(ResultEndpoints.examName(server, element.getAsJsonObject())))
                    list.add(course(server, element.getAsJsonObject(), userId));
            list.sort(java.util.Comparator.comparingInt((JsonObject c) -> -c.get("enrolled").getAsInt())
                    .thenComparing(c -> -find(courses, "courseId", c.get("courseId").getAsString()).get("rating").getAsDouble()));
            JsonArray reply = new JsonArray();
            list.forEach(reply::add);
            return reply;
        });

        // The users who teach courses, with their course and learner counts, the most learners first.
        server.register("getTopEducators", params -> {
            server.requireUser(params);
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonElement element : server.data.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                int taught = 0, learners = 0;
                for (JsonElement c : courses) {
                    JsonObject course = c.getAsJsonObject();
                    if (course.get("teacherId").getAsInt() == user.get("userId").getAsInt()) {
                        taught++;
                        learners += countWhere(enrolments, "courseId", course.get("courseId").getAsString());
                    }
                }
                if (taught == 0)
                    continue;
                JsonObject educator = new JsonObject();
                educator.addProperty("userId", user.get("userId").getAsInt());
                educator.addProperty("name", user.get("name").getAsString());
                educator.addProperty("coursesCount", taught);
                educator.addProperty("learnersCount", learners);
                list.add(educator);
            }
            list.sort(java.util.Comparator.comparingInt(e -> -e.get("learnersCount").getAsInt()));
            JsonArray reply = new JsonArray();
            list.forEach(reply::add);
            return reply;
        });

        server.register("getStudyPackages", params -> {
            server.requireUser(params);
            JsonArray reply = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("packages")) {
                JsonObject item = new JsonObject();
                item.addProperty("bundleId", element.getAsJsonObject().get("bundleId").getAsInt());
                item.addProperty("bundleTitle", element.getAsJsonObject().get("bundleTitle").getAsString());
                reply.add(item);
            }
            return reply;
        });

        server.register("getPackageDetails", params -> {
            int userId = server.requireUser(params);
            JsonObject pack = find(server.data.getAsJsonArray("packages"), "bundleId", String.valueOf(params.get("bundleId")));
            if (pack == null)
                throw new ReplacementServer.ApiException(404, "No such package.");
            JsonObject reply = new JsonObject();
            reply.addProperty("BundleId", pack.get("bundleId").getAsInt());
            reply.addProperty("Title", pack.get("bundleTitle").getAsString());
            reply.addProperty("Description", pack.get("description").getAsString());
            JsonArray details = new JsonArray();
            for (JsonElement id : pack.getAsJsonArray("courseIds")) {
                JsonObject course = course(server, requireCourse(courses, id.getAsString()), userId);
                JsonObject detail = new JsonObject();
                detail.addProperty("courseId", course.get("courseId").getAsInt());
                detail.addProperty("title", course.get("title").getAsString());
                detail.addProperty("image", course.get("image").getAsString());
                detail.addProperty("docCount", course.get("docCount").getAsInt());
                detail.addProperty("vidCount", course.get("vidCount").getAsInt());
                detail.addProperty("testCount", course.get("quizCount").getAsInt());
                detail.addProperty("usersCount", course.get("enrolled").getAsInt());
                JsonObject teacher = find(server.data.getAsJsonArray("users"), "userId", find(courses, "courseId", id.getAsString()).get("teacherId").getAsString());
                detail.addProperty("userName", teacher == null ? "" : teacher.get("name").getAsString());
                details.add(detail);
            }
            reply.add("coursesDetails", details);
            return reply;
        });

        // For guests: the most viewed documents and videos and the tests of an exam's courses.
        server.register("getLogoutRecommendations", params -> {
            String catId = AccountEndpoints.required(params, "catId");
            Set<String> courseIds = new HashSet<>();
            for (JsonElement element : courses) {
                JsonObject course = element.getAsJsonObject();
                JsonObject category = find(server.data.getAsJsonArray("categories"), "id", course.get("catId").getAsString());
                if (course.get("catId").getAsString().equals(catId) || (category != null && category.get("parentId").getAsString().equals(catId)))
                    courseIds.add(course.get("courseId").getAsString());
            }
            java.util.List<JsonObject> contents = new java.util.ArrayList<>();
            for (JsonElement element : server.data.getAsJsonArray("contents"))
                if (courseIds.contains(element.getAsJsonObject().get("courseId").getAsString()))
                    contents.add(element.getAsJsonObject());
            contents.sort(java.util.Comparator.comparingInt(c -> -c.get("views").getAsInt()));
            JsonArray content = new JsonArray();
            for (JsonObject item : contents) {
                JsonObject entry = new JsonObject();
                entry.addProperty("conId", item.get("conId").getAsLong());
                entry.addProperty("type", item.get("type").getAsString());
                entry.addProperty("title", item.get("title").getAsString());
                content.add(entry);
            }
            JsonArray tests = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("tests")) {
                JsonObject test = element.getAsJsonObject();
                if (!courseIds.contains(test.get("courseId").getAsString()))
                    continue;
                JsonObject entry = new JsonObject();
                entry.addProperty("id", test.get("id").getAsString());
                entry.addProperty("courseId", test.get("courseId").getAsString());
                entry.addProperty("title", test.get("title").getAsString());
                JsonObject subCourse = find(server.data.getAsJsonArray("subCourses"), "subCourseId", test.get("subCourseId").getAsString());
                entry.addProperty("parentSubCourseTitle", subCourse == null ? "" : subCourse.get("title").getAsString());
                tests.add(entry);
            }
            JsonObject reply = new JsonObject();
            reply.add("content", content);
            reply.add("test", tests);
            return reply;
        });

        // The courses an educator created, the popular ones among them (those with learners
        // enrolled), and the packages that hold any of them.
        server.register("getTeacherCreatedCourse", params -> {
            server.requireUser(params);
            String teacherId = AccountEndpoints.required(params, "UserId");
            JsonArray allCourses = new JsonArray();
            JsonArray popularCourses = new JsonArray();
            Set<String> ids = new HashSet<>();
            for (JsonElement element : courses) {
                JsonObject course = element.getAsJsonObject();
                if (!course.get("teacherId").getAsString().equals(teacherId))
                    continue;
                ids.add(course.get("courseId").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("couId", course.get("courseId").getAsInt());
                item.addProperty("title", course.get("title").getAsString());
                allCourses.add(item);
                if (countWhere(enrolments, "courseId", course.get("courseId").getAsString()) > 0)
                    popularCourses.add(item);
            }
            JsonArray bundles = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("packages")) {
                JsonObject pack = element.getAsJsonObject();
                for (JsonElement id : pack.getAsJsonArray("courseIds")) {
                    if (ids.contains(id.getAsString())) {
                        JsonObject item = new JsonObject();
                        item.addProperty("bundleId", pack.get("bundleId").getAsInt());
                        item.addProperty("title", pack.get("bundleTitle").getAsString());
                        bundles.add(item);
                        break;
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("allCourses", allCourses);
            reply.add("popularCourses", popularCourses);
            reply.add("bundles", bundles);
            return reply;
        });

        server.register("enrollMultipleCourses", params -> {
            int userId = server.requireUser(params);
            int joined = 0;
            for (String id : AccountEndpoints.required(params, "CourseIdListCommaSeprated").split(",")) {
                String courseId = requireCourse(courses, id.trim()).get("courseId").getAsString();
                if (enrolment(enrolments, userId, courseId) == null) {
                    JsonObject enrolment = new JsonObject();
                    enrolment.addProperty("userId", userId);
                    enrolment.addProperty("courseId", courseId);
                    enrolments.add(enrolment);
                    joined++;
                }
            }
            return status(joined == 0 ? "You have already joined these courses." : "Course joined.");
        });

        server.register("leaveCourse", params -> {
            int userId = server.requireUser(params);
            String courseId = requireCourse(courses, params.get("courseId")).get("courseId").getAsString();
            JsonObject enrolment = enrolment(enrolments, userId, courseId);
            if (enrolment == null)
                throw new ReplacementServer.ApiException(400, "You have not joined this course.");
            enrolments.remove(enrolment);
            return status("You have left the course.");
        });

        server.register("saveDemand2", params -> {
            int userId = server.requireUser(params);
            String courseId = requireCourse(courses, params.get("courseId")).get("courseId").getAsString();
            String topic = AccountEndpoints.required(params, "topic");
            String type = AccountEndpoints.required(params, "type");
            if (!type.equals("1") && !type.equals("2") && !type.equals("3"))
                throw new ReplacementServer.ApiException(400, "Choose a document, a video or a test.");
            JsonObject demand = new JsonObject();
            demand.addProperty("userId", userId);
            demand.addProperty("courseId", courseId);
            demand.addProperty("topic", topic);
            demand.addProperty("type", Integer.parseInt(type));
            server.data.getAsJsonArray("demands").add(demand);
            return status("Thank you, we will add material on " + topic + " soon.");
        });

        // Documents, videos and tests of the course whose title holds the search text.
        server.register("getSearchInCourse", params -> {
            server.requireUser(params);
            String courseId = requireCourse(courses, params.get("courseId")).get("courseId").getAsString();
            String text = AccountEndpoints.required(params, "searchText").toLowerCase();
            JsonArray results = new JsonArray();
            for (String kind : new String[]{"contents", "tests"}) {
                for (JsonElement element : server.data.getAsJsonArray(kind)) {
                    JsonObject item = element.getAsJsonObject();
                    if (!item.get("courseId").getAsString().equals(courseId) || !item.get("title").getAsString().toLowerCase().contains(text))
                        continue;
                    JsonObject result = new JsonObject();
                    result.addProperty("title", item.get("title").getAsString());
                    result.addProperty("type", kind.equals("contents") ? 1 : 2);
                    if (kind.equals("contents")) {
                        result.addProperty("conId", item.get("conId").getAsLong());
                        result.addProperty("contentType", item.get("type").getAsString());
                    } else {
                        result.addProperty("quizId", item.get("id").getAsString());
                    }
                    result.addProperty("courseId", courseId);
                    result.addProperty("subCourseId", item.get("subCourseId").getAsString());
                    JsonObject subCourse = find(server.data.getAsJsonArray("subCourses"), "subCourseId", item.get("subCourseId").getAsString());
                    result.addProperty("subCourseTitle", subCourse == null ? "" : subCourse.get("title").getAsString());
                    results.add(result);
                }
            }
            return results;
        });
    }

    /** A course in the app's Course shape, with the counts of its material and its enrolments. */
    static JsonObject course(ReplacementServer server, JsonObject course, int userId) {
        String courseId = course.get("courseId").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("courseId", courseId);
        item.addProperty("title", course.get("title").getAsString());
        item.addProperty("image", course.get("image").getAsString());
        item.addProperty("about", course.get("about").getAsString());
        item.addProperty("catId", course.get("catId").getAsString());
        JsonObject category = find(server.data.getAsJsonArray("categories"), "id", course.get("catId").getAsString());
        item.addProperty("catName", category == null ? "" : category.get("title").getAsString());
        item.addProperty("bundleId", course.get("bundleId").getAsInt());
        int docs = 0, videos = 0;
        for (JsonElement element : server.data.getAsJsonArray("contents")) {
            JsonObject content = element.getAsJsonObject();
            if (content.get("courseId").getAsString().equals(courseId)) {
                if (content.get("type").getAsString().equals("video"))
                    videos++;
                else
                    docs++;
            }
        }
        item.addProperty("docCount", docs);
        item.addProperty("vidCount", videos);
        item.addProperty("quizCount", countWhere(server.data.getAsJsonArray("tests"), "courseId", courseId));
        item.addProperty("enrolled", countWhere(server.data.getAsJsonArray("enrolments"), "courseId", courseId));
        item.addProperty("isEnrolled", enrolment(server.data.getAsJsonArray("enrolments"), userId, courseId) != null);
        return item;
    }

    /** The user of the token, or 0 for a guest. */
    static int optionalUser(ReplacementServer server, Map<String, String> params) {
        Integer userId = server.tokens.get(String.valueOf(params.get("token")));
        return userId == null ? 0 : userId;
    }

    static JsonObject requireCourse(JsonArray courses, String courseId) throws ReplacementServer.ApiException {
        JsonObject course = courseId == null ? null : find(courses, "courseId", courseId);
        if (course == null)
            throw new ReplacementServer.ApiException(404, "No such course.");
        return course;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(value))
                return object;
        }
        return null;
    }

    private static int countWhere(JsonArray array, String key, String value) {
        int count = 0;
        for (JsonElement element : array)
            if (element.getAsJsonObject().get(key).getAsString().equals(value))
                count++;
        return count;
    }

    private static JsonObject enrolment(JsonArray enrolments, int userId, String courseId) {
        for (JsonElement element : enrolments) {
            JsonObject enrolment = element.getAsJsonObject();
            if (enrolment.get("userId").getAsInt() == userId && enrolment.get("courseId").getAsString().equals(courseId))
                return enrolment;
        }
        return null;
    }

    private static JsonObject status(String message) {
        JsonObject status = new JsonObject();
        status.addProperty("status", 200);
        status.addProperty("message", message);
        return status;
    }
}
