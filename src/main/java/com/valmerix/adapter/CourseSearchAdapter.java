package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.CourseActivitySearchResult;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** The results of a search inside a course: each item's title and its chapter. */
public class CourseSearchAdapter extends RecyclerView.Adapter<CourseSearchAdapter.ResultHolder> {

    private final Context context;
    private final ArrayList<CourseActivitySearchResult> results;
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
