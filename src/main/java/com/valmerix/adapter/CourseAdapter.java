/*
 * Binds courses to course rows. A flag fixed at construction decides the second line: with
 * showCounts on, it shows the document, video and test counts through the course_counts format
 * string; otherwise it is hidden. Taps go to the listener with the tapped view and the row's
 * current position.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Course;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** Rows of courses: the title and, when showCounts is set, the counts of documents, videos and tests. */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseHolder> {

    private final Activity activity;
    /**
     * Set once, so all rows of one adapter either show counts or hide the line.
     */
    private final boolean showCounts;
    private final ArrayList<Course> courses;
    private final OnItemClickListener listener;

    public CourseAdapter(Activity activity, boolean showCounts, ArrayList<Course> courses, OnItemClickListener listener) {
        this.activity = activity;
        this.showCounts = showCounts;
        this.courses = courses;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseHolder holder, int position) {
        Course course = courses.get(position);
        holder.tvItemTitle.setText(course.getTitle());
        if (showCounts) {
            // Visibility is set explicitly in both branches, so the result never depends on the
            // layout's default.
            holder.tvItemDetail.setVisibility(View.VISIBLE);
            // The counts fill the format arguments in this order: documents, videos, tests. A
            // course with 4 documents, 2 videos and 1 test passes 4, 2 and 1 to the three slots.
            holder.tvItemDetail.setText(activity.getString(R.string.course_counts, course.getDocCount(), course.getVidCount(), course.getQuizCount()));
        } else {
            holder.tvItemDetail.setVisibility(View.GONE);
        }
        // The listener must be non-null. The position is read at tap time and can be -1 while the
        // row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // courses must not be null, since its size is read directly.
        return courses.size();
    }

    static class CourseHolder extends RecyclerView.ViewHolder {
        final TextView tvItemTitle;
        final TextView tvItemDetail;

        CourseHolder(View itemView) {
            super(itemView);
            tvItemTitle = itemView.findViewById(R.id.tvItemTitle);
            tvItemDetail = itemView.findViewById(R.id.tvItemDetail);
        }
    }
}
