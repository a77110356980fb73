package com.valmerix.callback;

/** Told by a tab when the user's exam category changes; the host activity implements it. */
public interface CategoryChangeListener {
    void onCategoryChanged(String catName);
}
