/*
 * Shows search results from inside a course in item_course_row rows, each with the result title
 * above its chapter title. A tap builds a Bundle of ids for that result. It then starts
 * ContentPageActivity or TestInstructionsActivity, chosen by the result's type, so the answer
 * returns to the launching activity's onActivityResult.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.datamodels.CourseActivitySearchResult;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/**
 * The results of a search inside a course: each item's title and its chapter. A result opens its
 * document or video (type 1) or its test's instructions, for request 9000 of the search screen.
 */
public class CourseSearchAdapter extends RecyclerView.Adapter<CourseSearchAdapter.ResultHolder> {

    private final Context context;
    private final ArrayList<CourseActivitySearchResult> results;
    /**
     * Passed through unchanged into every launched screen's extras under "bundleId".
     */
    private final int bundleId;

    public CourseSearchAdapter(Context context, ArrayList<CourseActivitySearchResult> results, int bundleId) {
        this.context = context;
        this.results = results;
        this.bundleId = bundleId;
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResultHolder(LayoutInflater.from(context).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
        CourseActivitySearchResult result = results.get(position);
        holder.tvItemTitle.setText(result.getTitle());
        holder.tvItemDetail.setText(result.getSubCourseTitle());
        holder.itemView.setOnClickListener(v -> open(result));
    }

    /**
     * Fills the extras that both targets share first, then adds the ones only that target needs.
     * All of them go into one Bundle attached to the chosen intent.
     */
    private void open(CourseActivitySearchResult result) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", result.getCourseId());
        bundle.putString("subCourseId", result.getSubCourseId());
        bundle.putString("source", "Search Course");
        bundle.putInt("bundleId", bundleId);
        Intent intent;
        // Type 1 is the only value routed to the content page. Any other type, including 0 or an
        // unknown value, is handled as a test.
        if (result.getType() == 1) {
            bundle.putLong("conId", result.getConId());
            bundle.putString("contentType", result.getContentType());
            bundle.putString("click_src", "Search Course");
            bundle.putString("click_src_name", result.getSubCourseTitle());
            intent = new Intent(context, ContentPageActivity.class);
        } else {
            bundle.putString("quizId", result.getQuizId());
            bundle.putString("quizGuid", "");
            intent = new Intent(context, TestInstructionsActivity.class);
        }
        ((Activity) context).startActivityForResult(intent.putExtras(bundle), 9000);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ResultHolder extends RecyclerView.ViewHolder {
        final TextView tvItemTitle;
        final TextView tvItemDetail;

        ResultHolder(View itemView) {
            super(itemView);
            tvItemTitle = itemView.findViewById(R.id.tvItemTitle);
            tvItemDetail = itemView.findViewById(R.id.tvItemDetail);
        }
    }
}
