/*
 * Runs the settings screen. It lays out the info rows, wires each one to a small click listener
 * class, and manages the remove-ads purchase and the ads on the screen. A BillingClient created in
 * onCreate is shared with the purchase listeners. Purchases reported to onPurchasesUpdated or
 * found by checkExistingPurchases are acknowledged and recorded as the FastSave flag REMOVE_ADS.
 * That flag, together with EEA_USER, ADS_CONSENT_SET and GOOGLE_PLAY_STORE_USERS_ONLY, decides in
 * onResume and loadNativeAd whether ads are loaded or the ad rows are hidden.
 */
package com.norvonix.videoglitcheffect.ks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import com.appizona.yehiahd.fastsave.FastSave;
import lib.BundleUtils;
import lib.NoticesDialog;
import lib.NoticesDismissListener;
import lib.NoticesPositiveListener;
import lib.NoticesShowListener;

public class SettingsActivity extends Activity implements PurchasesUpdatedListener
{

	//member var..
	public BillingClient billingClient;
	/**
	 * Static; onCreate sets it to the newest instance, and it is passed to the eu_consent_Class
	 * consent calls. Nothing here clears it.
	 */
	public static Activity info_activity = null;
	/**
	 * Created only in loadNativeAd and null until then; onBackPressed treats null like an ad that
	 * has not loaded.
	 */
	public InterstitialAd interstitialAd;
	/**
	 * adRequest feeds the native ad loader and adRequestNonPersonalized feeds the interstitial;
	 * loadNativeAd rebuilds both on each call.
	 */
	public AdRequest adRequest, adRequestNonPersonalized;
	public RelativeLayout nativeAdLayout;
	public UnifiedNativeAd nativeAd;

	public Typeface typeface;
	public TextView versionLabel, adFreeLabel, admobConsentLabel, shareAppLabel, rateUsLabel,
			 privacyLabel, licenseLabel, versionText;
	public RelativeLayout adFreeLayout, admobConsentLayout, shareAppLayout, rateUsLayout, privacyLayout,
			 licenseLayout;
	public View separatorView1, separatorView3;

	/**
	 * Copied from EEA_USER in onCreate; true shows the consent row and its separator.
	 */
	public boolean eeaUser = false;


	/**
	 * Builds the notices dialog: the raw notices resource becomes HTML with the default style
	 * string, is loaded into a WebView and is placed in an AlertDialog whose close button, dismiss
	 * and show events go to the lib Notices listeners.
	 */
	public static void showNotices(final SettingsActivity activity) {
		String title = activity.getString(R.string.notices_title);
		String close = activity.getString(R.string.notices_close);
		String style = activity.getString(R.string.notices_default_style);

		Integer rawResource = R.raw.notices;
		if(rawResource == null) {
			throw new IllegalStateException("Notices have to be provided, see setNotices");
		}



		String notices = NoticesDialog.buildNoticesHtml(activity,
				NoticesDialog.readRawResource(activity, rawResource), false, false, style);

		NoticesDialog noticesDialog =  new NoticesDialog(activity, notices, title, close, 0, 0, null);

		final WebView noticesView = new WebView(noticesDialog.context);
		noticesView.loadDataWithBaseURL(null, noticesDialog.html, "text/html", "utf-8", null);

		final AlertDialog.Builder builder;
		// A non-zero themeResId styles the dialog through a ContextThemeWrapper; zero uses the
		// dialog's context as it is.
		if (noticesDialog.themeResId != 0) {
			builder = new AlertDialog.Builder(new ContextThemeWrapper(noticesDialog.context, noticesDialog.themeResId));
		} else {
			builder = new AlertDialog.Builder(noticesDialog.context);
		}

		builder
				.setTitle(noticesDialog.title)
				.setView(noticesView)
				.setPositiveButton(noticesDialog.closeLabel,
						new NoticesPositiveListener(noticesDialog))
		;

		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new NoticesDismissListener(noticesDialog));
		dialog.setOnShowListener(new NoticesShowListener(noticesDialog, dialog));
		dialog.show();


	}
	
	//method for purchase update
	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
	{
		// Only an OK result with a non-null list is scanned. Each remove-ads purchase in PURCHASED
		// state is acknowledged, saved as REMOVE_ADS and hides the ad views at once. A pending
		// purchase matches nothing here, so ads stay until a later update or
		// checkExistingPurchases sees it as purchased.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
			{
				for (Purchase purchase : purchases)
				{
					if (purchase.getSku().equals(eu_consent_Helper.remove_ads_sku)
							&& purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
					{
						// item has been purchased successfully...
						acknowledgePurchase(purchase);
						// REMOVE_ADS is the flag that onResume and onBackPressed read to skip all
						// ads.
						FastSave.getInstance().saveBoolean("REMOVE_ADS", true);

						// remove ad from layout...
						hideAdViews();
					}
				}
			}
		else
			{
				// A cancelled flow changes nothing; ITEM_ALREADY_OWNED is handled like a completed
				// purchase, setting REMOVE_ADS and hiding ads; every other code is ignored.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
					{
						// Handle an error caused by a user cancelling the purchase flow.
					}
				else
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
						{

							//skip item which is already purchased, ads are removed.
							FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
							Toast.makeText(SettingsActivity.this, "3", Toast.LENGTH_SHORT).show();

							hideAdViews();
						}
					else
						{
							// Handle any other error codes
						}
			}
	} // end of onPurchaseUpdated

	/**
	 * Acknowledges by purchase token unless the purchase is already acknowledged; the response
	 * listener is empty, so the outcome is not checked here.
	 */
	private void acknowledgePurchase(Purchase purchase) {
		if (purchase.isAcknowledged()) {
			return;
		}
		AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
				.setPurchaseToken(purchase.getPurchaseToken())
				.build();
		billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
			@Override
			public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
			}
		});
	}

	public final void startPrivacyPolicy() {
		Intent k = new Intent(SettingsActivity.this, eu_consent_PrivacyPolicyActivity.class);
		startActivity(k);
	}
	
	// Handle items when are already asquired..
	public final void checkExistingPurchases() {
		// Reads the billing client's cached in-app purchases. For each PURCHASED remove-ads item,
		// it acknowledges the item and sets REMOVE_ADS. A null result, a null list or an empty
		// list leaves the flag untouched. Unlike onPurchasesUpdated it hides no views; onResume,
		// which runs after onCreate, acts on the flag.
		Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
		if (result == null)
			return;
		
		List<Purchase> purchaseList = result.getPurchasesList();
		if (purchaseList == null)
		{
			return;
		}
		
		if (!purchaseList.isEmpty())
		{
			for (Purchase purchase : purchaseList)
			{
				if (purchase.getSku().equals(eu_consent_Helper.remove_ads_sku)
						&& purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
				{
					acknowledgePurchase(purchase);
					FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
				} 
			}
		}
		
	}
	
	/**
	 * Back finishes at once when REMOVE_ADS is set, when loadNativeAd never created the
	 * interstitial, or when it has not loaded yet.
	 */
	@Override
	public void onBackPressed()
	{
		// With a loaded interstitial, InterstitialCloseListener finishes once it closes.
		//if Ads not removed showed interstitial ad..
		if(!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {

			if (interstitialAd != null)
			{
				if (interstitialAd.isLoaded())
				{
					interstitialAd.show();
				}
				else
				{
					finish();
				}
			}
			else
			{
				finish();
			}
		} else {
			finish();
		}
		
	} // end of on back pressed

	/**
	 * Sets the screen up in order: layout, billing client and its connection, the cached purchase
	 * check, view lookups, fonts, version text, consent row visibility and row listeners. All of
	 * it sits in one try, so a failure at any step skips every later one and leaves those view
	 * fields null, which hideAdViews relies on.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			setContentView(R.layout.activity_settings);
			info_activity = this;

			//getting roboto typeface..
			typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

			//creating billingClient
			billingClient = BillingClient.newBuilder(SettingsActivity.this)
					.enablePendingPurchases()
					.setListener(this)
					.build();
			//start connection for inApp Purchases
			billingClient.startConnection(new BillingStateListener(SettingsActivity.this));

			// Handle items are already asquired..
			checkExistingPurchases();


			// getting id's of all text views
			versionLabel = findViewById(R.id.setting_lbl_version);
			adFreeLabel = findViewById(R.id.setting_lbl_adfree);
			admobConsentLabel = findViewById(R.id.setting_lbl_admobconsent);
			shareAppLabel = findViewById(R.id.setting_lbl_shareapp);
			rateUsLabel = findViewById(R.id.setting_lbl_rateus);
			privacyLabel = findViewById(R.id.setting_lbl_privacy);
			licenseLabel = findViewById(R.id.setting_lbl_license);
			versionText = findViewById(R.id.setting_txt_version);

			//getting id's of all relative layout
			adFreeLayout = findViewById(R.id.setting_rel_adfree);
			admobConsentLayout = findViewById(R.id.setting_rel_admobconsent);
			shareAppLayout = findViewById(R.id.setting_rel_shareapp);
			rateUsLayout = findViewById(R.id.setting_rel_rateus);
			privacyLayout = findViewById(R.id.setting_rel_privacy);
			licenseLayout = findViewById(R.id.setting_rel_license);

			//getting id's of separating views
			separatorView1 = findViewById(R.id.setting_view_1);
			separatorView3 = findViewById(R.id.setting_view_3);

			//setting typeface of each text view
			versionLabel.setTypeface(typeface);
			adFreeLabel.setTypeface(typeface);
			admobConsentLabel.setTypeface(typeface);
			shareAppLabel.setTypeface(typeface);
			rateUsLabel.setTypeface(typeface);
			privacyLabel.setTypeface(typeface);
			licenseLabel.setTypeface(typeface);
			versionText.setTypeface(typeface);

			//getting app version and set it with version text view
			String versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			versionText.setText(versionName);


			// check user is from eea or non eea -> show and hide consent view...
			eeaUser = FastSave.getInstance().getBoolean("EEA_USER", false);
			// EEA_USER false hides the consent row and its separator; true shows them, though a
			// later hideAdViews call from onResume hides them again.
			if(!eeaUser) {
				admobConsentLayout.setVisibility(View.GONE);
				separatorView3.setVisibility(View.GONE);
			} else {
				admobConsentLayout.setVisibility(View.VISIBLE);
				separatorView3.setVisibility(View.VISIBLE);
			}

			//adding click listener to all relative layout

			adFreeLayout.setOnClickListener(new PurchaseClickListener(this));
			// Each row gets its own listener holding this activity: ad-free opens the purchase
			// dialog, consent, share and rate call eu_consent_Class, privacy starts the policy
			// screen and license shows the notices.
			admobConsentLayout.setOnClickListener(new ConsentClickListener(this));
			shareAppLayout.setOnClickListener(new ShareClickListener(this));
			rateUsLayout.setOnClickListener(new RateClickListener(this));
			privacyLayout.setOnClickListener(new PrivacyPolicyClickListener(this));
			licenseLayout.setOnClickListener(new NoticesClickListener(this));




		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if(nativeAd != null) {
			Log.e("Destroy :", "Native Ad destroyed...");
			nativeAd.destroy();
		}
	}

	/**
	 * Like onDestroy, destroys a bound native ad; the next onResume may load and bind a new one.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		if(nativeAd != null) {
			Log.e("Pause :", "Native Ad paused...");
			nativeAd.destroy();
		}

	}




	/**
	 * Runs on every resume. With REMOVE_ADS set or no network, the ad views are hidden. Otherwise
	 * non-EEA users get loadNativeAd at once, and EEA users get it only once ADS_CONSENT_SET is
	 * true. Example: online, EEA_USER true and ADS_CONSENT_SET false lead to
	 * eu_consent_Class.DoConsentProcess with info_activity, and no ad loads on this resume.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		//load ad only if Ad is not removed...
		if(!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {

			// show native ad
			if(eu_consent_Class.isOnline(this)) {

				//check is it eea of non eea user
				if(FastSave.getInstance().getBoolean("EEA_USER", false)) {

					//check consent is set or not ...
					if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
						loadNativeAd();
					} else {
						// call consent class
						eu_consent_Class.DoConsentProcess(SettingsActivity.this, info_activity);
					}

				} else {
					loadNativeAd();
				}


			} else {
				hideAdViews();
			}



		} else {

			hideAdViews();
		}
	}

	
	/**
	 * Reuses the eu_consent_dialog_rate layout as a title-less purchase confirmation. It relabels
	 * its texts and buttons and wires Buy and Cancel to listeners that both hold the dialog so
	 * they can dismiss it.
	 */
	public final void showPurchaseDialog()
	{
		// creating a dialog for confirm purchase..
		Dialog conformDialog = new Dialog(SettingsActivity.this, R.style.TransparentBackground);
		// Android requires window features to be requested before setContentView.
		conformDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		conformDialog.setContentView(R.layout.eu_consent_dialog_rate);

		// getting id's of all Button
		Button btnOk = conformDialog.findViewById(R.id.dialog_conform_btn_yes);
		Button btnCancel = conformDialog.findViewById(R.id.dialog_conform_btn_no);

		// getting id's of all text views
		TextView conformTxtHeader = conformDialog.findViewById(R.id.dialog_conform_txt_header);
		TextView conformTxtMessage = conformDialog.findViewById(R.id.dialog_conform_txt_message);

		Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

		// setting typeface of each button and text view..
		btnOk.setTypeface(typeface);
		btnCancel.setTypeface(typeface);
		conformTxtHeader.setTypeface(typeface);
		conformTxtMessage.setTypeface(typeface);

		conformTxtHeader.setText("Confirm Your In-App Purchase");
		conformTxtMessage.setText("With purchasing this item all ads from application will be removed.");
		btnOk.setText("Buy");
		btnCancel.setText("Cancel");

		btnOk.setOnClickListener(new ConfirmPurchaseClickListener(this, conformDialog));
		btnCancel.setOnClickListener(new CancelPurchaseClickListener(this, conformDialog));


		conformDialog.show();

	}

	/**
	 * Ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is set; otherwise the ad views are hidden.
	 * It requests one native ad with muted video; success goes to UnifiedNativeAdLoadedListener
	 * and failure to NativeAdLoadFailedListener. It then creates and starts loading the back-press
	 * interstitial.
	 */
	public final void loadNativeAd() {

		if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false))
		{
			//native ad with google admob
			AdLoader.Builder builder = new AdLoader.Builder(this, eu_consent_Helper.nativeAdUnitId);
			builder.forUnifiedNativeAd(new UnifiedNativeAdLoadedListener(this));

			VideoOptions videoOptions = new VideoOptions.Builder()
					.setStartMuted(true)
					.build();

			NativeAdOptions adOptions = new NativeAdOptions.Builder()
					.setVideoOptions(videoOptions)
					.build();

			builder.withNativeAdOptions(adOptions);

			AdLoader adLoader = builder.withAdListener(new NativeAdLoadFailedListener(this)).build();

			// The npa extras are attached only when SHOW_NON_PERSONALIZE_ADS is set; otherwise a
			// plain request is sent.
			Bundle extras = BundleUtils.createBundle("npa", "1");


			if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
				adRequest =
						new AdRequest.Builder()
								.addNetworkExtrasBundle(AdMobAdapter.class, extras)
								.build();
			} else {
				adRequest = new AdRequest.Builder().build();
			}

			adLoader.loadAd(adRequest);




			// Exceptions here are printed and swallowed, so the native ad request already sent
			// still stands.
			try
			{
				Bundle extrasNonPersonalized = new Bundle();
				extrasNonPersonalized.putString("npa", "1");
				//for non ad admob ads
				if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
					adRequestNonPersonalized =
							new AdRequest.Builder()
									.addNetworkExtrasBundle(AdMobAdapter.class, extrasNonPersonalized)
									.build();
				} else {
					adRequestNonPersonalized = new AdRequest.Builder().build();
				}


				// for admob ads
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(eu_consent_Helper.interstitialAdUnitId);
				interstitialAd.loadAd(adRequestNonPersonalized);
				interstitialAd.setAdListener(new InterstitialCloseListener(this));

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		} else {
			hideAdViews();
		}




	} // end or load native ad

	/**
	 * Binds a loaded native ad to its view; the ad is kept so onPause and onDestroy can destroy it.
	 */
	public final void populateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
		nativeAd = unifiedNativeAd;
		unifiedNativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoEndCallback(this));
		// Asset views are registered before their content is set, so the getters below return
		// these children.
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
		((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
		// An ad without an icon hides the icon view instead of showing an empty image.
		NativeAd.Image icon = unifiedNativeAd.getIcon();
		if (icon == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
		}
		// The ad is attached last, after every asset view is registered and filled.
		adView.setNativeAd(unifiedNativeAd);
	}

	/**
	 * Hides the native ad area, the ad-free row with the first separator and the consent row with
	 * the third. It looks up ad_layout on each call and relies on the row fields set in onCreate.
	 * It is called after a purchase, when offline or ads are removed, and when loadNativeAd is not
	 * allowed to load.
	 */
	public final void hideAdViews() {

		// hiding native ad layout..
		nativeAdLayout = findViewById(R.id.ad_layout);
		nativeAdLayout.setVisibility(View.GONE);

		// hiding admob remove ads views...
		adFreeLayout.setVisibility(View.GONE);
		separatorView1.setVisibility(View.GONE);

		// hiding admob consent views...
		admobConsentLayout.setVisibility(View.GONE);
		separatorView3.setVisibility(View.GONE);
	}


}
