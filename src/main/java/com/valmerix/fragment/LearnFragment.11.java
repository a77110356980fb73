package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.valmerix.activity.HomeActivity;
import com.valmerix.constant.DateFormats;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.gatemech.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.ActivityCallback, Serializable {

  private FragmentLearnBinding binding;
  /**
   * Any enrolled-courses broadcast triggers a fresh fetch. The intent contents are ignored.
   */
  private final BroadcastReceiver enrolledCourseReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      apiCallForEnrolledCourses();
    }
  };

  private final BroadcastReceiver enrolledPCourseReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      apiCallForTopClasses();
    }
  };
  private Context mContext;

  private LinkedHashMap<String, Boolean> activationPrefsMap;
  private boolean activationComplete;
  private int contentCount, testCount, white, black, colorPrimary;

  private long timeRemaining;
  private SharedPreferences defaultPreferences;

  private CountDownTimer countDownTimer, countDownTimer2;
  private ArrayList<BannerAd> bannerAdArrayList;

  private FirebaseAnalytics firebaseAnalytics;
  private AlertDialog alertDialog;
  private View view1,view2,view3,view4;

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if(alertDialog!=null){
      alertDialog.dismiss();
    }
    // mContext becomes null in onDetach, so when detach runs first the receivers are never
    // unregistered here.
    if(mContext!=null) {
      LocalBroadcastManager bm = LocalBroadcastManager.getInstance(mContext);
      bm.unregisterReceiver(purchaseReceiver);
      bm.unregisterReceiver(activationReceiver);
      bm.unregisterReceiver(profileUpdatedReceiver);
      bm.unregisterReceiver(enrolledCourseReceiver);
      bm.unregisterReceiver(enrolledPCourseReceiver);
    }
  }



  @Override
  public void onDetach() {
    super.onDetach();
    mContext = null;
  }

  @Override
  public void onPause() {
    super.onPause();

    // The remaining time and the wall-clock pause time are saved in the same US-locale format, so
    // the countdown can be rebuilt on resume. Each value is written with commit(), which blocks
    // until it is on disk.
    if(timeRemaining!= 0 && countDownTimer!=null){
      Date date = new Date(System.currentTimeMillis());
      SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
      String currTime = dateFormat.format(date);

      defaultPreferences.edit().putLong("infinity_time_long", timeRemaining).commit();
      defaultPreferences.edit().putString("infinity_time_date", currTime).commit();
      countDownTimer.cancel();
    }

    // The banner timer is only cancelled here, not persisted; onResume rebuilds it from the ad's
    // expiry time.
    if(countDownTimer2 != null){
      countDownTimer2.cancel();
    }

  }
  @Override
  public void onResume() {
    super.onResume();
    fetchDailyData();
    setCountDownTimer();

    // Only the first fully visible banner is checked; the position is checked against the list
    // bounds before it is used.
    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvBannerAd.getLayoutManager();
    if (layoutManager != null && binding.rvBannerAd.getVisibility() == View.VISIBLE) {
      int position = layoutManager.V1();
      if (position > -1 && position < bannerAdArrayList.size()) {
        BannerAd bannerAd = bannerAdArrayList.get(position);
        try {
          // Any parse failure, including a missing expiry, is caught here, so a bad banner date
          // only skips the countdown.
          long expireTime = DateFormats.expiryDateFormat.parse(bannerAd.getExpires()).getTime();
          long currentTime = System.currentTimeMillis();
          if (currentTime < expireTime) {
            // 172800000 ms is 48 hours. Expired ads and ads more than two days away get no timer.
            long expireDiff = expireTime - currentTime;
            // Show the banner countdown only when the ad expires within two days
            if (expireDiff < 172800000L) {
              setCountDownTimerForBanner(expireDiff);
            }
          }
        }catch (Exception e){
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void openBackDialog() {
    if (!isAdded() || getActivity() == null) return;
    BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
    int prefsCount = 0;
    String prefKey = "";

    LayoutInflater inflater = LayoutInflater.from(getActivity());

    View dialogView = inflater.inflate(R.layout.dialog_exit_activation, null);

    ((TextView) dialogView.findViewById(R.id.tvTitle)).setText("Leaving so soon?");

    prefsCount = getNumberOfTruePrefs();

    TextView tvMessage = dialogView.findViewById(R.id.tvMessage);

    // Steps still open equal the total keys minus the ones set true. For example, 5 keys with 3
    // true gives "2 Steps"; 4 true gives "1 Step".
    int remaining = activationPrefsMap.size() - prefsCount;

    if (remaining != 0) {
      String oneXStepAway = remaining == 1 ? "1 Step" : remaining + " Steps";
      String message = "You are just One Step away from profile activation!".replace("One Step", oneXStepAway);
      tvMessage.setText(message);
    } else {
      tvMessage.setText(R.string.you_are_all_set);
    }

    TextView tvContinue = dialogView.findViewById(R.id.tvContinue);
    TextView tvTask1 = dialogView.findViewById(R.id.tvTask1);
    TextView tvTask2 = dialogView.findViewById(R.id.tvTask2);
    TextView tvTask3 = dialogView.findViewById(R.id.tvTask3);
    TextView tvTask4 = dialogView.findViewById(R.id.tvTask4);
    TextView tvTask5 = dialogView.findViewById(R.id.tvTask5);
    TextView tvQuit = dialogView.findViewById(R.id.tvQuit);
    TextView tvGo = dialogView.findViewById(R.id.tvGo);

    ImageView ivCheck1 = dialogView.findViewById(R.id.ivCheck1);
    ImageView ivCheck2 = dialogView.findViewById(R.id.ivCheck2);
    ImageView ivCheck3 = dialogView.findViewById(R.id.ivCheck3);
    ImageView ivCheck4 = dialogView.findViewById(R.id.ivCheck4);
    ImageView ivCheck5 = dialogView.findViewById(R.id.ivCheck5);

    View divider1 = dialogView.findViewById(R.id.view1);
    View divider2 = dialogView.findViewById(R.id.view2);
    View divider3 = dialogView.findViewById(R.id.view3);
    View divider4 = dialogView.findViewById(R.id.view4);

    prefKey = getNextFalsePref();
    String activationKey = prefKey;
    String type = "";

    // A key outside these five leaves type empty. That empty value then goes to analytics and to
    // the task and quit handlers.
    switch (activationKey) {
      case "user_activation_attempt_test":
        type = "Test";
        break;
      case "user_activation_explore_course":
        type = "Course";
        break;
      case "user_activation_dynamic_test":
        type = "Dynamic Test";
        break;
      case "user_activation_read_doc":
        type = "Document";
        break;
      case "user_activation_watch_video":
        type = "Video";
        break;
    }

    String activationCompleteType = type;

    // An empty key means no step is pending. The Go button then runs the full activation flow
    // instead of one task. Otherwise its label comes from a string resource named exactly like the
    // preference key, so each key needs a matching string.
    if (!TextUtils.isEmpty(activationKey)) {
      tvGo.setText(getString(getResources().getIdentifier(activationKey, "string", getActivity().getPackageName())));
      tvGo.setOnClickListener(v -> startActivationTask(dialog,activationCompleteType,activationKey,v));
    } else {
      tvGo.setText(R.string.complete_activation);
      tvGo.setOnClickListener(v -> startActivationFlow(dialog,v));
    }

    // The missing breaks are deliberate: with size N, every case from N down to 1 runs, revealing
    // N task circles and N-1 dividers. Any size above five matches no case and reveals nothing.
    switch (activationPrefsMap.size()) {
      case 5:
        tvTask5.setVisibility(View.VISIBLE);
        divider4.setVisibility(View.VISIBLE);
      case 4:
        tvTask4.setVisibility(View.VISIBLE);
        divider3.setVisibility(View.VISIBLE);
      case 3:
        tvTask3.setVisibility(View.VISIBLE);
        divider2.setVisibility(View.VISIBLE);
      case 2:
        tvTask2.setVisibility(View.VISIBLE);
        divider1.setVisibility(View.VISIBLE);
      case 1:
        tvTask1.setVisibility(View.VISIBLE);
    }

    // Numbers are assigned only to visible circles or visible check marks, so each shown step is
    // labelled 1..N in order without gaps.
    int num1 = 1;
    if (tvTask1.getVisibility() == View.VISIBLE || ivCheck1.getVisibility() == View.VISIBLE) {
      tvTask1.setText(String.valueOf(num1));
      num1++;
    }
    if (tvTask2.getVisibility() == View.VISIBLE || ivCheck2.getVisibility() == View.VISIBLE) {
      tvTask2.setText(String.valueOf(num1));
      num1++;
    }
    if (tvTask3.getVisibility() == View.VISIBLE || ivCheck3.getVisibility() == View.VISIBLE) {
      tvTask3.setText(String.valueOf(num1));
      num1++;
    }
    if (tvTask4.getVisibility() == View.VISIBLE || ivCheck4.getVisibility() == View.VISIBLE) {
      tvTask4.setText(String.valueOf(num1));
      num1++;
    }
    if (tvTask5.getVisibility() == View.VISIBLE || ivCheck5.getVisibility() == View.VISIBLE) {
      tvTask5.setText(String.valueOf(num1));
    }

    ArrayList<TextView> tasks = new ArrayList<>();
    tasks.add(tvTask1);
    tasks.add(tvTask2);
    tasks.add(tvTask3);
    tasks.add(tvTask4);
    tasks.add(tvTask5);
    // Every circle is reset to the blue ring with black text first, so the switch below only has
    // to mark the current step.
    for (int i = 0; i < tasks.size(); i++) {
      tasks.get(i).setBackgroundResource(R.drawable.ic_ring_blue_30dp);
      tasks.get(i).setTextColor(black);
    }


    // prefsCount completed steps turn into check marks with primary-coloured dividers, and the
    // next step is filled blue with white text. For example, 2 shows checks on steps 1 and 2 and
    // highlights step 3. With 5, every step is checked and nothing is highlighted.
    switch (prefsCount) {
      case 0:
        tvTask1.setBackgroundResource(R.drawable.ic_circle_blue);
        tvTask1.setTextColor(white);
        break;
      case 1:
        ivCheck1.setVisibility(View.VISIBLE);
        tvTask1.setVisibility(View.GONE);
        divider1.setBackgroundColor(colorPrimary);
        tvTask2.setBackgroundResource(R.drawable.ic_circle_blue);
        tvTask2.setTextColor(white);
        break;
      case 2:
        ivCheck1.setVisibility(View.VISIBLE);
        tvTask1.setVisibility(View.GONE);
        divider1.setBackgroundColor(colorPrimary);
        ivCheck2.setVisibility(View.VISIBLE);
        tvTask2.setVisibility(View.GONE);
        divider2.setBackgroundColor(colorPrimary);
        tvTask3.setBackgroundResource(R.drawable.ic_circle_blue);
        tvTask3.setTextColor(white);
        break;
      case 3:
        ivCheck1.setVisibility(View.VISIBLE);
        tvTask1.setVisibility(View.GONE);
        divider1.setBackgroundColor(colorPrimary);
        ivCheck2.setVisibility(View.VISIBLE);
        tvTask2.setVisibility(View.GONE);
        divider2.setBackgroundColor(colorPrimary);
        ivCheck3.setVisibility(View.VISIBLE);
        tvTask3.setVisibility(View.GONE);
        divider3.setBackgroundColor(colorPrimary);
        tvTask4.setBackgroundResource(R.drawable.ic_circle_blue);
        tvTask4.setTextColor(white);
        break;
      case 4:
        ivCheck1.setVisibility(View.VISIBLE);
        tvTask1.setVisibility(View.GONE);
        divider1.setBackgroundColor(colorPrimary);
        ivCheck2.setVisibility(View.VISIBLE);
        tvTask2.setVisibility(View.GONE);
        divider2.setBackgroundColor(colorPrimary);
        ivCheck3.setVisibility(View.VISIBLE);
        tvTask3.setVisibility(View.GONE);
        divider3.setBackgroundColor(colorPrimary);
        ivCheck4.setVisibility(View.VISIBLE);
        tvTask4.setVisibility(View.GONE);
        divider4.setBackgroundColor(colorPrimary);
        tvTask5.setBackgroundResource(R.drawable.ic_circle_blue);
        tvTask5.setTextColor(white);
        break;
      case 5:
        ivCheck1.setVisibility(View.VISIBLE);
        tvTask1.setVisibility(View.GONE);
        divider1.setBackgroundColor(colorPrimary);
        ivCheck2.setVisibility(View.VISIBLE);
        tvTask2.setVisibility(View.GONE);
        divider2.setBackgroundColor(colorPrimary);
        ivCheck3.setVisibility(View.VISIBLE);
        tvTask3.setVisibility(View.GONE);
        divider3.setBackgroundColor(colorPrimary);
        ivCheck4.setVisibility(View.VISIBLE);
        tvTask4.setVisibility(View.GONE);
        divider4.setBackgroundColor(colorPrimary);
        tvTask5.setVisibility(View.GONE);
        ivCheck5.setVisibility(View.VISIBLE);
        break;
    }


    ArrayList<View> dividers = new ArrayList<>();
    dividers.add(divider1);
    dividers.add(divider2);
    dividers.add(divider3);
    dividers.add(divider4);

    ArrayList<String> activationPrefsEndless = new ArrayList<>(activationPrefsMap.keySet());

    // Move completed prefs to the front
    ArrayList<String> tempActivationPrefs = new ArrayList<>(activationPrefsMap.keySet());
    // A completed key is removed and reinserted at index 0, so completed steps end up at the front
    // in reverse map order and pending steps keep their map order after them. The task circles are
    // bound in this reordered sequence, not in the map's own order.
    for (String element : activationPrefsEndless) {
      if (defaultPreferences.getBoolean(element, false)) {
        tempActivationPrefs.remove(element);
        tempActivationPrefs.add(0, element);
      }
    }
    activationPrefsEndless = tempActivationPrefs;


    // Index i runs over every activation key and pairs it with tasks.get(i), so the map must hold
    // at most five keys; a sixth would throw IndexOutOfBoundsException. The first task has no
    // preceding divider, so it gets null.
    for (int i = 0; i < activationPrefsEndless.size(); i++) {
      String pref = activationPrefsEndless.get(i);
      TextView task = tasks.get(i);
      View divider = i == 0 ? null : dividers.get(i - 1);
      int stringRes = getResources().getIdentifier(pref, "string", getActivity().getPackageName());
      int finalPrefsCount = prefsCount;
      ArrayList<TextView> finalTasks = tasks;
      int finalI = i;
      task.setOnClickListener(new TaskClickListener(LearnFragment.this, tvGo, stringRes, task, dialog, pref, finalTasks,
              finalPrefsCount, dividers, divider, finalI));
    }

    tvContinue.setOnClickListener(v -> dialog.dismiss());
    tvQuit.setOnClickListener(v->quitActivation(activationCompleteType,v));

    dialog.setContentView(dialogView);
    // Back cannot dismiss the sheet, but a touch outside it can, so there is always a way out
    // besides Continue and Quit.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(true);
    try {
      // The sheet is shown only while the host activity is alive, so the dialog window does not
      // attach to a finishing or destroyed activity. The analytics event is logged only when the
      // sheet actually shows.
      if(getActivity() != null && (!getActivity().isFinishing() && !getActivity().isDestroyed())){

        Bundle bundle=new Bundle();
        bundle.putString("type",activationCompleteType);
        firebaseAnalytics.logEvent("Act_checklist_Exitpop_view",bundle);
        dialog.show();
      }
    }catch (Exception ignored){}
  }

  @Override
  public boolean shouldOpenBackDialog() {
    int prefsCount = getNumberOfTruePrefs();
    // The dialog is offered only when there are at least two steps, activation is not complete,
    // both counts are loaded (-1 counts as not loaded), and the user has under 8 content items or
    // under 2 tests.
    return activationPrefsMap.size() > 1 && prefsCount <= activationPrefsMap.size() && !activationComplete && contentCount > -1 && testCount > -1 && (contentCount < 8 || testCount < 2);
  }

  /**
   * Task clicks from TaskClickListener come back through these public methods into the fragment's
   * own handlers.
   */
  public void handleTaskClick(TextView tvGo,int stringRes,TextView task,BottomSheetDialog dialog, String pref,
                              ArrayList<TextView> tasks, int finalPrefsCount, ArrayList<View> dividers, View divider,
                              int finalI,View v) {
    performTaskClick(tvGo, stringRes, task, dialog, pref, tasks, finalPrefsCount, dividers, divider, finalI,v);
  }

  public void handleActivationTaskClick(int stringRes,TextView task,String pref,ArrayList<TextView> tasks, int finalPrefsCount, ArrayList<View> dividers, View divider,
                                        int finalI,View v){
    performActivationTaskClick(stringRes,task,pref,tasks,finalPrefsCount,dividers,divider,finalI,v);
  }


}
