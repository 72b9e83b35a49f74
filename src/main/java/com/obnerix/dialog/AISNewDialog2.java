/*
 * Downloads an ad-setup list for the app's package and store from a SOAP web service, keeps a copy
 * of the reply in a file, and turns the JSON array into static state: the ad type for each slot,
 * HTML page URLs, alert, image, home, banner and interstitial data, and preloaded bitmaps.
 * setupDialog has to run first: it sets the context and image loader that every other method uses,
 * fetches and parses the data on the calling thread, and then builds the dialogs on the UI thread.
 * After that, the show methods post work to the UI thread and open whichever dialog the slot's
 * type selects, and the status methods report whether that dialog has content.
 */
package com.obnerix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.atmarkplant.cocos2dx.jni.AndroidJNI;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so one configuration is shared by the whole process, and each call to
 * setupDialog replaces it.
 */
public class AISNewDialog2 {

	// Stores Names
	public static final  String STORE_GENERAL = "1";
	/**
	 * The STORE_ constants are store ids that callers pass to setupDialog; the chosen id is sent
	 * to the service as StoreID and appended to HTML ad URLs.
	 */
	public static final  String STORE_PLAY = "2";
	public static final  String STORE_AMAZON = "3";
	public static final  String STORE_CHINESE = "4";
	public static final  String STORE_KOREAN = "5";
	public static final  String STORE_XIEOAMI = "6";
	public static final  String STORE_NO_ADS = "7";

	/**
	 * Values of each entry's DisplayType field; GetObneRixListTask uses them to choose the handler
	 * for an entry, and the negative ones mark configuration entries rather than ad slots.
	 */
	private static final int DISPLAY_TYPE_MORE_BUTTONS = 0;
	private static final int DISPLAY_TYPE_MAIN_AD = 1;
	private static final int DISPLAY_TYPE_MORE_AD = 2;
	private static final int DISPLAY_TYPE_HOME_AD = 3;
	private static final int DISPLAY_TYPE_BANNER_AD = 5;
	/**
	 * Values of an entry's AdsType field; together with AD_TYPE_ALERT, AD_TYPE_IMAGE and
	 * AD_TYPE_HOME below, they select which dialog a slot uses (1 alert, 2 image, 3 more-games, 4
	 * home).
	 */
	public static final int AD_TYPE_MORE = 3;
	public static final int AD_TYPE_FULL_AD = 5;

	private static final int DISPLAY_TYPE_FRAME_BUTTON = -1;
	private static final int DISPLAY_TYPE_BACK_FROM_HOME = -2;
	private static final int DISPLAY_TYPE_AD_CONFIGURATION = -3;
	private static final int DISPLAY_TYPE_INTERSTITIAL_AD = 6;

	public static AISInterstitialDialog aisInterstitial;
	public static ArrayList<Banner> bannerAdDataList;

	/**
	 * AdsType chosen by the service for the main, more, home and back-from-home slots; 0 matches
	 * no dialog, so a slot the service never sets shows nothing.
	 */
	public static int mainAdType = 0;
	public static int moreAdType = 0;
	public static int homeAdType = 0;
	public static int backAdType = 0;

	public static AISAlertDialog2 aisAlertDialog;
	public static AISDialog2 aisMoreApps;
	public static AISHomeDialog aisHome;
	public static AISImageDialog2 aisImage;
	private static final int AD_TYPE_ALERT = 1;
	private static final int AD_TYPE_IMAGE = 2;
	private static final int AD_TYPE_HOME = 4;



	/**
	 * Filled by the getDataFor… helpers while the reply is parsed; setupDialog's UI-thread step
	 * and GetObneRixListTask then hand them to the dialog constructors.
	 */
	public static ArrayList<HomeAd> homeAdDataList;
	static ArrayList<Alert> alertAdDataList;
	static ArrayList<Image>	imageAdDataList;
	static ArrayList<Image> interstitialAdDataList;

	public static List<String> adkeywords;


	/**
	 * Service endpoint read from resources in setupDialog; the local resource is used only when
	 * AISActivity reports the store as installed.
	 */
	static String url;

	/**
	 * Per-slot flag from IsHTMLView; when it is set, the show method for that slot opens the web
	 * dialog and the slot's AdsType is ignored.
	 */
	static boolean isMainHtml = false;
	static boolean isMoreHtml = false;
	static boolean isHomeHtml = false;
	/**
	 * Taken from the configuration entry; when true, the interstitial is marked ready at once
	 * instead of waiting for the timer.
	 */
	static boolean isLoadFirstTime  = false;



	/**
	 * Both flags are read from every entry that carries the key, so the last entry in the array
	 * that has the key decides the value.
	 */
	public static boolean isExitPopupFullSize = false;
	public static boolean showFullAdAtLevelScreen = true;

	private static Dialog webAlert;

	private static HTML5WebView webView;
	/**
	 * One pool of page URLs shared by the main, more and home HTML slots; showWebDialog picks from
	 * the whole pool, whichever slot asked.
	 */
	private static ArrayList<String> webUrlList;

	/**
	 * Parallel lists: index i of the banner image list matches index i of the banner link list,
	 * and the same holds across the game name, logo and store link lists.
	 */
	private static ArrayList<String> moreBannerImageList;
	private static ArrayList<String> moreBannerStoreLinkList;
	private static ArrayList<String> moreGamesNameList;
	private static ArrayList<String> moreGamesLogoUrlList;
	private static ArrayList<String> moreGameStoreLinkList;
	private static String moreEnjoyMessage;
	public static ArrayList<Bitmap> moreImagesList;
	public static Bitmap frameBitmap;
	/**
	 * Image URLs from DISPLAY_TYPE_MORE_BUTTONS entries; getImageFromUrltask turns them into
	 * moreImagesList.
	 */
	static ArrayList<String> moreImagesUrlList;

	static String appStoreId;
	static String frameUrl;

	static Context context;

	static String NAMESPACE = "http://tempuri.org/";
	static String METHOD_NAME = "GetAllPackageDetailByPackageIDAndInsertToken";
	private static DisplayImageOptions options;
	private static ImageLoader imageLoader;


	/**
	 * Order matters here: the fields are reset and the context and image loader are set before the
	 * fetch, because the parsing helpers use both. The fetch and the image downloads run
	 * synchronously on the calling thread. Only after they finish does the posted runnable build
	 * dialogs from the parsed types and lists.
	 */
	public static void setupDialog(final Context c, final String packageId, final String storeId)
	{
		// The endpoint is chosen again on every setup, so a store installed or removed between
		// calls changes the server that is used.
		if(AISActivity.isAisStoreInstalled(c))
			url = c.getString(R.string.ais_local_url);
		else
			url = c.getString(R.string.ais_live_url);

		// Bitmaps are cached in memory and on disk and decoded as RGB_565 (2 bytes per pixel
		// instead of 4 for ARGB_8888), which halves the memory each ad image takes.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// Dialogs from an earlier setup are dropped, so a slot whose type is no longer returned
		// reports no status and shows nothing.
		aisAlertDialog = null;
		aisMoreApps = null;
		aisImage = null;
		aisInterstitial = null;
		aisHome = null;

		appStoreId = storeId;
		context = c;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		GetObneRixListTask(packageId);


		((Activity) c).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Sets the ready flag again on the UI thread, on top of what
				// getDataForAdConfiguration already set during parsing.
				if(isLoadFirstTime)
					Cocos2dxActivity.readyToShowInterstitial = true;

				if(isMainHtml || isMoreHtml || isHomeHtml)
					createWebDialog();
				// Each dialog is built once when any of the three slots uses its type, so slots
				// that share a type also share one dialog instance.
				if(mainAdType == AD_TYPE_ALERT || moreAdType == AD_TYPE_ALERT || homeAdType == AD_TYPE_ALERT)
					setupAlert();
				if(mainAdType == AD_TYPE_MORE || moreAdType == AD_TYPE_MORE || homeAdType == AD_TYPE_MORE)
					aisMoreApps = new AISDialog2(context, moreBannerImageList, moreBannerStoreLinkList, moreGamesNameList, moreGamesLogoUrlList, moreGameStoreLinkList, moreEnjoyMessage);
				// The image and home dialogs are built only when their lists are non-empty; an
				// entry whose bitmap failed to load therefore leaves the dialog null, and the slot
				// reports false.
				if(mainAdType == AD_TYPE_IMAGE || moreAdType == AD_TYPE_IMAGE || homeAdType == AD_TYPE_IMAGE)
					if(imageAdDataList!=null  && imageAdDataList.size() != 0)
						aisImage = new AISImageDialog2(context, imageAdDataList);
				if(mainAdType == AD_TYPE_HOME || moreAdType == AD_TYPE_HOME || homeAdType == AD_TYPE_HOME)
					if(homeAdDataList!=null && homeAdDataList.size() != 0)
						aisHome = new AISHomeDialog(context, homeAdDataList);


			}
		});
	}


	/**
	 * Checks the HTML flag first and then the AdsType, on the UI thread; each branch opens its
	 * dialog only if it exists and is not already showing, so repeated calls never stack two
	 * copies.
	 */
	public static void showMainAd() {

		((Activity)(context)).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					if(isMainHtml)
						showWebDialog(webUrlList);
					else if (mainAdType == AD_TYPE_ALERT) {

						displayAlert();
					}
					else if (mainAdType == AD_TYPE_IMAGE) {

						if (aisImage != null && aisImage.getStatus() && (!aisImage.isShowing()))  {
							aisImage.showDialog();
						}
					}
					else if(mainAdType == AD_TYPE_MORE) {

						if( aisMoreApps != null && (!aisMoreApps.isShowing())){
							aisMoreApps.showDialog();
						}
					}
					else if(mainAdType == AD_TYPE_HOME)
					{

						if( aisHome != null && (!aisHome.isShowing())){
							aisHome.showDialog();
						}

					}


				}catch(Exception e){
					// Any exception, including an empty URL pool in showWebDialog, is only
					// printed, so a failed show leaves the game running.
					e.printStackTrace();
				}
			}

		});

	}

	/**
	 * Same dispatch as showMainAd for the home slot; when homeAdType matches no known type, the
	 * main slot's ad is shown instead.
	 */
	public static void showHomeAd() {

		((Activity)(context)).runOnUiThread(new Runnable() {
					@Override
					public void run() {

						try {

							if(isHomeHtml)
								showWebDialog(webUrlList);
							else if (homeAdType == AD_TYPE_ALERT) {

								displayAlert();
							}
							else if (homeAdType == AD_TYPE_IMAGE) {

								if (aisImage != null && aisImage.getStatus() && (!aisImage.isShowing())) {
									aisImage.showDialog();
								}
							}
							else if (homeAdType == AD_TYPE_MORE) {

								if (aisMoreApps != null && (!aisMoreApps.isShowing())) {
									aisMoreApps.showDialog();
								}
							}

							else if (homeAdType == AD_TYPE_HOME) {

								if (aisHome != null && (!aisHome.isShowing())) {
									aisHome.showDialog();
								}

							}
							else{

								// Called from inside the UI-thread runnable, this posts a second
								// runnable, so the main ad opens after the current one returns.
								showMainAd();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}


				});

	}

	/**
	 * Returns true as soon as the work is posted, before the dialog opens and whether or not
	 * anything is shown; use getMoreStatus to learn whether content exists.
	 */
	public static boolean showMoreAd() {

		((Activity)(context)).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if(isMoreHtml)
								showWebDialog(webUrlList);
							else if (moreAdType == AD_TYPE_ALERT) {

								displayAlert();
							}
							else if (moreAdType == AD_TYPE_IMAGE) {

								if (aisImage != null && aisImage.getStatus() && (!aisImage.isShowing())) {
									aisImage.showDialog();
								}
							}
							else if (moreAdType == AD_TYPE_MORE) {

								if (aisMoreApps != null && (!aisMoreApps.isShowing())) {
									aisMoreApps.showDialog();
								}
							}
							else if (moreAdType == AD_TYPE_HOME) {

								if (aisHome != null && (!aisHome.isShowing())) {
									aisHome.showDialog();
								}
							}


						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				return true;
	}


	/**
	 * Like showMoreAd, always returns true; the dialog opens only if it exists, reports content
	 * and is not already on screen.
	 */
	public static boolean shownInterstitialAd() {

		((Activity)(context)).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					if (aisInterstitial != null && aisInterstitial.getStatus() && (!aisInterstitial.isShowing())) {
						aisInterstitial.showDialog();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		return true;
	}



	/**
	 * Reports content by the slot's AdsType only; an HTML slot whose AdsType matches none of the
	 * four returns false even though showMoreAd would open the web dialog.
	 */
	public static boolean getMoreStatus() {

		if(moreAdType == AD_TYPE_ALERT)
			return aisAlertDialog != null;
		else if(moreAdType == AD_TYPE_IMAGE)
			return aisImage!=null && aisImage.getStatus();
		else if(moreAdType == AD_TYPE_MORE)
			return moreGameStoreLinkList != null && moreGameStoreLinkList.size() != 0;
		else if(moreAdType == AD_TYPE_HOME)
			return aisHome != null;
		return false;

	}

	/**
	 * Falls back to getMainStatus for an unknown homeAdType, matching showHomeAd's fallback to
	 * showMainAd.
	 */
	public static boolean getHomeStatus() {

			if(homeAdType == AD_TYPE_ALERT)
				return aisAlertDialog != null;
			else if(homeAdType == AD_TYPE_IMAGE)
				return aisImage!=null && aisImage.getStatus();
			else if(homeAdType == AD_TYPE_MORE)
				return moreGameStoreLinkList != null && moreGameStoreLinkList.size() != 0;
			else if(homeAdType == AD_TYPE_HOME)
				return aisHome != null;
			return getMainStatus();


	}

	public static boolean getMainStatus() {

		if(mainAdType == AD_TYPE_ALERT)
			return aisAlertDialog != null;
		else if(mainAdType == AD_TYPE_IMAGE)
			return aisImage!=null && aisImage.getStatus();
		else if(mainAdType == AD_TYPE_MORE)
			return moreGameStoreLinkList != null && moreGameStoreLinkList.size() != 0;
		else if(mainAdType == AD_TYPE_HOME)
			return aisHome != null;
		return false;

	}


	public static boolean getBannerStatus() {

		// True once at least one banner with a loaded bitmap survived the de-duplication in
		// getDataForBannerAd.
		return bannerAdDataList !=null && bannerAdDataList.size()>0;

	}

	public static boolean getInterstitialStatus() {

		return aisInterstitial !=null && aisInterstitial.getStatus();

	}

	/**
	 * Needs setupAlert to have run; with a null dialog this does nothing.
	 */
	static void displayAlert() {
		if (aisAlertDialog !=null && (!aisAlertDialog.isShowing())) {
			aisAlertDialog.showDialog();
		}
	}


	static void setupAlert() {
		aisAlertDialog = new AISAlertDialog2(context, alertAdDataList);
	}


	/**
	 * Builds a single reusable, title-less, transparent dialog holding an HTML5WebView;
	 * showWebDialog reuses it for every HTML slot.
	 */
	private static void createWebDialog() {
		webAlert = new Dialog(context);
		// Returning false leaves key handling to the dialog, so Back still cancels it, and the
		// cancel listener below then blanks the page.
		webAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				return false;
			}
		});

		webAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		webAlert.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		webAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		webView = new HTML5WebView(context);
		webView.setVerticalFadingEdgeEnabled(false);
		webView.setHorizontalFadingEdgeEnabled(false);

		webAlert.setContentView(webView.getLayout());


		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);


		webView.setBackgroundColor(Color.TRANSPARENT);


		// The page tells the app what to do through the link it follows: a URL containing
		// IsCancel=1 closes the dialog, a URL containing "com." is opened outside the app, and any
		// other URL loads in place. Returning true means the WebView never loads a URL on its own.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView v, String url) {
				// Store links are passed in the RedirectURL parameter, or are the URL itself
				if(!url.contains("IsCancel=1")&&url.contains("com.")){
					// The text after the 12-character "RedirectURL=" marker becomes the target, so
					// a link ending in RedirectURL=X opens X; a URL without the marker is opened
					// as it is.
					Intent storeIntent = new Intent(Intent.ACTION_VIEW,
							(Uri.parse(url.indexOf("RedirectURL=") < 0 ? url : url.substring(url.indexOf("RedirectURL=")+ 12))));
					storeIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					// Clearing the component and selector lets the system pick the handler for the
					// link by action, category and data alone.
					storeIntent.setComponent(null);
					storeIntent.setSelector(null);
					context.startActivity(storeIntent);
					webAlert.dismiss();
				}
				else if(url.contains("IsCancel=1")){
					webAlert.cancel();
				}

				else{
					v.loadUrl(url);}
				return true;
			}


			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Any load error closes the dialog, and the cancel listener then wipes the
				// half-loaded page.
				webAlert.cancel();
			}

		});


		// Landscape gets 90% of the width and 95% of the height, for example 1920x1080 becomes
		// 1728x1026; portrait keeps the full width and 90% of the height, so a height of 1920
		// becomes 1728.
		int w = AISCommon.getScreenSizeInPixels()[0];
		int h = AISCommon.getScreenSizeInPixels()[1];
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			webAlert.getWindow().setLayout(w*90/100, h*95/100);
		else
			webAlert.getWindow().setLayout(LayoutParams.MATCH_PARENT, h*90/100);

		webAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				// Writing an empty document blanks the view, so the next time the dialog opens it
				// does not briefly show the old page.
				webView.loadUrl("javascript:document.open();document.close();");

			}
		});
	}

	/**
	 * The list must be non-empty, because Random.nextInt(0) throws; with two URLs in the pool,
	 * each show has an even chance of either one.
	 */
	static void showWebDialog(ArrayList<String> list) {

		if (webAlert != null  && (!webAlert.isShowing())) {
			Random r = new Random();
			int pos = r.nextInt(list.size());

			// The page is blanked before the new URL loads, for the same reason as in the cancel
			// listener.
			webView.loadUrl("javascript:document.open();document.close();");
			webView.loadUrl(list.get(pos));
			webAlert.show();

		}
	}

	/**
	 * prmNames and prmValues are parallel and must be the same length; each pair becomes one child
	 * element of the method element inside a SOAP 1.1 envelope. The reply is read line by line and
	 * joined without line breaks. Any failure, whether network, HTTP status or I/O, returns null.
	 */
	private static String makeWebServiceCall(ArrayList<String> prmNames, ArrayList<String> prmValues) {
		try {
			URL url = new URL(AISNewDialog2.url);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", NAMESPACE + METHOD_NAME);

			String soapEnvelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"+METHOD_NAME+" xmlns=\""+NAMESPACE+"\">";

			for(int i=0; i<prmNames.size();i++)
				soapEnvelope += "<"+prmNames.get(i)+">"+prmValues.get(i)+"</"+prmNames.get(i)+">";

			soapEnvelope += "</"+METHOD_NAME+"></soap:Body></soap:Envelope>";

			OutputStream outStream = connection.getOutputStream();
			outStream.write(soapEnvelope.getBytes());
			outStream.close();

			InputStream inStream = connection.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
			StringBuilder strBuilder = new StringBuilder();

			String line;
			while ((line = reader.readLine()) != null)
				strBuilder.append(line);
			reader.close();
			connection.disconnect();

			return strBuilder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Sends four parameters, fetches the reply, and parses each entry by its DisplayType into the
	 * static fields. Runs synchronously and is called only from setupDialog.
	 */
	private static void GetObneRixListTask(String mPackageId) {

		ArrayList<String> prmNames = new ArrayList<String>();
		ArrayList<String> prmValues = new ArrayList<String>();
		prmNames.add("PackageID");
		prmValues.add(mPackageId);

		prmNames.add("DeviceType");
		prmValues.add("0");

		prmNames.add("DeviceToken");
		prmValues.add("token");

		prmNames.add("StoreID");
		prmValues.add(appStoreId);

		String response = makeWebServiceCall(prmNames, prmValues);

		// Falls back to the last cached response when the service is unreachable
		final File file = new File(context.getFilesDir(), "response.txt");
		// A reply that was fetched overwrites the cached file; a failed fetch reads the last saved
		// reply instead. If that is also null, nothing is parsed and all ad state keeps its
		// earlier values.
		if (response == null) {
			Log.e("WebService Error", "Response null");
			response = AISCommon.readDataFromFile(file);
		} else {

			AISCommon.storeDataToFile(file, response);

		}

		if (response != null) {
			try {


				final JSONArray a = new JSONArray(response);
				// These lists are recreated on every parse, and getDataForMoreDialog adds to them
				// without a null check, so they must exist before the loop starts.
				moreBannerImageList = new ArrayList<String>();
				moreBannerStoreLinkList = new ArrayList<String>();
				moreGamesNameList = new ArrayList<String>();
				moreGamesLogoUrlList = new ArrayList<String>();
				adkeywords = new ArrayList<String>();
				moreGameStoreLinkList = new ArrayList<String>();

				if (a.length() > 0) {
					// Created only when the array has entries; for an empty array it stays as it
					// was, and getImageFromUrltask returns early if it is null.
					moreImagesUrlList = new ArrayList<String>();
					for (int i = 0; i < a.length(); i++) {
						JSONObject entry = a.getJSONObject(i);
						Log.d("Response:", entry.toString(4));

						if (entry.getInt("DisplayType") == DISPLAY_TYPE_AD_CONFIGURATION) {

							getDataForAdConfiguration(entry);
							String keyword = entry.getString("AdKeywordSupported");

							if(!TextUtils.isEmpty(keyword))
							{
								// Splits on commas and swallows surrounding spaces, so "a , b,c"
								// gives [a, b, c]; Arrays.asList returns a fixed-size list, so
								// callers cannot add to it.
								adkeywords = Arrays.asList(keyword.split("\\s*,\\s*"));
							}
							boolean iDesigned = entry.getBoolean("IsDesignedForFamilies");
							boolean isforchild = entry.getBoolean("IsForChildDirectedTreatment");
							AISCommon.isDesignedForFamily = iDesigned;
							AISCommon.isForChildDirectedTreatment = isforchild;
						}

						else if (entry.getInt("DisplayType") == DISPLAY_TYPE_BACK_FROM_HOME) {
							backAdType = entry.getInt("AdsType");
						}	else if (entry.getInt("DisplayType") == DISPLAY_TYPE_FRAME_BUTTON) {

							try {
								frameUrl = entry.getString("Url");
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}



						else if (entry.getInt("DisplayType") == DISPLAY_TYPE_MORE_BUTTONS) {

							try {
								moreImagesUrlList.add(entry.getString("Url"));
								AndroidJNI.isMoreAppShowFromService(true);

								// Logs only the first URL; the add above runs first, so get(0)
								// always finds an element.
								Log.d("moreImagesUrlList===>","moreImagesUrlList"+moreImagesUrlList.get(0));
							} catch (Exception e) {
								e.printStackTrace();
							}


						}
						else if (entry.getInt("DisplayType") == DISPLAY_TYPE_MAIN_AD) {

							try {
								mainAdType = entry.getInt("AdsType");

								isMainHtml = entry.getBoolean("IsHTMLView");

								// The device type, package name and store id are appended as a
								// query string, so the Url from the service must not already
								// contain one.
								if(isMainHtml){

									String Url = entry.getString("Url")+"?DeviceType=0"+"&PkgName="+context.getPackageName()+"&StoreID="+appStoreId;
									if(webUrlList == null)
										webUrlList = new ArrayList<String>();
									webUrlList.add(Url);

								}
								
								
								// The slot's AdsType decides which parser stores this entry's
								// data, so a single entry feeds exactly one dialog type.
								if(mainAdType == AD_TYPE_ALERT)
								getDataForAlertDialog(entry);
							else if (mainAdType == AD_TYPE_IMAGE)
								getDataForImageDialog(entry);
							else if(mainAdType == AD_TYPE_MORE)
								getDataForMoreDialog(entry);
							else if(mainAdType == AD_TYPE_HOME)
								getDataForHomeDialog(entry);

							}								catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if (entry.getInt("DisplayType") == DISPLAY_TYPE_MORE_AD) {

						try {
							moreAdType = entry.getInt("AdsType");
							isMoreHtml = entry.getBoolean("IsHTMLView");
							if(isMoreHtml){

								String Url = entry.getString("Url")+"?DeviceType=0"+"&PkgName="+context.getPackageName()+"&StoreID="+appStoreId;

								if(webUrlList == null)
									webUrlList = new ArrayList<String>();
								webUrlList.add(Url);

							}



							if(moreAdType == AD_TYPE_ALERT)
								getDataForAlertDialog(entry);
							else if (moreAdType == AD_TYPE_IMAGE)
								getDataForImageDialog(entry);
							else if(moreAdType == AD_TYPE_MORE)
								getDataForMoreDialog(entry);
							else if(moreAdType == AD_TYPE_HOME)
								getDataForHomeDialog(entry);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					else if (entry.getInt("DisplayType") == DISPLAY_TYPE_HOME_AD) {

						try {
							homeAdType = entry.getInt("AdsType");
							isHomeHtml = entry.getBoolean("IsHTMLView");

							if(isHomeHtml){

								String Url = entry.getString("Url")+"?DeviceType=0"+"&PkgName="+context.getPackageName()+"&StoreID="+appStoreId;
								if(webUrlList == null)
									webUrlList = new ArrayList<String>();
								webUrlList.add(Url);

							}

							if(homeAdType == AD_TYPE_ALERT)
								getDataForAlertDialog(entry);
							else if (homeAdType == AD_TYPE_IMAGE)
								getDataForImageDialog(entry);
							else if(homeAdType == AD_TYPE_MORE)
								getDataForMoreDialog(entry);
							else if(homeAdType == AD_TYPE_HOME)
								getDataForHomeDialog(entry);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if (entry.getInt("DisplayType") == DISPLAY_TYPE_BANNER_AD)
					{
						getDataForBannerAd(entry);
					}
					else if (entry.getInt("DisplayType") == DISPLAY_TYPE_INTERSTITIAL_AD) {
						getDataForInterstitialDialog(entry);
					}

					// Read from every entry rather than only from configuration entries; a missing
					// key is skipped silently and the earlier value stays.
					try {
						isExitPopupFullSize = entry.getBoolean("IsExitPopupFullSize");
					} catch (Exception e1) {
					}
					try {
						showFullAdAtLevelScreen = entry.getBoolean("ShowFullAdAtLevelScreen");
						AndroidJNI.isshowFullAdAtLevelScreenFromService(showFullAdAtLevelScreen);

					} catch (Exception e1) {
					}

				}

					// Runs after all entries are parsed, so the frame URL and every more-button
					// URL are known; it blocks while the bitmaps download.
					getImageFromUrltask();
					if(interstitialAdDataList != null && interstitialAdDataList.size()>0) {

						((Activity)(context)).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The interstitial is built on the UI thread, like the other
								// dialogs, from the bitmaps gathered by
								// getDataForInterstitialDialog.
								aisInterstitial = new AISInterstitialDialog(context, interstitialAdDataList);

							}
						});

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Each setting sits in its own try block, so a missing key skips only that setting.
	 * Out-of-range values are ignored: banner types must be 0–3 and interstitial types 0–5, for
	 * example a BannerAdsType of 4 leaves the current banner type unchanged.
	 */
	private static void getDataForAdConfiguration(JSONObject entry) {
		try {
			int bannerType = entry.getInt("BannerAdsType");
			if (bannerType >= 0 && bannerType <= 3) {
				Cocos2dxActivity.BANNER_AD_TYPE = bannerType;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			int interstitialType = entry.getInt("InterstitialAdsType");
			if (interstitialType >= 0 && interstitialType <= 5) {
				Cocos2dxActivity.INTERSTITIAL_AD_TYPE = interstitialType;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			isLoadFirstTime = entry.getBoolean("IsLoadFirstTime");
			if (isLoadFirstTime) {
				Cocos2dxActivity.readyToShowInterstitial = true;
			}else{
				Cocos2dxActivity.readyToShowInterstitial = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// A positive interval turns on the timed interstitial. For example, 30000 gives 30000
			// ms between interstitials, and the timer starts now unless IsLoadFirstTime already
			// made the ad ready. Zero or a negative value turns off the timer and marks the
			// interstitial as ready at once.
			long intervalMiliseconds = entry.getLong("IntervalMiliseconds");
			Log.e("IntervalMiliseconds","IntervalMiliseconds:"+intervalMiliseconds);
			if (intervalMiliseconds > 0) {
				AISCommon.enableTimerInterstitialAd = true;
				// The long value is narrowed to int, so the interval must fit in an int's range of
				// milliseconds.
				AISCommon.INTERSTITIAL_INTERVAL_IN_MILLISECONDS = (int) intervalMiliseconds;
				Cocos2dxActivity.changeTimerForInterstital();
				if(!isLoadFirstTime){
					Cocos2dxActivity.startTimerForInterstital();
				}

			} else {
				AISCommon.enableTimerInterstitialAd = false;
				Cocos2dxActivity.readyToShowInterstitial = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Downloads the image synchronously; when the bitmap cannot be loaded, the entry is dropped
	 * and no interstitial is added.
	 */
	private static void getDataForInterstitialDialog(JSONObject entry) {

		try {
			Bitmap bitmap = imageLoader.loadImageSync(entry.getString("ImageURL"), options);
			String storeUrl = entry.getString("StoreURL");

			if(bitmap !=null) {

				Image image = new Image(bitmap, null, storeUrl);



				if (interstitialAdDataList == null)
					interstitialAdDataList = new ArrayList<Image>();
				interstitialAdDataList.add(image);

			}

		} catch (JSONException e) {

			e.printStackTrace();

		}
	}

	/**
	 * Every listed field is required: a missing key throws, and the whole alert is skipped. Alerts
	 * are de-duplicated by package name, and the first entry for a package is kept.
	 */
	private static void getDataForAlertDialog(JSONObject entry) {
		try {
			String alertGameName = entry.getString("GameName");
			String alertGamePackage = entry.getString("PackageName");
			String alertGameBackgroundColor = entry.getString(
					"ButtonColor");

			String alertGameTextColor = entry.getString(
					"ButtonTextColor");
			String alertButtonText = entry.getString(
					"ButtonText");
			String alertHeaderColor = entry.getString(
					"HeaderColor");
			String alertHeaderTextColor = entry.getString(
					"HeaderTextColor");
			String alertBackgroundColor = entry.getString(
					"BackgroundColor");

			String alertBackgroundTextColor = entry.getString(
					"BackgroundTextColor");
			String alertBackgroundMessage = entry.getString(
					"BackgroundMessage");


			String alertStoreUrl = entry.getString("StoreURL");

			Alert a = new Alert(alertGameName, alertGamePackage, alertGameBackgroundColor, alertGameTextColor, alertButtonText, alertHeaderColor, alertHeaderTextColor, alertBackgroundColor,
					alertBackgroundTextColor, alertBackgroundMessage, alertStoreUrl);

			if (alertAdDataList == null)
				alertAdDataList = new ArrayList<Alert>();
			// Skip alerts whose package is already listed
			boolean proceedCycle = true;
			for(int counter = 0 ; counter < alertAdDataList.size(); counter++){
				Alert alert = alertAdDataList.get(counter);
				if(alertGamePackage.equals(alert.getAlertGamePackageName())) {

					proceedCycle = false;
					break;

				}
			}
			if(proceedCycle)
			alertAdDataList.add(a);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Unlike alerts, images are not de-duplicated, so the same image returned for two slots is
	 * added twice.
	 */
	private static void getDataForImageDialog(JSONObject entry) {

		try {
			Bitmap bitmap = imageLoader.loadImageSync(entry.getString("ImageURL"), options);
			String storeUrl = entry.getString("StoreURL");

			if(bitmap !=null) {

				Image image = new Image(bitmap, null, storeUrl);


				if (imageAdDataList == null)
					imageAdDataList = new ArrayList<Image>();
				imageAdDataList.add(image);

			}

		} catch (JSONException e) {

			e.printStackTrace();

		}
	}

	/**
	 * A missing name, logo, store link or header text ends the method before anything is added.
	 * The banner part is optional and its errors are ignored. The game is listed only if its name,
	 * logo URL and store link are all non-empty.
	 */
	private static void getDataForMoreDialog(JSONObject entry) {

		String gameName, gameImageLogoUrl, gameStorelink, gameHeaderText;


		try {
			gameName = entry.getString("GameName");
			gameImageLogoUrl = entry.getString(
					"ImageLogoURL");
			gameStorelink = entry.getString("StoreURL");

			gameHeaderText = entry.getString("HeaderText");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		try {
			boolean moreBanner = entry.getBoolean("IsBanner");
			if (moreBanner) {
				moreBannerImageList.add(entry.getString(
						"BannerImageURL"));
				moreBannerStoreLinkList.add(entry.getString(
						"StoreURL"));

			}
		} catch (Exception e) {
		}


		if (((gameName != null) && (!gameName.isEmpty()))
				&& ((gameImageLogoUrl != null) && (!gameImageLogoUrl.isEmpty()))
				&& ((gameStorelink != null) && (!gameStorelink.isEmpty()))) {
			moreGamesNameList.add(gameName);
			moreGamesLogoUrlList.add(gameImageLogoUrl);
			moreGameStoreLinkList.add(gameStorelink);

			// Each qualifying entry overwrites the header, so the last one parsed supplies the
			// message for the whole more-games dialog.
			moreEnjoyMessage=gameHeaderText;

		}

	}

	/**
	 * Needs all seven fields; a missing one skips the entry. Entries are de-duplicated by package
	 * name, the first one wins, and headerColor may be an empty string because only the name, logo
	 * and link are checked.
	 */
	private static void getDataForHomeDialog(JSONObject entry) {

		String gameName, gameImageLogoUrl, gameStorelink, gameHeaderText, headerColor, descriptionTextColor, packageName;

		try {
			gameName = entry.getString("GameName");
			gameImageLogoUrl = entry.getString(
					"ImageLogoURL");
			packageName = entry.getString("PackageName");
			gameStorelink = entry.getString("StoreURL");
			descriptionTextColor = entry.getString(
					"BackgroundTextColor");
			gameHeaderText = entry.getString("HeaderText");
			headerColor = entry.getString("HeaderColor");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		if (((gameName != null) && (!gameName.isEmpty()))
				&& ((gameImageLogoUrl != null) && (!gameImageLogoUrl.isEmpty()))
				&& ((gameStorelink != null) && (!gameStorelink.isEmpty()))) {


			HomeAd adData = new HomeAd(gameName, gameImageLogoUrl, gameStorelink, headerColor, descriptionTextColor,
					gameHeaderText,packageName);
			if(homeAdDataList == null)
				homeAdDataList = new ArrayList<HomeAd>();
			boolean proceedCycle = true;
			for(int counter = 0 ; counter < homeAdDataList.size(); counter++){
				HomeAd home = homeAdDataList.get(counter);
				if(packageName.equals(home.packageName)) {

					proceedCycle = false;
					break;

				}
			}
			if(proceedCycle)
				homeAdDataList.add(adData);

		}

	}



	private static void getDataForBannerAd(JSONObject entry) {


		try {
			Bitmap bitmap = imageLoader.loadImageSync(entry.getString("BannerAdUrl"), options);

			String storeUrl = entry.getString("StoreURL");
			// Read with getInt and widened to long, so the service value must fit in an int.
			long intervalMiliseconds = entry.getInt("IntervalMiliseconds");

			if(bitmap !=null) {

				Banner banner = new Banner(bitmap, storeUrl,intervalMiliseconds);
				if(bannerAdDataList == null)
					bannerAdDataList = new ArrayList<Banner>();
				// Banners are de-duplicated by store URL, so two images that point to the same
				// link keep only the first.
				boolean proceedCycle = true;
				for(int counter = 0 ; counter < bannerAdDataList.size(); counter++){
					Banner listedBanner = bannerAdDataList.get(counter);
					if(storeUrl.equals(listedBanner.getBannerStoreLink())) {

						proceedCycle = false;
						break;

					}
				}
				if(proceedCycle)
					bannerAdDataList.add(banner);

			}

		} catch (JSONException e) {

			e.printStackTrace();

		}
	}



	/**
	 * Loads the frame bitmap and the more-button images synchronously through the shared loader
	 * and cache. An image that fails to load is skipped, so moreImagesList can be shorter than
	 * moreImagesUrlList, and the two lists need not line up by index.
	 */
	private static void getImageFromUrltask() {

		if(frameUrl!=null)
		frameBitmap = imageLoader.loadImageSync(frameUrl, options);

		if(moreImagesUrlList==null)
			return;
		moreImagesList = new ArrayList<Bitmap>();
		for(int i=0; i<moreImagesUrlList.size();i++)
		{

			Bitmap bitmap = imageLoader.loadImageSync(moreImagesUrlList.get(i), options);

			if(bitmap ==null)
				continue;
			moreImagesList.add(bitmap);

		}

		Log.e("bitmap size:", moreImagesList.size() + "");
	}
}
