/*
 * Shows course cards from the given list, capped at maxCount, and each card opens its course
 * through CourseNavigator by course id. Two static helpers sit beside the adapter: updateCount
 * stores one count shared by the whole class rather than by one adapter, and unmarkCourse clears a
 * course's flag.
 */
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

/**
 * Course cards, at most maxCount of them; a card opens its course. The picker keeps the number of
 * courses picked so far in one count for every list (updateCount), and unmarks a course it drops.
 */
public class CourseCardAdapter extends RecyclerView.Adapter<CourseCardAdapter.ViewHolder> {
    /**
     * Static, so every instance and every caller sees the same value, and each updateCount call
     * overwrites it.
     */
    private static int pickedCount;

    private final Activity activity;
    private final ArrayList<Course> courses;
    private final int maxCount;

    public CourseCardAdapter(Activity activity, ArrayList<Course> courses, int maxCount) {
        this.activity = activity;
        this.courses = courses;
        this.maxCount = maxCount;
    }

    public static void updateCount(int count) {
        pickedCount = count;
    }

    /**
     * Changes the Course object itself, so every list holding that same object sees the cleared
     * flag. A null course would throw.
     */
    public static void unmarkCourse(Course course) {
        course.setFlag(false);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_learn_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Course course = courses.get(position);
        holder.tvTitle.setText(course.getTitle());
        // Only the course id is passed on; the card's position plays no part.
        holder.itemView.setOnClickListener(v -> CourseNavigator.openCourse(activity, course.getCourseId()));
    }

    @Override
    public int getItemCount() {
        // Caps the number of cards: 8 courses with maxCount 5 show the first 5, 3 courses show all
        // 3, and a maxCount of 0 shows none.
        return Math.min(courses.size(), maxCount);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvItemTitle);
        }
    }
}
