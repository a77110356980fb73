package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Taking a test (issue 7 writes the screen). Written here only so that the scorecard's retake can
 * start it; extras quizGuid, courseId, subCourseId, secondAttempt.
 */
public class TestActivity extends AppCompatActivity {
}
