/*
 * Drives an ExpandableListView of tests grouped by chapter title. The constructor walks the flat
 * test list once and records each chapter title in the order it first appears. It keeps only
 * titles that are keys of the given map and skips repeats, and the map then supplies each group's
 * tests by title. Group and child positions serve as ids, and each test row opens its test through
 * CourseNavigator.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valmerix.datamodels.Test;
import com.valmerix.gatemech.R;
import com.valmerix.util.CourseNavigator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tests grouped under their chapter's title, the groups in the order of the tests' list. A tap
 * on a test opens it.
 */
public class GroupedTestAdapter extends BaseExpandableListAdapter {

    private final Activity activity;
    private final HashMap<String, ArrayList<Test>> testsByTitle;
    /**
     * Sets the group order: a title's index here is the group index that every other method uses.
     */
    private final ArrayList<String> titles = new ArrayList<>();

    public GroupedTestAdapter(Activity activity, HashMap<String, ArrayList<Test>> testsByTitle, ArrayList<Test> tests) {
        this.activity = activity;
        this.testsByTitle = testsByTitle;
        // For example, tests with titles A, B, A, C, where the map has A and C, give the groups
        // [A, C]. B is dropped because the map has no entry for it.
        for (Test test : tests)
            if (testsByTitle.containsKey(test.getParentSubCourseTitle()) && !titles.contains(test.getParentSubCourseTitle()))
                titles.add(test.getParentSubCourseTitle());
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int group) {
        // Every title in the titles list was checked as a map key in the constructor, so get finds
        // an entry.
        return testsByTitle.get(titles.get(group)).size();
    }

    @Override
    public Object getGroup(int group) {
        return titles.get(group);
    }

    @Override
    public Test getChild(int group, int child) {
        return testsByTitle.get(titles.get(group)).get(child);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are plain positions, which change when the data does, so they are declared not
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        TextView title = new TextView(activity);
        title.setPadding(24, 24, 24, 8);
        title.setText(titles.get(group));
        return title;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        View row = LayoutInflater.from(activity).inflate(R.layout.item_test_row, parent, false);
        Test test = getChild(group, child);
        ((TextView) row.findViewById(R.id.tvTestTitle)).setText(test.getTitle());
        row.setOnClickListener(v -> CourseNavigator.openTest(activity, test.getId(), "", test.getCourseId()));
        return row;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }
}
