package com.valmerix.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
