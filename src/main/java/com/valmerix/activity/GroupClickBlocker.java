/*
 * Returns true for every group click, consuming it so a tap never collapses a group; groups stay
 * expanded as SubCategoryCallback left them.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final SubCategoryCallback callback;

    GroupClickBlocker(SubCategoryCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id) {
        return true;
    }
}
