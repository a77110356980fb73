package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.CourseContentList;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/**
 * The contents of a course or sub-course: documents and videos (type 1), marked once read, and
 * tests, marked once attempted.
 */
public class CourseContentAdapter extends RecyclerView.Adapter<CourseContentAdapter.ContentHolder> {

    private final Activity activity;
    private final ArrayList<CourseContentList> contents;

    public CourseContentAdapter(Activity activity, ArrayList<CourseContentList> contents, String courseId, String baseCourseId, String catId, String catName, String hierarchy, String source, int bundleId, boolean isInfinity) {
        this.activity = activity;
        this.contents = contents;
    }

    @NonNull
    @Override
    public ContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContentHolder holder, int position) {
        CourseContentList content = contents.get(position);
        holder.tvItemTitle.setText(content.getTitle());
        if (content.getType() == 1)
            holder.tvItemDetail.setText("1".equals(content.getReadStatus()) ? R.string.content_read : R.string.content_document_or_video);
        else
            holder.tvItemDetail.setText(content.isAttempted() ? R.string.test_attempted : R.string.content_test);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    static class ContentHolder extends RecyclerView.ViewHolder {
        final TextView tvItemTitle;
        final TextView tvItemDetail;

        ContentHolder(View itemView) {
            super(itemView);
            tvItemTitle = itemView.findViewById(R.id.tvItemTitle);
            tvItemDetail = itemView.findViewById(R.id.tvItemDetail);
        }
    }
}
