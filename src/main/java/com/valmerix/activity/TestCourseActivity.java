/*
 * Shows the chapters of one course as a list so the user can pick the scope of a dynamic test.
 * onCreate reads the course id and name from the launching intent, loads the sub-courses, and
 * fills the list with their titles plus a final whole-course entry. A tap raises an activation
 * flag, both as a local broadcast and in default preferences, then opens DynamicTestActivity for
 * the chosen sub-course or, on the final entry, with sub-course id "0". The screen closes itself
 * when a "dynamic_test_started" broadcast arrives.
 */
package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.ChapterAdapter;
import com.valmerix.databinding.ActivityTestCourseBinding;
import com.valmerix.datamodels.SubCourse;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class TestCourseActivity extends AppCompatActivity implements ChapterAdapter.OnItemClickListener {

    ActivityTestCourseBinding binding;
    private UserSession userSession;
    /**
     * Same order as chapterTitles, so any list position before the final entry is also an index
     * into this list.
     */
    private ArrayList<SubCourse> subCourses;
    private ArrayList<String> chapterTitles;
    private String courseId;
    private String dynamicTestName;
    private SharedPreferences preferences;
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void loadSubCourses(String courseId, String courseName) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("courseId", courseId)
                .build();

        // Titles are built and the list adapter is set only in this success callback, so on
        // failure the chapter list stays empty.
        RestClient.getNewApiInterface().getSubCoursesListWithCourseId(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<SubCourse>>(TestCourseActivity.this,
                true, true, "GetSubCourseListWithCourseId", commonParams.toString()) {
            @Override
            public void success(ArrayList<SubCourse> subCourseArrayList) {
                subCourses = subCourseArrayList;
                chapterTitles = new ArrayList<>();
                for (SubCourse subCourse : subCourseArrayList) {
                    chapterTitles.add(subCourse.getTitle());
                }
                // Appended after all sub-course titles, so its index equals subCourses.size();
                // with three sub-courses the titles hold four entries and position 3 is this one.
                chapterTitles.add("All Chapters | Complete Course");
                setupChapterList(chapterTitles);
            }

            @Override
            public void failure(APIError apiError) {
            }
        });
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void openDynamicTest(String subCourseId, String subCourseName) {
        Intent intent = new Intent(TestCourseActivity.this, DynamicTestActivity.class);
        intent.putExtra("name", subCourseName);
        intent.putExtra("courseId", courseId);
        intent.putExtra("subCourseId", subCourseId);
        startActivity(intent);
        // Fade animations replace the default transition into the test screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void setupChapterList(ArrayList<String> chapterTitles) {
        ChapterAdapter adapter = new ChapterAdapter(TestCourseActivity.this, chapterTitles, this);
        binding.rvChapters.setLayoutManager(new LinearLayoutManager(TestCourseActivity.this));
        binding.rvChapters.setAdapter(adapter);
    }

    private void showChapterPicker() {
        binding.toolbar.tvTitle.setText(R.string.select_a_chapter);
        binding.toolbar.ivBack.setVisibility(View.VISIBLE);
        binding.toolbar.ivBack.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    public void onItemClick(int position) {
        // Ignores positions outside the title list, so the index lookups below stay in range.
        if (position < 0 || position >= chapterTitles.size()) {
            return;
        }
        Intent intent = new Intent("user_activated");
        intent.putExtra("option", "user_activation_dynamic_test");
        LocalBroadcastManager.getInstance(TestCourseActivity.this).sendBroadcast(intent);
        // Stored so the flag outlasts this screen; apply writes it without blocking the click.
        preferences.edit().putBoolean("user_activation_dynamic_test", true).apply();
        // The last entry opens the test for the whole course
        if (position == chapterTitles.size() - 1) {
            // Uses sub-course id "0" and the name extra from the launching intent instead of a
            // sub-course's own values.
            openDynamicTest("0", dynamicTestName);
        } else {
            SubCourse subCourse = subCourses.get(position);
            openDynamicTest(subCourse.getSubCourseId(), subCourse.getTitle());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(TestCourseActivity.this);
        binding = ActivityTestCourseBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        userSession = new UserSession(TestCourseActivity.this);
        preferences = PreferenceManager.getDefaultSharedPreferences(TestCourseActivity.this);

        // The toolbar is set before the intent check, so the title and back arrow appear even when
        // no intent arrives.
        showChapterPicker();

        // Without an intent, nothing is loaded and the finish receiver is not registered.
        if (getIntent() == null) {
            return;
        }

        courseId = getIntent().getStringExtra("courseId");
        dynamicTestName = getIntent().getStringExtra("name");
        loadSubCourses(courseId, dynamicTestName);

        // Once a dynamic test starts, this chapter picker finishes, so back navigation from the
        // test skips it.
        LocalBroadcastManager.getInstance(TestCourseActivity.this).registerReceiver(finishReceiver, new IntentFilter("dynamic_test_started"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(TestCourseActivity.this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

}
