package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Course;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/**
 * A list of courses: title and counts. A tap reports the row's position.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseHolder> {
    private final Activity activity;
    private final boolean horizontal;
    private final ArrayList<Course> courses;
    private final OnItemClickListener listener;

    public CourseAdapter(Activity activity, boolean horizontal, ArrayList<Course> courses, OnItemClickListener listener) {
        this.activity = activity;
        this.horizontal = horizontal;
        this.courses = courses;
        this.listener = listener;
    }

    static class CourseHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView infoView;

        CourseHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvCourseTitle);
            infoView = itemView.findViewById(R.id.tvCourseInfo);
        }
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_view_enroll_picker_course, parent, false);
        if (horizontal)
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new CourseHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        Course course = courses.get(position);
        holder.titleView.setText(course.getTitle());
        holder.infoView.setText(course.getDocCount() + " docs, " + course.getVidCount() + " videos, " + course.getQuizCount() + " tests");
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }
}
