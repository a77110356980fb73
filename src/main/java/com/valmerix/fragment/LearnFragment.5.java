package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.adapter.ContentAdapter2;
import com.valmerix.adapter.TestAdapter2;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CourseNavigator;
import com.valmerix.util.UserSession;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment
    implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.ActivityCallback, Serializable {

  private Context mContext;
  private View view1, view2, view3, view4;
  private SharedPreferences defaultPreferences;
  private FragmentLearnBinding binding;
  private ArrayList<Course> enrolledCourses;
  private int testCount, colorPrimary, white, black, grayLighter;
  private ArrayList<Test> recommendedTest;
  private UserSession userCacheManager;
  private FirebaseAnalytics firebaseAnalytics;
  private LinkedHashMap<String, Boolean> activationPrefsMap;
  private ArrayList<Content> activationContent;
  private boolean activationComplete;
  private String catId, catName;
  private AlertDialog alertDialog;

  private void bindDialogOption(TextView actionView, int textResId, TextView optionView, BottomSheetDialog dialog,
      String activationKey, ArrayList optionViews, int lineIndex, ArrayList lineViews, View lineView, int doneCount,
      View clickedView) {
    actionView.setText(getString(textResId));
    if (optionView.getCurrentTextColor() == white) {
      dialog.dismiss();
      openRequiredUserActivationPopup(activationKey);
    } else {
      Iterator it = optionViews.iterator();
      while (it.hasNext()) {
        TextView otherOption = (TextView) it.next();
        otherOption.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
        otherOption.setTextColor(black);
      }
      optionView.setBackgroundResource(R.drawable.ic_circle_blue);
      optionView.setTextColor(white);
      actionView.setOnClickListener(v -> onBackDialogActionClick(dialog, activationKey, v));
    }
    if (lineIndex != 0) {
      for (int index = lineIndex - 1; index < lineViews.size(); index++) {
        ((View) lineViews.get(index)).setBackgroundColor(grayLighter);
      }
    }
    if (lineView != null) {
      if (lineIndex == 0 || doneCount != lineIndex) {
        lineView.setBackgroundColor(grayLighter);
      } else {
        lineView.setBackgroundColor(colorPrimary);
      }
    }
  }

  private void onDialogQuitClick(String type, View view) {
    if (!isAdded() || getActivity() == null) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    firebaseAnalytics.logEvent("Act_checklist_Exitpop_quit", bundle);
    getActivity().finish();
  }

  private void onActivationDocumentClick(ArrayList documents, View view, int position) {
    if (isAdded()) {
      alertDialog.dismiss();
      activationPrefsMap.put("user_activation_read_doc", Boolean.TRUE);
      defaultPreferences.edit().putBoolean("user_activation_read_doc", true).apply();
      setUpUserActivationBox();
      Content content = (Content) documents.get(position);
      Intent intent = new Intent(getActivity(), ContentPageActivity.class);
      Bundle bundle = new Bundle();
      bundle.putLong("conId", content.getConId());
      bundle.putString("contentType", content.getType());
      bundle.putString("click_src", "Learn Tab Activation Document");
      bundle.putString("click_src_name", "Learn Tab");
      intent.putExtras(bundle);
      startActivity(intent);
      AppUtils.logContentClickEvent(getActivity(), "Learn Tab Activation Document", content.getType());
    }
  }

  private void onActivationTestClick(View view, int position) {
    if (isAdded() && position > -1 && position < recommendedTest.size()) {
      alertDialog.dismiss();
      activationPrefsMap.put("user_activation_attempt_test", Boolean.TRUE);
      defaultPreferences.edit().putBoolean("user_activation_attempt_test", true).apply();
      setUpUserActivationBox();
      Bundle bundle = new Bundle();
      bundle.putString("Clicked_Index", String.valueOf(position));
      firebaseAnalytics.logEvent("Learn_Screen_RecommTest_Click", bundle);
      Test test = recommendedTest.get(position);
      CourseNavigator.openTest(getActivity(), test.getId(), "", test.getCourseId());
    }
  }

  private void onActivationVideoClick(ArrayList videos, View view, int position) {
    if (isAdded()) {
      alertDialog.dismiss();
      activationPrefsMap.put("user_activation_watch_video", Boolean.TRUE);
      defaultPreferences.edit().putBoolean("user_activation_watch_video", true).apply();
      setUpUserActivationBox();
      Content content = (Content) videos.get(position);
      Intent intent = new Intent(getActivity(), ContentPageActivity.class);
      Bundle bundle = new Bundle();
      bundle.putLong("conId", content.getConId());
      bundle.putString("contentType", content.getType());
      bundle.putString("click_src", "Learn Tab Activation Video");
      bundle.putString("click_src_name", "Learn Tab");
      intent.putExtras(bundle);
      startActivity(intent);
      AppUtils.logContentClickEvent(getActivity(), "Learn Tab Activation Video", content.getType());
    }
  }

  private void onActivationCourseClick(View view, int position) {
    alertDialog.dismiss();
    activationPrefsMap.put("user_activation_explore_course", Boolean.TRUE);
    defaultPreferences.edit().putBoolean("user_activation_explore_course", true).apply();
    setUpUserActivationBox();
    Course course = enrolledCourses.get(position);
    CourseNavigator.openCourse(getActivity(), course.getCourseId());
  }

  private void onInfinityBannerAdClick(String categoryId, String categoryName, View view) {
    AppUtils.logAdClick(getActivity(), "Learn Tab Ad");
    Bundle bundle = new Bundle();
    bundle.putString("catId", categoryId);
    bundle.putString("catName", categoryName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "Learn Tab Ad");
    bundle.putString("ad_text", binding.infinity.tvAdText.getText().toString());
    Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
    intent.putExtras(bundle);
    if (ContextCompat.checkSelfPermission(mContext, "android.permission.REORDER_TASKS") == 0) {
      intent.setFlags(131072);
    }
    startActivity(intent);
    Bundle adBundle = new Bundle();
    adBundle.putString("Ad_Text", binding.infinity.tvAdText.getText().toString());
    firebaseAnalytics.logEvent("Learn_Tab_Infinity_Ad_Click", adBundle);
  }

  private void onInfinityBannerPriceCLick(String categoryId, String categoryName, View view) {
    AppUtils.logAdClick(getActivity(), "Learn Tab ValmeRix Pricing");
    Bundle bundle = new Bundle();
    bundle.putString("catId", categoryId);
    bundle.putString("catName", categoryName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "ValmeRix Pricing Learn Tab");
    Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
    intent.putExtras(bundle);
    if (ContextCompat.checkSelfPermission(mContext, "android.permission.REORDER_TASKS") == 0) {
      intent.setFlags(131072);
    }
    startActivity(intent);
    firebaseAnalytics.logEvent("LearnTab_valmerix_pricing_text_ad", null);
  }

  private void onRecommendedTestsClick(View view) {
    if (testCount < 4) {
      startActivity(new Intent(getActivity(), RecommendedTestActivity.class));
    } else {
      startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
    }
  }

  private void onActivationStepClick(String activationKey, View view) {
    String type;
    switch (activationKey) {
      case "user_activation_read_doc":
        type = "Document";
        break;
      case "user_activation_dynamic_test":
        type = "Dynamic Test";
        break;
      case "user_activation_watch_video":
        type = "Video";
        break;
      case "user_activation_attempt_test":
        type = "Test";
        break;
      case "user_activation_explore_course":
        type = "Course";
        break;
      default:
        type = "";
        break;
    }
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    firebaseAnalytics.logEvent("Act_checklist_btn_click", bundle);
    openRequiredUserActivationPopup(activationKey);
  }

  private void onCongratsClick(View view) {
    firebaseAnalytics.logEvent("Act_checklist_congrats_btn_click", null);
    binding.userActivation.activationDoneLayout.setVisibility(View.VISIBLE);
    activationComplete = true;
    defaultPreferences.edit().putBoolean("user_activation_complete", true).apply();
  }

  private void onOptionClick(String activationKey, View view) {
    String type;
    switch (activationKey) {
      case "user_activation_read_doc":
        type = "Document";
        break;
      case "user_activation_dynamic_test":
        type = "Dynamic Test";
        break;
      case "user_activation_watch_video":
        type = "Video";
        break;
      case "user_activation_attempt_test":
        type = "Test";
        break;
      case "user_activation_explore_course":
        type = "Course";
        break;
      default:
        type = "";
        break;
    }
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    firebaseAnalytics.logEvent("Act_checklist_btn_click", bundle);
    openRequiredUserActivationPopup(activationKey);
  }

  private void bindOption(int textResId, TextView optionView, String activationKey, ArrayList optionViews,
      int lineIndex, ArrayList lineViews, View lineView, int doneCount, View clickedView) {
    binding.userActivation.tvActionButton.setText(getString(textResId));
    if (optionView.getCurrentTextColor() == white) {
      openRequiredUserActivationPopup(activationKey);
    } else {
      Iterator it = optionViews.iterator();
      while (it.hasNext()) {
        TextView otherOption = (TextView) it.next();
        otherOption.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
        otherOption.setTextColor(black);
      }
      optionView.setBackgroundResource(R.drawable.ic_circle_blue);
      optionView.setTextColor(white);
      binding.userActivation.tvActionButton.setOnClickListener(v -> onOptionClick(activationKey, v));
    }
    if (lineIndex != 0) {
      for (int index = lineIndex - 1; index < lineViews.size(); index++) {
        ((View) lineViews.get(index)).setBackgroundColor(grayLighter);
      }
    }
    if (lineView != null) {
      if (lineIndex == 0 || doneCount != lineIndex) {
        lineView.setBackgroundColor(grayLighter);
      } else {
        lineView.setBackgroundColor(colorPrimary);
      }
    }
  }

  private void onTapMoreTests(View view) {
    if (testCount < 4) {
      startActivity(new Intent(getActivity(), RecommendedTestActivity.class));
    } else {
      startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
    }
  }

  private void onRenewClick(View view) {
    firebaseAnalytics.logEvent("LearnScr_renew_ad_click", null);
    AppUtils.logAdClick(getActivity(), "Learn Tab Renew Reminder");
    Bundle bundle = new Bundle();
    bundle.putString("catId", catId);
    bundle.putString("catName", catName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "Learn Tab Renew Reminder");
    bundle.putString("ad_text", binding.renew.tvRenewText.getText().toString());
    Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
    intent.putExtras(bundle);
    if (ContextCompat.checkSelfPermission(mContext, "android.permission.REORDER_TASKS") == 0) {
      intent.setFlags(131072);
    }
    startActivity(intent);
  }

  private void onReferralShareClick(View view) {
    firebaseAnalytics.logEvent("Share_popup1_share", null);
    AlertDialog alertDialog = this.alertDialog;
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
    createShareIntent(0);
  }

  private void onWhatsappShare(View view) {
    firebaseAnalytics.logEvent("Share_popup1_whatsapp", null);
    AlertDialog alertDialog = this.alertDialog;
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
    createShareIntent(1);
  }

  private void onCancelShare(View view) {
    firebaseAnalytics.logEvent("Share_popup1_cancel", null);
    AlertDialog alertDialog = this.alertDialog;
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
  }

  private void onShareClick(Dialog dialog, View view) {
    dialog.dismiss();
    createShareIntent(0);
  }

  private void onWhatsAppClick(Dialog dialog, View view) {
    dialog.dismiss();
    createShareIntent(1);
  }

  private void openRequiredUserActivationPopup(String activationKey) {
    if (getActivity() != null && isAdded()) {
      View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_recommended_list, null);
      TextView tvHeader = (TextView) dialogView.findViewById(R.id.tvHeader);
      RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rvRecommendedList);
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      String type = "";
      boolean showDialog = true;
      switch (activationKey) {
        case "user_activation_read_doc": {
          tvHeader.setText(binding.tvRecommendedContent.getText());
          ArrayList documents = new ArrayList();
          for (Content content : activationContent) {
            if (!TextUtils.isEmpty(content.getType()) && (content.getType().equalsIgnoreCase("t") || content.getType().equalsIgnoreCase("p"))) {
              documents.add(content);
            }
          }
          ArrayList shownDocuments = new ArrayList(documents.subList(0, Math.min(documents.size(), 5)));
          if (shownDocuments.size() >= 4) {
            ((Content) shownDocuments.get(3)).setEnabled(true);
          }
          recyclerView.setAdapter(new ContentAdapter2(getActivity(), shownDocuments, false,
              (itemView, position) -> onActivationDocumentClick(shownDocuments, itemView, position)));
          type = "document";
          break;
        }
        case "user_activation_dynamic_test":
          // this step opens its own screen instead of the dialog
          showDialog = false;
          startActivity(new Intent(getActivity(), DynamicPopularTestActivity.class));
          break;
        case "user_activation_watch_video": {
          tvHeader.setText(binding.tvRecommendedContent.getText());
          ArrayList videos = new ArrayList();
          for (Content content : activationContent) {
            if (!TextUtils.isEmpty(content.getType()) && (content.getType().equalsIgnoreCase("c") || content.getType().equalsIgnoreCase("v"))) {
              videos.add(content);
            }
          }
          ArrayList shownVideos = new ArrayList(videos.subList(0, Math.min(videos.size(), 5)));
          recyclerView.setAdapter(new ContentAdapter2(getActivity(), shownVideos, false,
              (itemView, position) -> onActivationVideoClick(shownVideos, itemView, position)));
          type = "video";
          break;
        }
        case "user_activation_attempt_test":
          tvHeader.setText(binding.tvRecommendedTest.getText());
          if (recommendedTest.size() >= 4) {
            recommendedTest.get(3).setEnabled(true);
          }
          recyclerView.setAdapter(new TestAdapter2(getContext(), recommendedTest, false, false,
              (itemView, position) -> onActivationTestClick(itemView, position)));
          type = "test";
          break;
        case "user_activation_explore_course":
          tvHeader.setText(binding.tvCoursesJoined.getText());
          recyclerView.setAdapter(new CourseAdapter(getActivity(), true, enrolledCourses,
              (itemView, position) -> onActivationCourseClick(itemView, position)));
          type = "course";
          break;
        default:
          break;
      }
      Bundle bundle = new Bundle();
      bundle.putString("type", type);
      firebaseAnalytics.logEvent("act_checklist_popup_view", bundle);
      this.alertDialog = new AlertDialog.Builder(getActivity()).setView(dialogView).setCancelable(true).create();
      try {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && showDialog) {
          this.alertDialog.show();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void payWithPayUBiz() {
    final CommonParams params = new CommonParams.Builder()
        .add("token", userCacheManager.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .add("CourseId", "0").add("contentType", "")
        .add("ContentId", "").add("CatId", catId)
        .add("CatName", catName).add("PurchasedType", 2)
        .add("ReferralCode", "").add("PaymentThrough", "Netbanking").build();
    RestClient.getNewApiInterface().getPayUBizData(params.getMap()).enqueue(new ResponseResolver<PaymentData>(getActivity(), "Subscription_PayUBiz", params.toString()) {
      @Override
      public void success(PaymentData paymentData) {
        if (paymentData != null
            && !TextUtils.isEmpty(paymentData.getAmount())
            && !paymentData.getAmount().equals("0")) {
          PaymentParams paymentParams = new PaymentParams();
          paymentParams.setKey(paymentData.getKey());
          paymentParams.setAmount(paymentData.getAmount());
          paymentParams.setProductInfo(paymentData.getProductinfo());
          paymentParams.setFirstName(paymentData.getName().split(" ")[0]);
          paymentParams.setEmail(paymentData.getEmail().replaceAll("[+]+", ""));
          paymentParams.setTxnId(paymentData.getTxnid());
          paymentParams.setPhone(paymentData.getPhone());
          paymentParams.setSurl(paymentData.getSurl());
          paymentParams.setFurl(paymentData.getFurl());
          paymentParams.setUdf1(paymentData.getUdf1());
          paymentParams.setUdf2(paymentData.getUdf2());
          paymentParams.setUdf3(paymentData.getUdf3());
          paymentParams.setUdf4(paymentData.getUdf4());
          paymentParams.setUdf5(paymentData.getUdf5());
          PayuHashes payuHashes = AppUtils.generatePayuHashes(paymentParams, paymentData.getSalt());
          paymentParams.setHash(payuHashes.getPaymentHash());
          PayuConfig payuConfig = new PayuConfig();
          payuConfig.setEnvironment(0);
          MerchantWebService merchantWebService = new MerchantWebService();
          merchantWebService.setKey(paymentParams.getKey());
          merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
          merchantWebService.setVar1(paymentParams.getUserCredentials() == null ? "default" : paymentParams.getUserCredentials());
          merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());
          MerchantWebServicePostParams merchantWebServicePostParams = new MerchantWebServicePostParams(merchantWebService);
          PostData postData = merchantWebServicePostParams.getMerchantWebServicePostParams();
          if (postData.getCode() == 0) {
            payuConfig.setData(postData.getResult());
            new GetPaymentRelatedDetailsTask(response -> updatePostDataResultIntoSharedPreference(response)).execute(new PayuConfig[]{payuConfig});
          }
        }
      }

      @Override
      public void failure(APIError aPIError) {
      }

      private void updatePostDataResultIntoSharedPreference(PayuResponse payuResponse) {
        LearnFragment.this.defaultPreferences.edit().putBoolean("payu_date_fetched", true).commit();
      }
    });
  }
}
