/*
 * Holds the values one task row of the sheet was built with. On a click it hands them all,
 * unchanged and with the clicked view added, to LearnFragment.handleTaskClick, which does all of
 * the work.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/** A click on a task of the "leaving so soon?" sheet; the fragment handles it. */
class TaskClickListener implements View.OnClickListener {
    private final LearnFragment fragment;
    private final TextView tvGo;
    private final int stringRes;
    private final TextView task;
    private final BottomSheetDialog dialog;
    private final String pref;
    private final ArrayList<TextView> tasks;
    private final int prefsCount;
    private final ArrayList<View> dividers;
    private final View divider;
    private final int index;

    /**
     * Every field is stored as given and never reassigned, so each listener carries the state of
     * the one task row it was made for.
     */
    TaskClickListener(LearnFragment fragment, TextView tvGo, int stringRes, TextView task, BottomSheetDialog dialog,
                      String pref, ArrayList<TextView> tasks, int prefsCount, ArrayList<View> dividers, View divider,
                      int index) {
        this.fragment = fragment;
        this.tvGo = tvGo;
        this.stringRes = stringRes;
        this.task = task;
        this.dialog = dialog;
        this.pref = pref;
        this.tasks = tasks;
        this.prefsCount = prefsCount;
        this.dividers = dividers;
        this.divider = divider;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Arguments are passed in constructor order, with the clicked view last.
        fragment.handleTaskClick(tvGo, stringRes, task, dialog, pref, tasks, prefsCount, dividers, divider, index, v);
    }
}
