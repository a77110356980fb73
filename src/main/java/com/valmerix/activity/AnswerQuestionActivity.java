package com.valmerix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.fragment.DifficultQuestionsFragment;
import com.valmerix.gatemech.R;

/** Questions waiting for an answer (the Discuss header's "Answer"): the difficult ones, then recent ones. */
public class AnswerQuestionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setTitle(R.string.answer_questions);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, new DifficultQuestionsFragment())
                    .commit();
    }
}
