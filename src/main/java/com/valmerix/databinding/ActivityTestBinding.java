/*
 * Connects the views of the activity_test layout to typed fields so callers can reach each one
 * without looking it up by ID. The two inflate methods build the view tree from
 * R.layout.activity_test and pass its root to bind. bind checks each required ID in a fixed order.
 * It stops at the first one it cannot find and throws with that ID's resource name; otherwise it
 * hands every view to the private constructor. The layout's root must be a SlidingUpPanelLayout,
 * because bind casts the root to that type and also stores it as the slidingPanel field.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.gatemech.R;
import com.valmerix.util.ExpandableHeightGridView;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class ActivityTestBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot; bind sets it to the
   * same object as slidingPanel, so the two always refer to one view.
   */
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Comes from R.id.cTimeTaken, not from an ID matching the field name, so renaming the field does
   * not affect the lookup, and renaming that ID in the layout requires changing bind.
   */
  @NonNull
  public final Chronometer timeTakenChronometer;

  @NonNull
  public final LinearLayout dragView;

  /**
   * Typed as the project's ExpandableHeightGridView rather than a plain GridView, so the layout
   * must declare that class (or a subclass) under R.id.gridView or the typed lookup in bind fails.
   */
  @NonNull
  public final ExpandableHeightGridView gridView;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView60;

  @NonNull
  public final ImageView imageView61;

  @NonNull
  public final ImageView imageView62;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivCorrect;

  @NonNull
  public final ImageView ivIncorrect;

  /**
   * Both navigation buttons, this and ivPrevious, are AppCompatImageButton rather than ImageView,
   * unlike the other iv fields, so the layout must use that widget class for R.id.ivNext and
   * R.id.ivPrevious.
   */
  @NonNull
  public final AppCompatImageButton ivNext;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final AppCompatImageButton ivPrevious;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShowMore;

  @NonNull
  public final ImageView ivSubmit;

  /**
   * Declared only as View, so bind accepts any widget under R.id.line; callers can use only base
   * View methods on it unless they cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lineSeparator;

  @NonNull
  public final LinearLayout llAttempted;

  @NonNull
  public final LinearLayout llCorrect;

  @NonNull
  public final LinearLayout llCorrectInCorrect;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final LinearLayout llStats;

  @NonNull
  public final LinearLayout llTimeLeft;

  @NonNull
  public final LinearLayout llTimeTaken;

  @NonNull
  public final ScrollView mScroll;

  @NonNull
  public final RelativeLayout rlBottomBar;

  @NonNull
  public final RelativeLayout rlLeftSideIcon;

  @NonNull
  public final RelativeLayout rlMainLayout;

  /**
   * Typed as LinearLayout even though the neighbouring rl fields are RelativeLayout; bind looks it
   * up with that type, so the layout element for R.id.rlRightSideIcon must be a LinearLayout or
   * subclass.
   */
  @NonNull
  public final LinearLayout rlRightSideIcon;

  @NonNull
  public final RecyclerView rvNumbers;

  /**
   * Not looked up by ID: bind casts the root itself to SlidingUpPanelLayout and stores it here, so
   * this is the same object that getRoot returns.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingPanel;

  @NonNull
  public final SwitchMaterial switchTest;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final LinearLayout toolbar2;

  /**
   * This field and those after it come from IDs prefixed with tv; for example, attemptedCountText
   * is R.id.tvAttemptedCount and timerText is R.id.tvTimer. When matching a field to the layout,
   * use the ID lookups in bind, not the field names.
   */
  @NonNull
  public final LatoRegularText attemptedCountText;

  @NonNull
  public final LatoBlackText attemptedLabelText;

  @NonNull
  public final LatoBoldText correctText;

  @NonNull
  public final LatoRegularText correctCountText;

  @NonNull
  public final LatoBlackText correctLabelText;

  @NonNull
  public final LatoBoldText currentLabelText;

  @NonNull
  public final LatoBoldText doneText;

  @NonNull
  public final LatoBoldText endingOnLabelText;

  @NonNull
  public final LatoBoldText incorrectText;

  @NonNull
  public final LatoBoldText markedLabelText;

  @NonNull
  public final LatoRegularText nextItemText;

  @NonNull
  public final LatoBlackText otherOptionsText;

  @NonNull
  public final LatoBoldText resetTestText;

  @NonNull
  public final LatoRegularText scoreText;

  @NonNull
  public final LatoBoldText shareTestText;

  @NonNull
  public final LatoBoldText startingOnLabelText;

  @NonNull
  public final LatoRegularText swipeText;

  @NonNull
  public final LatoBlackText timeLabelText;

  @NonNull
  public final LatoRegularText timerText;

  @NonNull
  public final LatoBlackText titleText;

  @NonNull
  public final LatoRegularText upNextText;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTestBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Chronometer timeTakenChronometer,
      @NonNull LinearLayout dragView, @NonNull ExpandableHeightGridView gridView,
      @NonNull ImageView imageView17, @NonNull ImageView imageView60,
      @NonNull ImageView imageView61, @NonNull ImageView imageView62, @NonNull ImageView ivBackButton,
      @NonNull ImageView ivCorrect, @NonNull ImageView ivIncorrect, @NonNull AppCompatImageButton ivNext,
      @NonNull ImageView ivOpen, @NonNull AppCompatImageButton ivPrevious, @NonNull ImageView ivSettings,
      @NonNull ImageView ivShare, @NonNull ImageView ivShowMore, @NonNull ImageView ivSubmit,
      @NonNull View line, @NonNull View lineSeparator, @NonNull LinearLayout llAttempted,
      @NonNull LinearLayout llCorrect, @NonNull LinearLayout llCorrectInCorrect,
      @NonNull LinearLayout llScore, @NonNull LinearLayout llStats, @NonNull LinearLayout llTimeLeft,
      @NonNull LinearLayout llTimeTaken, @NonNull ScrollView mScroll,
      @NonNull RelativeLayout rlBottomBar, @NonNull RelativeLayout rlLeftSideIcon,
      @NonNull RelativeLayout rlMainLayout, @NonNull LinearLayout rlRightSideIcon,
      @NonNull RecyclerView rvNumbers, @NonNull SlidingUpPanelLayout slidingPanel,
      @NonNull SwitchMaterial switchTest, @NonNull TabLayout tabs, @NonNull RelativeLayout toolbar,
      @NonNull LinearLayout toolbar2, @NonNull LatoRegularText attemptedCountText,
      @NonNull LatoBlackText attemptedLabelText, @NonNull LatoBoldText correctText,
      @NonNull LatoRegularText correctCountText, @NonNull LatoBlackText correctLabelText,
      @NonNull LatoBoldText currentLabelText, @NonNull LatoBoldText doneText,
      @NonNull LatoBoldText endingOnLabelText, @NonNull LatoBoldText incorrectText,
      @NonNull LatoBoldText markedLabelText, @NonNull LatoRegularText nextItemText,
      @NonNull LatoBlackText otherOptionsText, @NonNull LatoBoldText resetTestText,
      @NonNull LatoRegularText scoreText, @NonNull LatoBoldText shareTestText,
      @NonNull LatoBoldText startingOnLabelText, @NonNull LatoRegularText swipeText,
      @NonNull LatoBlackText timeLabelText, @NonNull LatoRegularText timerText,
      @NonNull LatoBlackText titleText, @NonNull LatoRegularText upNextText,
      @NonNull ViewPager viewPager) {
    // Plain one-to-one copies; the order of these assignments carries no meaning because no field
    // depends on another.
    this.rootView = rootView;
    this.animationView = animationView;
    this.timeTakenChronometer = timeTakenChronometer;
    this.dragView = dragView;
    this.gridView = gridView;
    this.imageView17 = imageView17;
    this.imageView60 = imageView60;
    this.imageView61 = imageView61;
    this.imageView62 = imageView62;
    this.ivBackButton = ivBackButton;
    this.ivCorrect = ivCorrect;
    this.ivIncorrect = ivIncorrect;
    this.ivNext = ivNext;
    this.ivOpen = ivOpen;
    this.ivPrevious = ivPrevious;
    this.ivSettings = ivSettings;
    this.ivShare = ivShare;
    this.ivShowMore = ivShowMore;
    this.ivSubmit = ivSubmit;
    this.line = line;
    this.lineSeparator = lineSeparator;
    this.llAttempted = llAttempted;
    this.llCorrect = llCorrect;
    this.llCorrectInCorrect = llCorrectInCorrect;
    this.llScore = llScore;
    this.llStats = llStats;
    this.llTimeLeft = llTimeLeft;
    this.llTimeTaken = llTimeTaken;
    this.mScroll = mScroll;
    this.rlBottomBar = rlBottomBar;
    this.rlLeftSideIcon = rlLeftSideIcon;
    this.rlMainLayout = rlMainLayout;
    this.rlRightSideIcon = rlRightSideIcon;
    this.rvNumbers = rvNumbers;
    this.slidingPanel = slidingPanel;
    this.switchTest = switchTest;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbar2 = toolbar2;
    this.attemptedCountText = attemptedCountText;
    this.attemptedLabelText = attemptedLabelText;
    this.correctText = correctText;
    this.correctCountText = correctCountText;
    this.correctLabelText = correctLabelText;
    this.currentLabelText = currentLabelText;
    this.doneText = doneText;
    this.endingOnLabelText = endingOnLabelText;
    this.incorrectText = incorrectText;
    this.markedLabelText = markedLabelText;
    this.nextItemText = nextItemText;
    this.otherOptionsText = otherOptionsText;
    this.resetTestText = resetTestText;
    this.scoreText = scoreText;
    this.shareTestText = shareTestText;
    this.startingOnLabelText = startingOnLabelText;
    this.swipeText = swipeText;
    this.timeLabelText = timeLabelText;
    this.timerText = timerText;
    this.titleText = titleText;
    this.upNextText = upNextText;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root SlidingUpPanelLayout, the view an activity would pass to setContentView; it
   * is the same instance as slidingPanel.
   */
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when there is no parent: it forwards null and false, so the view's layout
   * params are not taken from any parent and nothing is attached.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it
   * directly. When it is false, parent may be null; if given, it is used only by the inflater to
   * build layout params for the root.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller wants attaching. With true,
    // LayoutInflater.inflate returns the parent instead of the new root, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // Attaching by hand after inflating gives the same result as attachToRoot true, while root
    // still points at the new layout root that bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // If any required view is missing, the exception from bind comes out of inflate, and a root
    // already added to parent stays attached.
    return bind(root);
  }

  /**
   * Works on a view tree that already exists, for example one inflated elsewhere, as well as on
   * the one inflate just built. Each lookup is by ID under rootView, and the method either returns
   * a complete binding or throws; it never returns one with missing views.
   */
  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it still holds the ID that was not
    // found, and the error message after the block reads it.
    int id;
    // Labeled block used as an early exit: every failed check breaks out, skipping the return at
    // its end and falling through to the throw. The order of checks decides which ID is reported
    // when several are missing: only the first one is named.
    missingId: {
      id = R.id.animationView;
      // findViewById is generic, so the result is cast to the declared type at assignment. A view
      // of the wrong class under this ID causes a ClassCastException here, not the null check and
      // missing-ID message below.
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.cTimeTaken;
      Chronometer timeTakenChronometer = rootView.findViewById(id);
      if (timeTakenChronometer == null) {
        break missingId;
      }

      id = R.id.drag_view;
      LinearLayout dragView = rootView.findViewById(id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.gridView;
      ExpandableHeightGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = rootView.findViewById(id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageView60;
      ImageView imageView60 = rootView.findViewById(id);
      if (imageView60 == null) {
        break missingId;
      }

      id = R.id.imageView61;
      ImageView imageView61 = rootView.findViewById(id);
      if (imageView61 == null) {
        break missingId;
      }

      id = R.id.imageView62;
      ImageView imageView62 = rootView.findViewById(id);
      if (imageView62 == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivCorrect;
      ImageView ivCorrect = rootView.findViewById(id);
      if (ivCorrect == null) {
        break missingId;
      }

      id = R.id.ivIncorrect;
      ImageView ivIncorrect = rootView.findViewById(id);
      if (ivIncorrect == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageButton ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivOpen;
      ImageView ivOpen = rootView.findViewById(id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      AppCompatImageButton ivPrevious = rootView.findViewById(id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = rootView.findViewById(id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivShowMore;
      ImageView ivShowMore = rootView.findViewById(id);
      if (ivShowMore == null) {
        break missingId;
      }

      id = R.id.ivSubmit;
      ImageView ivSubmit = rootView.findViewById(id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      View lineSeparator = rootView.findViewById(id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.llAttempted;
      LinearLayout llAttempted = rootView.findViewById(id);
      if (llAttempted == null) {
        break missingId;
      }

      id = R.id.llCorrect;
      LinearLayout llCorrect = rootView.findViewById(id);
      if (llCorrect == null) {
        break missingId;
      }

      id = R.id.llCorrectInCorrect;
      LinearLayout llCorrectInCorrect = rootView.findViewById(id);
      if (llCorrectInCorrect == null) {
        break missingId;
      }

      id = R.id.llScore;
      LinearLayout llScore = rootView.findViewById(id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.llStats;
      LinearLayout llStats = rootView.findViewById(id);
      if (llStats == null) {
        break missingId;
      }

      id = R.id.llTimeLeft;
      LinearLayout llTimeLeft = rootView.findViewById(id);
      if (llTimeLeft == null) {
        break missingId;
      }

      id = R.id.llTimeTaken;
      LinearLayout llTimeTaken = rootView.findViewById(id);
      if (llTimeTaken == null) {
        break missingId;
      }

      id = R.id.mScroll;
      ScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.rlBottomBar;
      RelativeLayout rlBottomBar = rootView.findViewById(id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.rlLeftSideIcon;
      RelativeLayout rlLeftSideIcon = rootView.findViewById(id);
      if (rlLeftSideIcon == null) {
        break missingId;
      }

      id = R.id.rlMainLayout;
      RelativeLayout rlMainLayout = rootView.findViewById(id);
      if (rlMainLayout == null) {
        break missingId;
      }

      id = R.id.rlRightSideIcon;
      LinearLayout rlRightSideIcon = rootView.findViewById(id);
      if (rlRightSideIcon == null) {
        break missingId;
      }

      id = R.id.rvNumbers;
      RecyclerView rvNumbers = rootView.findViewById(id);
      if (rvNumbers == null) {
        break missingId;
      }

      // No null check because no lookup is done: the root is cast directly, so a root of any other
      // class throws ClassCastException. The variable id still holds R.id.rvNumbers at this point,
      // which is harmless because nothing can break between here and the next assignment.
      SlidingUpPanelLayout slidingPanel = (SlidingUpPanelLayout) rootView;

      // Lookups continue in the same pattern after the root cast; each failure still reports its
      // own ID because id is reassigned before every search.
      id = R.id.switchTest;
      SwitchMaterial switchTest = rootView.findViewById(id);
      if (switchTest == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      LinearLayout toolbar2 = rootView.findViewById(id);
      if (toolbar2 == null) {
        break missingId;
      }

      // From here the lookups use tv-prefixed IDs while the local variables use the field names,
      // so each pair must stay matched when either side is renamed.
      id = R.id.tvAttemptedCount;
      LatoRegularText attemptedCountText = rootView.findViewById(id);
      if (attemptedCountText == null) {
        break missingId;
      }

      id = R.id.tvAttemptedLabel;
      LatoBlackText attemptedLabelText = rootView.findViewById(id);
      if (attemptedLabelText == null) {
        break missingId;
      }

      id = R.id.tvCorrect;
      LatoBoldText correctText = rootView.findViewById(id);
      if (correctText == null) {
        break missingId;
      }

      id = R.id.tvCorrectCount;
      LatoRegularText correctCountText = rootView.findViewById(id);
      if (correctCountText == null) {
        break missingId;
      }

      id = R.id.tvCorrectLabel;
      LatoBlackText correctLabelText = rootView.findViewById(id);
      if (correctLabelText == null) {
        break missingId;
      }

      id = R.id.tvCurrentLabel;
      LatoBoldText currentLabelText = rootView.findViewById(id);
      if (currentLabelText == null) {
        break missingId;
      }

      id = R.id.tvDone;
      LatoBoldText doneText = rootView.findViewById(id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.tvEndingOnLabel;
      LatoBoldText endingOnLabelText = rootView.findViewById(id);
      if (endingOnLabelText == null) {
        break missingId;
      }

      id = R.id.tvIncorrect;
      LatoBoldText incorrectText = rootView.findViewById(id);
      if (incorrectText == null) {
        break missingId;
      }

      id = R.id.tvMarkedLabel;
      LatoBoldText markedLabelText = rootView.findViewById(id);
      if (markedLabelText == null) {
        break missingId;
      }

      id = R.id.tvNextItem;
      LatoRegularText nextItemText = rootView.findViewById(id);
      if (nextItemText == null) {
        break missingId;
      }

      id = R.id.tvOtherOptions;
      LatoBlackText otherOptionsText = rootView.findViewById(id);
      if (otherOptionsText == null) {
        break missingId;
      }

      id = R.id.tvResetTest;
      LatoBoldText resetTestText = rootView.findViewById(id);
      if (resetTestText == null) {
        break missingId;
      }

      id = R.id.tvScore;
      LatoRegularText scoreText = rootView.findViewById(id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.tvShareTest;
      LatoBoldText shareTestText = rootView.findViewById(id);
      if (shareTestText == null) {
        break missingId;
      }

      id = R.id.tvStartingOnLabel;
      LatoBoldText startingOnLabelText = rootView.findViewById(id);
      if (startingOnLabelText == null) {
        break missingId;
      }

      id = R.id.tvSwipe;
      LatoRegularText swipeText = rootView.findViewById(id);
      if (swipeText == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      LatoBlackText timeLabelText = rootView.findViewById(id);
      if (timeLabelText == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      LatoRegularText timerText = rootView.findViewById(id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LatoBlackText titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvUpNext;
      LatoRegularText upNextText = rootView.findViewById(id);
      if (upNextText == null) {
        break missingId;
      }

      // Last required view; reaching the return below means every lookup and the root cast
      // succeeded.
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Many neighbouring
      // parameters share a type, such as the several ImageView and LatoBoldText ones, so swapping
      // two of them would still compile but bind views to the wrong fields.
      return new ActivityTestBinding((SlidingUpPanelLayout) rootView, animationView,
          timeTakenChronometer, dragView, gridView, imageView17, imageView60, imageView61,
          imageView62, ivBackButton, ivCorrect, ivIncorrect, ivNext, ivOpen, ivPrevious, ivSettings,
          ivShare, ivShowMore, ivSubmit, line, lineSeparator, llAttempted, llCorrect,
          llCorrectInCorrect, llScore, llStats, llTimeLeft, llTimeTaken, mScroll, rlBottomBar,
          rlLeftSideIcon, rlMainLayout, rlRightSideIcon, rvNumbers, slidingPanel, switchTest, tabs,
          toolbar, toolbar2, attemptedCountText, attemptedLabelText, correctText, correctCountText,
          correctLabelText, currentLabelText, doneText, endingOnLabelText, incorrectText,
          markedLabelText, nextItemText, otherOptionsText, resetTestText, scoreText, shareTestText,
          startingOnLabelText, swipeText, timeLabelText, timerText, titleText, upNextText,
          viewPager);
    }
    // Reached only by a break, so id is a real ID that was not found under rootView.
    // getResourceName turns it into a readable name, usually in the form package:id/name, so the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that a missing view fails at bind time with a named ID,
    // rather than later as a null field on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
