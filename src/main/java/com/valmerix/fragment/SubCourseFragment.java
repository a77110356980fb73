/*
 * Builds a sub-course page from two JSON lists in its arguments, course contents and sub-courses,
 * each decoded with Gson into its own RecyclerView. When any content item has type 2, a
 * dynamic-test card is shown; tapping it opens DynamicTestActivity, or starts sign-in when there
 * is no session token. With a token, loadQuestionTypeCounts fetches question counts per difficulty
 * and appends up to three type-3 level tests to courseContents. That list is the one held by
 * courseContentAdapter, so the appended items appear after the adapter is notified. Dismissing a
 * demo card stores a flag in the "show_demo" preferences under the same key that is passed to
 * AppUtils.hideDemoCard.
 */
package com.valmerix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.DynamicTestActivity;
import com.valmerix.adapter.CourseContentAdapter;
import com.valmerix.adapter.SubCourseAdapter;
import com.valmerix.databinding.FragmentSubCourseBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.QuestionTypeCount;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SubCourseFragment extends Fragment {
    private TextView titleText;

    private CardView demoSubCourseCard;
    private String courseId;
    private String hierarchy;

    private ArrayList<CourseContentList> courseContents;

    private CourseContentAdapter courseContentAdapter;

    public SubCourseFragment() {
        // Required empty public constructor
    }

    /**
     * Packs every value under the keys that onCreateView reads back; couseContents and subCourses
     * are JSON arrays of CourseContentList and Course objects.
     */
    public static SubCourseFragment newInstance(String couseContents,String subCourses, boolean isEnrolled, String courseId, String baseCourseId, String catId, String catName, String hierarchy,int bundleId, boolean isInfinity) {
        Bundle args = new Bundle();
        args.putString("course_content",couseContents);
        args.putString("subcourse",subCourses);
        args.putString("courseId",courseId);
        args.putString("baseCourseId",baseCourseId);
        args.putBoolean("isEnrolled",isEnrolled);
        args.putString("catId",catId);
        args.putString("catName",catName);
        args.putString("hierarchy",hierarchy);
        args.putInt("bundleId",bundleId);
        args.putBoolean("isInfinity",isInfinity);

        SubCourseFragment fragment = new SubCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated with the fragment's own inflater and no parent, so the passed
        // container is not used for layout parameters.
        FragmentSubCourseBinding binding = FragmentSubCourseBinding.inflate(getLayoutInflater());
        super.onCreateView(inflater, container, savedInstanceState);
        // The title view belongs to the host activity's layout, not this fragment's; its text
        // later becomes the name passed to DynamicTestActivity.
        titleText = getActivity().findViewById(R.id.tvTitle);

        View view = binding.getRoot();

        String token = UserSession.getInstance(getActivity()).getToken();

        Button msubcourseeDoneButton = view.findViewById(R.id.btnDone2);
        CardView dynamicTestLayout = view.findViewById(R.id.cvDynamicTest);
        CardView demoDynamicTestCard = view.findViewById(R.id.cvDemoDynamicTest);

        RecyclerView rvCourseContents = view.findViewById(R.id.rvCourseContents);
        rvCourseContents.setNestedScrollingEnabled(false);
        RecyclerView rvSubCourses = view.findViewById(R.id.rvSubCourses);
        rvSubCourses.setNestedScrollingEnabled(false);
        demoSubCourseCard = view.findViewById(R.id.cvDemoSubCourse);
        Button btnDone = view.findViewById(R.id.btnDone6);
        // Hides the sub-course demo card and records "demo_sub_course" as true, the key also
        // passed to AppUtils.hideDemoCard below.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                demoSubCourseCard.setVisibility(View.GONE);
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("show_demo", Context.MODE_PRIVATE).edit();
                editor.putBoolean("demo_sub_course", true);
                editor.apply();
            }
        });

        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance or given equivalent arguments.
        final boolean isEnrolled = getArguments().getBoolean("isEnrolled",false);
        courseId = getArguments().getString("courseId", "");
        final String baseCourseId = getArguments().getString("baseCourseId", "");
        final String catId = getArguments().getString("catId", "");
        final String catName = getArguments().getString("catName", "");
        hierarchy = getArguments().getString("hierarchy", "");
        // bundleId falls back to 0 when the key is absent.
        final int bundleId = getArguments().getInt("bundleId");
        final boolean isInfinity = getArguments().getBoolean("isInfinity",false);

        Gson gson = new Gson();
        // The serialized empty list is the fallback for both JSON arguments, so a missing or null
        // key decodes to an empty list rather than failing.
        String json = gson.toJson(new ArrayList<>());
        String cp  = getArguments().getString("course_content",json);
        courseContents = gson.fromJson(cp, new TypeToken<ArrayList<CourseContentList>>(){}.getType());
        // Visibility here depends only on the content passed in; loadQuestionTypeCounts may reveal
        // the list later once it appends items.
        if(courseContents == null || courseContents.size() == 0){
            rvCourseContents.setVisibility(View.GONE);
        }else {
            rvCourseContents.setVisibility(View.VISIBLE);
        }
        // The adapter is created even without initial content, so loadQuestionTypeCounts can
        // show the items it appends.
        if(courseContents == null) courseContents = new ArrayList<>();
        // The adapter receives courseContents itself, not a copy made here, which lets items
        // appended on a later response show up after notifyDataSetChanged.
        courseContentAdapter = new CourseContentAdapter(getActivity(), courseContents, courseId, baseCourseId,catId,catName,hierarchy,"SubCourse All Screen",bundleId,isInfinity);
        rvCourseContents.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCourseContents.setAdapter(courseContentAdapter);

        //Subcourse
        String data = getArguments().getString("subcourse",json);
        // The sub-course list gets a layout manager and adapter only when it has at least one
        // course; otherwise it stays hidden without an adapter.
        ArrayList<Course> courses = gson.fromJson(data,new TypeToken<ArrayList<Course>>(){}.getType());

        if (courses == null || courses.size() == 0){
            rvSubCourses.setVisibility(View.GONE);
        } else {
            rvSubCourses.setVisibility(View.VISIBLE);
            rvSubCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
            SubCourseAdapter subCourseAdapter = new SubCourseAdapter(getActivity(), courses, isEnrolled, baseCourseId,bundleId,isInfinity);
            rvSubCourses.setAdapter(subCourseAdapter);
        }

        AppUtils.hideDemoCard(getActivity(), demoSubCourseCard, "demo_sub_course");

        // Type-2 items are gathered only to decide whether the dynamic-test card is shown; the
        // collected list is not used otherwise.
        ArrayList<CourseContentList> dynamicTestCourseContents = new ArrayList<>();
        if(courseContents != null) {
            for (CourseContentList tmp : courseContents) {
                if (tmp.getType() == 2) {
                    dynamicTestCourseContents.add(tmp);
                }
            }
        }
        if(dynamicTestCourseContents.size() != 0) {
            // The dynamic-test demo card and its done button are handled only when such content
            // exists.
            AppUtils.hideDemoCard(getActivity(), demoDynamicTestCard, "demo_dynamic_test");

            msubcourseeDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    demoDynamicTestCard.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("show_demo", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("demo_dynamic_test", true);
                    editor.apply();
                }
            });

            // The card is made visible only here, so without type-2 content it keeps its layout
            // default.
            dynamicTestLayout.setVisibility(View.VISIBLE);
            dynamicTestLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // token was read when the view was created, so a sign-in completed later is
                    // not seen by this click until the view is rebuilt.
                    if (isAdded()) {
                        if (TextUtils.isEmpty(token)) {
                            AppUtils.googleOneTapSignIn(getActivity());
                        } else {
                            FirebaseAnalytics.getInstance(getActivity()).logEvent("SubCourseScr_allTab_dynamic_test_click", null);
                            Intent intent = new Intent(getActivity(), DynamicTestActivity.class);
                            intent.putExtra("name", titleText.getText().toString().trim());
                            intent.putExtra("courseId", baseCourseId);
                            intent.putExtra("subCourseId", courseId);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

        // Question counts are requested only for a signed-in user; without a token no level tests
        // are appended.
        if (!TextUtils.isEmpty(token)) {
            loadQuestionTypeCounts(token);
        }

        return view;
    }

    /**
     * Each level test is added only when its difficulty has at least 5 questions.
     */
    private void loadQuestionTypeCounts(String token) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .add("subCourseId", courseId)
                .build();
        RestClient.getNewApiInterface().getQuestionTypeCount(commonParams.getMap())
                .enqueue(new ResponseResolver<QuestionTypeCount>(getActivity(),
                        "GetSubCourseQuestionsCount", commonParams.toString()) {
                    @Override
                    public void success(QuestionTypeCount questionTypeCount) {

                        if(questionTypeCount.getQuestionCountEasy() != 0 && questionTypeCount.getQuestionCountEasy() >= 5) {
                            int count = questionTypeCount.getQuestionCountEasy();
                            // Counts of 10 or more round down to a multiple of ten, then are
                            // capped at 30: 7 stays 7, 27 becomes 20, and 45 becomes 40 and then
                            // 30.
                            count = count >= 10 ? (count/10) * 10 : count;
                            count = count >= 30 ? 30 : count;
                            CourseContentList courseContentList = new CourseContentList();
                            courseContentList.setTitle(hierarchy + " Test - Level 1 (Easy)");
                            courseContentList.setQues(String.valueOf(count));
                            courseContentList.setType(3);
                            courseContentList.setContentType("Easy");
                            courseContentList.setPrice("0");
                            courseContents.add(courseContentList);
                        }
                        // The same threshold, rounding and cap apply to the medium level.
                        if(questionTypeCount.getQuestionCountMedium() != 0 && questionTypeCount.getQuestionCountMedium() >= 5){
                            int count = questionTypeCount.getQuestionCountMedium();
                            count = count >= 10 ? (count/10) * 10 : count;
                            count = count >= 30 ? 30 : count;
                            CourseContentList courseContentList = new CourseContentList();
                            courseContentList.setTitle(hierarchy + " Test - Level 2 (Medium)");
                            courseContentList.setQues(String.valueOf(count));
                            courseContentList.setType(3);
                            courseContentList.setContentType("Medium");
                            courseContentList.setPrice("0");
                            courseContents.add(courseContentList);
                        }
                        // The same threshold, rounding and cap apply to the hard level.
                        if(questionTypeCount.getQuestionCountHard() != 0 && questionTypeCount.getQuestionCountHard() >= 5){
                            int count = questionTypeCount.getQuestionCountHard();
                            count = count >= 10 ? (count/10) * 10 : count;
                            count = count >= 30 ? 30 : count;
                            CourseContentList courseContentList = new CourseContentList();
                            courseContentList.setTitle(hierarchy + " Test - Level 3 (Hard)");
                            courseContentList.setQues(String.valueOf(count));
                            courseContentList.setType(3);
                            courseContentList.setPrice("0");
                            courseContentList.setContentType("Hard");
                            courseContents.add(courseContentList);
                        }
                        // The list is refreshed and shown once it holds any items, including the
                        // appended ones.
                        courseContentAdapter.notifyDataSetChanged();
                        // getView() is null once the view is destroyed, so the visibility change
                        // is skipped if the response arrives after that.
                        View root = getView();
                        if(root != null && !courseContents.isEmpty()){
                            root.findViewById(R.id.rvCourseContents).setVisibility(View.VISIBLE);
                        }
                    }

                    // A failed request appends nothing, so the list keeps only the content decoded
                    // from the arguments.
                    @Override
                    public void failure(APIError error) {

                    }
                });
    }
}
