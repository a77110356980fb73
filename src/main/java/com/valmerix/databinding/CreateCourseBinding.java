/*
 * Inflates layout create_course and exposes only its root and the title inside the included
 * toolbar. The toolbar is wrapped in a nested holder built from the view with id toolbarLayout.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valmerix.gatemech.R;

/** Binding for layout create_course: its root and the included toolbar's title. */
public class CreateCourseBinding {

    /** The included toolbar (id toolbarLayout). */
    public static class ToolbarLayout {
        public final TextView toolbarTitle;

        /**
         * Searches only inside the included toolbar, so toolbarTitle must be an id within that
         * include.
         */
        ToolbarLayout(View root) {
            toolbarTitle = root.findViewById(R.id.toolbarTitle);
        }
    }

    private final View root;
    public final ToolbarLayout toolbarLayout;

    private CreateCourseBinding(View root) {
        this.root = root;
        // A missing toolbarLayout include makes findViewById return null, and the holder's lookup
        // then throws NullPointerException.
        this.toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbarLayout));
    }

    public static CreateCourseBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller adds the root.
        return new CreateCourseBinding(inflater.inflate(R.layout.create_course, null, false));
    }

    public View getRoot() {
        return root;
    }
}
