/*
 * Stores the arguments for one activation step when it is built. On each click it passes all eight
 * stored values, plus the clicked view, to LearnFragment.handleActivationTaskClick, and it has no
 * logic of its own.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/** A click on a step of the Learn tab's activation card; the fragment handles it. */
class ActivationClickListener implements View.OnClickListener {
    private final LearnFragment fragment;
    private final int stringRes;
    private final TextView step;
    private final String key;
    private final ArrayList<TextView> steps;
    private final int trueCount;
    private final ArrayList<View> dividers;
    private final View divider;
    private final int index;

    ActivationClickListener(LearnFragment fragment, int stringRes, TextView step, String key, ArrayList<TextView> steps,
                            int trueCount, ArrayList<View> dividers, View divider, int index) {
        this.fragment = fragment;
        this.stringRes = stringRes;
        this.step = step;
        this.key = key;
        this.steps = steps;
        // trueCount and index are copied when the listener is built, so later changes to them
        // elsewhere are not seen here; the steps and dividers lists are held by reference.
        this.trueCount = trueCount;
        this.dividers = dividers;
        this.divider = divider;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.handleActivationTaskClick(stringRes, step, key, steps, trueCount, dividers, divider, index, v);
    }
}
