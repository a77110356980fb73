/*
 * Lists the questions the user marked for review, reusing the attempted tests layout. One request
 * fetches them; on success an adapter built inside the callback shows each question's HTML text,
 * and a tap opens that question's test through CourseNavigator. The placeholder shows when the
 * list is empty, or carries the error message when the request fails.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Question;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

/** The questions the user marked for review in tests; a tap opens the question's test. */
public class MarkedForReviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The attempted tests layout is reused, so the ids below are that layout's ids.
        setContentView(R.layout.fragment_attempted_tests);
        setTitle(R.string.marked_for_review);
        RecyclerView list = findViewById(R.id.rvAttemptedTests);
        TextView placeholder = findViewById(R.id.tvPlaceholder);
        list.setLayoutManager(new LinearLayoutManager(this));

        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", new UserSession(this).getToken())
                .build();
        RestClient.getNewApiInterface().getMarkedForReviewQuestions(params.getMap()).enqueue(new ResponseResolver<ArrayList<Question>>(this, "Test_MarkedForReview", params.toString()) {
            @Override
            public void success(ArrayList<Question> questions) {
                // The placeholder text is set in both cases, but the text only shows when no
                // question came back.
                placeholder.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
                placeholder.setText(R.string.nothing_marked_for_review);
                // The adapter is made only once the data arrives and reads the callback's list
                // directly; nothing else keeps it, so new data means a new setAdapter call.
                list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // Rows are plain TextViews made in code, so the holder needs no view
                        // lookups; the empty anonymous subclass is needed because ViewHolder is
                        // abstract.
                        TextView row = new TextView(MarkedForReviewActivity.this);
                        row.setPadding(32, 24, 32, 24);
                        return new RecyclerView.ViewHolder(row) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        Question question = questions.get(position);
                        ((TextView) holder.itemView).setText(AppUtils.htmlToSpanned(question.getQues()));
                        // The test is opened by the question's quiz id, with the two other
                        // arguments passed empty.
                        holder.itemView.setOnClickListener(v -> CourseNavigator.openTest(MarkedForReviewActivity.this, question.getQuizId(), "", ""));
                    }

                    @Override
                    public int getItemCount() {
                        return questions.size();
                    }
                });
            }

            @Override
            public void failure(APIError error) {
                // On failure the placeholder shows, holding the error message instead.
                placeholder.setVisibility(View.VISIBLE);
                placeholder.setText(error.getMessage());
            }
        });
    }
}
