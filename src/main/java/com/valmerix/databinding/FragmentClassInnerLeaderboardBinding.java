/*
 * Holds direct references to the five child views of the class leaderboard layout under a
 * RelativeLayout root: a header row, a RecyclerView and three styled text labels. inflate builds
 * the view tree and hands it to bind. bind finds each child by ID and throws if one is absent, so
 * any returned instance has every field set.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.gatemech.R;
import com.valmerix.util.StolzlMediumText;

public final class FragmentClassInnerLeaderboardBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * From ID llHeader; the three text fields below come from tvName, tvResultType and tvTestCount.
   */
  @NonNull
  public final LinearLayout header;

  /**
   * Found by ID rvLeaderBoard and only held here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView leaderBoard;

  @NonNull
  public final StolzlMediumText name;

  @NonNull
  public final StolzlMediumText resultType;

  @NonNull
  public final StolzlMediumText testCount;

  private FragmentClassInnerLeaderboardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout header, @NonNull RecyclerView leaderBoard,
      @NonNull StolzlMediumText name, @NonNull StolzlMediumText resultType,
      @NonNull StolzlMediumText testCount) {
    this.rootView = rootView;
    this.header = header;
    this.leaderBoard = leaderBoard;
    this.name = name;
    this.resultType = resultType;
    this.testCount = testCount;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassInnerLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassInnerLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false, so the returned view is the layout root and parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_class_inner_leaderboard, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassInnerLeaderboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; the first null leaves id at that view's ID and breaks out, so
      // a missing tvResultType stops the scan before tvTestCount is looked up.
      id = R.id.llHeader;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rvLeaderBoard;
      RecyclerView leaderBoard = rootView.findViewById(id);
      if (leaderBoard == null) {
        break missingId;
      }

      id = R.id.tvName;
      StolzlMediumText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvResultType;
      StolzlMediumText resultType = rootView.findViewById(id);
      if (resultType == null) {
        break missingId;
      }

      id = R.id.tvTestCount;
      StolzlMediumText testCount = rootView.findViewById(id);
      if (testCount == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentClassInnerLeaderboardBinding((RelativeLayout) rootView, header,
          leaderBoard, name, resultType, testCount);
    }
    // Turns the stored ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
