/*
 * Binds one list item: a card holding a rounded image, a title, a cost label and three groups of
 * label and count text for documents, lectures and tests. The root is a LinearLayout, and only the
 * three-argument inflate is offered, so callers must always state a parent and the attach flag.
 * inflate builds the tree and passes it to bind. bind resolves sixteen child views by ID and
 * throws on the first one that is absent, so any instance it returns has every field set.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.gatemech.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewHorizontalPopularCourseBinding {

  /**
   * Typed LinearLayout because bind casts the root to that type; reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * RoundedImageView is from the makeramen roundedimageview library; this one is found by ID
   * ivCourseImage.
   */
  @NonNull
  public final RoundedImageView courseImage;

  /**
   * Mapped from the generic ID linearLayout, so a layout edit that renames that ID makes bind
   * throw for this field.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * courseStats, documents, lecture and tests come from llCourseStats, llDocuments, llLecture and
   * llTests.
   */
  @NonNull
  public final LinearLayout courseStats;

  @NonNull
  public final LinearLayout documents;

  @NonNull
  public final LinearLayout lecture;

  @NonNull
  public final LinearLayout tests;

  /**
   * From ID mCardView; courseItem below comes from rlCourseItem.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout courseItem;

  /**
   * The text fields from here on map to the tv-prefixed ID of the same name, for example
   * documentCount from tvDocumentCount and labelTests from tvLabelTests.
   */
  @NonNull
  public final LatoRegularText cost;

  @NonNull
  public final LatoRegularText documentCount;

  @NonNull
  public final LatoRegularText labelDocuments;

  @NonNull
  public final LatoRegularText labelLecture;

  @NonNull
  public final LatoRegularText labelTests;

  @NonNull
  public final LatoRegularText lectureCount;

  @NonNull
  public final LatoRegularText testCount;

  @NonNull
  public final LatoBoldText title;

  private ItemViewHorizontalPopularCourseBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView courseImage, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout courseStats, @NonNull LinearLayout documents,
      @NonNull LinearLayout lecture, @NonNull LinearLayout tests, @NonNull CardView cardView,
      @NonNull RelativeLayout courseItem, @NonNull LatoRegularText cost,
      @NonNull LatoRegularText documentCount, @NonNull LatoRegularText labelDocuments,
      @NonNull LatoRegularText labelLecture, @NonNull LatoRegularText labelTests,
      @NonNull LatoRegularText lectureCount, @NonNull LatoRegularText testCount,
      @NonNull LatoBoldText title) {
    this.rootView = rootView;
    this.courseImage = courseImage;
    this.contentLayout = contentLayout;
    this.courseStats = courseStats;
    this.documents = documents;
    this.lecture = lecture;
    this.tests = tests;
    this.cardView = cardView;
    this.courseItem = courseItem;
    this.cost = cost;
    this.documentCount = documentCount;
    this.labelDocuments = labelDocuments;
    this.labelLecture = labelLecture;
    this.labelTests = labelTests;
    this.lectureCount = lectureCount;
    this.testCount = testCount;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here; with no container, pass null and false explicitly.
   */
  @NonNull
  public static ItemViewHorizontalPopularCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, which keeps the return value the item
    // root and lets parent only supply layout params.
    View root = inflater.inflate(R.layout.item_view_horizontal_popular_course, parent, false);
    // parent must be non-null when this flag is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHorizontalPopularCourseBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup so the error path can name the view that was absent.
    int id;
    missingId: {
      // Sixteen lookups run in field order and a null result breaks out at once, so if both tvCost
      // and tvTitle are missing, only tvCost is reported.
      id = R.id.ivCourseImage;
      RoundedImageView courseImage = rootView.findViewById(id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llCourseStats;
      LinearLayout courseStats = rootView.findViewById(id);
      if (courseStats == null) {
        break missingId;
      }

      id = R.id.llDocuments;
      LinearLayout documents = rootView.findViewById(id);
      if (documents == null) {
        break missingId;
      }

      id = R.id.llLecture;
      LinearLayout lecture = rootView.findViewById(id);
      if (lecture == null) {
        break missingId;
      }

      id = R.id.llTests;
      LinearLayout tests = rootView.findViewById(id);
      if (tests == null) {
        break missingId;
      }

      id = R.id.mCardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.rlCourseItem;
      RelativeLayout courseItem = rootView.findViewById(id);
      if (courseItem == null) {
        break missingId;
      }

      id = R.id.tvCost;
      LatoRegularText cost = rootView.findViewById(id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.tvDocumentCount;
      LatoRegularText documentCount = rootView.findViewById(id);
      if (documentCount == null) {
        break missingId;
      }

      id = R.id.tvLabelDocuments;
      LatoRegularText labelDocuments = rootView.findViewById(id);
      if (labelDocuments == null) {
        break missingId;
      }

      id = R.id.tvLabelLecture;
      LatoRegularText labelLecture = rootView.findViewById(id);
      if (labelLecture == null) {
        break missingId;
      }

      id = R.id.tvLabelTests;
      LatoRegularText labelTests = rootView.findViewById(id);
      if (labelTests == null) {
        break missingId;
      }

      id = R.id.tvLectureCount;
      LatoRegularText lectureCount = rootView.findViewById(id);
      if (lectureCount == null) {
        break missingId;
      }

      id = R.id.tvTestCount;
      LatoRegularText testCount = rootView.findViewById(id);
      if (testCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBoldText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Needs the passed root to be a LinearLayout; a root of another type throws
      // ClassCastException here even when all sixteen children exist.
      return new ItemViewHorizontalPopularCourseBinding((LinearLayout) rootView, courseImage,
          contentLayout, courseStats, documents, lecture, tests, cardView, courseItem, cost,
          documentCount, labelDocuments, labelLecture, labelTests, lectureCount, testCount, title);
    }
    // Converts the numeric ID to its resource name for the message; the error surfaces as a
    // NullPointerException, so code that catches by type must catch that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
