/*
 * Inflates sign_in with no parent and binds the Google button card and the two text views, all of
 * which must exist. bind tries the ids in order. The first one not found breaks out of the labeled
 * block, and its resource name goes into a NullPointerException. The root is cast to LinearLayout
 * only after all three are found.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valmerix.gatemech.R;

/**
 * Binding for the sign-in choice, inflated from sign_in: sign up, sign in with email, or Google.
 */
public final class SignInBinding {
  private final LinearLayout rootView;

  public final CardView cvGoogleButton;

  public final TextView tvAlready;

  public final TextView tvSignUp;

  private SignInBinding(LinearLayout rootView, CardView cvGoogleButton, TextView tvAlready,
      TextView tvSignUp) {
    this.rootView = rootView;
    this.cvGoogleButton = cvGoogleButton;
    this.tvAlready = tvAlready;
    this.tvSignUp = tvSignUp;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SignInBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.sign_in, null, false));
  }

  public static SignInBinding bind(View rootView) {
    // id is reassigned before each lookup, so after a break it names the missing view. For
    // example, if tvAlready is absent, the message names tvAlready and tvSignUp is never searched.
    int id;
    missingId: {
      id = R.id.cvGoogleButton;
      CardView cvGoogleButton = rootView.findViewById(id);
      if (cvGoogleButton == null) {
        break missingId;
      }

      id = R.id.tvAlready;
      TextView tvAlready = rootView.findViewById(id);
      if (tvAlready == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = rootView.findViewById(id);
      if (tvSignUp == null) {
        break missingId;
      }

      return new SignInBinding((LinearLayout) rootView, cvGoogleButton, tvAlready, tvSignUp);
    }
    // getResourceName gives the package-qualified id name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
