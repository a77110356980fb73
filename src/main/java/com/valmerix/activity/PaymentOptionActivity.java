/*
 * Lets the user choose how to pay for the purchase described by the launching intent's extras,
 * then runs one of several payment paths and reports the outcome through setResult. Card,
 * NetBanking and UPI ask the backend for PayU order data and open PayUBaseActivity. Google Pay,
 * PhonePe and wallets store that order data in the payuConfig, payuHashes and paymentParams
 * fields, fetch PayU payment details and value added services, and then open PaymentsActivity.
 * Paytm runs the Paytm SDK and checks its response with the backend, and PayPal converts the price
 * into other currencies and opens a returned URL. Each asynchronous callback relies on the
 * selected list positions and the shared PayU fields that an earlier step filled, and payment
 * screens report back under request code 100 with the order id added as txnId.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.Currency;
import com.valmerix.datamodels.NewPaymentData;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.gatemech.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.FailureStatusReceiver;
import com.valmerix.util.AppStateUtils;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UrlOpener;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewUtils;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Interfaces.ValueAddedServiceApiListener;
import com.payu.india.Payu.Payu;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.payu.india.Tasks.ValueAddedServiceTask;
import com.payu.paymentparamhelper.PaymentPostParams;
import com.payu.gpay.GPay;
import com.payu.gpay.callbacks.PayUGPayCallback;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;
import com.payu.payuui.Activity.PayUBaseActivity;
import com.payu.payuui.Activity.PaymentsActivity;
import com.payu.phonepe.PhonePe;
import com.payu.phonepe.callbacks.PayUPhonePeCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Implements both PayU listener interfaces because GetPaymentRelatedDetailsTask and
 * ValueAddedServiceTask are given this activity and deliver their responses back into it.
 */
public class PaymentOptionActivity extends BaseActivity implements PaymentRelatedDetailsListener,
		ValueAddedServiceApiListener {
	private UserSession userSession;
	private SharedPreferences preferences;
	private FirebaseAnalytics analytics;
	private PaymentOptionAdapter primaryOptionsAdapter, secondaryOptionsAdapter;
	private PaymentDetailsAdapter walletsAdapter;
	/**
	 * Holds whichever AlertDialog was created last, either an SDK error dialog or the currency
	 * picker; onDestroy dismisses it.
	 */
	private AlertDialog dialog;
	private WebView webView;
	private TextView walletsLabel;
	private ListView primaryOptionsList, secondaryOptionsList, walletsList;
	private AppEventsLogger facebookLogger;
	
	/**
	 * Labels of the first-level list. The click handler in onCreate switches on the position, so
	 * reordering this array changes which payment path each label starts, and PaymentOptionAdapter
	 * picks each icon by matching these exact strings.
	 */
	private final String[] paymentOptions = {"Debit/Credit Card", "Google Pay", "PhonePe", "UPI, Wallets & Others",
			"NetBanking", "PayTm", "PayPal/International Cards"};
	/**
	 * Labels of the second-level list shown after "UPI, Wallets & Others"; positions 0 to 3 lead
	 * to UPI, Google Pay, PhonePe and the wallet list.
	 */
	private final String[] upiOptions = {"UPI", "Google Pay", "PhonePe", "More Options"};
	
	/**
	 * The three selected indexes use -1 for nothing chosen, and onValueAddedServiceApiResponse
	 * reads selectedPrimary and selectedSecondary to pick between PhonePe and Google Pay.
	 * purchaseType 1, 2 and 4 are logged as Monthly, Annual and Biennial; any other value logs no
	 * cart or checkout event and leaves the currency dialog's price rows as inflated.
	 */
	private int selectedPrimary = -1, selectedSecondary = -1, selectedWallet = -1, purchaseType, bundleId;
	/**
	 * isInternational controls the PayPal overlay and the country code sent with PayPal orders.
	 * The two availability flags are set by the SDK callbacks and by the start methods, and they
	 * are passed to PaymentsActivity as extras.
	 */
	private boolean isInternational = false, phonePeAvailable = false, gPayAvailable = false;
	
	/**
	 * orderId holds the transaction id of the latest order, taken from the PayU txnid or the Paytm
	 * order id. It is returned as the txnId extra and is sent when a Paytm payment is cancelled.
	 */
	private String courseId, catId, catName, inviteCode, giftName, giftEmail, giftPhone = "", countryCode,
			currencyType, currencySymbol, orderId;
	
	/**
	 * actualAmount is the undiscounted price and finalAmount the price charged; the currency
	 * dialog derives its discount percentage from the pair.
	 */
	private double actualAmount, finalAmount;
	
	/**
	 * These PayU objects are filled by the startPayUBizPayment success callback only for Google
	 * Pay, PhonePe and wallets, and every later PayU step reuses them. payuConfig's data is
	 * replaced before each request or screen whenever the new post data builds with code 0.
	 */
	private PayuConfig payuConfig;
	private PayuHashes payuHashes;
	private PaymentParams paymentParams;
	private PayuResponse payuResponse;
	/**
	 * Backing list of the wallet adapter. The adapter keeps this same reference, so adding to the
	 * list and notifying the adapter refreshes the wallet rows.
	 */
	private ArrayList<PaymentDetails> paymentDetailsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppUtils.setStatusBarTheme(this);
		super.onCreate(savedInstanceState);
		// If the WebView cannot be created, the exception is ignored and webView stays null, which
		// onResume checks before using it.
		try {
			webView = new WebView(this);
		} catch (Exception ignored) {}
		setContentView(R.layout.activity_payment_option);
		// Registers this activity with the PayU SDK; initGPay and initPhonePe register it again
		// before their availability checks.
		Payu.setInstance(this);
		analytics = FirebaseAnalytics.getInstance(PaymentOptionActivity.this);
		analytics.logEvent("PayScr_view", null);
		facebookLogger = AppEventsLogger.newLogger(this);
		facebookLogger.logEvent("PayScr View");

		paymentDetailsList = new ArrayList<>();
		userSession = new UserSession(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		((TextView) findViewById(R.id.tvTitle)).setText(R.string.select_a_payment_method);
		FrameLayout payPalLayout = findViewById(R.id.cvPayPal);
		FrameLayout indianLayout = findViewById(R.id.cvIndian);
		LinearLayout internationalLayout = findViewById(R.id.llInternational);
		LinearLayout userLayout = findViewById(R.id.llUser);
		userLayout.setGravity(Gravity.CENTER);

		// Replaces the header row's layout params so that it fills the width and is centred
		// vertically in its RelativeLayout parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMarginEnd(0);
		userLayout.setLayoutParams(params);
		
		// Without extras every field keeps its initial value, so purchaseType is 0, both amounts
		// are 0.0 and giftPhone stays empty. With extras, keys read with no default, such as
		// GiftPhn, become null when absent, which replaces the empty giftPhone.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			purchaseType = bundle.getInt("purchaseType", purchaseType);
			courseId = bundle.getString("courseId", courseId);
			catId = bundle.getString("catId", catId);
			catName = bundle.getString("catName", catName);
			inviteCode = bundle.getString("inviteCode", inviteCode);
			actualAmount = bundle.getDouble("actualAmount", actualAmount);
			finalAmount = bundle.getDouble("finalAmount", finalAmount);
			countryCode = bundle.getString("countryCodeIso", "");
			currencyType = bundle.getString("currencyType", "inr");
			currencySymbol = bundle.getString("currencySymbol", "\u20b9");
			subscriptionValidDate = bundle.getString("subscriptionValidDate", "");
			giftName = bundle.getString("GiftName");
			giftEmail = bundle.getString("GiftEmail");
			giftPhone = bundle.getString("GiftPhn");
			bundleId = bundle.getInt("bundleId", 0);
			bundleTitle = bundle.getString("bundleTitle", "");
			bundleImage = bundle.getString("bundleImage", "");
		}
		walletsLabel = findViewById(R.id.tvWallets);
		walletsList = findViewById(R.id.lvWallets);
		walletsAdapter  = new PaymentDetailsAdapter(paymentDetailsList);
		walletsList.setAdapter(walletsAdapter);
		ViewUtils.setListViewHeight(walletsList);
		// Tapping a wallet marks the row and starts payment at once with that position.
		// startNetBankingPayment expects the PayU fields that the wallet flow stored, and it uses
		// the position to pick the bank code.
		walletsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				walletsAdapter.setSelectedIndex(position);
				walletsAdapter.notifyDataSetChanged();
				selectedWallet = position;
				startNetBankingPayment(selectedWallet);
			}
		});

		// Logs a cart event only for purchase types 1, 2 and 4, with finalAmount as the value.
		switch(purchaseType) {
			case 1: logAddToCartEvent("Valmerix Infinity", "", "Monthly", "INR", finalAmount); break;
			case 2: logAddToCartEvent("Valmerix Infinity", "", "Annual", "INR", finalAmount); break;
			case 4: logAddToCartEvent("Valmerix Infinity", "", "Biennial", "INR", finalAmount); break;
		}
		primaryOptionsList = findViewById(R.id.lvPaymentOptions);
		ArrayList<String> paymentOptions=new ArrayList<>(Arrays.asList(PaymentOptionActivity.this.paymentOptions));
		primaryOptionsAdapter = new PaymentOptionAdapter(this, paymentOptions);
		primaryOptionsList.setAdapter(primaryOptionsAdapter);
		ViewUtils.setListViewHeight(primaryOptionsList);
		primaryOptionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Google Pay, PhonePe, the UPI submenu and Paytm require a verified mobile number;
				// card, NetBanking and PayPal do not check it.
				UserData user = userSession.getUserData();
				primaryOptionsAdapter.setSelectedIndex(position);
				primaryOptionsAdapter.notifyDataSetChanged();
				selectedPrimary = position;

				// Maps list positions to option codes for startPayUBizPayment: position 0 gives 0
				// (card), 1 gives 3 (Google Pay), 2 gives 4 (PhonePe) and 4 gives 1 (NetBanking).
				// Position 3 swaps to the second list, 5 starts Paytm and 6 opens the currency
				// picker.
				switch (position) {
					case 0:
						analytics.logEvent("PayScr_DebitCredit", null);
						startPayUBizPayment(0);
						break;
					case 1:
						analytics.logEvent("PayScr_Gpay", null);
						if(user == null || !user.isMobileVerified()) {
							AppStateUtils.showMessage(PaymentOptionActivity.this,
									"Please enter phone number associated with Google Pay to proceed to next step");
						}
						else startPayUBizPayment(3);
						break;
					case 2:
						analytics.logEvent("PayScr_PhonePe", null);
						if(user == null || !user.isMobileVerified()) {
							AppStateUtils.showMessage(PaymentOptionActivity.this,
									"Please enter phone number associated with PhonePe to proceed to next step");
						}
						else startPayUBizPayment(4);
						break;
					case 3:
						analytics.logEvent("PayScr_Others", null);
						if(user == null || !user.isMobileVerified()) {
							AppStateUtils.showMessage(PaymentOptionActivity.this,
									"Phone number is required to process with the selected payment option.");
						}
						else {
							// Replaces the first list with the second; onBackPressed reverses this
							// swap.
							primaryOptionsList.setVisibility(View.GONE);
							secondaryOptionsList.setVisibility(View.VISIBLE);
						}
						break;
					case 4:
						analytics.logEvent("PayScr_NetBanking", null);
						startPayUBizPayment(1);
						break;
					case 5:
						analytics.logEvent("PayScr_Paytm", null);
						if(user == null || !user.isMobileVerified()) {
							AppStateUtils.showMessage(PaymentOptionActivity.this,
									"Please enter phone number associated with PayTM to proceed to next step");
						}
						else startPaytmPayment();
						break;
					case 6:
						analytics.logEvent("PayScr_paypal", null);
						showCurrencyPicker(finalAmount);
				}
				// Runs after the option switch on every tap, including taps that the phone number
				// check stopped.
				switch(purchaseType) {
					case 1: logInitiatedCheckoutEvent("ValmeRix Infinity", "", "Monthly", 1, false, "INR", finalAmount); break;
					case 2: logInitiatedCheckoutEvent("ValmeRix Infinity", "", "Annual", 1, false, "INR", finalAmount); break;
					case 4: logInitiatedCheckoutEvent("ValmeRix Infinity", "", "Biennial", 1, false, "INR", finalAmount); break;
				}
			}
		});

		secondaryOptionsList = findViewById(R.id.lvPaymentOptions2);
		ArrayList<String> upiOptions = new ArrayList<>(Arrays.asList(PaymentOptionActivity.this.upiOptions));
		secondaryOptionsAdapter = new PaymentOptionAdapter(this, upiOptions);
		secondaryOptionsList.setAdapter(secondaryOptionsAdapter);
		ViewUtils.setListViewHeight(secondaryOptionsList);
		secondaryOptionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UserData user = userSession.getUserData();
				secondaryOptionsAdapter.setSelectedIndex(position);
				secondaryOptionsAdapter.notifyDataSetChanged();
				selectedSecondary = position;

				// Second-level codes: position 0 gives 2 (UPI), 1 gives 3 and 2 gives 4. Positions
				// 1 and 2 match the first list's Google Pay and PhonePe positions, so
				// onValueAddedServiceApiResponse treats both lists alike.
				switch (position) {
					case 0:
						analytics.logEvent("PayScr_Others_UPI", null);
						startPayUBizPayment(2);
						break;
					case 1:
						analytics.logEvent("PayScr_Others_Gpay", null);
						if(user == null || !user.isMobileVerified()) {
							AppStateUtils.showMessage(PaymentOptionActivity.this,
									"Please enter phone number associated with Google Pay to proceed to next step");
						}
						else startPayUBizPayment(3);
						break;
					case 2:
						analytics.logEvent("PayScr_Others_PhonePe", null);
						if(user == null || !user.isMobileVerified()) {
							AppStateUtils.showMessage(PaymentOptionActivity.this,
									"Please enter phone number associated with PhonePe to proceed to next step");
						}
						else startPayUBizPayment(4);
						break;
					case 3:
						analytics.logEvent("PayScr_Others_more", null);
						// A visible wallet list means the wallets were already requested, so a
						// second tap does not fetch them again. This position has no phone check
						// because the first list required one before it showed this list.
						if (walletsList.getVisibility() == View.VISIBLE) return;
						walletsLabel.setVisibility(View.VISIBLE);

						walletsList.setVisibility(View.VISIBLE);
						startPayUBizPayment(5);
						break;
				}
			}
		});

		// Decides the international case in two steps. A countryCode of "GB" sets it in the first
		// test. With countryCode "IN" or empty, the user's ISD code is checked next, so an ISD
		// code of "44" still sets it, while "91" or an empty code leaves it false.
		if (!TextUtils.isEmpty(countryCode) && !countryCode.equalsIgnoreCase("IN")) {
			isInternational = true;
		} else if (userSession.getUserData() != null && !TextUtils.isEmpty(userSession.getUserData().getIsdCode())
				&& !userSession.getUserData().getIsdCode().equalsIgnoreCase("91")) {
			isInternational = true;
		}

		if(isInternational) {
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// Top margin of the PayPal card is a fifth of the screen height less 48 dp. For a 2000
			// px screen where 48 dp is 144 px, this gives (2000 - 144) * 0.2 = 371.2, truncated to
			// 371.
			int height = (int) ((size.y - ViewUtils.dpToPx(this, 48)) * 0.2);
			LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			int margin = ViewUtils.dpToPx(this, 8);
			newParams.setMargins(margin, height, margin, margin);
			payPalLayout.setLayoutParams(newParams);
			internationalLayout.setVisibility(View.VISIBLE);
			payPalLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showCurrencyPicker(finalAmount);
				}
			});
			// Choosing the Indian option only hides the overlay and shows the normal lists beneath
			// it; isInternational stays true, so PayPal orders still send country code US.
			indianLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					internationalLayout.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves one level at a time: first the wallet list, then the second-level list, and
		// only after that the screen itself. Hiding the wallets leaves the second list showing.
		if (walletsList.getVisibility() == View.VISIBLE) {
			walletsLabel.setVisibility(View.GONE);
			walletsList.setVisibility(View.GONE);
			walletsList.setVisibility(View.GONE);
			selectedWallet = -1;
			walletsAdapter.setSelectedIndex(-1);
			walletsAdapter.notifyDataSetChanged();
			return;
		}
		if (secondaryOptionsList.getVisibility() == View.VISIBLE) {
			primaryOptionsList.setVisibility(View.VISIBLE);
			secondaryOptionsList.setVisibility(View.GONE);
			selectedSecondary = -1;
			secondaryOptionsAdapter.setSelectedIndex(-1);
			secondaryOptionsAdapter.notifyDataSetChanged();
			return;
		}
		// Leaving from the first list returns result code 500 with no data, which differs from
		// RESULT_OK and from the code 3 that verifyPaytmResponse sets.
		setResult(500);
		finish();
	}

	/**
	 * Builds CASH post data for the wallet at the given position and opens PayU's
	 * PaymentsActivity. The hash is refreshed before the -1 check, so even a cleared selection
	 * rewrites paymentParams. The bank code comes from payuResponse.getCashCard() at the same
	 * position as the wallet row, so the two lists must keep the same order; a null list sends an
	 * empty bank code.
	 */
	private void startNetBankingPayment(int position) {
		if (payuHashes != null) paymentParams.setHash(payuHashes.getPaymentHash());
		if (position == -1) return;
		ArrayList<PaymentDetails> paymentDetailsList = payuResponse != null ? payuResponse.getCashCard() : null;

		String bankCode = (paymentDetailsList != null && paymentDetailsList.get(position) != null) ?
				paymentDetailsList.get(position).getBankCode() : "";

		paymentParams.setBankCode(bankCode);
		PostData postData = null;

		try {
			postData = new PaymentPostParams(paymentParams, "CASH").getPaymentPostParams();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Post data is copied into payuConfig only when its code is 0; otherwise the config keeps
		// its previous data, and the payment screen still opens with it.
		if (postData != null && postData.getCode() == 0) {
			payuConfig.setData(postData.getResult());
		}
		Intent intent = new Intent(PaymentOptionActivity.this, PaymentsActivity.class);
		intent.putExtra("payuConfig", payuConfig);
		intent.putExtra("isStandAlonePhonePeAvailable", phonePeAvailable);
		intent.putExtra("isPaymentByPhonePe", false);

		// Request code 100 routes the outcome to onActivityResult, which forwards it with the
		// order id.
		startActivityForResult(intent, 100);
	}

	/**
	 * Final step of the Google Pay flow, reached from onValueAddedServiceApiResponse. It closes
	 * the spinner opened by initGPay, builds TEZ post data and opens PaymentsActivity marked as a
	 * Google Pay payment. gPayAvailable is set true here regardless of what the availability check
	 * reported.
	 */
	private void startGPayPayment() {
		LoadingDialog.dismiss();
		if (payuHashes != null) paymentParams.setHash(payuHashes.getPaymentHash());

		gPayAvailable = true;

		PostData postData = null;

		try {
			postData = new PaymentPostParams(paymentParams, "TEZ").getPaymentPostParams();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (postData != null && postData.getCode() == 0) {
			payuConfig.setData(postData.getResult());
		}
		Intent intent = new Intent(PaymentOptionActivity.this, PaymentsActivity.class);
		intent.putExtra("payuConfig", payuConfig);
		intent.putExtra("isStandAloneGpayAvailable", gPayAvailable);
		intent.putExtra("isPaymentByGPay", true);

		startActivityForResult(intent, 100);
	}

	/**
	 * PhonePe counterpart of startGPayPayment: it builds PPINTENT post data, sends the PhonePe
	 * extras and sets phonePeAvailable true regardless of the availability check.
	 */
	private void startPhonePePayment() {
		LoadingDialog.dismiss();
		if (payuHashes != null) paymentParams.setHash(payuHashes.getPaymentHash());

		phonePeAvailable = true;

		PostData postData = null;

		try {
			postData = new PaymentPostParams(paymentParams, "PPINTENT").getPaymentPostParams();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (postData != null && postData.getCode() == 0) {
			payuConfig.setData(postData.getResult());
		}
		Intent intent = new Intent(PaymentOptionActivity.this, PaymentsActivity.class);
		intent.putExtra("payuConfig", payuConfig);
		intent.putExtra("isStandAlonePhonePeAvailable", phonePeAvailable);
		intent.putExtra("isPaymentByPhonePe", true);

		startActivityForResult(intent, 100);
	}

	// Receives the payment related details, lists the wallets and requests the value added services
	@Override
	public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
		// Requires that startPayUBizPayment has already set paymentParams and payuHashes, because
		// both are dereferenced below. The response is stored for onValueAddedServiceApiResponse
		// and startNetBankingPayment.
		LoadingDialog.dismiss();
		this.payuResponse = payuResponse;
		// The wallet list is filled only while it is empty, so a later details response, such as
		// one after switching from Google Pay to wallets, does not add duplicate rows.
		if(paymentDetailsList.size() == 0) {
			if (this.payuResponse.getCashCard() != null) {
				// Removes the PhonePe Intent and PhonePe/BHIM UPI options from the wallet list.
				ArrayList<PaymentDetails> list = payuResponse.getCashCard();
				Iterator<PaymentDetails> iterator = list.iterator();
				while (iterator.hasNext()) {
					PaymentDetails paymentDetails = iterator.next();
					if(paymentDetails.getBankName().equalsIgnoreCase("PhonePe Intent")) iterator.remove();
					else if(paymentDetails.getBankName().equalsIgnoreCase("PhonePe/BHIM UPI")) iterator.remove();
				}
				paymentDetailsList.addAll(list);
				walletsAdapter.notifyDataSetChanged();
				ViewUtils.setListViewHeight(walletsList);
			}
		}
		// Requests value added services with the vas_for_mobile_sdk command and three "default"
		// variables. The answer arrives in onValueAddedServiceApiResponse. If the post data fails
		// to build, its result text is shown instead; null post data is dropped with no message.
		MerchantWebService merchantWebService = new MerchantWebService();
		merchantWebService.setKey(paymentParams.getKey());
		merchantWebService.setCommand("vas_for_mobile_sdk");
		merchantWebService.setHash(payuHashes.getVasForMobileSdkHash());
		merchantWebService.setVar1("default");
		merchantWebService.setVar2("default");
		merchantWebService.setVar3("default");

		PostData postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();

		if (postData != null && postData.getCode() == 0) {
			payuConfig.setData(postData.getResult());
			new ValueAddedServiceTask(this).execute(payuConfig);
		}
		else if(postData != null) Toast.makeText(this, postData.getResult(), Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumeTimers acts on all WebViews in the process, and the reflective call resumes this
		// particular WebView. Any failure of the reflective call is printed and then ignored.
		if (webView != null) {
			webView.resumeTimers();
			// Call the WebView's onResume() method through reflection.
			try {
				Class.forName("android.webkit.WebView")
						.getMethod("onResume")
						.invoke(webView);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts the Google Pay flow once startPayUBizPayment has stored the order. It asks the GPay
	 * SDK whether Google Pay is usable and also requests PayU payment related details, whose
	 * response leads through the value added services call to startGPayPayment. The availability
	 * callback only sets gPayAvailable or shows an error dialog; it does not gate the details
	 * request.
	 */
	private void initGPay() {
		Payu.setInstance(PaymentOptionActivity.this);

		// env holds the merchant key from paymentParams and is passed to the availability check.
		String env = paymentParams.getKey();

		PayUGPayCallback gPayCallback = new PayUGPayCallback() {
			@Override
			public void onPaymentInitialisationFailure(int error, String errorMessage) {
				// An initialisation failure shows a dialog whose only button cancels the whole
				// screen with RESULT_CANCELED. The dialog is kept in the dialog field so onDestroy
				// can dismiss it, and it is shown only while the activity is alive.
				dialog = new AlertDialog.Builder(PaymentOptionActivity.this)
						.setTitle("Error Code: " + error)
						.setMessage(errorMessage)
						.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								setResult(Activity.RESULT_CANCELED);
								finish();
							}
						})
						.create();
				if(!isFinishing() && !isDestroyed()) dialog.show();
			}

			@Override
			public void onPaymentInitialisationSuccess() {
				gPayAvailable = true;
			}
		};

		GPay.getInstance().checkForPaymentAvailability(PaymentOptionActivity.this, gPayCallback, payuHashes.getPaymentRelatedDetailsForMobileSdkHash(), env, "default");

		// startPayUBizPayment sets payuConfig just before it calls here. Variable 1 carries the
		// user credentials, or "default" when none are set.
		if (payuConfig != null) {
			MerchantWebService merchantWebService = new MerchantWebService();
			merchantWebService.setKey(paymentParams.getKey());
			merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
			merchantWebService.setVar1(paymentParams.getUserCredentials() == null ? "default" : paymentParams.getUserCredentials());
			merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());

			PostData postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();

			// Code 0 means the post data was built; the spinner then stays up until
			// onPaymentRelatedDetailsResponse dismisses it. On any other code the result text is
			// shown and the flow stops.
			if (postData.getCode() == 0) {
				payuConfig.setData(postData.getResult());
				LoadingDialog.show(this);
				new GetPaymentRelatedDetailsTask(this).execute(payuConfig);
			}
			else {
				Toast.makeText(this, postData.getResult(), Toast.LENGTH_LONG).show();
				LoadingDialog.dismiss();
			}
		}
	}

	/**
	 * PhonePe counterpart of initGPay: it checks PhonePe availability and requests payment related
	 * details, which lead through the value added services call to startPhonePePayment.
	 */
	private void initPhonePe() {
		Payu.setInstance(PaymentOptionActivity.this);
		String env = paymentParams.getKey();

		PayUPhonePeCallback phonePeCallback = new PayUPhonePeCallback() {
			@Override
			public void onPaymentOptionInitialisationFailure(int error, String errorMessage) {
				// Error code 2 is ignored, so no dialog appears and the screen stays open; any
				// other code shows a dialog whose only button cancels and closes the screen.
				if(error == 2) return;
				dialog = new AlertDialog.Builder(PaymentOptionActivity.this)
						.setTitle("Error Code: " + error)
						.setMessage(errorMessage)
						.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								setResult(Activity.RESULT_CANCELED);
								finish();
							}
						})
						.create();
				if(!isFinishing() && !isDestroyed()) dialog.show();
			}

			@Override
			public void onPaymentOptionInitialisationSuccess(boolean isPhonePeAvailable) {
				// phonePeAvailable only ever becomes true here; a false report leaves any earlier
				// value unchanged.
				if (isPhonePeAvailable) phonePeAvailable = true;
			}
		};

		PhonePe.getInstance().checkForPaymentAvailability(PaymentOptionActivity.this, phonePeCallback, payuHashes.getPaymentRelatedDetailsForMobileSdkHash(), env, "default");

		if(payuConfig != null) {
			MerchantWebService merchantWebService = new MerchantWebService();
			merchantWebService.setKey(paymentParams.getKey());
			merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
			merchantWebService.setVar1(paymentParams.getUserCredentials() == null ? "default" : paymentParams.getUserCredentials());
			merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());

			PostData postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();

			if (postData.getCode() == 0) {
				payuConfig.setData(postData.getResult());
				LoadingDialog.show(this);
				new GetPaymentRelatedDetailsTask(this).execute(payuConfig);
			}
			else {
				Toast.makeText(this, postData.getResult(), Toast.LENGTH_LONG).show();
				LoadingDialog.dismiss();
			}
		}
	}

	// Starts the PhonePe or Google Pay payment once the value added services have been loaded
	@Override
	public void onValueAddedServiceApiResponse(PayuResponse payuResponse) {
		// Uses the stored details response instead of the one passed in, and does nothing until
		// one exists. PhonePe is tested first: a selection of 2 in either list picks PhonePe and 1
		// picks Google Pay. In the wallet flow both indexes are 3, so nothing starts here.
		if(this.payuResponse != null) {
			if (selectedSecondary == 2 || selectedPrimary == 2) {
				startPhonePePayment();
			} else if (selectedSecondary == 1 || selectedPrimary == 1) {
				startGPayPayment();
			}
		}
	}

	/**
	 * Radio-style list of PayU wallets. It keeps the activity's paymentDetailsList by reference,
	 * so the activity fills that list and calls notifyDataSetChanged. A selectedIndex of -1 leaves
	 * every row unchecked.
	 */
	private class PaymentDetailsAdapter extends BaseAdapter {
		private final ArrayList<PaymentDetails> paymentDetails;
		private int selectedIndex = -1;

		PaymentDetailsAdapter(ArrayList<PaymentDetails> paymentDetails) {
			this.paymentDetails = paymentDetails;
		}

		@Override
		public int getCount() {
			return paymentDetails == null ? 0 : paymentDetails.size();
		}

		@Override
		public PaymentDetails getItem(int position) {
			return paymentDetails.get(position);
		}

		public void setSelectedIndex(int position) {
			this.selectedIndex = position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			// A row is inflated only when no recycled view is given; the name and checked state
			// are set again on every call because a recycled row may hold another wallet's values.
			if (view == null) {
				view = LayoutInflater.from(PaymentOptionActivity.this)
						.inflate(R.layout.item_view_radio, viewGroup, false);
			}

			RadioButton option = view.findViewById(R.id.rbOption);
			TextView optionName = view.findViewById(R.id.tvOption);
			optionName.setText(paymentDetails.get(position).getBankName());

			option.setChecked(position == selectedIndex);
			return view;
		}
	}

	/**
	 * Static, so it keeps the activity it inflates with in its own field; both option lists use it
	 * with the same icon rules.
	 */
	private static class PaymentOptionAdapter extends BaseAdapter {
		private int selectedIndex = -1;
		private Activity activity;
		private ArrayList<String> options;

		PaymentOptionAdapter(Activity activity, ArrayList<String> options) {
			this.activity = activity;
			this.options = options;
		}

		@Override
		public int getCount() {
			return options == null ? 0 : options.size();
		}

		@Override
		public String getItem(int position) {
			return options.get(position);
		}

		public void setSelectedIndex(int position) {
			this.selectedIndex = position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = LayoutInflater.from(activity)
						.inflate(R.layout.item_view_payment_option, viewGroup, false);
			}

			RadioButton option = view.findViewById(R.id.rbOption);
			TextView optionName = view.findViewById(R.id.tvOption);
			String option_name = options.get(position);
			optionName.setText(option_name);
			// Picks the icon from the label. The first five tests need the whole label, ignoring
			// case, so "PayTm" matches "Paytm"; the last two need only a substring. "UPI, Wallets
			// & Others" and "UPI" get the UPI icon, while "More Options" matches none, so 0 leaves
			// the start drawable empty.
			int drawableLeft = option_name.equalsIgnoreCase("Debit/Credit Card") ? R.drawable.ic_debit_card :
					option_name.equalsIgnoreCase("NetBanking") ? R.drawable.ic_netbanking :
					option_name.equalsIgnoreCase("PayPal/International Cards") ? R.drawable.ic_paypal :
					option_name.equalsIgnoreCase("Paytm") ? R.drawable.ic_paytm :
					option_name.equalsIgnoreCase("PhonePe") ? R.drawable.ic_phonepe :
					option_name.contains("Google Pay") ? R.drawable.ic_google_pay_or_tez : option_name.contains("UPI") ? R.drawable.ic_upi : 0;

			// Every row also gets the grey next arrow at its end.
			optionName.setCompoundDrawablesRelativeWithIntrinsicBounds(
					drawableLeft,
					0,
					R.drawable.ic_arrow_next_grey, 0);

			option.setChecked(position == selectedIndex);
			return view;
		}
	}

	/**
	 * Fills the PayPal dialog's grid with converted prices, one card per currency.
	 */
	private class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder> {
		private final ArrayList<Currency> currencies;

		CurrencyAdapter(ArrayList<Currency> currencies) {
			this.currencies = currencies;
		}

		@Override
		public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(PaymentOptionActivity.this)
					.inflate(R.layout.item_view_currency, parent, false);
			return new CurrencyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(CurrencyViewHolder holder, int position) {
			final Currency currency = currencies.get(position);
			// Shows the amount before the currency code, so an amount of 12.5 in USD reads "12.5
			// USD".
			holder.shortNameText.setText(String.format("%s %s", currency.getAmount(), currency.getCurrencyShortName()));
			holder.fullNameText.setText(currency.getCurrencyFullName());
			// A tap checks the row's radio button, dismisses the activity's current dialog and
			// places a PayPal order in this row's currency.
			holder.cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					holder.radioButton.setChecked(true);
					dialog.dismiss();
					startPayPalSubscription(currency.getCurrencyShortName());
				}
			});
		}

		@Override
		public int getItemCount() {
			return currencies == null ? 0 : currencies.size();
		}

		class CurrencyViewHolder extends RecyclerView.ViewHolder {
			private CardView cardView;
			private RadioButton radioButton;
			private TextView shortNameText, fullNameText;
			CurrencyViewHolder(View view) {
				super(view);
				cardView = view.findViewById(R.id.cvOption);
				radioButton = view.findViewById(R.id.rbOption);
				shortNameText = view.findViewById(R.id.tvShortName);
				fullNameText = view.findViewById(R.id.tvFullName);
			}
		}
	}

	/**
	 * Asks the backend to convert price from currencyType into other currencies and shows the
	 * results in a dialog with a price summary. A null or empty answer, or an API failure, shows
	 * nothing. INR entries are removed first, so if INR was the only entry the dialog still opens
	 * with an empty grid.
	 */
	private void showCurrencyPicker(double price) {
		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.add("currencyType", currencyType)
				.add("amount", price).build();
		RestClient.getNewApiInterface().getConvertionAmount(commonParams.getMap())
				.enqueue(new ResponseResolver<ArrayList<Currency>>(this, true, true, "GetConvertionAmount", commonParams.toString()) {
					@Override
					public void success(ArrayList<Currency> result) {
						if(result != null && result.size() != 0) {
							Iterator<Currency> iterator = result.iterator();
							while (iterator.hasNext()) {
								Currency currency = iterator.next();
								if(currency.getCurrencyShortName().equalsIgnoreCase("inr"))
									iterator.remove();
							}
							// The "#.#" pattern keeps at most one decimal and drops a trailing
							// zero, so 799.0 shows as 799 and 20.02 shows as 20.
							DecimalFormat df =new DecimalFormat("#.#");
							View view = View.inflate(PaymentOptionActivity.this, R.layout.dialog_payment_option, null);
							RecyclerView paymentOptionsView = view.findViewById(R.id.rvPaymentOptions);
							CurrencyAdapter adapter = new CurrencyAdapter(result);
							paymentOptionsView.setLayoutManager(new GridLayoutManager(PaymentOptionActivity.this, 2));
							paymentOptionsView.setAdapter(adapter);

							TextView actualAmountText = view.findViewById(R.id.tvActualAmount);
							TextView actualAmountLabel = view.findViewById(R.id.tvActualAmountLabel);
							TextView orderTotalText = view.findViewById(R.id.tvOrderTotal);
							TextView promotionText = view.findViewById(R.id.tvPromotion);
							TextView promotionLabel = view.findViewById(R.id.tvPromotionLabel);

							// Fills the struck-through original price and the discount. For
							// purchase type 1 with actualAmount 999 and price 799, the discount is
							// (999 - 799) / 999 * 100 = 20.02, shown as "20%". With actualAmount
							// 0, the price itself is shown and the promotion rows are hidden.
							// Types 2 and 4 set both rows without hiding either.
							switch (purchaseType) {
								case 1: {
									if (actualAmount == 0) {
										actualAmountText.setText(String.format("%s%s", currencySymbol, df.format(price)));
										promotionText.setText("0%");
										promotionText.setVisibility(View.GONE);
										promotionLabel.setVisibility(View.GONE);
									} else {
										/**
										 * MRP
										 */
										String amt=String.format("%s%s",currencySymbol, df.format(actualAmount));
										SpannableStringBuilder sb =new SpannableStringBuilder(amt);
										StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
										sb.setSpan(strikethroughSpan, 0, amt.length(), 0);
										actualAmountText.setText(sb);

										double amt1 = ((actualAmount - price) / actualAmount) * 100;
										// A price equal to actualAmount gives exactly 0, which
										// hides the promotion rows instead of showing "0%".
										if (amt1 != 0) {
											promotionText.setText(String.format("%s%%", df.format(amt1)));
										} else {
											promotionText.setVisibility(View.GONE);
											promotionLabel.setVisibility(View.GONE);
										}
									}
									break;
								}
								case 2:
								case 4: {
									String amt=String.format("%s%s",currencySymbol, df.format(actualAmount));
									SpannableStringBuilder sb =new SpannableStringBuilder(amt);
									StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
									sb.setSpan(strikethroughSpan, 0, amt.length(), 0);
									actualAmountText.setText(sb);
									promotionText.setText(String.format("%s%%", df.format(((actualAmount - price) / actualAmount) * 100)));
									break;
								}
							}

							actualAmountLabel.setText(R.string.valmerix_infinity_colon);
							orderTotalText.setText(String.format("%s%s", currencySymbol, df.format(price)));

							dialog = new AlertDialog.Builder(PaymentOptionActivity.this)
									.setTitle("Select your payment method")
									.setView(view)
									.setCancelable(true)
									.create();
							// Showing is skipped while the activity is finishing or destroyed, and
							// any exception from showing is ignored.
							try {
								if (!isFinishing() && !isDestroyed()) dialog.show();
							} catch (Exception ignored) {}
						}
					}

					@Override
					public void failure(APIError error) {}
				});
	}

	/**
	 * Wallet counterpart of initGPay with no availability check: it requests PayU payment related
	 * details so that onPaymentRelatedDetailsResponse can fill the wallet list. It returns quietly
	 * if no config has been stored yet.
	 */
	private void fetchPayUPaymentOptions() {
		if(payuConfig == null) return;
		MerchantWebService merchantWebService = new MerchantWebService();
		merchantWebService.setKey(paymentParams.getKey());
		merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
		merchantWebService.setVar1(paymentParams.getUserCredentials() == null ? "default" : paymentParams.getUserCredentials());
		merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());

		PostData postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();

		if (postData.getCode() == 0) {
			payuConfig.setData(postData.getResult());
			LoadingDialog.show(PaymentOptionActivity.this);
			new GetPaymentRelatedDetailsTask(PaymentOptionActivity.this).execute(payuConfig);
		}
		else {
			Toast.makeText(PaymentOptionActivity.this, postData.getResult(), Toast.LENGTH_LONG).show();
			LoadingDialog.dismiss();
		}
	}

	/**
	 * Read from the extras and passed to PayUBaseActivity for card, NetBanking and UPI payments.
	 */
	private String subscriptionValidDate;

	/**
	 * Creates a PayPal order in the chosen currency and opens the URL that comes back. The country
	 * sent is US for international users and IN otherwise. The screen stays open and sets no
	 * result here; an empty URL or an API failure does nothing.
	 */
	private void startPayPalSubscription(String currencyShortName) {
		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.add("CourseId", courseId)
				.add("contentType", "")
				.add("ContentId", "")
				.add("CatId", catId)
				.add("CatName", catName)
				.add("PurchasedType", purchaseType)
				.add("ReferralCode", inviteCode)
				.add("currencyType", currencyShortName)
				.add("counteryCode", isInternational ? "US" : "IN")
				.add("GiftName", giftName)
				.add("GiftEmail", giftEmail)
				.add("GiftPhn", giftPhone)
				.add("bundleid", bundleId)
				.build();
		RestClient.getNewApiInterface().paySubscriptionWithPayPal(commonParams.getMap())
				.enqueue(new ResponseResolver<PaymentData>(this, true, true, "Subscription_PayUBiz", commonParams.toString()) {
					@Override
					public void success(PaymentData result) {
						if (!TextUtils.isEmpty(result.getUrl())) {
							UrlOpener.openUrl(PaymentOptionActivity.this, result.getUrl());
							Logger.log("payUrl", result.getUrl());
						}
					}
					@Override
					public void failure(APIError error) {}
				});
	}

	/**
	 * Read from the extras; when a Paytm payment is cancelled with back, they are saved in
	 * preferences and the title is passed to the reminder alarm.
	 */
	private String bundleTitle, bundleImage;

	/**
	 * Asks the backend to create a PayU order for an option code from 0 to 5 and, on success,
	 * builds the PayU parameters and hashes from its answer. Codes 3, 4 and 5 store these objects
	 * in the activity fields and continue in initGPay, initPhonePe or fetchPayUPaymentOptions;
	 * codes 0, 1 and 2 pass them to PayUBaseActivity as extras without storing them.
	 */
	private void startPayUBizPayment(int paymentOption) {
		// Label sent as PaymentThrough; any code outside 0 to 5 sends an empty string.
		String paymentThrough = paymentOption == 0 ? "Credit/Debit card" :
				paymentOption == 1 ? "Netbanking" :
				paymentOption == 2 ? "UPI" :
				paymentOption == 3 ? "Google Pay" :
				paymentOption == 4 ? "PhonePe" : paymentOption == 5 ? "Wallets" : "";

		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.add("CourseId", courseId)
				.add("contentType", "")
				.add("ContentId", "")
				.add("CatId", catId)
				.add("CatName", catName)
				.add("PurchasedType", purchaseType)
				.add("ReferralCode", inviteCode)
				.add("PaymentThrough", paymentThrough)
				.add("GiftName", giftName)
				.add("GiftEmail", giftEmail)
				.add("GiftPhn", giftPhone)
				.add("bundleid", bundleId)
				.build();
		RestClient.getNewApiInterface().paySubscriptionWithPayUBiz(commonParams.getMap())
				.enqueue(new ResponseResolver<PaymentData>(this, true, true, "Subscription_PayUBiz", commonParams.toString()) {
					@Override
					public void success(PaymentData result) {
						// A null answer, an empty amount or the exact string "0" ends here with no
						// message; an amount of "0.00" would still continue.
						if(result != null && !TextUtils.isEmpty(result.getAmount()) && !result.getAmount().equals("0")) {
							PaymentParams paymentParams = new PaymentParams();
							paymentParams.setKey(result.getKey());
							paymentParams.setAmount(result.getAmount());
							paymentParams.setProductInfo(result.getProductinfo());
							// The first name is the text before the first space of the full name,
							// so "A B" gives "A". Every plus sign is removed from the email, so a
							// local part "x+y" becomes "xy".
							paymentParams.setFirstName(result.getName().split(" ")[0]);
							paymentParams.setEmail(result.getEmail().replaceAll("[+]+", ""));
							paymentParams.setTxnId(result.getTxnid());
							paymentParams.setPhone(result.getPhone());
							paymentParams.setSurl(result.getSurl());
							paymentParams.setFurl(result.getFurl());
							paymentParams.setUdf1(result.getUdf1());
							paymentParams.setUdf2(result.getUdf2());
							paymentParams.setUdf3(result.getUdf3());
							paymentParams.setUdf4(result.getUdf4());
							paymentParams.setUdf5(result.getUdf5());
							orderId = result.getTxnid();

							// Hashes are generated on the device from the parameters and the salt
							// the backend returned. This runs after all the setters above so that
							// the hashes see the final parameter values.
							PayuHashes payuHashes = AppUtils.generatePayuHashes(paymentParams, result.getSalt());
							paymentParams.setHash(payuHashes.getPaymentHash());

							PayuConfig payuConfig = new PayuConfig();
							payuConfig.setEnvironment(0);

							if(paymentOption == 3) {
								PaymentOptionActivity.this.payuConfig = payuConfig;
								PaymentOptionActivity.this.payuHashes = payuHashes;
								PaymentOptionActivity.this.paymentParams = paymentParams;
								initGPay();
							} else if(paymentOption == 4) {
								PaymentOptionActivity.this.payuConfig = payuConfig;
								PaymentOptionActivity.this.payuHashes = payuHashes;
								PaymentOptionActivity.this.paymentParams = paymentParams;
								initPhonePe();
							} else if(paymentOption == 5) {
								PaymentOptionActivity.this.payuConfig = payuConfig;
								PaymentOptionActivity.this.payuHashes = payuHashes;
								PaymentOptionActivity.this.paymentParams = paymentParams;
								fetchPayUPaymentOptions();
							} else {
								// Card, NetBanking and UPI pass their option code as
								// payment_option together with the amounts and PayU objects; the
								// result comes back under request code 100.
								Intent intent = new Intent(PaymentOptionActivity.this, PayUBaseActivity.class);
								intent.putExtra("payment_option", paymentOption);
								intent.putExtra("purchase_type", purchaseType);
								intent.putExtra("actual_amount", actualAmount);
								intent.putExtra("payuConfig", payuConfig);
								intent.putExtra("payment_params", paymentParams);
								intent.putExtra("payu_hashes", payuHashes);
								intent.putExtra("subscriptionValidDate", subscriptionValidDate);

								startActivityForResult(intent, 100);
							}
						}
					}
					@Override
					public void failure(APIError error) {}
				});
	}

	/**
	 * Creates a Paytm order through the backend and starts the Paytm SDK with its order id,
	 * merchant id, transaction token, amount and callback URL. Finished transactions and cancels
	 * that carry data are checked with the backend, while a back-press cancel reports the cancel
	 * and schedules a reminder.
	 */
	private void startPaytmPayment() {
		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.add("CourseId", courseId)
				.add("contentType", "")
				.add("ContentId", "")
				.add("CatId", catId)
				.add("CatName", catName)
				.add("PurchasedType", purchaseType)
				.add("ReferralCode", inviteCode)
				.add("GiftName", giftName)
				.add("GiftEmail", giftEmail)
				.add("GiftPhn", giftPhone)
				.add("bundleid", bundleId)
				.build();
		RestClient.getNewApiInterface().paytmSdkPayment(commonParams.getMap())
				.enqueue(new ResponseResolver<NewPaymentData>(this, true, true, "Subscription_PayTmSDK", commonParams.toString()) {
					@Override
					public void success(NewPaymentData result) {
						// orderId is stored before the transaction starts so that the cancel and
						// verify calls can send it.
						orderId = result.getOrderId();
						PaytmOrder paytmOrder = new PaytmOrder(result.getOrderId(), result.getMid(),
								result.getPaytmResponse().getBody().getTxnToken(), result.getTxnAmount(),
								result.getCallbackUrl());
						PaytmPaymentTransactionCallback paytmCallback = new PaytmPaymentTransactionCallback() {
							@Override
							public void onBackPressedCancelTransaction() {
								Toast.makeText(PaymentOptionActivity.this, "Transaction Cancelled", Toast.LENGTH_LONG).show();
								notifyPaymentCancelled();
								// Marks the failure in the default preferences along with the
								// bundle title and image, writing each with its own apply, and
								// then sets the reminder alarm.
								preferences.edit().putBoolean("failed_status", true).apply();
								preferences.edit().putString("failed_bundle_title", bundleTitle).apply();
								preferences.edit().putString("failed_bundle_image", bundleImage).apply();
								scheduleFailureAlarm();
							}
							@Override
							public void someUIErrorOccurred(String s) {
								Toast.makeText(PaymentOptionActivity.this, "UI Error " + s, Toast.LENGTH_LONG).show();
							}
							@Override
							public void clientAuthenticationFailed(String s) {
								CommonDialog.getInstance(PaymentOptionActivity.this)
										.showDialog(getString(R.string.error), s,
												getString(R.string.okay), false, () -> {});
							}
							@Override
							public void networkNotAvailable() {
								Toast.makeText(PaymentOptionActivity.this, "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
							}
							@Override
							public void onErrorLoadingWebPage(int i, String s, String s1) {
								Toast.makeText(PaymentOptionActivity.this, "Unable to load webpage " + s, Toast.LENGTH_LONG).show();
							}
							@Override
							public void onTransactionCancel(String s, Bundle bundle) {
								// A cancel that carries Paytm's response bundle is checked the
								// same way as a finished transaction, so the backend's status
								// decides the result.
								Toast.makeText(PaymentOptionActivity.this, s, Toast.LENGTH_LONG).show();
								if(bundle == null) return;
								verifyPaytmResponse(bundle);
							}
							@Override
							public void onTransactionResponse(Bundle bundle) {
								if(bundle == null) return;
								verifyPaytmResponse(bundle);
							}
						};
						TransactionManager transactionManager = new TransactionManager(paytmOrder, paytmCallback);
						// startTransaction uses request code 100, the same code onActivityResult
						// forwards for the PayU screens.
						transactionManager.setAppInvokeEnabled(true);
						transactionManager.startTransaction(PaymentOptionActivity.this, 100);
					}

					@Override
					public void failure(APIError error) {}
				});
	}

	/**
	 * Tells the backend that the order in orderId was cancelled by the user; both the success and
	 * failure callbacks ignore their outcome.
	 */
	private void notifyPaymentCancelled() {
		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.add("OrderId", orderId)
				.add("Message", "Transaction Cancelled")
				.build();
		RestClient.getNewApiInterface().paymentCancelledByUser(commonParams.getMap())
				.enqueue(new ResponseResolver<StatusMessage>(this, "CancelledPaymentByUser", commonParams.toString()) {
					@Override
					public void failure(APIError error) {}

					@Override
					public void success(StatusMessage result) {}
				});
	}

	/**
	 * Sends every Paytm response field to the backend, using an empty string for any absent key.
	 * An answer with status 200 finishes with RESULT_OK, and any other status finishes with result
	 * code 3; both carry the order id as txnId. A null answer or an API failure leaves the screen
	 * open.
	 */
	private void verifyPaytmResponse(Bundle data) {
		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userSession.getToken())
				.add("apiKey", "YOUR_API_KEY")
				.add("BANKNAME", data.get("BANKNAME") == null ? "" : data.get("BANKNAME"))
				.add("BANKTXNID", data.get("BANKTXNID") == null ? "" : data.get("BANKTXNID"))
				.add("CHECKSUMHASH", data.get("CHECKSUMHASH") == null ? "" : data.get("CHECKSUMHASH"))
				.add("CURRENCY", data.get("CURRENCY") == null ? "" : data.get("CURRENCY"))
				.add("GATEWAYNAME", data.get("GATEWAYNAME") == null ? "" : data.get("GATEWAYNAME"))
				.add("MID", data.get("MID") == null ? "" : data.get("MID"))
				.add("ORDERID", data.get("ORDERID") == null ? "" : data.get("ORDERID"))
				.add("PAYMENTMODE", data.get("PAYMENTMODE") == null ? "" : data.get("PAYMENTMODE"))
				.add("RESPCODE", data.get("RESPCODE") == null ? "" : data.get("RESPCODE"))
				.add("RESPMSG", data.get("RESPMSG") == null ? "" : data.get("RESPMSG"))
				.add("STATUS", data.get("STATUS") == null ? "" : data.get("STATUS"))
				.add("TXNAMOUNT", data.get("TXNAMOUNT") == null ? "" : data.get("TXNAMOUNT"))
				.add("TXNDATE", data.get("TXNDATE") == null ? "" : data.get("TXNDATE"))
				.add("TXNID", data.get("TXNID") == null ? "" : data.get("TXNID"))
				.build();
		RestClient.getNewApiInterface().subscriptionResponseFromPayTmSDK(commonParams.getMap())
				.enqueue(new ResponseResolver<StatusMessage>(this, true, true, "SubscriptionResponseFromPayTm", commonParams.toString()) {
					@Override
					public void success(StatusMessage result) {
						if(result != null) {
							Intent intent = new Intent()
									.putExtra("txnId", orderId);
							if (result.getStatus() == 200) {
								setResult(RESULT_OK, intent);
							} else {
								setResult(3, intent);
							}
							finish();
						}
					}
					@Override
					public void failure(APIError error) {}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the last error or currency dialog and the shared loading spinner so that
		// neither outlives the activity.
		if(dialog != null) dialog.dismiss();
		LoadingDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// For request 100, code 0 (RESULT_CANCELED) only shows a toast and keeps this screen open
		// so another option can be tried. Any other code is forwarded with the order id added as
		// txnId, using a new empty intent when the payment screen returned none.
		if(requestCode == 100) {
			if(resultCode == 0) {
				Toast.makeText(this, "Transaction Cancelled", Toast.LENGTH_LONG).show();
			} else {
				if(intent == null) intent = new Intent();
				intent.putExtra("txnId", orderId);
				setResult(resultCode, intent);
				finish();
			}
		} else if(requestCode == 101) {
			// Request 101 forwards its result code with no data and closes the screen.
			setResult(resultCode);
			finish();
		}
	}

	/**
	 * Logs a Facebook add-to-cart event, with price as the event value and the content fields as
	 * parameters.
	 */
	public void logAddToCartEvent(String contentData, String contentId, String contentType, String currency, final double price){
		Bundle bundle = new Bundle();
		bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentData);
		bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
		bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
		bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

		facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, price, bundle);
	}

	/**
	 * Logs a Facebook initiated-checkout event; paymentInfoAvailable is sent as the string "1" or
	 * "0".
	 */
	public void logInitiatedCheckoutEvent(String contentData, String contentId, String contentType,
										  int numItems, boolean paymentInfoAvailable, String currency, final double price){
		Bundle bundle = new Bundle();
		bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentData);
		bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
		bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
		bundle.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems);
		bundle.putString(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, paymentInfoAvailable ? "1" : "0");
		bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

		facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, price, bundle);
	}

	/**
	 * Sets a one-shot wake-up alarm 3,600,000 ms (one hour) from now that broadcasts the bundle
	 * title to FailureStatusReceiver. The PendingIntent uses the fixed request code -273 with
	 * FLAG_UPDATE_CURRENT, so repeated calls match the same PendingIntent, and cancel followed by
	 * set replaces any pending reminder rather than adding another.
	 */
	private void scheduleFailureAlarm() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis() + 3600000);
		Intent i = new Intent(this, FailureStatusReceiver.class);
		i.putExtra("bundleTitle", bundleTitle);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, -273, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		if(am == null)
			return;
		am.cancel(pendingIntent);
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	}
}
