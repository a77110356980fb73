package com.valmerix.callback;

import android.view.View;

/** A tap on a list item, with its position. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
