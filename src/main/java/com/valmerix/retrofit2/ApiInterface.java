/*
 * Declares the server calls as a Retrofit interface; RestClient.getNewApiInterface turns each
 * method into a Call that POSTs the given map as URL-encoded form fields to the annotation's path,
 * resolved against the base URL. Replies are decoded by the first converter RestClient registered
 * that accepts the declared type: the scalars converter for String and Gson for the model classes,
 * while ResponseBody is handed over raw. Each returned Call can be run once, and RestClient
 * delivers enqueue callbacks on the main thread. Many calls share a reply model, so changing a
 * model class changes how every call returning it is decoded.
 */
package com.valmerix.retrofit2;

import com.valmerix.datamodels.*;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.datamodels.userInfo.Analysis;
import com.valmerix.util.OfflineNotificationObject;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server API: every call posts its CommonParams map as a form to the path named after
 * the method.
 */
public interface ApiInterface {

    /**
     * StatusMessage is the reply model shared by many calls here. A null key or value in the map
     * makes Retrofit throw before anything is sent.
     */
    @FormUrlEncoded
    @POST("addToSavedList")
    Call<StatusMessage> addToSavedList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("applyForCourseCreation")
    Call<StatusMessage> applyForCourseCreation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("applyReferral")
    Call<ReferralData> applyReferral(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("applyUserSpecificCouponCode")
    Call<StatusMessage> applyUserSpecificCouponCode(@FieldMap Map<String, String> params);

    /**
     * Because the type is String, the scalars converter, which is registered before Gson in
     * RestClient, returns the raw body text without parsing it as JSON.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<String> changePassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("checkForOneTimeAttempt")
    Call<CheckOneTimeAttempt> checkForOneTimeAttempt(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("claimForReferral")
    Call<StatusMessage> claimForReferral(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("createDirectPaymentLink")
    Call<AskSomeOnePaymentLinkModel> createDirectPaymentLink(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("createWebUrl")
    Call<StatusMessage> createWebUrl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("discussQuestion")
    Call<StatusMessage> discussQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("enrollCategoryCourses")
    Call<StatusMessage> enrollCategoryCourses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("enrollMultipleCourses")
    Call<StatusMessage> enrollMultipleCourses(@FieldMap Map<String, String> params);

    /**
     * As with changePassword, the body arrives as plain text through the scalars converter.
     */
    @FormUrlEncoded
    @POST("followUnFollow")
    Call<String> followUnFollow(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("generateOTP")
    Call<StatusMessage> generateOTP(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAllMyClasses")
    Call<ArrayList<MyAllClasses>> getAllMyClasses(@FieldMap Map<String, String> params);

    /**
     * ComparisonFragment sends two of these at once, one per user, each with the fields apiKey,
     * token and userid, and pairs the returned Analysis entries by name.
     */
    @FormUrlEncoded
    @POST("getAnalysis")
    Call<ArrayList<Analysis>> getAnalysis(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAvailableCoupons")
    Call<ArrayList<Coupon>> getAvailableCoupons(@FieldMap Map<String, String> params);

    /**
     * Shares ArrayList<Course> with getCoursesWithTests and getTopClasses, so the same model must
     * fit all three replies.
     */
    @FormUrlEncoded
    @POST("getCategoriesCoursesList")
    Call<ArrayList<Course>> getCategoriesCoursesList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getChatGroupList")
    Call<ArrayList<GroupList>> getChatGroupList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getConvertionAmount")
    Call<ArrayList<Currency>> getConvertionAmount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCoursesWithTests")
    Call<ArrayList<Course>> getCoursesWithTests(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getDailyStreakData")
    Call<DailyStreakData> getDailyStreakData(@FieldMap Map<String, String> params);

    /**
     * ArrayList<Feed> is also the reply type of getDocAndVideoSavedContent,
     * getRecentAnsweredQuestions and getRecentQuestions.
     */
    @FormUrlEncoded
    @POST("getDifficultQuestions")
    Call<ArrayList<Feed>> getDifficultQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getDividedSubCategoriesList")
    Call<ArrayList<SubCategoryDivided>> getDividedSubCategoriesList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getDocAndVideoSavedContent")
    Call<ArrayList<Feed>> getDocAndVideoSavedContent(@FieldMap Map<String, String> params);

    /**
     * CourseDictionary is a single object, unlike the course lists returned by the calls above.
     */
    @FormUrlEncoded
    @POST("getEnrolledCourses")
    Call<CourseDictionary> getEnrolledCourses(@FieldMap Map<String, String> params);

    /**
     * Returns a bare list of TopScorer, whereas getTestTopScorers wraps its scorers in
     * TopScorerResponse.
     */
    @FormUrlEncoded
    @POST("getFriendListForChallenge")
    Call<ArrayList<TopScorer>> getFriendListForChallenge(@FieldMap Map<String, String> params);

    /**
     * Recommendation is shared with getOldRecommendations and getRecommendations.
     */
    @FormUrlEncoded
    @POST("getLogoutRecommendations")
    Call<Recommendation> getLogoutRecommendations(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getMainCategories")
    Call<ArrayList<Category>> getMainCategories(@FieldMap Map<String, String> params);

    /**
     * This reply model lives in the util package rather than datamodels, so the wildcard import
     * does not cover it and it is imported by name.
     */
    @FormUrlEncoded
    @POST("getOfflineNotifications")
    Call<OfflineNotificationObject> getOfflineNotifications(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getOldRecommendations")
    Call<Recommendation> getOldRecommendations(@FieldMap Map<String, String> params);

    /**
     * Another user's counts come back as OtherProfileBasicCountModel, while
     * getTeacherProfileBasicCounts uses a model of its own.
     */
    @FormUrlEncoded
    @POST("getOtherProfileBasicCounts")
    Call<OtherProfileBasicCountModel> getOtherProfileBasicCounts(@FieldMap Map<String, String> params);

    /**
     * PaymentData is also the reply of the two subscription-paying calls further down, while the
     * SDK payment call uses NewPaymentData.
     */
    @FormUrlEncoded
    @POST("getPayUBizData")
    Call<PaymentData> getPayUBizData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getQuestionTypeCount")
    Call<QuestionTypeCount> getQuestionTypeCount(@FieldMap Map<String, String> params);

    /**
     * Both quiz-result stats calls decode into QuizResultPracticeStats, so that model must fit
     * both the dynamic reply and the practice reply.
     */
    @FormUrlEncoded
    @POST("getQuizResultDynamicStats")
    Call<QuizResultPracticeStats> getQuizResultDynamicStats(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getQuizResultPracticeStats")
    Call<QuizResultPracticeStats> getQuizResultPracticeStats(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecentAnsweredQuestions")
    Call<ArrayList<Feed>> getRecentAnsweredQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecentQuestions")
    Call<ArrayList<Feed>> getRecentQuestions(@FieldMap Map<String, String> params);

    /**
     * ArrayList<Content> is shared with getRecommendedContent and getTrendingContent, while
     * getContentPage decodes a single Content.
     */
    @FormUrlEncoded
    @POST("getRecentlyViewedContent")
    Call<ArrayList<Content>> getRecentlyViewedContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecommendations")
    Call<Recommendation> getRecommendations(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecommendedContent")
    Call<ArrayList<Content>> getRecommendedContent(@FieldMap Map<String, String> params);

    /**
     * People come back as ChatList items here, but as Person items from searchPeople.
     */
    @FormUrlEncoded
    @POST("getRecommendedPeople")
    Call<ArrayList<ChatList>> getRecommendedPeople(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSearchInCourse")
    Call<ArrayList<CourseActivitySearchResult>> getSearchInCourse(@FieldMap Map<String, String> params);

    /**
     * ForumPost lists come from here and from getForumPostWithAnswers.
     */
    @FormUrlEncoded
    @POST("getSimilarQuestions")
    Call<ArrayList<ForumPost>> getSimilarQuestions(@FieldMap Map<String, String> params);

    /**
     * The type is written in full because the datamodels wildcard import and the implicit
     * java.lang import both supply a class named Package, and the bare name would be ambiguous.
     */
    @FormUrlEncoded
    @POST("getStudyPackages")
    Call<ArrayList<com.valmerix.datamodels.Package>> getStudyPackages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSubCategoriesOrCoursesList")
    Call<ArrayList<CourseSubCategory>> getSubCategoriesOrCoursesList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSubCoursesListWithCourseId")
    Call<ArrayList<SubCourse>> getSubCoursesListWithCourseId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSubscriptionDetails")
    Call<SubscriptionPaymentData> getSubscriptionDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTeacherCreatedCourse")
    Call<TeacherCreatedCourses> getTeacherCreatedCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTeacherProfileBasicCounts")
    Call<TeacherProfileBasicCountModel> getTeacherProfileBasicCounts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTestResult")
    Call<QuizResult> getTestResult(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTestTopScorers")
    Call<TopScorerResponse> getTestTopScorers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTopClasses")
    Call<ArrayList<Course>> getTopClasses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTopEducators")
    Call<ArrayList<Educator>> getTopEducators(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTransactionDetailsAfterPayment")
    Call<TransactionStatusModel> getTransactionDetailsAfterPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTrendingContent")
    Call<ArrayList<Content>> getTrendingContent(@FieldMap Map<String, String> params);

    /**
     * ArrayList<Test> is also returned by searchTest, getAttemptedTests and
     * getPopularDynamicTests.
     */
    @FormUrlEncoded
    @POST("getUnAttemptedTestWithCourseId")
    Call<ArrayList<Test>> getUnAttemptedTestWithCourseId(@FieldMap Map<String, String> params);

    /**
     * UserData is the reply model of getUserInfo, login and signUp alike.
     */
    @FormUrlEncoded
    @POST("getUserInfo")
    Call<UserData> getUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserLevelDetails")
    Call<LevelDetails> getUserLevelDetails(@FieldMap Map<String, String> params);

    /**
     * TimelineFragment sends userid, type 0 and page 0 here and treats a null reply, a null list
     * and an empty list alike. HomeFeedResponse is also the reply of getUserStaticContent.
     */
    @FormUrlEncoded
    @POST("getUserProfileTimelineForum")
    Call<HomeFeedResponse> getUserProfileTimelineForum(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserSpecificCouponCode")
    Call<StatusMessage> getUserSpecificCouponCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserStaticContent")
    Call<HomeFeedResponse> getUserStaticContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUsersSavedList")
    Call<ArrayList<SavedList>> getUsersSavedList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getWeakTopics")
    Call<ArrayList<WeakTopic>> getWeakTopics(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login")
    Call<UserData> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("markForReview")
    Call<StatusMessage> markForReview(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("paySubscriptionWithPayPal")
    Call<PaymentData> paySubscriptionWithPayPal(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("paySubscriptionWithPayUBiz")
    Call<PaymentData> paySubscriptionWithPayUBiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("paymentCancelledByUser")
    Call<StatusMessage> paymentCancelledByUser(@FieldMap Map<String, String> params);

    /**
     * NewPaymentData is decoded for this call only.
     */
    @FormUrlEncoded
    @POST("paytmSdkPayment")
    Call<NewPaymentData> paytmSdkPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("reportQuestion")
    Call<StatusMessage> reportQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveSubscriptionPageEvents")
    Call<StatusMessage> saveSubscriptionPageEvents(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveUserRating")
    Call<StatusMessage> saveUserRating(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchAll")
    Call<SearchAllModel> searchAll(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchCourseWithCategories")
    Call<CourseWithCategories> searchCourseWithCategories(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchPeople")
    Call<ArrayList<Person>> searchPeople(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchTest")
    Call<ArrayList<Test>> searchTest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sendFeedback")
    Call<StatusMessage> sendFeedback(@FieldMap Map<String, String> params);

    /**
     * ShowDynamicTest is decoded for this call only; startQuiz and createDynamicTest share
     * StartQuiz instead.
     */
    @FormUrlEncoded
    @POST("showDynamicTest")
    Call<ShowDynamicTest> showDynamicTest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("showLearnTabBannerAdsList")
    Call<ArrayList<BannerAd>> showLearnTabBannerAdsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("signUp")
    Call<UserData> signUp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("startQuiz")
    Call<StartQuiz> startQuiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitProblemDuringPayment")
    Call<StatusMessage> submitProblemDuringPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subscriptionResponseFromPayTmSDK")
    Call<StatusMessage> subscriptionResponseFromPayTmSDK(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateForumPost")
    Call<StatusMessage> updateForumPost(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateTestPrivacy")
    Call<StatusMessage> updateTestPrivacy(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateTestRating")
    Call<StatusMessage> updateTestRating(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateUserPhone")
    Call<StatusMessage> updateUserPhone(@FieldMap Map<String, String> params);

    // ---- The content page (ContentPageActivity) ----

    @FormUrlEncoded
    @POST("getContentPage")
    Call<Content> getContentPage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postDiscussion")
    Call<StatusMessage> postDiscussion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitDemand")
    Call<StatusMessage> submitDemand(@FieldMap Map<String, String> params);

    /**
     * With ResponseBody as the type no converter runs, and the raw body is handed over for the
     * caller to read and close.
     */
    @FormUrlEncoded
    @POST("saveTimeSpent")
    Call<okhttp3.ResponseBody> saveTimeSpent(@FieldMap Map<String, String> params);

    // ---- Account screens (ForgotPasswordActivity) ----

    @FormUrlEncoded
    @POST("forgotPassword")
    Call<StatusMessage> forgotPassword(@FieldMap Map<String, String> params);

    // The course page: calls its missing activity made.

    @FormUrlEncoded
    @POST("getCourseDetails")
    Call<CourseDetailsObject> getCourseDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("leaveCourse")
    Call<StatusMessage> leaveCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveDemand2")
    Call<StatusMessage> saveDemand2(@FieldMap Map<String, String> params);

    /**
     * PackageDetails is a different model from the Package items returned by getStudyPackages.
     */
    @FormUrlEncoded
    @POST("getPackageDetails")
    Call<PackageDetails> getPackageDetails(@FieldMap Map<String, String> params);

    // The test player (TestActivity): the questions of a test, and the answers given.
    @FormUrlEncoded
    @POST("getQuizQuestions")
    Call<ArrayList<Question>> getQuizQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitQuiz")
    Call<StatusMessage> submitQuiz(@FieldMap Map<String, String> params);

    // The tests hub: tests a user submitted, questions marked for review, dynamic tests.
    @FormUrlEncoded
    @POST("getAttemptedTests")
    Call<ArrayList<Test>> getAttemptedTests(@FieldMap Map<String, String> params);

    /**
     * Marked questions decode into the same Question model as getQuizQuestions.
     */
    @FormUrlEncoded
    @POST("getMarkedForReviewQuestions")
    Call<ArrayList<Question>> getMarkedForReviewQuestions(@FieldMap Map<String, String> params);

    /**
     * Returns StartQuiz, the same model as startQuiz, so both replies must fit one model.
     */
    @FormUrlEncoded
    @POST("createDynamicTest")
    Call<StartQuiz> createDynamicTest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getPopularDynamicTests")
    Call<ArrayList<Test>> getPopularDynamicTests(@FieldMap Map<String, String> params);

    // Discuss: calls of the missing question page, ask screen and AppUtils

    /** The question (first) and its answers. */
    @FormUrlEncoded
    @POST("getForumPostWithAnswers")
    Call<ArrayList<ForumPost>> getForumPostWithAnswers(@FieldMap Map<String, String> params);

    /**
     * postForumAnswer, upvoteAnswer and removeUpvote all decode to StatusMessage.
     */
    @FormUrlEncoded
    @POST("postForumAnswer")
    Call<StatusMessage> postForumAnswer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("postForumQuestion")
    Call<StatusMessage> postForumQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("upvoteAnswer")
    Call<StatusMessage> upvoteAnswer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("removeUpvote")
    Call<StatusMessage> removeUpvote(@FieldMap Map<String, String> params);
}
