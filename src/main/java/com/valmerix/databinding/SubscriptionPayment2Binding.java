/*
 * Binds the children of one layout resource to typed, final fields so that callers reach each view
 * directly instead of searching the tree again. There are two routes in. The inflate overloads
 * build the view tree and then hand its root to bind, while bind alone accepts a root that was
 * inflated elsewhere. In both cases bind looks up every child by id, wraps three of the found
 * views in their own binding objects, and passes everything to the private constructor in one
 * call. The resulting object holds only view and binding references, and a single failed lookup
 * aborts the whole bind with an exception that names the missing id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.gatemech.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.valmerix.util.NonScrollExpandableListView;
import com.valmerix.util.ProgressWheel;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The constructor is private and is called once, from bind, so every instance comes out of a
 * completed lookup pass. All fields are final and public with no setters. The references
 * themselves never change after construction, although the views they point to stay mutable.
 * Callers read fields such as tvTimer or rvReasons directly and change their text, visibility or
 * adapters as needed.
 */
public final class SubscriptionPayment2Binding {
  /**
   * Kept private and exposed through getRoot. It is typed as RelativeLayout because bind casts the
   * incoming root to that class before constructing, so this field can never hold any other root
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as the platform Button. Because the lookup assigns through a generic cast, the view
   * with this id in the layout must be a Button or a subclass of it, or bind ends in a
   * ClassCastException rather than the missing-id exception.
   */
  @NonNull
  public final Button btnOk;

  /**
   * The four CardView fields that follow are bound by id like the others. This class attaches no
   * click listeners to them, so any behaviour on tap is wired by the code that holds this binding.
   */
  @NonNull
  public final CardView cvProceedToPay;

  @NonNull
  public final CardView cvRetry;

  @NonNull
  public final CardView cvViewAll;

  @NonNull
  public final CardView cvViewMore1;

  /**
   * Typed as the custom NonScrollExpandableListView rather than a platform list. If the layout
   * declares this id on a view of a different class, the assignment inside bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final NonScrollExpandableListView elvFrequentQuestions;

  /**
   * This image field and the next share the type RoundedImageView, while ivPlaceholder below is a
   * plain ImageView. Each lookup enforces its own declared type, so swapping the types of these
   * views in the layout means changing the fields here as well.
   */
  @NonNull
  public final RoundedImageView ivItemImage;

  @NonNull
  public final RoundedImageView ivPackageImage;

  @NonNull
  public final ImageView ivPlaceholder;

  /**
   * Many of the LinearLayout containers below come in pairs whose second member ends in 2, such as
   * llAnnual with llAnnual2 and llCoupon with llCoupon2. Each member of a pair is a separate field
   * bound to its own id, so code that shows, hides or fills one of a pair leaves the other
   * untouched.
   */
  @NonNull
  public final LinearLayout llAmountEarned;

  @NonNull
  public final LinearLayout llAnnual;

  @NonNull
  public final LinearLayout llAnnual2;

  @NonNull
  public final LinearLayout llAnnualCost;

  @NonNull
  public final LinearLayout llAnnualCost2;

  @NonNull
  public final LinearLayout llAvailablePackage;

  @NonNull
  public final LinearLayout llBiennial;

  @NonNull
  public final LinearLayout llBiennial2;

  @NonNull
  public final LinearLayout llBiennialCost;

  @NonNull
  public final LinearLayout llBiennialCost2;

  @NonNull
  public final LinearLayout llBundleDetails;

  @NonNull
  public final LinearLayout llCategoryCourses;

  @NonNull
  public final LinearLayout llContactUs;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llCoupon2;

  @NonNull
  public final LinearLayout llFAQ;

  @NonNull
  public final LinearLayout llIncludedCourses;

  @NonNull
  public final LinearLayout llMonthly;

  @NonNull
  public final LinearLayout llMonthly2;

  @NonNull
  public final LinearLayout llMonthlyCost;

  @NonNull
  public final LinearLayout llMonthlyCost2;

  @NonNull
  public final LinearLayout llNumbers;

  @NonNull
  public final LinearLayout llPricing;

  @NonNull
  public final LinearLayout llPricing2;

  @NonNull
  public final LinearLayout llReasons;

  @NonNull
  public final LinearLayout llReferralProcess;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llShare2;

  @NonNull
  public final LinearLayout llSinglePackage;

  @NonNull
  public final LinearLayout llSuccessMessage;

  @NonNull
  public final LinearLayout llSuccessMessage2;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final LinearLayout llWallet;

  /**
   * This field and tvApplyWallet3, tvWalletAmount3 and tvShare3 use the suffix 3. Each is bound to
   * an id spelled exactly as its field, so the suffix must match the id in the layout.
   */
  @NonNull
  public final LinearLayout llWallet3;

  @NonNull
  public final LinearLayout llWhyCourse;

  @NonNull
  public final LinearLayout llWhyPackage;

  /**
   * The scroll container is bound like any other child. Its position in the tree does not matter
   * to bind, because findViewById searches the whole subtree under the root.
   */
  @NonNull
  public final NestedScrollView mScroll;

  /**
   * This field does not hold a View. It holds a PaymentFailureBinding built inside bind from the
   * child whose id is paymentFailure, so the children of that subtree are reached through that
   * object's fields rather than through this class.
   */
  @NonNull
  public final PaymentFailureBinding paymentFailure;

  /**
   * Built the same way as paymentFailure, from the view with id paymentSuccess, and stored as its
   * binding object rather than as the raw view.
   */
  @NonNull
  public final PaymentSuccessBinding paymentSuccess;

  /**
   * Bound from the id progress_wheel, and progressWheelSmall below from progress_wheel_small. The
   * field names are camel case while the ids use underscores, so searching the layout for the
   * field name finds nothing.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final ProgressWheel progressWheelSmall;

  /**
   * The third nested binding, built from the view with id renew. Like the other two, it exists
   * only if bind found that view, so this field is never left unset.
   */
  @NonNull
  public final RenewBinding renew;

  @NonNull
  public final RelativeLayout rlPlaceholder;

  @NonNull
  public final RelativeLayout rlProceedToPay;

  /**
   * Six RecyclerView fields are bound here. Nothing in this class attaches an adapter to any of
   * them, so each list shows items only after the code using this binding supplies one.
   */
  @NonNull
  public final RecyclerView rvCategoryCourses;

  @NonNull
  public final RecyclerView rvIncludedCourses;

  @NonNull
  public final RecyclerView rvReasons;

  @NonNull
  public final RecyclerView rvReferral;

  @NonNull
  public final RecyclerView rvReferredUsers;

  @NonNull
  public final RecyclerView rvStudyPackages;

  /**
   * The text fields use three custom types, LatoRegularText, LatoBlackText and LatoBoldText,
   * together with a few plain TextView fields. Every lookup casts to the exact declared type.
   * Changing a view's class in the layout therefore requires the matching field, constructor
   * parameter and local variable in bind to change together.
   */
  @NonNull
  public final LatoRegularText tvAlsoIncluded;

  @NonNull
  public final LatoRegularText tvAmountEarned;

  @NonNull
  public final LatoRegularText tvAnnualCostPrice;

  @NonNull
  public final LatoRegularText tvAnnualCostPrice2;

  @NonNull
  public final LatoRegularText tvAnnualMessage;

  @NonNull
  public final LatoRegularText tvAnnualMessage2;

  @NonNull
  public final LatoBlackText tvAnnualPrice;

  @NonNull
  public final LatoBlackText tvAnnualPrice2;

  @NonNull
  public final LatoBlackText tvAnnualShortMessage;

  @NonNull
  public final LatoBlackText tvAnnualShortMessage2;

  @NonNull
  public final LatoBoldText tvApplyReferral;

  @NonNull
  public final LatoBoldText tvApplyReferral2;

  @NonNull
  public final LatoBoldText tvApplyWallet;

  @NonNull
  public final LatoBoldText tvApplyWallet3;

  @NonNull
  public final LatoBoldText tvAskToPay;

  @NonNull
  public final LatoRegularText tvBiennialCostPrice;

  @NonNull
  public final LatoRegularText tvBiennialCostPrice2;

  @NonNull
  public final LatoRegularText tvBiennialMessage;

  @NonNull
  public final LatoRegularText tvBiennialMessage2;

  @NonNull
  public final LatoBlackText tvBiennialPrice;

  @NonNull
  public final LatoBlackText tvBiennialPrice2;

  @NonNull
  public final LatoBlackText tvBiennialShortMessage;

  @NonNull
  public final LatoBlackText tvBiennialShortMessage2;

  @NonNull
  public final LatoRegularText tvCall;

  @NonNull
  public final LatoBlackText tvCategory;

  @NonNull
  public final LatoRegularText tvClaim;

  @NonNull
  public final LatoBoldText tvContactUs;

  @NonNull
  public final LatoBoldText tvCouponApplied;

  @NonNull
  public final LatoBoldText tvCouponApplied2;

  @NonNull
  public final LatoBoldText tvCouponDetail;

  @NonNull
  public final LatoBoldText tvCouponDetail2;

  @NonNull
  public final LatoBoldText tvExtendMessage;

  @NonNull
  public final LatoBoldText tvGiftToSomeone;

  @NonNull
  public final LatoBlackText tvInfinityMessage;

  @NonNull
  public final LatoBlackText tvInfinityMessage2;

  @NonNull
  public final LatoBoldText tvItemTitle;

  @NonNull
  public final LatoRegularText tvMail;

  @NonNull
  public final LatoRegularText tvMonthlyCostPrice;

  @NonNull
  public final LatoRegularText tvMonthlyCostPrice2;

  @NonNull
  public final LatoRegularText tvMonthlyMessage;

  @NonNull
  public final LatoRegularText tvMonthlyMessage2;

  @NonNull
  public final LatoRegularText tvMonthlyOffer;

  @NonNull
  public final LatoRegularText tvMonthlyOffer2;

  @NonNull
  public final LatoBlackText tvMonthlyPrice;

  @NonNull
  public final LatoBlackText tvMonthlyPrice2;

  @NonNull
  public final LatoBlackText tvMonthlyShortMessage;

  @NonNull
  public final LatoBlackText tvMonthlyShortMessage2;

  @NonNull
  public final LatoRegularText tvNewMessage;

  @NonNull
  public final LatoBlackText tvNumbers;

  /**
   * Declared as the platform TextView, so any view with this id whose class is TextView or a
   * subclass of it satisfies the lookup. The same holds for tvPackageTitle, tvWhyCourse and
   * tvWhyPackage.
   */
  @NonNull
  public final TextView tvPackageCourseLabel;

  @NonNull
  public final TextView tvPackageTitle;

  @NonNull
  public final LatoBlackText tvPayNow;

  @NonNull
  public final LatoBoldText tvPayNowText;

  @NonNull
  public final LatoBlackText tvPlaceholder;

  @NonNull
  public final LatoRegularText tvPopular;

  @NonNull
  public final LatoRegularText tvPopular2;

  @NonNull
  public final LatoBoldText tvProceedToPayment;

  @NonNull
  public final LatoRegularText tvRefer;

  @NonNull
  public final LatoRegularText tvReferralMessage;

  @NonNull
  public final LatoBoldText tvRemoveCoupon;

  @NonNull
  public final LatoBoldText tvRemoveCoupon2;

  @NonNull
  public final LatoBoldText tvRetry;

  @NonNull
  public final LatoRegularText tvShare1;

  @NonNull
  public final LatoRegularText tvShare3;

  @NonNull
  public final LatoBoldText tvTellFriends;

  @NonNull
  public final LatoRegularText tvTellFriends1;

  @NonNull
  public final LatoBlackText tvTimer;

  @NonNull
  public final LatoBlackText tvUnlockMessage;

  @NonNull
  public final LatoBlackText tvUnlockMessage2;

  @NonNull
  public final LatoBoldText tvUserJoined;

  @NonNull
  public final LatoBlackText tvValidMessage;

  @NonNull
  public final LatoBlackText tvValidMessage2;

  @NonNull
  public final LatoBlackText tvViewAll;

  @NonNull
  public final LatoBlackText tvViewMore1;

  @NonNull
  public final LatoBoldText tvWalletAmount;

  @NonNull
  public final LatoBlackText tvWalletAmount3;

  @NonNull
  public final LatoRegularText tvWhatsApp;

  @NonNull
  public final LatoRegularText tvWhatsApp1;

  @NonNull
  public final LatoRegularText tvWhatsApp3;

  @NonNull
  public final TextView tvWhyCourse;

  @NonNull
  public final TextView tvWhyPackage;

  /**
   * Declared as plain View, so bind checks only that a view with id view2 exists. Its class is not
   * constrained, and callers can use only View methods on it without casting.
   */
  @NonNull
  public final View view2;

  /**
   * The parameters follow the same order as the fields, and bind passes arguments in that order.
   * Many neighbouring parameters share a type, such as tvAnnualPrice and tvAnnualPrice2. Swapping
   * two of them still compiles, but each field would then point at the other view, so any change
   * to this list must be mirrored in the call inside bind.
   */
  private SubscriptionPayment2Binding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull CardView cvProceedToPay, @NonNull CardView cvRetry, @NonNull CardView cvViewAll,
      @NonNull CardView cvViewMore1, @NonNull NonScrollExpandableListView elvFrequentQuestions,
      @NonNull RoundedImageView ivItemImage, @NonNull RoundedImageView ivPackageImage,
      @NonNull ImageView ivPlaceholder, @NonNull LinearLayout llAmountEarned,
      @NonNull LinearLayout llAnnual, @NonNull LinearLayout llAnnual2,
      @NonNull LinearLayout llAnnualCost, @NonNull LinearLayout llAnnualCost2,
      @NonNull LinearLayout llAvailablePackage, @NonNull LinearLayout llBiennial,
      @NonNull LinearLayout llBiennial2, @NonNull LinearLayout llBiennialCost,
      @NonNull LinearLayout llBiennialCost2, @NonNull LinearLayout llBundleDetails,
      @NonNull LinearLayout llCategoryCourses, @NonNull LinearLayout llContactUs,
      @NonNull LinearLayout llCoupon, @NonNull LinearLayout llCoupon2,
      @NonNull LinearLayout llFAQ, @NonNull LinearLayout llIncludedCourses,
      @NonNull LinearLayout llMonthly, @NonNull LinearLayout llMonthly2,
      @NonNull LinearLayout llMonthlyCost, @NonNull LinearLayout llMonthlyCost2,
      @NonNull LinearLayout llNumbers, @NonNull LinearLayout llPricing,
      @NonNull LinearLayout llPricing2, @NonNull LinearLayout llReasons,
      @NonNull LinearLayout llReferralProcess, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llShare2, @NonNull LinearLayout llSinglePackage,
      @NonNull LinearLayout llSuccessMessage, @NonNull LinearLayout llSuccessMessage2,
      @NonNull LinearLayout llTimer, @NonNull LinearLayout llWallet, @NonNull LinearLayout llWallet3,
      @NonNull LinearLayout llWhyCourse, @NonNull LinearLayout llWhyPackage,
      @NonNull NestedScrollView mScroll, @NonNull PaymentFailureBinding paymentFailure,
      @NonNull PaymentSuccessBinding paymentSuccess, @NonNull ProgressWheel progressWheel,
      @NonNull ProgressWheel progressWheelSmall, @NonNull RenewBinding renew,
      @NonNull RelativeLayout rlPlaceholder, @NonNull RelativeLayout rlProceedToPay,
      @NonNull RecyclerView rvCategoryCourses, @NonNull RecyclerView rvIncludedCourses,
      @NonNull RecyclerView rvReasons, @NonNull RecyclerView rvReferral,
      @NonNull RecyclerView rvReferredUsers, @NonNull RecyclerView rvStudyPackages,
      @NonNull LatoRegularText tvAlsoIncluded, @NonNull LatoRegularText tvAmountEarned,
      @NonNull LatoRegularText tvAnnualCostPrice, @NonNull LatoRegularText tvAnnualCostPrice2,
      @NonNull LatoRegularText tvAnnualMessage, @NonNull LatoRegularText tvAnnualMessage2,
      @NonNull LatoBlackText tvAnnualPrice, @NonNull LatoBlackText tvAnnualPrice2,
      @NonNull LatoBlackText tvAnnualShortMessage, @NonNull LatoBlackText tvAnnualShortMessage2,
      @NonNull LatoBoldText tvApplyReferral, @NonNull LatoBoldText tvApplyReferral2,
      @NonNull LatoBoldText tvApplyWallet, @NonNull LatoBoldText tvApplyWallet3,
      @NonNull LatoBoldText tvAskToPay, @NonNull LatoRegularText tvBiennialCostPrice,
      @NonNull LatoRegularText tvBiennialCostPrice2, @NonNull LatoRegularText tvBiennialMessage,
      @NonNull LatoRegularText tvBiennialMessage2, @NonNull LatoBlackText tvBiennialPrice,
      @NonNull LatoBlackText tvBiennialPrice2, @NonNull LatoBlackText tvBiennialShortMessage,
      @NonNull LatoBlackText tvBiennialShortMessage2, @NonNull LatoRegularText tvCall,
      @NonNull LatoBlackText tvCategory, @NonNull LatoRegularText tvClaim,
      @NonNull LatoBoldText tvContactUs, @NonNull LatoBoldText tvCouponApplied,
      @NonNull LatoBoldText tvCouponApplied2, @NonNull LatoBoldText tvCouponDetail,
      @NonNull LatoBoldText tvCouponDetail2, @NonNull LatoBoldText tvExtendMessage,
      @NonNull LatoBoldText tvGiftToSomeone, @NonNull LatoBlackText tvInfinityMessage,
      @NonNull LatoBlackText tvInfinityMessage2, @NonNull LatoBoldText tvItemTitle,
      @NonNull LatoRegularText tvMail, @NonNull LatoRegularText tvMonthlyCostPrice,
      @NonNull LatoRegularText tvMonthlyCostPrice2, @NonNull LatoRegularText tvMonthlyMessage,
      @NonNull LatoRegularText tvMonthlyMessage2, @NonNull LatoRegularText tvMonthlyOffer,
      @NonNull LatoRegularText tvMonthlyOffer2, @NonNull LatoBlackText tvMonthlyPrice,
      @NonNull LatoBlackText tvMonthlyPrice2, @NonNull LatoBlackText tvMonthlyShortMessage,
      @NonNull LatoBlackText tvMonthlyShortMessage2, @NonNull LatoRegularText tvNewMessage,
      @NonNull LatoBlackText tvNumbers, @NonNull TextView tvPackageCourseLabel,
      @NonNull TextView tvPackageTitle, @NonNull LatoBlackText tvPayNow,
      @NonNull LatoBoldText tvPayNowText, @NonNull LatoBlackText tvPlaceholder,
      @NonNull LatoRegularText tvPopular, @NonNull LatoRegularText tvPopular2,
      @NonNull LatoBoldText tvProceedToPayment, @NonNull LatoRegularText tvRefer,
      @NonNull LatoRegularText tvReferralMessage, @NonNull LatoBoldText tvRemoveCoupon,
      @NonNull LatoBoldText tvRemoveCoupon2, @NonNull LatoBoldText tvRetry,
      @NonNull LatoRegularText tvShare1, @NonNull LatoRegularText tvShare3,
      @NonNull LatoBoldText tvTellFriends, @NonNull LatoRegularText tvTellFriends1,
      @NonNull LatoBlackText tvTimer, @NonNull LatoBlackText tvUnlockMessage,
      @NonNull LatoBlackText tvUnlockMessage2, @NonNull LatoBoldText tvUserJoined,
      @NonNull LatoBlackText tvValidMessage, @NonNull LatoBlackText tvValidMessage2,
      @NonNull LatoBlackText tvViewAll, @NonNull LatoBlackText tvViewMore1,
      @NonNull LatoBoldText tvWalletAmount, @NonNull LatoBlackText tvWalletAmount3,
      @NonNull LatoRegularText tvWhatsApp, @NonNull LatoRegularText tvWhatsApp1,
      @NonNull LatoRegularText tvWhatsApp3, @NonNull TextView tvWhyCourse,
      @NonNull TextView tvWhyPackage, @NonNull View view2) {
    // No null checks run here, because the NonNull annotations are hints and are not enforced at
    // runtime. The guarantee that every argument is non-null comes from bind, which breaks out
    // before reaching the constructor if any lookup returns null.
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cvProceedToPay = cvProceedToPay;
    this.cvRetry = cvRetry;
    this.cvViewAll = cvViewAll;
    this.cvViewMore1 = cvViewMore1;
    this.elvFrequentQuestions = elvFrequentQuestions;
    this.ivItemImage = ivItemImage;
    this.ivPackageImage = ivPackageImage;
    this.ivPlaceholder = ivPlaceholder;
    this.llAmountEarned = llAmountEarned;
    this.llAnnual = llAnnual;
    this.llAnnual2 = llAnnual2;
    this.llAnnualCost = llAnnualCost;
    this.llAnnualCost2 = llAnnualCost2;
    this.llAvailablePackage = llAvailablePackage;
    this.llBiennial = llBiennial;
    this.llBiennial2 = llBiennial2;
    this.llBiennialCost = llBiennialCost;
    this.llBiennialCost2 = llBiennialCost2;
    this.llBundleDetails = llBundleDetails;
    this.llCategoryCourses = llCategoryCourses;
    this.llContactUs = llContactUs;
    this.llCoupon = llCoupon;
    this.llCoupon2 = llCoupon2;
    this.llFAQ = llFAQ;
    this.llIncludedCourses = llIncludedCourses;
    this.llMonthly = llMonthly;
    this.llMonthly2 = llMonthly2;
    this.llMonthlyCost = llMonthlyCost;
    this.llMonthlyCost2 = llMonthlyCost2;
    this.llNumbers = llNumbers;
    this.llPricing = llPricing;
    this.llPricing2 = llPricing2;
    this.llReasons = llReasons;
    this.llReferralProcess = llReferralProcess;
    this.llShare = llShare;
    this.llShare2 = llShare2;
    this.llSinglePackage = llSinglePackage;
    this.llSuccessMessage = llSuccessMessage;
    this.llSuccessMessage2 = llSuccessMessage2;
    this.llTimer = llTimer;
    this.llWallet = llWallet;
    this.llWallet3 = llWallet3;
    this.llWhyCourse = llWhyCourse;
    this.llWhyPackage = llWhyPackage;
    this.mScroll = mScroll;
    // The nested binding object is stored here rather than the raw view it was built from. That
    // view itself is not kept in any field of this class.
    this.paymentFailure = paymentFailure;
    this.paymentSuccess = paymentSuccess;
    this.progressWheel = progressWheel;
    this.progressWheelSmall = progressWheelSmall;
    this.renew = renew;
    this.rlPlaceholder = rlPlaceholder;
    this.rlProceedToPay = rlProceedToPay;
    this.rvCategoryCourses = rvCategoryCourses;
    this.rvIncludedCourses = rvIncludedCourses;
    this.rvReasons = rvReasons;
    this.rvReferral = rvReferral;
    this.rvReferredUsers = rvReferredUsers;
    this.rvStudyPackages = rvStudyPackages;
    this.tvAlsoIncluded = tvAlsoIncluded;
    this.tvAmountEarned = tvAmountEarned;
    this.tvAnnualCostPrice = tvAnnualCostPrice;
    this.tvAnnualCostPrice2 = tvAnnualCostPrice2;
    this.tvAnnualMessage = tvAnnualMessage;
    this.tvAnnualMessage2 = tvAnnualMessage2;
    this.tvAnnualPrice = tvAnnualPrice;
    this.tvAnnualPrice2 = tvAnnualPrice2;
    this.tvAnnualShortMessage = tvAnnualShortMessage;
    this.tvAnnualShortMessage2 = tvAnnualShortMessage2;
    this.tvApplyReferral = tvApplyReferral;
    this.tvApplyReferral2 = tvApplyReferral2;
    this.tvApplyWallet = tvApplyWallet;
    this.tvApplyWallet3 = tvApplyWallet3;
    this.tvAskToPay = tvAskToPay;
    this.tvBiennialCostPrice = tvBiennialCostPrice;
    this.tvBiennialCostPrice2 = tvBiennialCostPrice2;
    this.tvBiennialMessage = tvBiennialMessage;
    this.tvBiennialMessage2 = tvBiennialMessage2;
    this.tvBiennialPrice = tvBiennialPrice;
    this.tvBiennialPrice2 = tvBiennialPrice2;
    this.tvBiennialShortMessage = tvBiennialShortMessage;
    this.tvBiennialShortMessage2 = tvBiennialShortMessage2;
    this.tvCall = tvCall;
    this.tvCategory = tvCategory;
    this.tvClaim = tvClaim;
    this.tvContactUs = tvContactUs;
    this.tvCouponApplied = tvCouponApplied;
    this.tvCouponApplied2 = tvCouponApplied2;
    this.tvCouponDetail = tvCouponDetail;
    this.tvCouponDetail2 = tvCouponDetail2;
    this.tvExtendMessage = tvExtendMessage;
    this.tvGiftToSomeone = tvGiftToSomeone;
    this.tvInfinityMessage = tvInfinityMessage;
    this.tvInfinityMessage2 = tvInfinityMessage2;
    this.tvItemTitle = tvItemTitle;
    this.tvMail = tvMail;
    this.tvMonthlyCostPrice = tvMonthlyCostPrice;
    this.tvMonthlyCostPrice2 = tvMonthlyCostPrice2;
    this.tvMonthlyMessage = tvMonthlyMessage;
    this.tvMonthlyMessage2 = tvMonthlyMessage2;
    this.tvMonthlyOffer = tvMonthlyOffer;
    this.tvMonthlyOffer2 = tvMonthlyOffer2;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvMonthlyPrice2 = tvMonthlyPrice2;
    this.tvMonthlyShortMessage = tvMonthlyShortMessage;
    this.tvMonthlyShortMessage2 = tvMonthlyShortMessage2;
    this.tvNewMessage = tvNewMessage;
    this.tvNumbers = tvNumbers;
    this.tvPackageCourseLabel = tvPackageCourseLabel;
    this.tvPackageTitle = tvPackageTitle;
    this.tvPayNow = tvPayNow;
    this.tvPayNowText = tvPayNowText;
    this.tvPlaceholder = tvPlaceholder;
    this.tvPopular = tvPopular;
    this.tvPopular2 = tvPopular2;
    this.tvProceedToPayment = tvProceedToPayment;
    this.tvRefer = tvRefer;
    this.tvReferralMessage = tvReferralMessage;
    this.tvRemoveCoupon = tvRemoveCoupon;
    this.tvRemoveCoupon2 = tvRemoveCoupon2;
    this.tvRetry = tvRetry;
    this.tvShare1 = tvShare1;
    this.tvShare3 = tvShare3;
    this.tvTellFriends = tvTellFriends;
    this.tvTellFriends1 = tvTellFriends1;
    this.tvTimer = tvTimer;
    this.tvUnlockMessage = tvUnlockMessage;
    this.tvUnlockMessage2 = tvUnlockMessage2;
    this.tvUserJoined = tvUserJoined;
    this.tvValidMessage = tvValidMessage;
    this.tvValidMessage2 = tvValidMessage2;
    this.tvViewAll = tvViewAll;
    this.tvViewMore1 = tvViewMore1;
    this.tvWalletAmount = tvWalletAmount;
    this.tvWalletAmount3 = tvWalletAmount3;
    this.tvWhatsApp = tvWhatsApp;
    this.tvWhatsApp1 = tvWhatsApp1;
    this.tvWhatsApp3 = tvWhatsApp3;
    this.tvWhyCourse = tvWhyCourse;
    this.tvWhyPackage = tvWhyPackage;
    this.view2 = view2;
  }

  /**
   * Returns the root that was passed to bind, already typed as RelativeLayout. Each call returns
   * the same object, since the field is final and assigned once in the constructor.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes a null parent and false for attaching. With no parent, LayoutInflater has
   * no container to generate layout params from, so the root's own layout width, height and margin
   * attributes are not turned into layout params. The caller must supply those when adding the
   * root somewhere.
   */
  @NonNull
  public static SubscriptionPayment2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload, so both entry points share the same
    // inflate-then-bind path.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView
   * without a check. With a null parent and true, the call ends in a NullPointerException. With
   * false, parent may be null, and if given it serves only to shape the root's layout params.
   */
  @NonNull
  public static SubscriptionPayment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching to the inflater, even when the caller asked to attach.
    // This lets LayoutInflater use parent only to build layout params, while the explicit addView
    // below does the attaching. It also guarantees that root is the inflated layout's own top view
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_subscription_payment2, parent, false);
    if (attachToParent) {
      // addView with a single argument appends the root after the parent's existing children and
      // keeps the layout params it received during inflation. For example, a parent with two
      // children ends up with the root at index 2.
      parent.addView(root);
    }
    // Binding runs after the optional attach. If a required child is missing, bind throws when the
    // root has already been added to parent, and no reference to the partly used tree is returned.
    return bind(root);
  }

  /**
   * The precondition is that rootView is a RelativeLayout whose subtree contains every listed id
   * with a view of the matching class. Each field costs one findViewById walk, so one call
   * performs a tree search per field. Callers that need the binding repeatedly should keep the
   * returned object rather than calling bind again.
   */
  @NonNull
  public static SubscriptionPayment2Binding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first one missing ends in the exception below.
    int id;
    // The only return sits at the end of this labeled block. Every failed lookup leaves through
    // break, which jumps past the block to the throw below, so control reaching the code after the
    // block always means some view was not found.
    missingId: {
      // id is assigned before each lookup rather than after it, so at a break it still holds the
      // id that failed. For example, if btnOk and cvProceedToPay are found but cvRetry is not, id
      // was last set to R.id.cvRetry, the break fires in that check, and the message names
      // cvRetry.
      id = R.id.btnOk;
      // findViewById checks rootView itself and then its descendants in child order, depth first,
      // and returns the first match. If the layout reuses an id, only the first view found in that
      // order is bound. The generic return is cast to the local's declared type at this
      // assignment, which is where a type mismatch surfaces.
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cvProceedToPay;
      CardView cvProceedToPay = rootView.findViewById(id);
      if (cvProceedToPay == null) {
        break missingId;
      }

      id = R.id.cvRetry;
      CardView cvRetry = rootView.findViewById(id);
      if (cvRetry == null) {
        break missingId;
      }

      id = R.id.cvViewAll;
      CardView cvViewAll = rootView.findViewById(id);
      if (cvViewAll == null) {
        break missingId;
      }

      id = R.id.cvViewMore1;
      CardView cvViewMore1 = rootView.findViewById(id);
      if (cvViewMore1 == null) {
        break missingId;
      }

      id = R.id.elvFrequentQuestions;
      NonScrollExpandableListView elvFrequentQuestions = rootView.findViewById(id);
      if (elvFrequentQuestions == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      RoundedImageView ivItemImage = rootView.findViewById(id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.ivPackageImage;
      RoundedImageView ivPackageImage = rootView.findViewById(id);
      if (ivPackageImage == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView ivPlaceholder = rootView.findViewById(id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      // The checks run one after another in a fixed order, and the first absent id stops the pass.
      // If both llAmountEarned and tvRetry are missing, only llAmountEarned is reported. After
      // fixing it, the next bind reports tvRetry.
      id = R.id.llAmountEarned;
      LinearLayout llAmountEarned = rootView.findViewById(id);
      if (llAmountEarned == null) {
        break missingId;
      }

      id = R.id.llAnnual;
      LinearLayout llAnnual = rootView.findViewById(id);
      if (llAnnual == null) {
        break missingId;
      }

      // The second member of a pair is looked up on its own, with its own id and null check. A
      // layout that keeps llAnnual but drops llAnnual2 still fails here.
      id = R.id.llAnnual2;
      LinearLayout llAnnual2 = rootView.findViewById(id);
      if (llAnnual2 == null) {
        break missingId;
      }

      id = R.id.llAnnualCost;
      LinearLayout llAnnualCost = rootView.findViewById(id);
      if (llAnnualCost == null) {
        break missingId;
      }

      id = R.id.llAnnualCost2;
      LinearLayout llAnnualCost2 = rootView.findViewById(id);
      if (llAnnualCost2 == null) {
        break missingId;
      }

      id = R.id.llAvailablePackage;
      LinearLayout llAvailablePackage = rootView.findViewById(id);
      if (llAvailablePackage == null) {
        break missingId;
      }

      id = R.id.llBiennial;
      LinearLayout llBiennial = rootView.findViewById(id);
      if (llBiennial == null) {
        break missingId;
      }

      id = R.id.llBiennial2;
      LinearLayout llBiennial2 = rootView.findViewById(id);
      if (llBiennial2 == null) {
        break missingId;
      }

      id = R.id.llBiennialCost;
      LinearLayout llBiennialCost = rootView.findViewById(id);
      if (llBiennialCost == null) {
        break missingId;
      }

      id = R.id.llBiennialCost2;
      LinearLayout llBiennialCost2 = rootView.findViewById(id);
      if (llBiennialCost2 == null) {
        break missingId;
      }

      id = R.id.llBundleDetails;
      LinearLayout llBundleDetails = rootView.findViewById(id);
      if (llBundleDetails == null) {
        break missingId;
      }

      id = R.id.llCategoryCourses;
      LinearLayout llCategoryCourses = rootView.findViewById(id);
      if (llCategoryCourses == null) {
        break missingId;
      }

      id = R.id.llContactUs;
      LinearLayout llContactUs = rootView.findViewById(id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.llCoupon;
      LinearLayout llCoupon = rootView.findViewById(id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.llCoupon2;
      LinearLayout llCoupon2 = rootView.findViewById(id);
      if (llCoupon2 == null) {
        break missingId;
      }

      id = R.id.llFAQ;
      LinearLayout llFAQ = rootView.findViewById(id);
      if (llFAQ == null) {
        break missingId;
      }

      id = R.id.llIncludedCourses;
      LinearLayout llIncludedCourses = rootView.findViewById(id);
      if (llIncludedCourses == null) {
        break missingId;
      }

      id = R.id.llMonthly;
      LinearLayout llMonthly = rootView.findViewById(id);
      if (llMonthly == null) {
        break missingId;
      }

      id = R.id.llMonthly2;
      LinearLayout llMonthly2 = rootView.findViewById(id);
      if (llMonthly2 == null) {
        break missingId;
      }

      id = R.id.llMonthlyCost;
      LinearLayout llMonthlyCost = rootView.findViewById(id);
      if (llMonthlyCost == null) {
        break missingId;
      }

      id = R.id.llMonthlyCost2;
      LinearLayout llMonthlyCost2 = rootView.findViewById(id);
      if (llMonthlyCost2 == null) {
        break missingId;
      }

      id = R.id.llNumbers;
      LinearLayout llNumbers = rootView.findViewById(id);
      if (llNumbers == null) {
        break missingId;
      }

      id = R.id.llPricing;
      LinearLayout llPricing = rootView.findViewById(id);
      if (llPricing == null) {
        break missingId;
      }

      id = R.id.llPricing2;
      LinearLayout llPricing2 = rootView.findViewById(id);
      if (llPricing2 == null) {
        break missingId;
      }

      id = R.id.llReasons;
      LinearLayout llReasons = rootView.findViewById(id);
      if (llReasons == null) {
        break missingId;
      }

      id = R.id.llReferralProcess;
      LinearLayout llReferralProcess = rootView.findViewById(id);
      if (llReferralProcess == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llShare2;
      LinearLayout llShare2 = rootView.findViewById(id);
      if (llShare2 == null) {
        break missingId;
      }

      id = R.id.llSinglePackage;
      LinearLayout llSinglePackage = rootView.findViewById(id);
      if (llSinglePackage == null) {
        break missingId;
      }

      id = R.id.llSuccessMessage;
      LinearLayout llSuccessMessage = rootView.findViewById(id);
      if (llSuccessMessage == null) {
        break missingId;
      }

      id = R.id.llSuccessMessage2;
      LinearLayout llSuccessMessage2 = rootView.findViewById(id);
      if (llSuccessMessage2 == null) {
        break missingId;
      }

      id = R.id.llTimer;
      LinearLayout llTimer = rootView.findViewById(id);
      if (llTimer == null) {
        break missingId;
      }

      id = R.id.llWallet;
      LinearLayout llWallet = rootView.findViewById(id);
      if (llWallet == null) {
        break missingId;
      }

      id = R.id.llWallet3;
      LinearLayout llWallet3 = rootView.findViewById(id);
      if (llWallet3 == null) {
        break missingId;
      }

      id = R.id.llWhyCourse;
      LinearLayout llWhyCourse = rootView.findViewById(id);
      if (llWhyCourse == null) {
        break missingId;
      }

      id = R.id.llWhyPackage;
      LinearLayout llWhyPackage = rootView.findViewById(id);
      if (llWhyPackage == null) {
        break missingId;
      }

      // Because the search covers the whole subtree, finding mScroll does not mean later views are
      // inside it. Each following id is again searched from rootView.
      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.paymentFailure;
      // Held as a plain View because it is not stored directly. Any view class with this id passes
      // the null check, and the type requirements are left to PaymentFailureBinding.bind below.
      View paymentFailure = rootView.findViewById(id);
      if (paymentFailure == null) {
        break missingId;
      }
      // The found view is handed to PaymentFailureBinding.bind. No catch surrounds this call, so
      // any exception it raises leaves this bind unchanged, and no SubscriptionPayment2Binding is
      // produced.
      PaymentFailureBinding binding_paymentFailure = PaymentFailureBinding.bind(paymentFailure);

      id = R.id.paymentSuccess;
      View paymentSuccess = rootView.findViewById(id);
      if (paymentSuccess == null) {
        break missingId;
      }
      // Built in the same way as the failure binding. Because it runs after that one, a problem in
      // both subtrees surfaces first from the paymentFailure side.
      PaymentSuccessBinding binding_paymentSuccess = PaymentSuccessBinding.bind(paymentSuccess);

      // The id used here is progress_wheel while the local and field are named progressWheel.
      // Renaming the id in the layout requires changing this reference too, or compilation fails
      // on an unknown R.id constant.
      id = R.id.progress_wheel;
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.progress_wheel_small;
      ProgressWheel progressWheelSmall = rootView.findViewById(id);
      if (progressWheelSmall == null) {
        break missingId;
      }

      id = R.id.renew;
      // Only the presence of the renew view is checked at this point. Its class is unconstrained
      // here, just as for the other two nested bindings.
      View renew = rootView.findViewById(id);
      if (renew == null) {
        break missingId;
      }
      // The last of the three nested bindings. Its result, not the raw renew view, is what the
      // constructor receives as the renew argument.
      RenewBinding binding_renew = RenewBinding.bind(renew);

      id = R.id.rlPlaceholder;
      RelativeLayout rlPlaceholder = rootView.findViewById(id);
      if (rlPlaceholder == null) {
        break missingId;
      }

      id = R.id.rlProceedToPay;
      RelativeLayout rlProceedToPay = rootView.findViewById(id);
      if (rlProceedToPay == null) {
        break missingId;
      }

      // RecyclerView lookups require the layout to declare RecyclerView or a subclass for each of
      // these ids. A plain ListView under the same id would fail the cast rather than the null
      // check.
      id = R.id.rvCategoryCourses;
      RecyclerView rvCategoryCourses = rootView.findViewById(id);
      if (rvCategoryCourses == null) {
        break missingId;
      }

      id = R.id.rvIncludedCourses;
      RecyclerView rvIncludedCourses = rootView.findViewById(id);
      if (rvIncludedCourses == null) {
        break missingId;
      }

      id = R.id.rvReasons;
      RecyclerView rvReasons = rootView.findViewById(id);
      if (rvReasons == null) {
        break missingId;
      }

      id = R.id.rvReferral;
      RecyclerView rvReferral = rootView.findViewById(id);
      if (rvReferral == null) {
        break missingId;
      }

      id = R.id.rvReferredUsers;
      RecyclerView rvReferredUsers = rootView.findViewById(id);
      if (rvReferredUsers == null) {
        break missingId;
      }

      id = R.id.rvStudyPackages;
      RecyclerView rvStudyPackages = rootView.findViewById(id);
      if (rvStudyPackages == null) {
        break missingId;
      }

      // The text lookups that follow declare three different custom classes. A view found with the
      // right id but the wrong one of these classes still fails the cast, even if the classes look
      // alike.
      id = R.id.tvAlsoIncluded;
      LatoRegularText tvAlsoIncluded = rootView.findViewById(id);
      if (tvAlsoIncluded == null) {
        break missingId;
      }

      id = R.id.tvAmountEarned;
      LatoRegularText tvAmountEarned = rootView.findViewById(id);
      if (tvAmountEarned == null) {
        break missingId;
      }

      id = R.id.tvAnnualCostPrice;
      LatoRegularText tvAnnualCostPrice = rootView.findViewById(id);
      if (tvAnnualCostPrice == null) {
        break missingId;
      }

      id = R.id.tvAnnualCostPrice2;
      LatoRegularText tvAnnualCostPrice2 = rootView.findViewById(id);
      if (tvAnnualCostPrice2 == null) {
        break missingId;
      }

      id = R.id.tvAnnualMessage;
      LatoRegularText tvAnnualMessage = rootView.findViewById(id);
      if (tvAnnualMessage == null) {
        break missingId;
      }

      id = R.id.tvAnnualMessage2;
      LatoRegularText tvAnnualMessage2 = rootView.findViewById(id);
      if (tvAnnualMessage2 == null) {
        break missingId;
      }

      id = R.id.tvAnnualPrice;
      LatoBlackText tvAnnualPrice = rootView.findViewById(id);
      if (tvAnnualPrice == null) {
        break missingId;
      }

      id = R.id.tvAnnualPrice2;
      LatoBlackText tvAnnualPrice2 = rootView.findViewById(id);
      if (tvAnnualPrice2 == null) {
        break missingId;
      }

      id = R.id.tvAnnualShortMessage;
      LatoBlackText tvAnnualShortMessage = rootView.findViewById(id);
      if (tvAnnualShortMessage == null) {
        break missingId;
      }

      id = R.id.tvAnnualShortMessage2;
      LatoBlackText tvAnnualShortMessage2 = rootView.findViewById(id);
      if (tvAnnualShortMessage2 == null) {
        break missingId;
      }

      id = R.id.tvApplyReferral;
      LatoBoldText tvApplyReferral = rootView.findViewById(id);
      if (tvApplyReferral == null) {
        break missingId;
      }

      id = R.id.tvApplyReferral2;
      LatoBoldText tvApplyReferral2 = rootView.findViewById(id);
      if (tvApplyReferral2 == null) {
        break missingId;
      }

      id = R.id.tvApplyWallet;
      LatoBoldText tvApplyWallet = rootView.findViewById(id);
      if (tvApplyWallet == null) {
        break missingId;
      }

      id = R.id.tvApplyWallet3;
      LatoBoldText tvApplyWallet3 = rootView.findViewById(id);
      if (tvApplyWallet3 == null) {
        break missingId;
      }

      id = R.id.tvAskToPay;
      LatoBoldText tvAskToPay = rootView.findViewById(id);
      if (tvAskToPay == null) {
        break missingId;
      }

      id = R.id.tvBiennialCostPrice;
      LatoRegularText tvBiennialCostPrice = rootView.findViewById(id);
      if (tvBiennialCostPrice == null) {
        break missingId;
      }

      id = R.id.tvBiennialCostPrice2;
      LatoRegularText tvBiennialCostPrice2 = rootView.findViewById(id);
      if (tvBiennialCostPrice2 == null) {
        break missingId;
      }

      id = R.id.tvBiennialMessage;
      LatoRegularText tvBiennialMessage = rootView.findViewById(id);
      if (tvBiennialMessage == null) {
        break missingId;
      }

      id = R.id.tvBiennialMessage2;
      LatoRegularText tvBiennialMessage2 = rootView.findViewById(id);
      if (tvBiennialMessage2 == null) {
        break missingId;
      }

      id = R.id.tvBiennialPrice;
      LatoBlackText tvBiennialPrice = rootView.findViewById(id);
      if (tvBiennialPrice == null) {
        break missingId;
      }

      id = R.id.tvBiennialPrice2;
      LatoBlackText tvBiennialPrice2 = rootView.findViewById(id);
      if (tvBiennialPrice2 == null) {
        break missingId;
      }

      id = R.id.tvBiennialShortMessage;
      LatoBlackText tvBiennialShortMessage = rootView.findViewById(id);
      if (tvBiennialShortMessage == null) {
        break missingId;
      }

      id = R.id.tvBiennialShortMessage2;
      LatoBlackText tvBiennialShortMessage2 = rootView.findViewById(id);
      if (tvBiennialShortMessage2 == null) {
        break missingId;
      }

      id = R.id.tvCall;
      LatoRegularText tvCall = rootView.findViewById(id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      LatoBlackText tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvClaim;
      LatoRegularText tvClaim = rootView.findViewById(id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      LatoBoldText tvContactUs = rootView.findViewById(id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tvCouponApplied;
      LatoBoldText tvCouponApplied = rootView.findViewById(id);
      if (tvCouponApplied == null) {
        break missingId;
      }

      id = R.id.tvCouponApplied2;
      LatoBoldText tvCouponApplied2 = rootView.findViewById(id);
      if (tvCouponApplied2 == null) {
        break missingId;
      }

      id = R.id.tvCouponDetail;
      LatoBoldText tvCouponDetail = rootView.findViewById(id);
      if (tvCouponDetail == null) {
        break missingId;
      }

      id = R.id.tvCouponDetail2;
      LatoBoldText tvCouponDetail2 = rootView.findViewById(id);
      if (tvCouponDetail2 == null) {
        break missingId;
      }

      id = R.id.tvExtendMessage;
      LatoBoldText tvExtendMessage = rootView.findViewById(id);
      if (tvExtendMessage == null) {
        break missingId;
      }

      id = R.id.tvGiftToSomeone;
      LatoBoldText tvGiftToSomeone = rootView.findViewById(id);
      if (tvGiftToSomeone == null) {
        break missingId;
      }

      id = R.id.tvInfinityMessage;
      LatoBlackText tvInfinityMessage = rootView.findViewById(id);
      if (tvInfinityMessage == null) {
        break missingId;
      }

      id = R.id.tvInfinityMessage2;
      LatoBlackText tvInfinityMessage2 = rootView.findViewById(id);
      if (tvInfinityMessage2 == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      LatoBoldText tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvMail;
      LatoRegularText tvMail = rootView.findViewById(id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tvMonthlyCostPrice;
      LatoRegularText tvMonthlyCostPrice = rootView.findViewById(id);
      if (tvMonthlyCostPrice == null) {
        break missingId;
      }

      id = R.id.tvMonthlyCostPrice2;
      LatoRegularText tvMonthlyCostPrice2 = rootView.findViewById(id);
      if (tvMonthlyCostPrice2 == null) {
        break missingId;
      }

      id = R.id.tvMonthlyMessage;
      LatoRegularText tvMonthlyMessage = rootView.findViewById(id);
      if (tvMonthlyMessage == null) {
        break missingId;
      }

      id = R.id.tvMonthlyMessage2;
      LatoRegularText tvMonthlyMessage2 = rootView.findViewById(id);
      if (tvMonthlyMessage2 == null) {
        break missingId;
      }

      id = R.id.tvMonthlyOffer;
      LatoRegularText tvMonthlyOffer = rootView.findViewById(id);
      if (tvMonthlyOffer == null) {
        break missingId;
      }

      id = R.id.tvMonthlyOffer2;
      LatoRegularText tvMonthlyOffer2 = rootView.findViewById(id);
      if (tvMonthlyOffer2 == null) {
        break missingId;
      }

      id = R.id.tvMonthlyPrice;
      LatoBlackText tvMonthlyPrice = rootView.findViewById(id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.tvMonthlyPrice2;
      LatoBlackText tvMonthlyPrice2 = rootView.findViewById(id);
      if (tvMonthlyPrice2 == null) {
        break missingId;
      }

      id = R.id.tvMonthlyShortMessage;
      LatoBlackText tvMonthlyShortMessage = rootView.findViewById(id);
      if (tvMonthlyShortMessage == null) {
        break missingId;
      }

      id = R.id.tvMonthlyShortMessage2;
      LatoBlackText tvMonthlyShortMessage2 = rootView.findViewById(id);
      if (tvMonthlyShortMessage2 == null) {
        break missingId;
      }

      id = R.id.tvNewMessage;
      LatoRegularText tvNewMessage = rootView.findViewById(id);
      if (tvNewMessage == null) {
        break missingId;
      }

      id = R.id.tvNumbers;
      LatoBlackText tvNumbers = rootView.findViewById(id);
      if (tvNumbers == null) {
        break missingId;
      }

      // The first lookup declared as the platform TextView. It accepts any TextView subclass, so
      // it is looser than the custom-typed lookups around it.
      id = R.id.tvPackageCourseLabel;
      TextView tvPackageCourseLabel = rootView.findViewById(id);
      if (tvPackageCourseLabel == null) {
        break missingId;
      }

      id = R.id.tvPackageTitle;
      TextView tvPackageTitle = rootView.findViewById(id);
      if (tvPackageTitle == null) {
        break missingId;
      }

      id = R.id.tvPayNow;
      LatoBlackText tvPayNow = rootView.findViewById(id);
      if (tvPayNow == null) {
        break missingId;
      }

      id = R.id.tvPayNowText;
      LatoBoldText tvPayNowText = rootView.findViewById(id);
      if (tvPayNowText == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      LatoBlackText tvPlaceholder = rootView.findViewById(id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvPopular;
      LatoRegularText tvPopular = rootView.findViewById(id);
      if (tvPopular == null) {
        break missingId;
      }

      id = R.id.tvPopular2;
      LatoRegularText tvPopular2 = rootView.findViewById(id);
      if (tvPopular2 == null) {
        break missingId;
      }

      id = R.id.tvProceedToPayment;
      LatoBoldText tvProceedToPayment = rootView.findViewById(id);
      if (tvProceedToPayment == null) {
        break missingId;
      }

      id = R.id.tvRefer;
      LatoRegularText tvRefer = rootView.findViewById(id);
      if (tvRefer == null) {
        break missingId;
      }

      id = R.id.tvReferralMessage;
      LatoRegularText tvReferralMessage = rootView.findViewById(id);
      if (tvReferralMessage == null) {
        break missingId;
      }

      id = R.id.tvRemoveCoupon;
      LatoBoldText tvRemoveCoupon = rootView.findViewById(id);
      if (tvRemoveCoupon == null) {
        break missingId;
      }

      id = R.id.tvRemoveCoupon2;
      LatoBoldText tvRemoveCoupon2 = rootView.findViewById(id);
      if (tvRemoveCoupon2 == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      LatoBoldText tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tvShare1;
      LatoRegularText tvShare1 = rootView.findViewById(id);
      if (tvShare1 == null) {
        break missingId;
      }

      id = R.id.tvShare3;
      LatoRegularText tvShare3 = rootView.findViewById(id);
      if (tvShare3 == null) {
        break missingId;
      }

      id = R.id.tvTellFriends;
      LatoBoldText tvTellFriends = rootView.findViewById(id);
      if (tvTellFriends == null) {
        break missingId;
      }

      id = R.id.tvTellFriends1;
      LatoRegularText tvTellFriends1 = rootView.findViewById(id);
      if (tvTellFriends1 == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      LatoBlackText tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvUnlockMessage;
      LatoBlackText tvUnlockMessage = rootView.findViewById(id);
      if (tvUnlockMessage == null) {
        break missingId;
      }

      id = R.id.tvUnlockMessage2;
      LatoBlackText tvUnlockMessage2 = rootView.findViewById(id);
      if (tvUnlockMessage2 == null) {
        break missingId;
      }

      id = R.id.tvUserJoined;
      LatoBoldText tvUserJoined = rootView.findViewById(id);
      if (tvUserJoined == null) {
        break missingId;
      }

      id = R.id.tvValidMessage;
      LatoBlackText tvValidMessage = rootView.findViewById(id);
      if (tvValidMessage == null) {
        break missingId;
      }

      id = R.id.tvValidMessage2;
      LatoBlackText tvValidMessage2 = rootView.findViewById(id);
      if (tvValidMessage2 == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      LatoBlackText tvViewAll = rootView.findViewById(id);
      if (tvViewAll == null) {
        break missingId;
      }

      id = R.id.tvViewMore1;
      LatoBlackText tvViewMore1 = rootView.findViewById(id);
      if (tvViewMore1 == null) {
        break missingId;
      }

      id = R.id.tvWalletAmount;
      LatoBoldText tvWalletAmount = rootView.findViewById(id);
      if (tvWalletAmount == null) {
        break missingId;
      }

      id = R.id.tvWalletAmount3;
      LatoBlackText tvWalletAmount3 = rootView.findViewById(id);
      if (tvWalletAmount3 == null) {
        break missingId;
      }

      id = R.id.tvWhatsApp;
      LatoRegularText tvWhatsApp = rootView.findViewById(id);
      if (tvWhatsApp == null) {
        break missingId;
      }

      id = R.id.tvWhatsApp1;
      LatoRegularText tvWhatsApp1 = rootView.findViewById(id);
      if (tvWhatsApp1 == null) {
        break missingId;
      }

      id = R.id.tvWhatsApp3;
      LatoRegularText tvWhatsApp3 = rootView.findViewById(id);
      if (tvWhatsApp3 == null) {
        break missingId;
      }

      id = R.id.tvWhyCourse;
      TextView tvWhyCourse = rootView.findViewById(id);
      if (tvWhyCourse == null) {
        break missingId;
      }

      id = R.id.tvWhyPackage;
      TextView tvWhyPackage = rootView.findViewById(id);
      if (tvWhyPackage == null) {
        break missingId;
      }

      // The final required view. If the pass reaches past this check, every lookup above has
      // returned a non-null view of the declared class.
      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. A root of any other class makes this cast throw
      // ClassCastException even after every child was found, so the root type is a precondition
      // alongside the ids. Arguments are listed in constructor order, including the three nested
      // bindings in place of their views.
      return new SubscriptionPayment2Binding((RelativeLayout) rootView, btnOk, cvProceedToPay,
          cvRetry, cvViewAll, cvViewMore1, elvFrequentQuestions, ivItemImage, ivPackageImage,
          ivPlaceholder, llAmountEarned, llAnnual, llAnnual2, llAnnualCost, llAnnualCost2,
          llAvailablePackage, llBiennial, llBiennial2, llBiennialCost, llBiennialCost2,
          llBundleDetails, llCategoryCourses, llContactUs, llCoupon, llCoupon2, llFAQ,
          llIncludedCourses, llMonthly, llMonthly2, llMonthlyCost, llMonthlyCost2, llNumbers,
          llPricing, llPricing2, llReasons, llReferralProcess, llShare, llShare2, llSinglePackage,
          llSuccessMessage, llSuccessMessage2, llTimer, llWallet, llWallet3, llWhyCourse,
          llWhyPackage, mScroll, binding_paymentFailure, binding_paymentSuccess, progressWheel,
          progressWheelSmall, binding_renew, rlPlaceholder, rlProceedToPay, rvCategoryCourses,
          rvIncludedCourses, rvReasons, rvReferral, rvReferredUsers, rvStudyPackages,
          tvAlsoIncluded, tvAmountEarned, tvAnnualCostPrice, tvAnnualCostPrice2, tvAnnualMessage,
          tvAnnualMessage2, tvAnnualPrice, tvAnnualPrice2, tvAnnualShortMessage,
          tvAnnualShortMessage2, tvApplyReferral, tvApplyReferral2, tvApplyWallet, tvApplyWallet3,
          tvAskToPay, tvBiennialCostPrice, tvBiennialCostPrice2, tvBiennialMessage,
          tvBiennialMessage2, tvBiennialPrice, tvBiennialPrice2, tvBiennialShortMessage,
          tvBiennialShortMessage2, tvCall, tvCategory, tvClaim, tvContactUs, tvCouponApplied,
          tvCouponApplied2, tvCouponDetail, tvCouponDetail2, tvExtendMessage, tvGiftToSomeone,
          tvInfinityMessage, tvInfinityMessage2, tvItemTitle, tvMail, tvMonthlyCostPrice,
          tvMonthlyCostPrice2, tvMonthlyMessage, tvMonthlyMessage2, tvMonthlyOffer,
          tvMonthlyOffer2, tvMonthlyPrice, tvMonthlyPrice2, tvMonthlyShortMessage,
          tvMonthlyShortMessage2, tvNewMessage, tvNumbers, tvPackageCourseLabel, tvPackageTitle,
          tvPayNow, tvPayNowText, tvPlaceholder, tvPopular, tvPopular2, tvProceedToPayment, tvRefer,
          tvReferralMessage, tvRemoveCoupon, tvRemoveCoupon2, tvRetry, tvShare1, tvShare3,
          tvTellFriends, tvTellFriends1, tvTimer, tvUnlockMessage, tvUnlockMessage2, tvUserJoined,
          tvValidMessage, tvValidMessage2, tvViewAll, tvViewMore1, tvWalletAmount, tvWalletAmount3,
          tvWhatsApp, tvWhatsApp1, tvWhatsApp3, tvWhyCourse, tvWhyPackage, view2);
    }
    // Reached only after a break, so id holds the failing lookup's integer id. getResourceName
    // turns that integer back into its full resource name for the message, which is easier to
    // trace than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying the resource name, built with
    // concat so the fixed prefix is followed directly by the name. Callers that want to recover
    // from a mismatched layout must catch this type, since bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
