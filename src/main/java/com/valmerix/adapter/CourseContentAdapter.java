/*
 * Lists the contents of a course or sub-course and launches the right screen for each item.
 * onBindViewHolder picks a status line by item type. open builds one Bundle of shared navigation
 * fields (course, sub-course, category, source, bundle, infinity flag), then adds the fields for
 * the item's type and picks the target activity. Comparing the two course ids decides which
 * sub-course id is sent.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.DynamicTestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/**
 * The contents of a course or sub-course: documents and videos (type 1), marked once read, and
 * tests, marked once attempted. A row opens its item: a document or video its content page, a
 * test (type 2) its instructions, a practice test of one level (type 3) a new test of the
 * sub-course's questions of that level; each with the course, category, source and bundle given.
 */
public class CourseContentAdapter extends RecyclerView.Adapter<CourseContentAdapter.ContentHolder> {

    private final Activity activity;
    private final ArrayList<CourseContentList> contents;
    /**
     * open compares courseId with baseCourseId to choose the sub-course id, and sends hierarchy
     * only for documents and videos, as the click-source name.
     */
    private final String courseId, baseCourseId, catId, catName, hierarchy, source;
    private final int bundleId;
    private final boolean isInfinity;

    public CourseContentAdapter(Activity activity, ArrayList<CourseContentList> contents, String courseId, String baseCourseId, String catId, String catName, String hierarchy, String source, int bundleId, boolean isInfinity) {
        this.activity = activity;
        this.contents = contents;
        this.courseId = courseId;
        this.baseCourseId = baseCourseId;
        this.catId = catId;
        this.catName = catName;
        this.hierarchy = hierarchy;
        this.source = source;
        this.bundleId = bundleId;
        this.isInfinity = isInfinity;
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
        // Type 1 counts as read only when its status is exactly "1", so a null status reads as
        // unread. Every other type, tests and practice tests alike, uses the attempted flag.
        if (content.getType() == 1)
            holder.tvItemDetail.setText("1".equals(content.getReadStatus()) ? R.string.content_read : R.string.content_document_or_video);
        else
            holder.tvItemDetail.setText(content.isAttempted() ? R.string.test_attempted : R.string.content_test);
        // The click captures this row's content object, so a tap opens the item the row last
        // displayed.
        holder.itemView.setOnClickListener(v -> open(content));
    }

    private void open(CourseContentList content) {
        Bundle bundle = new Bundle();
        // On a course page courseId is the course itself, on a sub-course page the sub-course.
        bundle.putString("courseId", baseCourseId);
        // For example, on a course page with both ids "12", an item from sub-course "34" sends
        // "34"; on sub-course page "34", every item sends "34". courseId must not be null, since
        // equals is called on it.
        bundle.putString("subCourseId", courseId.equals(baseCourseId) ? content.getSubCourseId() : courseId);
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("source", source);
        // The bundle id travels with every item type, as do the category, source and infinity flag
        // above.
        bundle.putInt("bundleId", bundleId);
        bundle.putBoolean("isInfinity", isInfinity);
        Intent intent;
        // Documents and videos also carry their content id and content type, plus the click-source
        // pair that the tests do not get.
        if (content.getType() == 1) {
            bundle.putLong("conId", content.getConId());
            bundle.putString("contentType", content.getContentType());
            bundle.putString("click_src", source);
            bundle.putString("click_src_name", hierarchy);
            intent = new Intent(activity, ContentPageActivity.class);
        } else if (content.getType() == 2) {
            // Tests open their instructions screen, with the quiz id added to the shared fields.
            bundle.putString("quizId", content.getQuizId());
            bundle.putString("quizGuid", "");
            intent = new Intent(activity, TestInstructionsActivity.class);
        } else {
            bundle.putString("name", content.getTitle());
            bundle.putString("difficulty", content.getContentType());
            bundle.putString("ques", content.getQues());
            intent = new Intent(activity, DynamicTestActivity.class);
        }
        // putExtras copies the bundle's entries into the intent before the screen starts.
        activity.startActivity(intent.putExtras(bundle));
    }

    @Override
    public int getItemCount() {
        // contents must not be null, since its size is read directly.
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
