package com.valmerix.callback;

import android.view.View;

/** A tap on the item at a position of a list. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
