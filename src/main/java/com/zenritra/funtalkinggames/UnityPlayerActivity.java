/*
 * Hosts the Unity game view in an Android activity. Lifecycle, configuration, focus, key and touch
 * events are forwarded to the UnityPlayer, and public methods (most taking one String) reply to
 * the game through UnityPlayer.UnitySendMessage. Two AdMob interstitials are managed: a main one
 * preloaded in onCreate and reloaded after each close, and a churn one built on request. Reklame,
 * PozoviAdmob, Cekaj and the ad listeners share the timing and flag fields:
 * lastInterstitialShowTime keeps a 30 second gap between ads, krajIgre makes the activity finish
 * once an exit ad closes, and SmeResume is held false for 25 seconds after each ad attempt or
 * close. The remaining methods log analytics to Flurry and Firebase, open social, store, mail and
 * privacy links, launch other apps or their store pages, and schedule a broadcast alarm one week
 * ahead.
 */
package com.zenritra.funtalkinggames;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity  {

	private static final String TAG = "Chartboost";

	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Set to this in onCreate, so it stays null until the activity has been created.
	 */
	public UnityPlayerActivity activityInstance = null;
	protected UnityPlayer mUnityPlayer;
	ProgressDialog alertDialogPleaseWait;
	boolean odgledaoChartboost = false;
	boolean  reklamaprikazana = false;
	
	/**
	 * Gates PozoviAdmob. The main ad's onAdOpened sets it false, and Reklame sets it true again
	 * just before each PozoviAdmob call.
	 */
	private boolean dozvoljenPrikazReklama = true;
	boolean PrikazanAdColony = false;
	/**
	 * Exit flag read by the main ad's onAdClosed. When it is true at close time, the activity
	 * finishes.
	 */
	boolean krajIgre = false;
	int ResumeCount = 0;
	int ReklameCount = 0;
	/**
	 * Cleared by Reklame, Cekaj and OnemoguciResume, and set true again only by the delayed
	 * runnable that Cekaj posts.
	 */
	boolean SmeResume = true;

	Context context;
	public int notificationId = 10;
	public Notification notification;
	private InterstitialAd ad_mob_interstitialAdChurn;
	/**
	 * Ad unit id given to each new churn interstitial in LoadChurnInterstitial.
	 */
	private String AdMobBrojChurn = "YOUR_ADMOB_CHURN_INTERSTITIAL_ID";
	private UserPermisionsHelper userPermisionsHelper;

	Boolean skipChartboost = false;
	Boolean skipFaceBook = false;
	Boolean skipAdMob = false;
	Boolean skipSuperSonic = false;

	/**
	 * The argument is ignored, and the reply to LoaderGame.AdsChecked is always "AdMob". The reply
	 * is posted through runOnUiThread.
	 */
	public void CheckWhitchAdIsAvailable(String str)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityPlayer.UnitySendMessage("LoaderGame","AdsChecked","AdMob");
			}
		});		
	}

	
	public static NotificationCompat.Builder mojBuilder;
	
	/**
	 * userPermisionsHelper is assigned at the end of onCreate, so this must not be called before
	 * the activity is created.
	 */
	public boolean CheckMicPermision(String str)
	{
		// 2001 is the microphone permission request code
		return userPermisionsHelper.CheckIfUserPermmisionGranted(2001);
	}


	public void PokrenutUnity(String str)
	{
	}

	/**
	 * LoadChurnInterstitial posts to the UI thread itself, so this wrapper adds one more hop
	 * through the UI queue before the load starts.
	 */
	public void UcitajReklamuZaChurnUsera(String str)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoadChurnInterstitial();
			}
		});
	}

	/**
	 * Shows the churn ad only when one has been built and has finished loading; otherwise it does
	 * nothing and sends no reply.
	 */
	public void ShowChurnAd(String str)
	{
		Log.i("Reklame"," ShowChurnAd ");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (ad_mob_interstitialAdChurn != null)
					if(ad_mob_interstitialAdChurn.isLoaded())
					{
						Log.i("Reklame"," ShowChurnAd 2");
						ad_mob_interstitialAdChurn.show();
					}
			}
		});
	}

	
	/**
	 * Each call builds a fresh InterstitialAd and replaces the field, so a loaded churn ad that
	 * was never shown is dropped. The listener is attached before loadAd, so an early onAdLoaded
	 * is not missed. It relies on the context field, which is set in onCreate.
	 */
	public void LoadChurnInterstitial()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ad_mob_interstitialAdChurn = new InterstitialAd(context);
				ad_mob_interstitialAdChurn.setAdUnitId(AdMobBrojChurn);
				setListenersForAdMobInterstitialChurn();
				ad_mob_interstitialAdChurn.loadAd(NapraviAdmobAdRequest());
			}
		});
	}

	/**
	 * Builds the request with one registered test device id, so ad requests from that device are
	 * served as test requests.
	 */
	public AdRequest NapraviAdmobAdRequest()
	{
		AdRequest.Builder builder = new AdRequest.Builder();
		builder = builder.addTestDevice("DB26C75813FAFBB39A4F0E896783FB99");

		return builder.build();
	}

	private void setListenersForAdMobInterstitialChurn()
	{
		ad_mob_interstitialAdChurn.setAdListener(new AdListener() {
			@Override public void onAdLoaded()
			{
				LogToConsole("---->Churn Ad mob loaded");
				// Tells the game the churn ad is ready; the "aaaa" payload is fixed.
				UnityPlayer.UnitySendMessage("Komunikacija","ChurnLoaded","aaaa");
			}
			@Override public void onAdOpened()
			{
				// Stamping the time here makes Reklame skip the main interstitial for 30 seconds
				// from when the churn ad opens.
				setInterstitialShown(true);
				LogToConsole("---->Churn  Ad mob opened");
			}
			@Override public void onAdClosed()
			{
				// The time is stamped again 500 ms after close, so the 30 second gap restarts from
				// just after the churn ad disappears.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						setInterstitialShown(false);
					}
				}, 500);
			}
			// Only logs. There is no retry, so ShowChurnAd finds the ad not loaded until
			// UcitajReklamuZaChurnUsera or LoadChurnInterstitial runs again.
			@Override public void onAdFailedToLoad(int i){
				LogToConsole("---->Churn  Ad mob failed to load");
			}
			@Override public void onAdLeftApplication() {
				super.onAdLeftApplication();
				LogToConsole("---->Churn  Ad mob onAdLeftApplication");
			}
		});
    }

	boolean imaFacebookAdPocetak = false;
	private void loadFBInterstitialAdPocetak() {
		}
		
	boolean imaFacebookAdMini = false;
	private void loadFBInterstitialAdMIni() {	
		}

				
	/**
	 * Writes to Logcat under the tag "video".
	 */
	void LogToConsole(String str)
	{
		Log.i("video",str);
	}

	boolean izReklamaSeVraca = false;
	/**
	 * The dialog is not cancelable, so it closes only through its OK button. The title comes from
	 * the problem_purchasing string resource.
	 */
	private void ShowErrorAlert(Activity activity, String errorToShow)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.problem_purchasing))
		.setMessage(errorToShow)
		.setCancelable(false)
		.setPositiveButton(activity.getResources().getString(R.string.ok_label), 
			new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.cancel();
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void StartPleaseWaitDialog(Activity activity)
	{
		// Keeps the indeterminate dialog in alertDialogPleaseWait, replacing any earlier
		// reference.
		alertDialogPleaseWait = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.please_wait), true);
	}
	
	/**
	 * Handler and runnable of the last Cekaj timer, kept so the next Cekaj can cancel it before
	 * posting a new one.
	 */
	Handler h = null;
	Runnable r = null;
    
	@Override public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		// Lets Unity react to rotation and other configuration changes that the activity handles
		// itself.
		mUnityPlayer.configurationChanged(newConfig);
	}
	private String SuperSonicBroj = "YOUR_SUPERSONIC_APP_KEY";
	/**
	 * Order matters here. requestWindowFeature must run before any content is set, and the "unity"
	 * extra is rewritten before the UnityPlayer is constructed and can read it. context is
	 * assigned before anything can call LoadChurnInterstitial, which uses it.
	 */
	@Override protected void onCreate(Bundle bundle)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		// The hook returns the value unchanged here; subclasses can override it to alter the
		// arguments.
		this.getIntent().putExtra("unity", updateUnityCommandLineArguments(getIntent().getStringExtra("unity")));
		
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();	
		context = this;
		activityInstance = this;

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// Sends the jezik string resource to the game, so the game receives the language matching
		// the device's resource configuration.
		UnityPlayer.UnitySendMessage("Main Camera", "PromeniJezik",getResources().getString(R.string.jezik));			
		
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.i("Reklame", "volume je" + String.valueOf(volume));
        // Music volume 0, 1 or 2 sends NemaZvuk to the game; 3 and above sends nothing.
        if(volume < 3) UnityPlayer.UnitySendMessage("Komunikacija","NemaZvuk","nema");
		InicijalizujAdMob();


		// Created last; CheckMicPermision depends on it.
		userPermisionsHelper = new UserPermisionsHelper(this);

	}
	
	@Override
    protected void onNewIntent(Intent intent) 
    { 
		// setIntent makes later getIntent calls return the new intent rather than the launch
		// intent, before Unity sees it.
		setIntent(intent);
    	mUnityPlayer.newIntent(intent);
    }
	
	public void PustiVideoReklame(String str)
	{
	}

	/**
	 * Always answers "nema" to ProverioReklame.
	 */
	public void ProveriVideokovceg(String str)
	{
		UnityPlayer.UnitySendMessage("Komunikacija","ProverioReklame","nema");
	}
	
	public void UcitajMobileCore()
	{

	}
	public void UcitajReklame(String str)
	{

	}
	
	/**
	 * Called from the main ad's onAdClosed when krajIgre is set.
	 */
	public void UbijIgru()
	{
		 finish();
	}
		
	private   InterstitialAd interstitial;
	
	/**
	 * Builds the main interstitial, attaches its listener and starts the first load. Later loads
	 * come from onAdClosed and from PozoviAdmob when no ad is ready.
	 */
	public void InicijalizujAdMob()
	{
		// Create the interstitial.
		interstitial = new InterstitialAd(UnityPlayerActivity.this);
		interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");

		// Create ad listener.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d("Unity", "Uspeo da ucita google admb");
			}

			@Override
			public void onAdOpened() {
				// An opened ad clears dozvoljenPrikazReklama, so a direct PozoviAdmob call does
				// nothing until Reklame sets it true again.
				reklamaprikazana = true;
				dozvoljenPrikazReklama = false;
			}

			@Override
			public void onAdClosed() {
				// The main ad stamps the time only on close, so the 30 second gap in Reklame
				// counts from when the user dismisses it.
				setInterstitialShown(false);
				// Preloads the next ad straight away, so a Reklame call after the gap can find one
				// ready.
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				reklamaprikazana = false;
				Cekaj();
				// Checked after the reload and the Cekaj timer are set up, so finishing the
				// activity is the last step.
				if (krajIgre == true)
				{
					UbijIgru();
				}
			}

			// Nothing is retried here. The next PozoviAdmob finds the ad not loaded and requests a
			// new one.
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLeftApplication() {
			}
		});

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		reklamaprikazana = false;
		interstitial.loadAd(adRequest);
	}
	
	
	/**
	 * Always reports that no video ad is available.
	 */
	public boolean CheckVideoAds(String str) { return false;}
	
	/**
	 * Sets krajIgre first so that onAdClosed finishes the game once the exit ad closes. When no ad
	 * is shown, Reklame or PozoviAdmob clears it again, so a later ad does not end the game.
	 */
	public void ReklameIzlaz(String pom2)
	{
		Log.i("Reklame", "ReklameIzlaz");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Set on the UI thread just before Reklame, so the flag is in place before any ad
				// can open and close.
				krajIgre = true;
				Reklame("izlaz");
			}
		});
	}
	/**
	 * Starting at -30000 makes the first check in Reklame pass: now minus (-30000) is at least
	 * 30000 whenever the clock is non-negative.
	 */
	long lastInterstitialShowTime = -30*1000;

	/**
	 * The argument is not read; both true and false stamp the current time.
	 */
	public void setInterstitialShown(boolean bool)
	{
		lastInterstitialShowTime = System.currentTimeMillis();
	}


	/**
	 * Throttles ads to one per 30 seconds. With an ad closed at 100000 ms, a call at 120000 gives
	 * 20000 < 30000, so it returns and clears krajIgre (the pending exit is dropped); a call at
	 * 131000 gives 31000 and goes on. The check runs on the caller's thread, and PozoviAdmob is
	 * posted to the UI thread.
	 */
	public void Reklame(String pom2)
	{
		if(System.currentTimeMillis() - lastInterstitialShowTime < 30*1000)
		{
			Log.i("Reklame", "ako je manje od 30 sec ne prikazuj reklame");
			krajIgre = false;
			return;
		}
		SmeResume = false;
		Log.i("Reklame","Obicne_reklame:" + pom2);
		runOnUiThread(new Runnable() {
			public void run() {
				Log.i("Reklame","Zove obicne reklame");
				// Lifts the block left by the previous ad's onAdOpened so that PozoviAdmob will
				// act.
				dozvoljenPrikazReklama = true;
				PozoviAdmob(pom2);
			}
		});
	}
	
	/**
	 * Must run on the UI thread, since Cekaj creates its Handler on the current thread's Looper.
	 * If no ad is loaded nothing is shown on this call and a pending exit is dropped; a new load is
	 * started instead. Cekaj runs in both cases.
	 */
	public void PozoviAdmob(String pom2)
	{
		// When the flag is false the method does nothing at all, including no reload and no Cekaj.
		if(true == dozvoljenPrikazReklama)
		{
			if( interstitial.isLoaded() && dozvoljenPrikazReklama)
			{
				interstitial.show();
				Log.i("Reklame","prikazuje_admob");
			}
			else
			{
				krajIgre = false;
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}
			Cekaj();
		}

	}
	
	boolean SmeResumeGoogle = true;
	/**
	 * Only the latest timer survives, because any earlier pending runnable is removed first. With
	 * calls at 0 s and 10 s, SmeResume becomes true at 35 s, not 25 s. The Handler binds to the
	 * calling thread's Looper.
	 */
	public void Cekaj()
	{
		SmeResume = false;

		if(h != null)
			if(r != null)
				h.removeCallbacks(r);
		h = new Handler();
		r = new Runnable() {
		    @Override
			public void run() {
		    	SmeResume = true;
		    }
		};
		h.postDelayed(r,25000);
	}
	
	/**
	 * The raw name goes to Flurry, while Firebase gets a copy with spaces and colons turned into
	 * underscores; "Level 2: Done" becomes "Level_2__Done". The cleaned name is also stored in the
	 * bundle under ime_eventa. mFirebaseAnalytics is set in onCreate, so this needs the activity
	 * to be created.
	 */
	public void FlurryDogadjaj(String pom)
	{
		FlurryAgent.logEvent(pom);
		Log.i("dule",pom);
		pom = pom.replace(" ", "_");
		pom = pom.replace(":", "_");

		Bundle bundle = new Bundle();
		bundle.putString("ime_eventa", pom);
		Log.i("Unity","Loguj Flurry Dogadjaj android studio : " + pom);
		mFirebaseAnalytics.logEvent(pom, bundle);
	}

	public void Facebook(String pom)
	{
		Log.i("dule","face");
		String fbPage = "https://www.facebook.com/pages/Example-Studio/100000000000000";
		String fbPageId = "100000000000000";

		String facebookUrl;
		if (isPackageInstalled("com.facebook.katana",getApplicationContext())) {
			facebookUrl = "fb://page/" + fbPageId;
		} else {
			facebookUrl = fbPage;
		}

		Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
		facebookIntent.setData(Uri.parse(facebookUrl));
		startActivity(facebookIntent);

	}
	
	public void Twitter(String pom)
	{
		Log.i("dule","twitter");
		// Opens the profile URL with ACTION_VIEW.
		String URL = "https://twitter.com/ExampleStudio";
		
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(URL));
		startActivity(intent);
	}
	
	public void Share(String pom)
	{
		Log.i("dule","share");
		// Plain-text share of the store link, always through a chooser so the user picks the
		// target app.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.zenritra.funtalkinggames");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this game!");
		startActivity(Intent.createChooser(sendIntent,"Share"));
	}
	
	public void Rate(String pom)
	{
		// Posted to the UI thread and opens the store page as an https URL.
		runOnUiThread(new Runnable() {
			public void run() {
				String appPackage = "com.zenritra.funtalkinggames";
				String uri = "https://play.google.com/store/apps/details?id=" + appPackage;
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				startActivity(intent);
			}
		});
	}
	
	public void Mail(String str)
	{
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to mail apps. When none can handle it, the
		// ActivityNotFoundException is caught and a toast is shown.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Talking Dog");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		try
		{
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
            	Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
	}
	
	public void MoreGames()
	{
		// A missing handler for the developer page URL is caught and only logged as a warning.
		runOnUiThread(new Runnable() {
			public void run() {

				try {

					Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=1000000000000000000");
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);

				} catch (ActivityNotFoundException e) {

					Log.w("Dule", "Android Market is not installed");

				}
			}
		});
	}
	
	/**
	 * Opened by OpenPrivacy with ACTION_VIEW.
	 */
	private String privacyLink = "https://studio.example/privacy-policy-for-free-apps/";
	public void OpenPrivacy(String str)
	{
		Uri uri = Uri.parse(privacyLink);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
		
	/**
	 * The argument travels to MyReceiver as the subject_key extra. With request code 0 the same
	 * PendingIntent matches on each call, so calling again moves the single alarm to one week from
	 * the latest call. 7*24*60*60*1000 is 604800000 ms, which still fits in an int.
	 */
	public void Notifikacija(String pom)
	{
		  Intent notifIntent = new Intent(this, MyReceiver.class);
		  notifIntent.putExtra("subject_key", pom);
		  AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		  PendingIntent pendIntent = PendingIntent.getBroadcast(this, 0, notifIntent,0);
		  // fire one week from now
		  alarmManager.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + 7*24*60*60*1000, pendIntent);
	}
	
	/**
	 * A NameNotFoundException means the package is absent, and it is turned into false.
	 */
	private boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Builds one character per checked app, in a fixed order: "i" when installed and "n" when not.
	 * With only the first and last installed, the game receives "inni" in
	 * DownloadIcons.PodesiIkonice.
	 */
	public void ProveriDownload()
	{
		String Status = "";
		if(isPackageInstalled("com.mycatemma.virtualpet",getApplicationContext()))
			Status += "i";
		else
			Status +="n";

		if(isPackageInstalled("com.mytooth.virtualpet",getApplicationContext()))
			Status += "i";
		else
			Status += "n";

		if(isPackageInstalled("com.mashathedog.myvirtualpet",getApplicationContext()))
			Status += "i";
		else
			Status += "n";

		if(isPackageInstalled("com.oscarthecat.myvirtualpet",getApplicationContext()))
			Status += "i";
		else
			Status += "n";

		Log.i("Dule", "instalirane su: " + Status);

		UnityPlayer.UnitySendMessage("DownloadIcons", "PodesiIkonice", Status);

	}


	/**
	 * EMMA = com.mycatemma.virtualpet
	 * TOOTH = com.mytooth.virtualpet
	 * MASHA = com.mashathedog.myvirtualpet
	 * OSCAR = com.oscarthecat.myvirtualpet
	 */
	public void OtvoriIgricu(String pom)
	{
		// Runs on the UI thread. pom must not be null, and an unmatched key does nothing. An
		// installed app is launched through startNewActivity, which also finishes this activity;
		// otherwise its store page opens as an https URL.
		runOnUiThread(new Runnable() {
			public void run() {

				if(pom.equals("EmmaTheCat")) {
					if(isPackageInstalled("com.mycatemma.virtualpet",getApplicationContext()))
						startNewActivity("com.mycatemma.virtualpet");
					else
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mycatemma.virtualpet");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if(pom.equals("MyTooth")) {
					if(isPackageInstalled("com.mytooth.virtualpet",getApplicationContext()))
						startNewActivity("com.mytooth.virtualpet");
					else
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mytooth.virtualpet");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if(pom.equals("MyMasha")) {
					if(isPackageInstalled("com.mashathedog.myvirtualpet",getApplicationContext()))
						startNewActivity("com.mashathedog.myvirtualpet");
					else
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mashathedog.myvirtualpet");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if(pom.equals("MyOscar")) {
					if(isPackageInstalled("com.oscarthecat.myvirtualpet",getApplicationContext()))
						startNewActivity("com.oscarthecat.myvirtualpet");
					else
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.oscarthecat.myvirtualpet");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if(pom.equals("MyZenriTra")) {
					if(isPackageInstalled("com.mytalkingdogvirtualpet.puppygames",getApplicationContext()))
						startNewActivity("com.mytalkingdogvirtualpet.puppygames");
					else
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mytalkingdogvirtualpet.puppygames");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if(pom.equals("TalkingCat")) {
					if(isPackageInstalled("com.talkingcat.funtalkinggames", getApplicationContext()))
						startNewActivity("com.talkingcat.funtalkinggames");
					else
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.talkingcat.funtalkinggames");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if(pom.equals("TalkingBear")) {
					if(isPackageInstalled("com.talkingbabybear.funtalkingapps", getApplicationContext()))
						startNewActivity("com.talkingbabybear.funtalkingapps");
					else
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.talkingbabybear.funtalkingapps");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if(pom.equals("TalkingMankey")) {
					if(isPackageInstalled("com.talkingmonkey.funtalkinggames", getApplicationContext()))
						startNewActivity("com.talkingmonkey.funtalkinggames");
					else
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.talkingmonkey.funtalkinggames");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if(pom.equals("TalkingPig")) {
					if(isPackageInstalled("com.talkingpig.funtalkinggames", getApplicationContext()))
						startNewActivity("com.talkingpig.funtalkinggames");
					else
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.talkingpig.funtalkinggames");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if(pom.equals("MyPandaIgra")) {
					if(isPackageInstalled("com.mytalkingpanda.virtualpet", getApplicationContext()))
						startNewActivity("com.mytalkingpanda.virtualpet");
					else
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mytalkingpanda.virtualpet");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if(pom.equals("MyLadyDogIgra")) {
					if(isPackageInstalled("com.mytalkingladydog.virtualpet", getApplicationContext()))
						startNewActivity("com.mytalkingladydog.virtualpet");
					else
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mytalkingladydog.virtualpet");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if(pom.equals("MyElly")) {
					if(isPackageInstalled("com.mytalkingelephant.virtualpet", getApplicationContext()))
						startNewActivity("com.mytalkingelephant.virtualpet");
					else
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mytalkingelephant.virtualpet");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if(pom.equals("MyPinocchio")) {
					if(isPackageInstalled("com.mytalkingpinocchio.virtualpet", getApplicationContext()))
						startNewActivity("com.mytalkingpinocchio.virtualpet");
					else
					{
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mytalkingpinocchio.virtualpet");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if (pom.equals("MyGu")) {
					if (isPackageInstalled("com.mygu.virtualpetgames", getApplicationContext()))
						startNewActivity("com.mygu.virtualpetgames");
					else {
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mygu.virtualpetgames");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
				else if (pom.equals("MyDog2")) {
					if (isPackageInstalled("com.myvirtualpetgames.mytalkingdog2", getApplicationContext()))
						startNewActivity("com.myvirtualpetgames.mytalkingdog2");
					else {
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.myvirtualpetgames.mytalkingdog2");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
			}
		});
	}

	/**
	 * The default keeps the Unity command line as it came in the intent, including null.
	 */
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
	 return cmdLine;
	}
	public void startNewActivity(String packagee) {
		Intent intent = getPackageManager().getLaunchIntentForPackage(packagee);

		if (intent != null)
		{
			// We found the activity now start the activity
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// Finishing here happens only after a successful launch; the store-page branch below
			// keeps the game running.
			finish();
		} else {
			// No launchable activity: open the store page instead
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=" + packagee));
			startActivity(intent);
		}
	}        
	
	/**
	 * SmeResume can become true again only when a pending Cekaj timer fires.
	 */
	public void OnemoguciResume(String pom)
	{
		Log.i("Reklame","zove OnemoguciResume");
		SmeResume = false;
		SmeResumeGoogle = false;
	}
	
	NotificationManager mManager;

	@Override protected void onDestroy ()
	{
		// Unity is torn down before the activity's own destroy.
		mUnityPlayer.destroy();
		super.onDestroy();
		
	}

	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override protected void onResume()
	{
		super.onResume();

		mUnityPlayer.resume();
	}
	
	@Override protected void onStart()
	{
		super.onStart();

		mUnityPlayer.start();
	}

	@Override protected void onStop()
	{
		super.onStop();
		mUnityPlayer.stop();
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}
	
	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running level is forwarded; lighter trim levels reach the superclass
		// alone.
		if(level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
    }
	
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	
	}
	
	// Multiple-key events go straight to UnityPlayer
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		// Other key actions take the normal path, which reaches the onKeyDown and onKeyUp
		// overrides below that also inject into Unity.
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Every key up and key down is handed to Unity, and its return value decides whether the event
	 * counts as handled.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	/*API12*/ public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
}
