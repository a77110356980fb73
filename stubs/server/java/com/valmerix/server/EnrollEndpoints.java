// Part of the server stand-in (see ReplacementServer): the catalogue of main categories, their
// grouped sub categories, a category's sub categories or courses, course search, and joining a
// whole category. The courses of several categories (getCategoriesCoursesList) and joining the
// picked courses (enrollMultipleCourses) are CoursesEndpoints'.
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class EnrollEndpoints {

    static void register(ReplacementServer server) {
        JsonArray categories = server.data.getAsJsonArray("categories");
        JsonArray courses = server.data.getAsJsonArray("courses");

        // The catalogue is public: a learner picks categories before the session has a token.
        server.register("getMainCategories", params -> {
            List<JsonObject> main = objects(server.data.getAsJsonArray("mainCategories"));
            main.sort(Comparator.comparingInt(c -> c.get("orderBy").getAsInt()));
            JsonArray answer = new JsonArray();
            for (JsonObject category : main)
                answer.add(category(category));
            return answer;
        });

        server.register("getDividedSubCategoriesList", params -> {
            String mainId = AccountEndpoints.required(params, "MainCategoryId");
            JsonArray answer = new JsonArray();
            for (JsonObject group : objects(server.data.getAsJsonArray("categoryGroups"))) {
                if (!group.get("mainCategoryId").getAsString().equals(mainId))
                    continue;
                JsonArray list = new JsonArray();
                for (JsonElement id : group.getAsJsonArray("categoryIds")) {
                    JsonObject category = find(categories, "id", id.getAsString());
                    if (category != null)
                        list.add(category(category));
                }
                JsonObject divided = new JsonObject();
                divided.addProperty("catTitleHeading", group.get("catTitleHeading").getAsString());
                divided.add("subCategoryList", list);
                answer.add(divided);
            }
            if (answer.size() == 0)
                throw new ReplacementServer.ApiException(404, "No such main category.");
            return answer;
        });

        // An exam (parentId "0") is joined whole, so it answers status 200: nothing more to pick.
        // Any other category answers its child categories, or else its courses.
        server.register("getSubCategoriesOrCoursesList", params -> {
            String id = AccountEndpoints.required(params, "CategoryId");
            JsonObject category = find(categories, "id", id);
            if (category == null)
                throw new ReplacementServer.ApiException(404, "No such category.");
            JsonArray answer = new JsonArray();
            if (category.get("parentId").getAsString().equals("0")) {
                JsonObject leaf = new JsonObject();
                leaf.addProperty("status", 200);
                answer.add(leaf);
                return answer;
            }
            for (JsonObject child : children(categories, id)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", child.get("id").getAsString());
                item.addProperty("categoryTitle", child.get("title").getAsString());
                item.addProperty("orderBy", child.get("orderBy").getAsInt());
                answer.add(item);
            }
            if (answer.size() > 0)
                return answer;
            Integer userId = server.tokens.get(String.valueOf(params.get("token")));
            for (JsonObject course : objects(courses))
                if (course.get("catId").getAsString().equals(id))
                    answer.add(course(server, course, userId));
            return answer;
        });

        server.register("searchCourseWithCategories", params -> {
            String query = AccountEndpoints.required(params, "query").toLowerCase();
            Integer userId = server.tokens.get(String.valueOf(params.get("token")));
            JsonArray foundCourses = new JsonArray();
            for (JsonObject course : objects(courses))
                if (course.get("title").getAsString().toLowerCase().contains(query))
                    foundCourses.add(course(server, course, userId));
            JsonArray foundCategories = new JsonArray();
            for (JsonObject category : objects(categories))
                if (category.get("title").getAsString().toLowerCase().contains(query))
                    foundCategories.add(category(category));
            JsonObject answer = new JsonObject();
            answer.add("courses", foundCourses);
            answer.add("categories", foundCategories);
            return answer;
        });

        server.register("enrollCategoryCourses", params -> {
            int userId = server.requireUser(params);
            String catId = AccountEndpoints.required(params, "catId");
            JsonObject category = find(categories, "id", catId);
            if (category == null)
                throw new ReplacementServer.ApiException(404, "No such category.");
            Set<String> ids = withDescendants(categories, catId);
            List<JsonObject> picked = new ArrayList<>();
            for (JsonObject course : objects(courses))
                if (ids.contains(course.get("catId").getAsString()))
                    picked.add(course);
            if (picked.isEmpty())
                throw new ReplacementServer.ApiException(400, "No courses have been added to " + category.get("title").getAsString() + " yet.");
            enrol(server, userId, picked);
            return status("You have joined " + category.get("title").getAsString() + ".");
        });
    }

    /** Adds the user's enrolments that are not there yet. */
    private static void enrol(ReplacementServer server, int userId, List<JsonObject> picked) {
        JsonArray enrolments = server.data.getAsJsonArray("enrolments");
        synchronized (enrolments) {
            for (JsonObject course : picked) {
                String courseId = course.get("courseId").getAsString();
                if (!isEnrolled(server, userId, courseId)) {
                    JsonObject enrolment = new JsonObject();
                    enrolment.addProperty("userId", userId);
                    enrolment.addProperty("courseId", courseId);
                    enrolments.add(enrolment);
                }
            }
        }
    }

    private static boolean isEnrolled(ReplacementServer server, int userId, String courseId) {
        for (JsonObject enrolment : objects(server.data.getAsJsonArray("enrolments")))
            if (enrolment.get("userId").getAsInt() == userId && enrolment.get("courseId").getAsString().equals(courseId))
                return true;
        return false;
    }

    private static JsonObject status(String message) {
        JsonObject status = new JsonObject();
        status.addProperty("status", 200);
        status.addProperty("message", message);
        return status;
    }

    private static JsonObject category(JsonObject category) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", category.get("id").getAsString());
        answer.addProperty("title", category.get("title").getAsString());
        answer.addProperty("orderBy", category.get("orderBy").getAsInt());
        return answer;
    }

    /** A course as the app's Course model reads it, with counts from the catalogue. */
    private static JsonObject course(ReplacementServer server, JsonObject course, Integer userId) {
        String courseId = course.get("courseId").getAsString();
        int docs = 0, videos = 0, tests = 0, enrolled = 0;
        for (JsonObject content : objects(server.data.getAsJsonArray("contents"))) {
            if (!content.get("courseId").getAsString().equals(courseId))
                continue;
            if (content.get("type").getAsString().equals("video"))
                videos++;
            else
                docs++;
        }
        for (JsonObject test : objects(server.data.getAsJsonArray("tests")))
            if (test.get("courseId").getAsString().equals(courseId))
                tests++;
        for (JsonObject enrolment : objects(server.data.getAsJsonArray("enrolments")))
            if (enrolment.get("courseId").getAsString().equals(courseId))
                enrolled++;
        JsonObject teacher = AccountEndpoints.findUser(server.data.getAsJsonArray("users"), "userId", course.get("teacherId").getAsString());
        JsonObject category = find(server.data.getAsJsonArray("categories"), "id", course.get("catId").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("courseId", courseId);
        answer.addProperty("title", course.get("title").getAsString());
        answer.addProperty("name", teacher == null ? "" : teacher.get("name").getAsString());
        answer.addProperty("image", course.get("image").getAsString());
        answer.addProperty("docCount", docs);
        answer.addProperty("vidCount", videos);
        answer.addProperty("quizCount", tests);
        answer.addProperty("enrolled", enrolled);
        answer.addProperty("catId", course.get("catId").getAsString());
        answer.addProperty("catName", category == null ? "" : category.get("title").getAsString());
        answer.addProperty("bundleId", course.get("bundleId").getAsInt());
        answer.addProperty("isEnrolled", userId != null && isEnrolled(server, userId, courseId));
        return answer;
    }

    private static List<JsonObject> children(JsonArray categories, String parentId) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject category : objects(categories))
            if (category.get("parentId").getAsString().equals(parentId))
                children.add(category);
        children.sort(Comparator.comparingInt(c -> c.get("orderBy").getAsInt()));
        return children;
    }

    static Set<String> withDescendants(JsonArray categories, String id) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(id);
        for (JsonObject child : children(categories, id))
            ids.addAll(withDescendants(categories, child.get("id").getAsString()));
        return ids;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonObject object : objects(array))
            if (object.has(key) && object.get(key).getAsString().equals(value))
                return object;
        return null;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (array) {
            for (JsonElement element : array)
                list.add(element.getAsJsonObject());
        }
        return list;
    }
}
