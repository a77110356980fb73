/*
 * Keeps direct references to the views of a home screen layout so callers can reach each widget
 * without repeated lookups. The static bind method walks the given root view and finds every
 * required child by its id in a fixed order. It wraps four included sub-layouts in their own
 * binding objects and passes everything to the private constructor in one call. If any lookup
 * returns null, it stops and throws a NullPointerException naming the missing id, so a binding
 * either holds every reference or is never created.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.gatemech.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances come only from bind, since the constructor is private. Every public field is final and
 * set once, so callers can read them without null checks for as long as the binding lives.
 */
public final class HomeBinding {
  private final CoordinatorLayout rootView;

  /**
   * The twelve box fields are plain View references, so a caller needing a subtype must cast. bind
   * checks only that each id resolves, not the view's class.
   */
  public final View box1;

  public final View box3;

  public final View box4;

  public final View boxBottomLeft1;

  public final View boxBottomLeft3;

  public final View boxBottomLeft4;

  public final View boxBottomRight1;

  public final View boxBottomRight3;

  public final View boxBottomRight4;

  public final View boxTopRight1;

  public final View boxTopRight3;

  public final View boxTopRight4;

  public final FloatingActionButton fab;

  public final AppBarLayout homeAppBarLayout;

  /**
   * These four fields are nested bindings for included layouts rather than raw views. bind builds
   * each one from the view found under its id, so the widgets inside are reached through this
   * object's field first.
   */
  public final InfinityTwoBinding infinityTwo;

  public final InfinityThreeBinding infinityThree;

  public final ImageView ivBackButton;

  public final ImageView ivDiscuss;

  public final ImageView ivNavButton;

  public final ImageView ivNotification;

  public final ImageView ivSearch;

  public final ImageView ivShare;

  public final ImageView ivShield;

  public final ImageView ivStreak;

  public final ImageView ivUserImage;

  public final LinearLayout llUser;

  public final MiddleScreenBinding middleScreen;

  public final ViewPager pager;

  public final RetryFailureBinding retryFailure;

  public final RelativeLayout rlDemoDiscuss;

  public final RelativeLayout rlDemoLearn;

  public final RelativeLayout rlDemoProfile;

  public final RelativeLayout rlDeviceLimit;

  public final RelativeLayout rlLeftSideIcon;

  public final RelativeLayout rlNotification;

  /**
   * Typed as LinearLayout, unlike the other rl fields. The layout element with this id must be a
   * LinearLayout or a subclass for the typed lookup in bind to succeed.
   */
  public final LinearLayout rlRightSideIcon;

  public final RelativeLayout rlStreak;

  public final TabLayout tabs;

  public final RelativeLayout toolbar;

  public final TextView tvDemoLearn;

  public final TextView tvDeviceLimit;

  public final TextView tvDeviceName;

  public final TextView tvDone1;

  public final TextView tvDone3;

  public final TextView tvDone4;

  public final TextView tvMessage;

  public final LatoRegularText tvNotificationCount;

  public final LatoRegularText tvStreakCount;

  public final TextView tvTimer;

  public final LatoBoldText tvTitle;

  /**
   * Only bind calls this, after every argument has been checked for null. Many neighbouring
   * parameters share a type, so swapping two in the call would still compile and silently attach
   * the wrong widget to a field.
   */
  private HomeBinding(CoordinatorLayout rootView, View box1,
      View box3, View box4, View boxBottomLeft1,
      View boxBottomLeft3, View boxBottomLeft4, View boxBottomRight1,
      View boxBottomRight3, View boxBottomRight4, View boxTopRight1,
      View boxTopRight3, View boxTopRight4, FloatingActionButton fab,
      AppBarLayout homeAppBarLayout, InfinityTwoBinding infinityTwo,
      InfinityThreeBinding infinityThree, ImageView ivBackButton,
      ImageView ivDiscuss, ImageView ivNavButton, ImageView ivNotification,
      ImageView ivSearch, ImageView ivShare, ImageView ivShield,
      ImageView ivStreak, ImageView ivUserImage, LinearLayout llUser,
      MiddleScreenBinding middleScreen, ViewPager pager,
      RetryFailureBinding retryFailure, RelativeLayout rlDemoDiscuss,
      RelativeLayout rlDemoLearn, RelativeLayout rlDemoProfile,
      RelativeLayout rlDeviceLimit, RelativeLayout rlLeftSideIcon,
      RelativeLayout rlNotification, LinearLayout rlRightSideIcon,
      RelativeLayout rlStreak, TabLayout tabs, RelativeLayout toolbar,
      TextView tvDemoLearn, TextView tvDeviceLimit, TextView tvDeviceName,
      TextView tvDone1, TextView tvDone3, TextView tvDone4,
      TextView tvMessage, LatoRegularText tvNotificationCount,
      LatoRegularText tvStreakCount, TextView tvTimer,
      LatoBoldText tvTitle) {
    this.rootView = rootView;
    this.box1 = box1;
    this.box3 = box3;
    this.box4 = box4;
    this.boxBottomLeft1 = boxBottomLeft1;
    this.boxBottomLeft3 = boxBottomLeft3;
    this.boxBottomLeft4 = boxBottomLeft4;
    this.boxBottomRight1 = boxBottomRight1;
    this.boxBottomRight3 = boxBottomRight3;
    this.boxBottomRight4 = boxBottomRight4;
    this.boxTopRight1 = boxTopRight1;
    this.boxTopRight3 = boxTopRight3;
    this.boxTopRight4 = boxTopRight4;
    this.fab = fab;
    this.homeAppBarLayout = homeAppBarLayout;
    this.infinityTwo = infinityTwo;
    this.infinityThree = infinityThree;
    this.ivBackButton = ivBackButton;
    this.ivDiscuss = ivDiscuss;
    this.ivNavButton = ivNavButton;
    this.ivNotification = ivNotification;
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.ivShield = ivShield;
    this.ivStreak = ivStreak;
    this.ivUserImage = ivUserImage;
    this.llUser = llUser;
    this.middleScreen = middleScreen;
    this.pager = pager;
    this.retryFailure = retryFailure;
    this.rlDemoDiscuss = rlDemoDiscuss;
    this.rlDemoLearn = rlDemoLearn;
    this.rlDemoProfile = rlDemoProfile;
    this.rlDeviceLimit = rlDeviceLimit;
    this.rlLeftSideIcon = rlLeftSideIcon;
    this.rlNotification = rlNotification;
    this.rlRightSideIcon = rlRightSideIcon;
    this.rlStreak = rlStreak;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvDemoLearn = tvDemoLearn;
    this.tvDeviceLimit = tvDeviceLimit;
    this.tvDeviceName = tvDeviceName;
    this.tvDone1 = tvDone1;
    this.tvDone3 = tvDone3;
    this.tvDone4 = tvDone4;
    this.tvMessage = tvMessage;
    this.tvNotificationCount = tvNotificationCount;
    this.tvStreakCount = tvStreakCount;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
  }

  /**
   * Binds to a view tree that is already inflated. Each step stores the id before calling
   * findViewById, so when a lookup returns null the break leaves id holding exactly that failing
   * id for the message. Lookups run in field order and stop at the first miss, so only one absent
   * id is reported even when several are missing.
   */
  public static HomeBinding bind(View rootView) {
    // Written before every lookup and read only after control leaves the labeled block by break.
    int id;
    // This labeled block acts as a single exit. A full pass returns from inside it, so the code
    // after the block runs only when a view is missing.
    missingId: {
      id = R.id.box1;
      // findViewById searches rootView and all of its descendants, so the view may sit at any
      // depth in the tree.
      View box1 = rootView.findViewById(id);
      if (box1 == null) {
        break missingId;
      }

      id = R.id.box3;
      View box3 = rootView.findViewById(id);
      if (box3 == null) {
        break missingId;
      }

      id = R.id.box4;
      View box4 = rootView.findViewById(id);
      if (box4 == null) {
        break missingId;
      }

      id = R.id.boxBottomLeft1;
      View boxBottomLeft1 = rootView.findViewById(id);
      if (boxBottomLeft1 == null) {
        break missingId;
      }

      id = R.id.boxBottomLeft3;
      View boxBottomLeft3 = rootView.findViewById(id);
      if (boxBottomLeft3 == null) {
        break missingId;
      }

      id = R.id.boxBottomLeft4;
      View boxBottomLeft4 = rootView.findViewById(id);
      if (boxBottomLeft4 == null) {
        break missingId;
      }

      id = R.id.boxBottomRight1;
      View boxBottomRight1 = rootView.findViewById(id);
      if (boxBottomRight1 == null) {
        break missingId;
      }

      id = R.id.boxBottomRight3;
      View boxBottomRight3 = rootView.findViewById(id);
      if (boxBottomRight3 == null) {
        break missingId;
      }

      id = R.id.boxBottomRight4;
      View boxBottomRight4 = rootView.findViewById(id);
      if (boxBottomRight4 == null) {
        break missingId;
      }

      id = R.id.boxTopRight1;
      View boxTopRight1 = rootView.findViewById(id);
      if (boxTopRight1 == null) {
        break missingId;
      }

      id = R.id.boxTopRight3;
      View boxTopRight3 = rootView.findViewById(id);
      if (boxTopRight3 == null) {
        break missingId;
      }

      id = R.id.boxTopRight4;
      View boxTopRight4 = rootView.findViewById(id);
      if (boxTopRight4 == null) {
        break missingId;
      }

      id = R.id.fab;
      // findViewById has a generic return type, so assigning it to a subtype casts the result. A
      // view that is found but has the wrong class throws ClassCastException before this null
      // check is reached.
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.homeAppBarLayout;
      AppBarLayout homeAppBarLayout = rootView.findViewById(id);
      if (homeAppBarLayout == null) {
        break missingId;
      }

      id = R.id.infinity2;
      // Looked up as a plain View because it is the root of an included layout. The nested binding
      // then resolves that layout's own children.
      View infinityTwo = rootView.findViewById(id);
      if (infinityTwo == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never gets a null root. Nothing here
      // catches what it throws, so any failure passes straight out of this method.
      InfinityTwoBinding binding_infinityTwo = InfinityTwoBinding.bind(infinityTwo);

      id = R.id.infinity3;
      View infinityThree = rootView.findViewById(id);
      if (infinityThree == null) {
        break missingId;
      }
      InfinityThreeBinding binding_infinityThree = InfinityThreeBinding.bind(infinityThree);

      id = R.id.ivBackButton;
      ImageView ivBackButton = rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivDiscuss;
      ImageView ivDiscuss = rootView.findViewById(id);
      if (ivDiscuss == null) {
        break missingId;
      }

      id = R.id.ivNavButton;
      ImageView ivNavButton = rootView.findViewById(id);
      if (ivNavButton == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      ImageView ivNotification = rootView.findViewById(id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivShield;
      ImageView ivShield = rootView.findViewById(id);
      if (ivShield == null) {
        break missingId;
      }

      id = R.id.ivStreak;
      ImageView ivStreak = rootView.findViewById(id);
      if (ivStreak == null) {
        break missingId;
      }

      // The id ivUsrImg feeds the field ivUserImage. Renaming either one means updating this
      // lookup by hand.
      id = R.id.ivUsrImg;
      ImageView ivUserImage = rootView.findViewById(id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.llUser;
      LinearLayout llUser = rootView.findViewById(id);
      if (llUser == null) {
        break missingId;
      }

      // The layout id middle_screen is mapped to the camel-case field middleScreen and wrapped in
      // its nested binding below.
      id = R.id.middle_screen;
      View middleScreen = rootView.findViewById(id);
      if (middleScreen == null) {
        break missingId;
      }
      MiddleScreenBinding binding_middleScreen = MiddleScreenBinding.bind(middleScreen);

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.retryFailure;
      View retryFailure = rootView.findViewById(id);
      if (retryFailure == null) {
        break missingId;
      }
      RetryFailureBinding binding_retryFailure = RetryFailureBinding.bind(retryFailure);

      id = R.id.rlDemoDiscuss;
      RelativeLayout rlDemoDiscuss = rootView.findViewById(id);
      if (rlDemoDiscuss == null) {
        break missingId;
      }

      id = R.id.rlDemoLearn;
      RelativeLayout rlDemoLearn = rootView.findViewById(id);
      if (rlDemoLearn == null) {
        break missingId;
      }

      id = R.id.rlDemoProfile;
      RelativeLayout rlDemoProfile = rootView.findViewById(id);
      if (rlDemoProfile == null) {
        break missingId;
      }

      id = R.id.rlDeviceLimit;
      RelativeLayout rlDeviceLimit = rootView.findViewById(id);
      if (rlDeviceLimit == null) {
        break missingId;
      }

      id = R.id.rlLeftSideIcon;
      RelativeLayout rlLeftSideIcon = rootView.findViewById(id);
      if (rlLeftSideIcon == null) {
        break missingId;
      }

      id = R.id.rlNotification;
      RelativeLayout rlNotification = rootView.findViewById(id);
      if (rlNotification == null) {
        break missingId;
      }

      // This lookup is typed as LinearLayout, matching the field, even though the id carries the
      // rl prefix.
      id = R.id.rlRightSideIcon;
      LinearLayout rlRightSideIcon = rootView.findViewById(id);
      if (rlRightSideIcon == null) {
        break missingId;
      }

      id = R.id.rlStreak;
      RelativeLayout rlStreak = rootView.findViewById(id);
      if (rlStreak == null) {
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

      id = R.id.tvDemoLearn;
      TextView tvDemoLearn = rootView.findViewById(id);
      if (tvDemoLearn == null) {
        break missingId;
      }

      id = R.id.tvDeviceLimit;
      TextView tvDeviceLimit = rootView.findViewById(id);
      if (tvDeviceLimit == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvDone1;
      TextView tvDone1 = rootView.findViewById(id);
      if (tvDone1 == null) {
        break missingId;
      }

      id = R.id.tvDone3;
      TextView tvDone3 = rootView.findViewById(id);
      if (tvDone3 == null) {
        break missingId;
      }

      id = R.id.tvDone4;
      TextView tvDone4 = rootView.findViewById(id);
      if (tvDone4 == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // The app's custom text types are used here. The layout must declare these classes, or
      // subclasses of them, for the assignment to succeed.
      id = R.id.tvNotificationCount;
      LatoRegularText tvNotificationCount = rootView.findViewById(id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.tvStreakCount;
      LatoRegularText tvStreakCount = rootView.findViewById(id);
      if (tvStreakCount == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every id in the sequence
      // resolved.
      id = R.id.tvTitle;
      LatoBoldText tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view error. For the four included layouts, the
      // nested bindings are passed instead of their raw views.
      return new HomeBinding((CoordinatorLayout) rootView, box1, box3, box4, boxBottomLeft1,
          boxBottomLeft3, boxBottomLeft4, boxBottomRight1, boxBottomRight3, boxBottomRight4,
          boxTopRight1, boxTopRight3, boxTopRight4, fab, homeAppBarLayout, binding_infinityTwo,
          binding_infinityThree, ivBackButton, ivDiscuss, ivNavButton, ivNotification, ivSearch,
          ivShare, ivShield, ivStreak, ivUserImage, llUser, binding_middleScreen, pager,
          binding_retryFailure, rlDemoDiscuss, rlDemoLearn, rlDemoProfile, rlDeviceLimit,
          rlLeftSideIcon, rlNotification, rlRightSideIcon, rlStreak, tabs, toolbar, tvDemoLearn,
          tvDeviceLimit, tvDeviceName, tvDone1, tvDone3, tvDone4, tvMessage, tvNotificationCount,
          tvStreakCount, tvTimer, tvTitle);
    }
    // Turns the numeric id into its full resource name, including package and type. For example, a
    // missing pager view gives a name ending in id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
