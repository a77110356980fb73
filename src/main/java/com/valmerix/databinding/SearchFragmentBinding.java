/*
 * Inflates fragment_search with no parent, and the constructor looks up the result container plus
 * a section layout and a RecyclerView for courses, content, tests, people and questions. The
 * constructor sets every field. Lookups are unchecked, so the NonNull annotations are not
 * enforced, and an id missing from the layout leaves its field null.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.gatemech.R;

/** Holds the views of R.layout.fragment_search: the sections of a "search all" result. */
public final class SearchFragmentBinding {

  @NonNull
  private final View rootView;

  /**
   * Five of these layouts pair with a list below. llSearchResults has no list of its own.
   */
  @NonNull
  public final LinearLayout llSearchResults, llCourses, llContent, llTests, llPeople, llQuestions;

  @NonNull
  public final RecyclerView rvCourses, rvContent, rvTests, rvPeople, rvQuestions;

  private SearchFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    llSearchResults = rootView.findViewById(R.id.llSearchResults);
    llCourses = rootView.findViewById(R.id.llCourses);
    llContent = rootView.findViewById(R.id.llContent);
    llTests = rootView.findViewById(R.id.llTests);
    llPeople = rootView.findViewById(R.id.llPeople);
    llQuestions = rootView.findViewById(R.id.llQuestions);
    rvCourses = rootView.findViewById(R.id.rvCourses);
    rvContent = rootView.findViewById(R.id.rvContent);
    rvTests = rootView.findViewById(R.id.rvTests);
    rvPeople = rootView.findViewById(R.id.rvPeople);
    rvQuestions = rootView.findViewById(R.id.rvQuestions);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params while it is inflated.
    return new SearchFragmentBinding(inflater.inflate(R.layout.fragment_search, null, false));
  }
}
