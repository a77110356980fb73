package com.valmerix.callback;

import android.view.View;

/** A tap on a row of a list. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
