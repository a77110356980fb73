/*
 * Lists study groups for a ListView in the platform's two-line row, with the group name above a
 * member count. The number of rows is capped by visibleCount, which starts at the full list size
 * and can be lowered with setVisibleCount. A tap parses the group's link into a Uri and hands it
 * to AppUtils.openLink with the label "Discuss Tab".
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.datamodels.GroupList;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

/** The study groups in the Discuss header; a row opens the group's link. */
public class GroupListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<GroupList> groups;
    private int visibleCount;

    public GroupListAdapter(Activity activity, ArrayList<GroupList> groups) {
        this.activity = activity;
        this.groups = groups;
        this.visibleCount = groups.size();
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    @Override
    public int getCount() {
        // Capped by the list size, so e.g. a visible count of 5 with 3 groups gives 3 rows.
        return Math.min(visibleCount, groups.size());
    }

    @Override
    public GroupList getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        // The group is read through getItem, and its name and member count fill the two text lines
        // below. Concatenation turns e.g. 12 into "12 members".
        GroupList group = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(group.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(group.getMembers() + " members");
        view.setOnClickListener(v -> AppUtils.openLink(Uri.parse(group.getLink()), activity, "Discuss Tab"));
        return view;
    }
}
