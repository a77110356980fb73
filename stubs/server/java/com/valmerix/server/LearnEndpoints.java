// Part of the server stand-in (see ReplacementServer): the Learn tab's dashboard (enrolled courses,
// the content for the activation pick-lists, weak topics), streak, rating, coupons, banners,
// offline notifications and the PayU form. The dashboard's other calls are answered by other
// parts: getRecommendations (with recommendedContent and recommendedCourses from here),
// getOldRecommendations and showDynamicTest by TestsHubEndpoints, getRecentlyViewedContent by
// ContentEndpoints, getTopClasses by CoursesEndpoints, getUserStaticContent by DiscussEndpoints,
// getUserLevelDetails by ProfileEndpoints.
package com.valmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class LearnEndpoints {

    static void register(ReplacementServer server) {
        JsonObject data = server.data;

        server.register("getEnrolledCourses", params -> {
            int userId = server.requireUser(params);
            JsonArray courses = new JsonArray();
            for (JsonObject course : enrolledCourses(data, userId)) {
                JsonObject row = withCategory(data, course);
                // The counts of its documents, videos and tests, as the course lists send them.
                JsonObject counts = CoursesEndpoints.course(server, course, userId);
                for (String key : new String[]{"docCount", "vidCount", "quizCount"})
                    row.add(key, counts.get(key));
                courses.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("purchasedCourses", courses);
            return answer;
        });

        // The content of the user's courses, for the activation pick-lists.
        server.register("getRecommendedContent", params -> {
            int userId = server.requireUser(params);
            Set<String> courseIds = ids(enrolledCourses(data, userId), "courseId");
            JsonArray content = new JsonArray();
            for (JsonObject item : objects(data, "contents"))
                if (courseIds.contains(str(item, "courseId")))
                    content.add(contentOf(item));
            return content;
        });

        // Chapters where the user's test attempts scored under half the marks.
        server.register("getWeakTopics", params -> {
            int userId = server.requireUser(params);
            JsonArray topics = new JsonArray();
            Set<String> added = new HashSet<>();
            for (JsonObject attempt : objects(data, "attempts")) {
                if (attempt.has("userId") && attempt.get("userId").getAsInt() == userId && attempt.has("score") && attempt.has("totalMarks")) {
                    double max = attempt.get("totalMarks").getAsDouble();
                    if (max > 0 && attempt.get("score").getAsDouble() / max < 0.5) {
                        JsonObject test = find(data, "tests", "id", str(attempt, attempt.has("testId") ? "testId" : "quizId"));
                        JsonObject chapter = test == null ? null : find(data, "subCourses", "subCourseId", str(test, "subCourseId"));
                        if (chapter != null && added.add(str(chapter, "subCourseId"))) {
                            JsonObject topic = new JsonObject();
                            topic.addProperty("title", str(chapter, "title"));
                            topics.add(topic);
                        }
                    }
                }
            }
            return topics;
        });

        // Seconds read on the given day (the content pages' time spent), the run of days with
        // reading (a content opened or read) up to it, and all days read.
        server.register("getDailyStreakData", params -> {
            int userId = server.requireUser(params);
            String date = AccountEndpoints.required(params, "date");
            long seconds = 0;
            TreeSet<String> days = new TreeSet<>();
            for (JsonObject view : userViews(data, userId))
                days.add(str(view, "date"));
            for (JsonObject spent : objects(data, "timeSpent"))
                if (spent.get("userId").getAsInt() == userId) {
                    days.add(str(spent, "date"));
                    if (str(spent, "date").equals(date))
                        seconds += spent.get("seconds").getAsLong();
                }
            int streak = 0;
            Calendar day = Calendar.getInstance();
            day.setTime(parseDay(date));
            if (!days.contains(date))
                day.add(Calendar.DATE, -1);
            while (days.contains(DAY.get().format(day.getTime()))) {
                streak++;
                day.add(Calendar.DATE, -1);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("readTime", String.valueOf(seconds));
            answer.addProperty("streakcount", String.valueOf(streak));
            answer.addProperty("totallearningdays", String.valueOf(days.size()));
            return answer;
        });

        server.register("saveUserRating", params -> {
            int userId = server.requireUser(params);
            int rating = Integer.parseInt(AccountEndpoints.required(params, "rating"));
            if (rating < 1 || rating > 10)
                throw new ReplacementServer.ApiException(400, "The rating must be from 1 to 10.");
            JsonObject report = new JsonObject();
            report.addProperty("userId", userId);
            report.addProperty("rating", rating);
            report.addProperty("message", params.getOrDefault("message", ""));
            report.addProperty("feedbacktype", params.get("feedbacktype"));
            report.addProperty("appversion", params.get("appversion"));
            data.getAsJsonArray("feedback").add(report);
            return status(200, "Thank you for your rating.");
        });

        // Each user has one share code, made on first request from their name and id.
        server.register("getUserSpecificCouponCode", params -> {
            int userId = server.requireUser(params);
            return status(200, couponOf(data, userId));
        });

        // A friend's code, once per user, credits both with Valmerix money.
        server.register("applyUserSpecificCouponCode", params -> {
            int userId = server.requireUser(params);
            String code = AccountEndpoints.required(params, "couponCode").toUpperCase(Locale.US);
            JsonObject owner = null;
            for (JsonObject user : objects(data, "users"))
                if (code.equals(couponOf(data, user.get("userId").getAsInt())))
                    owner = user;
            if (owner == null)
                return status(400, "This code is not valid.");
            if (owner.get("userId").getAsInt() == userId)
                return status(400, "You can't apply your own code.");
            JsonObject me = AccountEndpoints.findUser(data.getAsJsonArray("users"), "userId", String.valueOf(userId));
            if (me.has("referralApplied"))
                return status(400, "You have already applied a referral code.");
            me.addProperty("referralApplied", code);
            int reward = data.get("referralReward").getAsInt();
            for (JsonObject user : new JsonObject[]{me, owner})
                user.addProperty("eMoney", (user.has("eMoney") ? user.get("eMoney").getAsInt() : 0) + reward);
            return status(200, "Code applied: you and " + str(owner, "name") + " each get ₹" + reward + " Valmerix money.");
        });

        // Banner ads that have not expired yet; none for subscribers.
        server.register("showLearnTabBannerAdsList", params -> {
            int userId = server.requireUser(params);
            JsonObject me = AccountEndpoints.findUser(data.getAsJsonArray("users"), "userId", String.valueOf(userId));
            JsonArray ads = new JsonArray();
            if (me != null && me.has("isSubscribed") && me.get("isSubscribed").getAsBoolean())
                return ads;
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            for (JsonObject ad : objects(data, "bannerAds"))
                if (str(ad, "expires").compareTo(now) > 0)
                    ads.add(ad);
            return ads;
        });

        server.register("getOfflineNotifications", params -> {
            server.requireUser(params);
            String catId = params.getOrDefault("catId", "0");
            JsonArray list = new JsonArray();
            for (JsonObject notification : objects(data, "offlineNotifications"))
                if (catId.equals("0") || catId.equals(str(notification, "catId")))
                    list.add(notification);
            JsonObject answer = new JsonObject();
            answer.add("offlineNotifications", list);
            return answer;
        });

        // The payment form for a premium plan of the category: the price of the plan, the
        // user's details and a fresh transaction id. Nothing is charged here.
        server.register("getPayUBizData", params -> {
            int userId = server.requireUser(params);
            JsonObject user = AccountEndpoints.findUser(data.getAsJsonArray("users"), "userId", String.valueOf(userId));
            JsonObject plan = null;
            for (JsonObject candidate : objects(data, "infinityPlans"))
                if (str(candidate, "catId").equals(params.getOrDefault("CatId", "")) || (plan == null && str(candidate, "catId").equals("0")))
                    plan = candidate;
            if (plan == null)
                throw new ReplacementServer.ApiException(404, "No plan for this category.");
            JsonObject form = new JsonObject();
            form.addProperty("key", "stand-in-key");
            form.addProperty("salt", "stand-in-salt");
            form.addProperty("amount", str(plan, "price"));
            form.addProperty("productinfo", str(plan, "title"));
            form.addProperty("name", str(user, "name"));
            form.addProperty("email", str(user, "email"));
            form.addProperty("phone", str(user, "phone"));
            form.addProperty("txnid", "txn-" + userId + "-" + System.nanoTime());
            form.addProperty("surl", server.baseUrl() + "payuSuccess");
            form.addProperty("furl", server.baseUrl() + "payuFailure");
            form.addProperty("udf1", params.getOrDefault("PaymentThrough", ""));
            form.addProperty("udf2", params.getOrDefault("PurchasedType", ""));
            form.addProperty("udf3", "");
            form.addProperty("udf4", "");
            form.addProperty("udf5", "");
            return form;
        });
    }

    /** One per thread: a stopped server's handlers may still run beside the next server's. */
    static final ThreadLocal<SimpleDateFormat> DAY = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd", Locale.US));

    private static Date parseDay(String date) throws ReplacementServer.ApiException {
        try {
            return DAY.get().parse(date);
        } catch (ParseException e) {
            throw new ReplacementServer.ApiException(400, "Bad date " + date + ".");
        }
    }

    private static String couponOf(JsonObject data, int userId) {
        JsonObject user = AccountEndpoints.findUser(data.getAsJsonArray("users"), "userId", String.valueOf(userId));
        String first = str(user, "name").split(" ")[0].toUpperCase(Locale.US);
        return first + userId;
    }

    private static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    /** The content of the user's courses that they have not opened yet. */
    static JsonArray recommendedContent(JsonObject data, int userId) {
        Set<String> courseIds = ids(enrolledCourses(data, userId), "courseId");
        Set<String> viewed = viewedContentIds(data, userId);
        JsonArray content = new JsonArray();
        for (JsonObject item : objects(data, "contents"))
            if (courseIds.contains(str(item, "courseId")) && !viewed.contains(str(item, "conId")))
                content.add(contentOf(item));
        return content;
    }

    /** The other courses of the categories of the user's courses. */
    static JsonArray recommendedCourses(JsonObject data, int userId) {
        List<JsonObject> enrolled = enrolledCourses(data, userId);
        Set<String> courseIds = ids(enrolled, "courseId");
        Set<String> catIds = ids(enrolled, "catId");
        JsonArray courses = new JsonArray();
        for (JsonObject course : objects(data, "courses"))
            if (catIds.contains(str(course, "catId")) && !courseIds.contains(str(course, "courseId")))
                courses.add(withCategory(data, course));
        return courses;
    }

    static List<JsonObject> objects(JsonObject data, String name) {
        List<JsonObject> list = new ArrayList<>();
        if (data.has(name))
            for (JsonElement element : data.getAsJsonArray(name))
                list.add(element.getAsJsonObject());
        return list;
    }

    static String str(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    static JsonObject find(JsonObject data, String name, String key, String value) {
        for (JsonObject object : objects(data, name))
            if (str(object, key).equals(value))
                return object;
        return null;
    }

    private static Set<String> ids(List<JsonObject> objects, String key) {
        Set<String> ids = new HashSet<>();
        for (JsonObject object : objects)
            ids.add(str(object, key));
        return ids;
    }

    static List<JsonObject> enrolledCourses(JsonObject data, int userId) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject enrolment : objects(data, "enrolments"))
            if (enrolment.get("userId").getAsInt() == userId) {
                JsonObject course = find(data, "courses", "courseId", str(enrolment, "courseId"));
                if (course != null)
                    courses.add(course);
            }
        return courses;
    }

    /** The course with its category: the exam (top category) that a learner joins. */
    private static JsonObject withCategory(JsonObject data, JsonObject course) {
        JsonObject copy = course.deepCopy();
        JsonObject category = find(data, "categories", "id", str(course, "catId"));
        while (category != null && !str(category, "parentId").equals("0"))
            category = find(data, "categories", "id", str(category, "parentId"));
        String catName = str(category, "title");
        copy.addProperty("catId", str(category, "id"));
        copy.addProperty("catName", catName);
        copy.addProperty("catNameId", catName + "+" + str(category, "id"));
        copy.addProperty("isEnrolled", true);
        return copy;
    }

    /** The app's content types: "t" a text document, "v" a video. */
    static String appType(String type) {
        return type.equals("doc") ? "t" : type.equals("video") ? "v" : type;
    }

    /** A content as the lists show it, with the app's type code. */
    static JsonObject contentOf(JsonObject item) {
        JsonObject content = new JsonObject();
        content.addProperty("conId", item.get("conId").getAsLong());
        content.addProperty("type", appType(str(item, "type")));
        content.addProperty("title", str(item, "title"));
        return content;
    }

    private static List<JsonObject> userViews(JsonObject data, int userId) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject view : objects(data, "contentViews"))
            if (view.get("userId").getAsInt() == userId)
                views.add(view);
        return views;
    }

    private static Set<String> viewedContentIds(JsonObject data, int userId) {
        return ids(userViews(data, userId), "conId");
    }
}
