/*
 * Inflates or wraps learn_recommend_scale and exposes the card, the radio group of scale choices,
 * a close icon, a prompt, a comment box and a submit text. bind casts the root to LinearLayout and
 * fills each field from an unchecked findViewById. Several fields read IDs whose names differ from
 * the field names.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.valmerix.gatemech.R;

/** Binding for learn_recommend_scale.xml. */
public final class LearnRecommendScaleBinding {
  private LinearLayout rootView;

  public LinearLayout recommendRatingCard;
  public RadioGroup rgRecommendScale;
  public ImageView ivClose;
  /**
   * Despite the tv prefix this field is typed LinearLayout, so the view under tvRatingPrompt must
   * be a LinearLayout or bind throws ClassCastException.
   */
  public LinearLayout tvRatingPrompt;
  public EditText etComment;
  public TextView btnSubmit;

  private LearnRecommendScaleBinding() {
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LearnRecommendScaleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LearnRecommendScaleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.learn_recommend_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LearnRecommendScaleBinding bind(View rootView) {
    LearnRecommendScaleBinding b = new LearnRecommendScaleBinding();
    b.rootView = (LinearLayout) rootView;
    b.recommendRatingCard = rootView.findViewById(R.id.recommendRatingCard);
    b.rgRecommendScale = rootView.findViewById(R.id.rgRecommendScale);
    // ivClose reads the ID ivCloseRecommend, and the submit field below reads tvCommentSubmit.
    b.ivClose = rootView.findViewById(R.id.ivCloseRecommend);
    b.tvRatingPrompt = rootView.findViewById(R.id.tvRatingPrompt);
    b.etComment = rootView.findViewById(R.id.etComment);
    b.btnSubmit = rootView.findViewById(R.id.tvCommentSubmit);
    return b;
  }
}
