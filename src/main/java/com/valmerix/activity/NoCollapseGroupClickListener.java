/*
 * Attached by SubCategoryResolver after it expands every group. Returning true marks each click as
 * handled, so the list's own expand and collapse toggle never runs.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.ExpandableListView;

// Consumes every group click so the groups stay expanded.
class NoCollapseGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final SubCategoryResolver resolver1;

    NoCollapseGroupClickListener(SubCategoryResolver resolver1) {
        this.resolver1 = resolver1;
    }

    @Override
    public boolean onGroupClick(
            ExpandableListView expandableListView, View view,
            int i, long l) {
        return true;
    }
}
