/*
 * Copies 41 boolean flags between three SharedPreferences stores and the fields of one object,
 * which Gson can map by their @SerializedName names. The Context constructor reads the demo flags
 * from the "show_demo" store, the six activation flags and the edit-profile flag from the default
 * store, and the rating flag from the "apprater" store. setSharedPrefs writes every field back
 * under the same store and key the constructor reads. Setters change only the in-memory fields, so
 * values reach disk only when setSharedPrefs runs afterwards. setSharedPrefsTrue writes fixed
 * values and ignores the fields.
 */
package com.valmerix.datamodels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The suppressed lint check is the one that flags commit() where apply() would do. Every write in
 * this class uses commit(), which writes to disk synchronously on the calling thread and returns a
 * success flag that is not read here.
 */
@SuppressLint("ApplySharedPref")
public class DemoSharedPrefs {

    @Expose
    @SerializedName("demoReport")
    private boolean demoReport;

    @Expose
    @SerializedName("demoPhoneRotate")
    private boolean demoPhoneRotate;

    @Expose
    @SerializedName("demoCourseContent")
    private boolean demoCourseContent;

    @Expose
    @SerializedName("demoImproveCourse")
    private boolean demoImproveCourse;

    @Expose
    @SerializedName("demoLeaveCourse")
    private boolean demoLeaveCourse;

    @Expose
    @SerializedName("demoContacts")
    private boolean demoContacts;

    @Expose
    @SerializedName("demoWriteUp")
    private boolean demoWriteUp;

    @Expose
    @SerializedName("demoForumRules")
    private boolean demoForumRules;

    @Expose
    @SerializedName("demoSearchContent")
    private boolean demoSearchContent;

    @Expose
    @SerializedName("demoSearchCourse")
    private boolean demoSearchCourse;

    @Expose
    @SerializedName("demoSearchPeople")
    private boolean demoSearchPeople;

    @Expose
    @SerializedName("demoSearchTest")
    private boolean demoSearchTest;

    @Expose
    @SerializedName("demoSubCourse")
    private boolean demoSubCourse;

    @Expose
    @SerializedName("demoSubCourseAll")
    private boolean demoSubCourseAll;

    @Expose
    @SerializedName("demoSubCourseDocs")
    private boolean demoSubCourseDocs;

    @Expose
    @SerializedName("demoSubCourseTests")
    private boolean demoSubCourseTests;

    @Expose
    @SerializedName("demoSubCourseVideo")
    private boolean demoSubCourseVideo;

    @Expose
    @SerializedName("demoAnswer")
    private boolean demoAnswer;

    @Expose
    @SerializedName("demoUpvote")
    private boolean demoUpvote;

    @Expose
    @SerializedName("demoInvite")
    private boolean demoInvite;

    @Expose
    @SerializedName("demoStudyGroup")
    private boolean demoStudyGroup;

    @Expose
    @SerializedName("demoRecentlyViewed")
    private boolean demoRecentlyViewed;
    @Expose
    @SerializedName("demoEnrolledCourses")
    private boolean demoEnrolledCourses;
    @Expose
    @SerializedName("demoRecommendedCourses")
    private boolean demoRecommendedCourses;
    @Expose
    @SerializedName("demoTrendingTests")
    private boolean demoTrendingTests;
    @Expose
    @SerializedName("demoRecentContent")
    private boolean demoRecentContent;
    @Expose
    @SerializedName("demoLeaveLearn")
    private boolean demoLeaveLearn;
    @Expose
    @SerializedName("demoDynamicTest")
    private boolean demoDynamicTest;
    @Expose
    @SerializedName("demoContactChat")
    private boolean demoContactChat;
    @Expose
    @SerializedName("demoLearnTab")
    private boolean demoLearnTab;
    @Expose
    @SerializedName("demoDiscussTab")
    private boolean demoDiscussTab;
    @Expose
    @SerializedName("demoProfileTab")
    private boolean demoProfileTab;
    @Expose
    @SerializedName("demoHaveDoubt")
    private boolean demoHaveDoubt;
    @Expose
    @SerializedName("userActivationReadDoc")
    private boolean userActivationReadDoc;
    @Expose
    @SerializedName("userActivationAttemptTest")
    private boolean userActivationAttemptTest;
    @Expose
    @SerializedName("userActivationWatchVideo")
    private boolean userActivationWatchVideo;
    @Expose
    @SerializedName("userActivationDynamicTest")
    private boolean userActivationDynamicTest;
    @Expose
    @SerializedName("userActivationExploreCourse")
    private boolean userActivationExploreCourse;
    @Expose
    @SerializedName("userActivationComplete")
    private boolean userActivationComplete;
    @Expose
    @SerializedName("hasOpenedEditProfile")
    private boolean hasOpenedEditProfile;
    /**
     * Maps to the key dontaskagain in the separate apprater store, outside both the show_demo and
     * the default store.
     */
    @Expose
    @SerializedName("dontAskRating")
    private boolean dontAskRating;


    /**
     * Leaves every flag false. Calling setSharedPrefs on such an object with no setter calls first
     * would write false to every boolean key and 0 to demo_phone_rotate_new, replacing whatever
     * was stored before.
     */
    public DemoSharedPrefs() {

    }

    /**
     * Builds a snapshot of the stored flags at call time, and later writes to the stores by other
     * code do not change this object. Every boolean read passes false as its default, so a key
     * that was never written yields false.
     */
    public DemoSharedPrefs(Context context) {
        // The name "show_demo" with MODE_PRIVATE selects the same store that setSharedPrefs and
        // setSharedPrefsTrue write to. Renaming it in only one place would split reads from
        // writes.
        SharedPreferences demoPreferences = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        demoReport = demoPreferences.getBoolean("demo_report", false);
        demoPhoneRotate = demoPreferences.getInt("demo_phone_rotate_new", 0) >= 0;
        demoCourseContent = demoPreferences.getBoolean("demo_course_content", false);
        demoImproveCourse = demoPreferences.getBoolean("demo_improve_course", false);
        demoLeaveCourse = demoPreferences.getBoolean("demo_leave_course", false);
        demoContacts = demoPreferences.getBoolean("demo_contacts", false);
        demoWriteUp = demoPreferences.getBoolean("demo_write_up", false);
        demoForumRules = demoPreferences.getBoolean("demo_forum_rules", false);
        demoSearchContent = demoPreferences.getBoolean("demo_search_content", false);
        demoSearchCourse = demoPreferences.getBoolean("demo_search_course", false);
        demoSearchPeople = demoPreferences.getBoolean("demo_search_people", false);
        demoSearchTest = demoPreferences.getBoolean("demo_search_test", false);
        demoSubCourse = demoPreferences.getBoolean("demo_sub_course", false);
        demoSubCourseAll = demoPreferences.getBoolean("demo_subcourse_all", false);
        demoSubCourseDocs = demoPreferences.getBoolean("demo_subcourse_docs", false);
        demoSubCourseTests = demoPreferences.getBoolean("demo_subcourse_tests", false);
        demoSubCourseVideo = demoPreferences.getBoolean("demo_subcourse_video", false);
        demoAnswer = demoPreferences.getBoolean("demo_answer", false);
        demoUpvote = demoPreferences.getBoolean("demo_upvote", false);
        demoInvite = demoPreferences.getBoolean("demo_invite", false);
        demoStudyGroup = demoPreferences.getBoolean("demo_study_group", false);
        demoRecentlyViewed = demoPreferences.getBoolean("demo_recently_viewed", false);
        demoEnrolledCourses = demoPreferences.getBoolean("demo_enrolled_courses", false);
        demoRecommendedCourses = demoPreferences.getBoolean("demo_recommended_courses", false);
        demoTrendingTests = demoPreferences.getBoolean("demo_trending_tests", false);
        demoRecentContent = demoPreferences.getBoolean("demo_recent_content", false);
        demoLeaveLearn = demoPreferences.getBoolean("demo_leave_learn", false);
        demoDynamicTest = demoPreferences.getBoolean("demo_dynamic_test", false);
        demoContactChat = demoPreferences.getBoolean("demo_contact_chat", false);
        demoLearnTab = demoPreferences.getBoolean("demo_learn_tab", false);
        demoDiscussTab = demoPreferences.getBoolean("demo_discuss_tab", false);
        demoProfileTab = demoPreferences.getBoolean("demo_profile_tab", false);
        demoHaveDoubt = demoPreferences.getBoolean("demo_have_doubt", false);

        // The activation flags and the edit-profile flag live in the store returned by
        // default preferences, not in "show_demo", so reading and writing must use the same store for
        // each key.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        userActivationReadDoc = preferences.getBoolean("user_activation_read_doc", false);
        userActivationAttemptTest = preferences.getBoolean("user_activation_attempt_test", false);
        userActivationWatchVideo = preferences.getBoolean("user_activation_watch_video", false);
        userActivationDynamicTest = preferences.getBoolean("user_activation_dynamic_test", false);
        userActivationExploreCourse = preferences.getBoolean("user_activation_explore_course", false);
        userActivationComplete = preferences.getBoolean("user_activation_complete", false);
        hasOpenedEditProfile = preferences.getBoolean("pref_has_opened_edit_profile", false);

        // The rating flag sits in its own "apprater" store under the key dontaskagain. That
        // spelling must match the writers at the end of setSharedPrefs and setSharedPrefsTrue.
        SharedPreferences appPrefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        dontAskRating = appPrefs.getBoolean("dontaskagain", false);
    }

    /**
     * Persists the current field values. Each key gets its own edit() and commit(), so this
     * performs 41 separate synchronous writes that are not atomic as a group, and a reader on
     * another thread may see some keys updated and others not yet. Keys follow the constructor's
     * order except that demo_search_test comes before demo_search_people, which does not change
     * the stored result.
     */
    public void setSharedPrefs(Context context) {
        SharedPreferences demoPreferences = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        // demoPhoneRotate is kept as an int key, not a boolean: true is stored as 3 and false as
        // 0, the same 3 that setSharedPrefsTrue writes for this key.
        demoPreferences.edit().putInt("demo_phone_rotate_new", demoPhoneRotate ? 3 : 0).commit();
        demoPreferences.edit().putBoolean("demo_report", demoReport).commit();
        demoPreferences.edit().putBoolean("demo_course_content", demoCourseContent).commit();
        demoPreferences.edit().putBoolean("demo_improve_course", demoImproveCourse).commit();
        demoPreferences.edit().putBoolean("demo_leave_course", demoLeaveCourse).commit();
        demoPreferences.edit().putBoolean("demo_contacts", demoContacts).commit();
        demoPreferences.edit().putBoolean("demo_write_up", demoWriteUp).commit();
        demoPreferences.edit().putBoolean("demo_forum_rules", demoForumRules).commit();
        demoPreferences.edit().putBoolean("demo_search_content", demoSearchContent).commit();
        demoPreferences.edit().putBoolean("demo_search_course", demoSearchCourse).commit();
        demoPreferences.edit().putBoolean("demo_search_test", demoSearchTest).commit();
        demoPreferences.edit().putBoolean("demo_search_people", demoSearchPeople).commit();
        demoPreferences.edit().putBoolean("demo_sub_course", demoSubCourse).commit();
        demoPreferences.edit().putBoolean("demo_subcourse_all", demoSubCourseAll).commit();
        demoPreferences.edit().putBoolean("demo_subcourse_docs", demoSubCourseDocs).commit();
        demoPreferences.edit().putBoolean("demo_subcourse_tests", demoSubCourseTests).commit();
        demoPreferences.edit().putBoolean("demo_subcourse_video", demoSubCourseVideo).commit();
        demoPreferences.edit().putBoolean("demo_answer", demoAnswer).commit();
        demoPreferences.edit().putBoolean("demo_upvote", demoUpvote).commit();
        demoPreferences.edit().putBoolean("demo_invite", demoInvite).commit();
        demoPreferences.edit().putBoolean("demo_study_group", demoStudyGroup).commit();
        demoPreferences.edit().putBoolean("demo_recently_viewed", demoRecentlyViewed).commit();
        demoPreferences.edit().putBoolean("demo_enrolled_courses", demoEnrolledCourses).commit();
        demoPreferences.edit().putBoolean("demo_recommended_courses", demoRecommendedCourses).commit();
        demoPreferences.edit().putBoolean("demo_trending_tests", demoTrendingTests).commit();
        demoPreferences.edit().putBoolean("demo_recent_content", demoRecentContent).commit();
        demoPreferences.edit().putBoolean("demo_leave_learn", demoLeaveLearn).commit();
        demoPreferences.edit().putBoolean("demo_dynamic_test", demoDynamicTest).commit();
        demoPreferences.edit().putBoolean("demo_contact_chat", demoContactChat).commit();
        demoPreferences.edit().putBoolean("demo_learn_tab", demoLearnTab).commit();
        demoPreferences.edit().putBoolean("demo_discuss_tab", demoDiscussTab).commit();
        demoPreferences.edit().putBoolean("demo_profile_tab", demoProfileTab).commit();
        demoPreferences.edit().putBoolean("demo_have_doubt", demoHaveDoubt).commit();

        // These writes go to the default store, the same one the constructor reads these seven
        // keys from, so a round trip through this object keeps them in the same place.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean("user_activation_read_doc", userActivationReadDoc).commit();
        preferences.edit().putBoolean("user_activation_attempt_test", userActivationAttemptTest).commit();
        preferences.edit().putBoolean("user_activation_watch_video", userActivationWatchVideo).commit();
        preferences.edit().putBoolean("user_activation_dynamic_test", userActivationDynamicTest).commit();
        preferences.edit().putBoolean("user_activation_explore_course", userActivationExploreCourse).commit();
        preferences.edit().putBoolean("user_activation_complete", userActivationComplete).commit();
        preferences.edit().putBoolean("pref_has_opened_edit_profile", hasOpenedEditProfile).commit();

        // The apprater store is opened by name again because no store reference is kept in a field
        // between the constructor and this method.
        SharedPreferences appPrefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        appPrefs.edit().putBoolean("dontaskagain", dontAskRating).commit();
    }

    /**
     * Marks every demo as seen and sets the rating flag, with no regard to the fields of this
     * object. The activation flags and the edit-profile flag in the default preferences store are not
     * touched, so they keep whatever value they had.
     */
    public void setSharedPrefsTrue(Context context) {
        // Opens show_demo under the same name as the constructor, so a DemoSharedPrefs(Context)
        // built after this call reads each of these boolean keys back as true.
        SharedPreferences demoPreferences = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        // 3 is the value setSharedPrefs stores when demoPhoneRotate is true, so this key ends up
        // as a true field would leave it.
        demoPreferences.edit().putInt("demo_phone_rotate_new", 3).commit();
        demoPreferences.edit().putBoolean("demo_report", true).commit();
        demoPreferences.edit().putBoolean("demo_course_content", true).commit();
        demoPreferences.edit().putBoolean("demo_improve_course", true).commit();
        demoPreferences.edit().putBoolean("demo_leave_course", true).commit();
        demoPreferences.edit().putBoolean("demo_contacts", true).commit();
        demoPreferences.edit().putBoolean("demo_write_up", true).commit();
        demoPreferences.edit().putBoolean("demo_forum_rules", true).commit();
        demoPreferences.edit().putBoolean("demo_search_content", true).commit();
        demoPreferences.edit().putBoolean("demo_search_course", true).commit();
        demoPreferences.edit().putBoolean("demo_search_test", true).commit();
        demoPreferences.edit().putBoolean("demo_search_people", true).commit();
        demoPreferences.edit().putBoolean("demo_sub_course", true).commit();
        demoPreferences.edit().putBoolean("demo_subcourse_all", true).commit();
        demoPreferences.edit().putBoolean("demo_subcourse_docs", true).commit();
        demoPreferences.edit().putBoolean("demo_subcourse_tests", true).commit();
        demoPreferences.edit().putBoolean("demo_subcourse_video", true).commit();
        demoPreferences.edit().putBoolean("demo_answer", true).commit();
        demoPreferences.edit().putBoolean("demo_upvote", true).commit();
        demoPreferences.edit().putBoolean("demo_invite", true).commit();
        demoPreferences.edit().putBoolean("demo_study_group", true).commit();
        demoPreferences.edit().putBoolean("demo_recently_viewed", true).commit();
        demoPreferences.edit().putBoolean("demo_enrolled_courses", true).commit();
        demoPreferences.edit().putBoolean("demo_recommended_courses", true).commit();
        demoPreferences.edit().putBoolean("demo_trending_tests", true).commit();
        demoPreferences.edit().putBoolean("demo_recent_content", true).commit();
        demoPreferences.edit().putBoolean("demo_leave_learn", true).commit();
        demoPreferences.edit().putBoolean("demo_dynamic_test", true).commit();
        demoPreferences.edit().putBoolean("demo_contact_chat", true).commit();
        demoPreferences.edit().putBoolean("demo_learn_tab", true).commit();
        demoPreferences.edit().putBoolean("demo_discuss_tab", true).commit();
        demoPreferences.edit().putBoolean("demo_profile_tab", true).commit();
        demoPreferences.edit().putBoolean("demo_have_doubt", true).commit();

        // The fields of this object are left unchanged here, so a later setSharedPrefs call on the
        // same object writes its old field values back over everything set in this method.
        SharedPreferences appPrefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        appPrefs.edit().putBoolean("dontaskagain", true).commit();
    }

    /**
     * Like every setter below, this changes only the field, and the stored preference keeps its
     * old value until setSharedPrefs runs. The class has no getters, so the fields leave the
     * object only through setSharedPrefs or JSON serialization.
     */
    public void setDemoAnswer(boolean demoAnswer) {
        this.demoAnswer = demoAnswer;
    }

    public void setDemoContactChat(boolean demoContactChat) {
        this.demoContactChat = demoContactChat;
    }

    public void setDemoContacts(boolean demoContacts) {
        this.demoContacts = demoContacts;
    }

    public void setDemoCourseContent(boolean demoCourseContent) {
        this.demoCourseContent = demoCourseContent;
    }

    public void setDemoDiscussTab(boolean demoDiscussTab) {
        this.demoDiscussTab = demoDiscussTab;
    }

    public void setDemoDynamicTest(boolean demoDynamicTest) {
        this.demoDynamicTest = demoDynamicTest;
    }

    public void setDemoEnrolledCourses(boolean demoEnrolledCourses) {
        this.demoEnrolledCourses = demoEnrolledCourses;
    }

    public void setDemoForumRules(boolean demoForumRules) {
        this.demoForumRules = demoForumRules;
    }

    public void setDemoHaveDoubt(boolean demoHaveDoubt) {
        this.demoHaveDoubt = demoHaveDoubt;
    }

    public void setDemoImproveCourse(boolean demoImproveCourse) {
        this.demoImproveCourse = demoImproveCourse;
    }

    public void setDemoInvite(boolean demoInvite) {
        this.demoInvite = demoInvite;
    }

    public void setDemoLearnTab(boolean demoLearnTab) {
        this.demoLearnTab = demoLearnTab;
    }

    public void setDemoLeaveCourse(boolean demoLeaveCourse) {
        this.demoLeaveCourse = demoLeaveCourse;
    }

    public void setDemoLeaveLearn(boolean demoLeaveLearn) {
        this.demoLeaveLearn = demoLeaveLearn;
    }

    /**
     * The field stays a boolean. setSharedPrefs turns it into the int stored under
     * demo_phone_rotate_new only at write time.
     */
    public void setDemoPhoneRotate(boolean demoPhoneRotate) {
        this.demoPhoneRotate = demoPhoneRotate;
    }

    public void setDemoProfileTab(boolean demoProfileTab) {
        this.demoProfileTab = demoProfileTab;
    }

    public void setDemoRecentContent(boolean demoRecentContent) {
        this.demoRecentContent = demoRecentContent;
    }

    public void setDemoRecentlyViewed(boolean demoRecentlyViewed) {
        this.demoRecentlyViewed = demoRecentlyViewed;
    }

    public void setDemoRecommendedCourses(boolean demoRecommendedCourses) {
        this.demoRecommendedCourses = demoRecommendedCourses;
    }

    public void setDemoReport(boolean demoReport) {
        this.demoReport = demoReport;
    }

    public void setDemoSearchContent(boolean demoSearchContent) {
        this.demoSearchContent = demoSearchContent;
    }

    public void setDemoSearchCourse(boolean demoSearchCourse) {
        this.demoSearchCourse = demoSearchCourse;
    }

    public void setDemoSearchPeople(boolean demoSearchPeople) {
        this.demoSearchPeople = demoSearchPeople;
    }

    public void setDemoSearchTest(boolean demoSearchTest) {
        this.demoSearchTest = demoSearchTest;
    }

    public void setDemoStudyGroup(boolean demoStudyGroup) {
        this.demoStudyGroup = demoStudyGroup;
    }

    public void setDemoSubCourse(boolean demoSubCourse) {
        this.demoSubCourse = demoSubCourse;
    }

    public void setDemoSubCourseAll(boolean demoSubCourseAll) {
        this.demoSubCourseAll = demoSubCourseAll;
    }

    public void setDemoSubCourseDocs(boolean demoSubCourseDocs) {
        this.demoSubCourseDocs = demoSubCourseDocs;
    }

    public void setDemoSubCourseTests(boolean demoSubCourseTests) {
        this.demoSubCourseTests = demoSubCourseTests;
    }

    public void setDemoSubCourseVideo(boolean demoSubCourseVideo) {
        this.demoSubCourseVideo = demoSubCourseVideo;
    }

    public void setDemoTrendingTests(boolean demoTrendingTests) {
        this.demoTrendingTests = demoTrendingTests;
    }

    public void setDemoUpvote(boolean demoUpvote) {
        this.demoUpvote = demoUpvote;
    }

    public void setDemoWriteUp(boolean demoWriteUp) {
        this.demoWriteUp = demoWriteUp;
    }

    /**
     * When setSharedPrefs runs, this value goes to the separate apprater store under dontaskagain,
     * not to show_demo.
     */
    public void setDontAskRating(boolean dontAskRating) {
        this.dontAskRating = dontAskRating;
    }

    /**
     * Persisted to the default store under pref_has_opened_edit_profile, the only key written
     * there without the user_activation_ prefix.
     */
    public void setHasOpenedEditProfile(boolean hasOpenedEditProfile) {
        this.hasOpenedEditProfile = hasOpenedEditProfile;
    }

    /**
     * This and the other userActivation setters feed keys prefixed user_activation_ in the default
     * store. userActivationComplete is stored as its own key and is not worked out from the other
     * five.
     */
    public void setUserActivationAttemptTest(boolean userActivationAttemptTest) {
        this.userActivationAttemptTest = userActivationAttemptTest;
    }

    public void setUserActivationComplete(boolean userActivationComplete) {
        this.userActivationComplete = userActivationComplete;
    }

    public void setUserActivationDynamicTest(boolean userActivationDynamicTest) {
        this.userActivationDynamicTest = userActivationDynamicTest;
    }

    public void setUserActivationExploreCourse(boolean userActivationExploreCourse) {
        this.userActivationExploreCourse = userActivationExploreCourse;
    }

    public void setUserActivationReadDoc(boolean userActivationReadDoc) {
        this.userActivationReadDoc = userActivationReadDoc;
    }

    public void setUserActivationWatchVideo(boolean userActivationWatchVideo) {
        this.userActivationWatchVideo = userActivationWatchVideo;
    }
}
