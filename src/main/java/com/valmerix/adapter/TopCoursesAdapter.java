package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Course;
import com.valmerix.gatemech.R;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

/** Course cards; a tap goes to the listener with the position. */
public class TopCoursesAdapter extends RecyclerView.Adapter<TopCoursesAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<Course> courses;
    private final OnItemClickListener listener;

    public TopCoursesAdapter(Activity activity, ArrayList<Course> courses, OnItemClickListener listener) {
        this.activity = activity;
        this.courses = courses;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_view_top_course, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Course course = courses.get(position);
        holder.tvTitle.setText(course.getTitle());
        holder.tvCourseCount.setText(AppUtils.includesText(String.valueOf(course.getDocCount()), String.valueOf(course.getQuizCount()), String.valueOf(course.getVidCount())));
        if (course.getImage() != null && !activity.isDestroyed())
            Glide.with(activity).load(course.getImage()).placeholder(R.mipmap.no_image_icon).into(holder.ivCourseImage);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivCourseImage;
        final TextView tvTitle, tvCourseCount;

        Holder(View itemView) {
            super(itemView);
            ivCourseImage = itemView.findViewById(R.id.ivCourseImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCourseCount = itemView.findViewById(R.id.tvCourseCount);
        }
    }
}
