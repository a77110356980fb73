package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Course;
import com.valmerix.gatemech.R;
import com.valmerix.util.CourseNavigator;

import java.util.ArrayList;

/** Course cards; a tap opens the course page. */
public class CourseCardAdapter extends RecyclerView.Adapter<CourseCardAdapter.CardHolder> {

    private final Activity activity;
    private final ArrayList<Course> courses;
    private final int source;

    public CourseCardAdapter(Activity activity, ArrayList<Course> courses, int source) {
        this.activity = activity;
        this.courses = courses;
        this.source = source;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        Course course = courses.get(position);
        holder.tvItemTitle.setText(course.getTitle());
        holder.tvItemDetail.setText(course.getCatName());
        holder.itemView.setOnClickListener(v -> CourseNavigator.openCourse(activity, course.getCourseId()));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView tvItemTitle;
        final TextView tvItemDetail;

        CardHolder(View itemView) {
            super(itemView);
            tvItemTitle = itemView.findViewById(R.id.tvItemTitle);
            tvItemDetail = itemView.findViewById(R.id.tvItemDetail);
        }
    }
}
