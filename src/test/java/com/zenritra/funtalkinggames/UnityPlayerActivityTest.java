/*
 * Checks UnityPlayerActivity under Robolectric mostly through log output: the engine view logs
 * each lifecycle call and game message under tag "Unity", interstitial loads and shows go under
 * "Ads", and analytics events under "FA". Each test starts the activity through the shared
 * controller, makes the calls the game would make, and advances the main looper. Asserts then look
 * at logs, started intents, alarms, notifications, toasts and dialogs. Ad loads finish and shown
 * ads close only when the looper runs, which lets tests check the states in between.
 */
package com.zenritra.funtalkinggames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

// Instrumented, so that the activity's System.currentTimeMillis() follows Robolectric's clock.
@Config(instrumentedPackages = "com.zenritra.funtalkinggames")
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh controller and activity.
	 * start() must run before any helper that reads the activity field.
	 */
	private final ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);
	private UnityPlayerActivity activity;

	private UnityPlayerActivity start()
	{
		// setup() runs create, start, postCreate, resume and visible in that order, so the
		// engine's start and resume entries are logged once this returns.
		return activity = controller.setup().get();
	}

	private static List<String> logs(String tag)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/**
	 * Counts a tag's messages that start with the prefix. "show " matches every ad unit, while a
	 * prefix with a full unit id matches just that unit.
	 */
	private static int count(String tag, String prefix)
	{
		int n = 0;
		for (String msg : logs(tag))
			if (msg.startsWith(prefix))
				n++;
		return n;
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void later(int seconds)
	{
		// This moves the fake clock forward and runs the tasks that fall due. The instrumented
		// package makes the activity's time reads follow that clock, so cooldowns can be tested by
		// seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private Intent started()
	{
		// Each call removes and returns one started intent, or null once none are left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void install(String packageName)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// The registered package is seen by the activity's installed-app checks.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	// Start the game

	@Test
	public void startTellsTheGameItsLanguageAndSilence()
	{
		start();
		// The engine view is the first child of the content view.
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
		assertTrue(logs("Unity").contains("Main Camera.PromeniJezik(en)"));
		// With no volume set before start, the game is told there is no sound.
		// soundOnAtVolumeThree sets volume 3 first, and then this message is not sent.
		assertTrue(logs("Unity").contains("Komunikacija.NemaZvuk(nema)"));
		// Exactly one interstitial load is requested at start.
		assertEquals(1, count("Ads", "loadAd YOUR_ADMOB_INTERSTITIAL_ID"));
		assertTrue(logs("Unity").contains("start"));
		assertTrue(logs("Unity").contains("resume"));
	}

	@Test
	public void soundOnAtVolumeThree()
	{
		// controller.get() returns the activity before it is created, so onCreate reads this
		// volume.
		controller.get().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		start();
		assertFalse(logs("Unity").contains("Komunikacija.NemaZvuk(nema)"));
	}

	@Test
	public void lifecycleAndEventsGoToTheEngine()
	{
		start();
		Intent intent = new Intent("novi");
		controller.newIntent(intent);
		assertEquals("novi", activity.getIntent().getAction());
		// The engine takes the ACTION_MULTIPLE key event and reports it consumed. The last Unity
		// line is that injection.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2)));
		assertTrue(logs("Unity").get(logs("Unity").size() - 1).startsWith("injectEvent KeyEvent { action=ACTION_MULTIPLE"));
		activity.onLowMemory();
		controller.pause().stop().destroy();
		List<String> unity = logs("Unity");
		// The call is the assert message, so a failure names the lifecycle step that did not reach
		// the engine.
		for (String call : new String[]{"newIntent Intent { act=novi }", "lowMemory", "pause", "stop", "destroy"})
			assertTrue(call, unity.contains(call));
	}

	@Test
	public void onlyCriticalTrimReachesTheEngine()
	{
		start();
		// A RUNNING_LOW trim is not forwarded; only RUNNING_CRITICAL becomes lowMemory.
		activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		assertFalse(logs("Unity").contains("lowMemory"));
		activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
		assertTrue(logs("Unity").contains("lowMemory"));
	}

	// Which ads there are

	@Test
	public void adsAvailable()
	{
		start().CheckWhitchAdIsAvailable("x");
		activity.ProveriVideokovceg("x");
		assertTrue(logs("Unity").contains("LoaderGame.AdsChecked(AdMob)"));
		assertTrue(logs("Unity").contains("Komunikacija.ProverioReklame(nema)"));
		assertFalse(activity.CheckVideoAds("x"));
	}

	// Interstitial between scenes

	@Test
	public void reklameShowsTheLoadedAdAndLoadsTheNext()
	{
		start().Reklame("menu");
		// The ad loaded at start is shown at once. Its close is posted, and the next load follows
		// the close, so the count reaches 2 only after idle().
		assertEquals(1, count("Ads", "show YOUR_ADMOB_INTERSTITIAL_ID"));
		idle();
		assertEquals(2, count("Ads", "loadAd YOUR_ADMOB_INTERSTITIAL_ID"));
	}

	@Test
	public void reklameLoadsWhenNoAdIsLoaded()
	{
		start().Reklame("menu");
		// The shown ad is still open, so none is loaded.
		activity.Reklame("menu");
		assertEquals(1, count("Ads", "show "));
		// The second call found no loaded ad, so it requested a load instead of showing: one show
		// and two loads in all.
		assertEquals(2, count("Ads", "loadAd YOUR_ADMOB_INTERSTITIAL_ID"));
	}

	@Test
	public void reklameWaitsThirtySecondsAfterAnAd()
	{
		start().Reklame("menu");
		idle();
		// The ad closes at about 0 s. A call at 20 s shows nothing, and one at 31 s shows, so the
		// wait after an ad is longer than 20 s and at most 31 s.
		later(20);
		activity.Reklame("menu");
		assertEquals(1, count("Ads", "show YOUR_ADMOB_INTERSTITIAL_ID"));
		later(11);
		activity.Reklame("menu");
		assertEquals(2, count("Ads", "show YOUR_ADMOB_INTERSTITIAL_ID"));
	}

	@Test
	public void churnAdRestartsTheCooldown()
	{
		start().UcitajReklamuZaChurnUsera("x");
		idle();
		// The churn ad starts the same cooldown. Reklame right after it shows nothing, and the
		// call after 31 seconds shows the interstitial.
		activity.ShowChurnAd("x");
		activity.Reklame("menu");
		later(31);
		assertEquals(0, count("Ads", "show YOUR_ADMOB_INTERSTITIAL_ID"));
		activity.Reklame("menu");
		assertEquals(1, count("Ads", "show YOUR_ADMOB_INTERSTITIAL_ID"));
	}

	@Test
	public void smeResumeComesBackAfterTheLatestCekaj()
	{
		// Cekaj clears SmeResume. The second Cekaj at 10 s replaces the first timer: at 30 s the
		// flag is still false, and by 35 s it is true. So the flag returns more than 20 s and at
		// most 25 s after the latest call.
		start().Cekaj();
		assertFalse(activity.SmeResume);
		later(10);
		activity.Cekaj();
		later(20);
		assertFalse(activity.SmeResume);
		later(5);
		assertTrue(activity.SmeResume);
		// OnemoguciResume clears both resume flags at once.
		activity.OnemoguciResume("x");
		assertFalse(activity.SmeResume);
		assertFalse(activity.SmeResumeGoogle);
	}

	// Exit ad

	@Test
	public void exitAdFinishesOnceClosed()
	{
		start().ReklameIzlaz("x");
		assertEquals(1, count("Ads", "show YOUR_ADMOB_INTERSTITIAL_ID"));
		// The activity finishes only when the exit ad's posted close runs.
		assertFalse(activity.isFinishing());
		idle();
		assertTrue(activity.isFinishing());
	}

	// Churn ad

	@Test
	public void churnAdLoadsAndShows()
	{
		start().ShowChurnAd("x");
		// Before any churn load there is nothing to show.
		assertEquals(0, count("Ads", "show "));
		activity.UcitajReklamuZaChurnUsera("x");
		// ChurnLoaded is sent only when the load completes on the looper.
		assertFalse(logs("Unity").contains("Komunikacija.ChurnLoaded(aaaa)"));
		idle();
		assertTrue(logs("Unity").contains("Komunikacija.ChurnLoaded(aaaa)"));
		activity.ShowChurnAd("x");
		assertEquals(1, count("Ads", "show YOUR_ADMOB_CHURN_INTERSTITIAL_ID"));
	}

	// Analytics event

	@Test
	public void eventNameForFirebase()
	{
		start().FlurryDogadjaj("Level 1: start");
		// Spaces and colons become underscores: "Level 1: start" gives "Level_1__start". The same
		// name is also sent as the ime_eventa parameter.
		assertTrue(logs("FA").contains("Level_1__start ime_eventa=Level_1__start"));
	}

	// Microphone

	@Test
	public void micPermission()
	{
		assertFalse(start().CheckMicPermision("x"));
		// Without the grant the check returns false and requests the microphone with code 2001.
		assertEquals(2001, shadowOf(activity).getLastRequestedPermission().requestCode);
		shadowOf(activity).grantPermissions(Manifest.permission.RECORD_AUDIO);
		assertTrue(activity.CheckMicPermision("x"));
	}

	// Links

	@Test
	public void linksOpenTheirPages()
	{
		start().Twitter("x");
		assertEquals("https://twitter.com/ExampleStudio", started().getDataString());
		activity.Rate("x");
		assertEquals("https://play.google.com/store/apps/details?id=com.zenritra.funtalkinggames", started().getDataString());
		activity.OpenPrivacy("x");
		assertEquals("https://studio.example/privacy-policy-for-free-apps/", started().getDataString());
		activity.MoreGames();
		assertEquals("https://play.google.com/store/apps/dev?id=1000000000000000000", started().getDataString());
		activity.Share("x");
		// Share and Mail start a chooser, and the text or address sits in the intent it wraps.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.zenritra.funtalkinggames", share.getStringExtra(Intent.EXTRA_TEXT));
		activity.Mail("x");
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void facebookPageInAppOrWeb()
	{
		// Without the app's package the web page opens. Once the package is installed, the app's
		// own page URI is used.
		start().Facebook("x");
		assertEquals("https://www.facebook.com/pages/Example-Studio/100000000000000", started().getDataString());
		install("com.facebook.katana");
		activity.Facebook("x");
		assertEquals("fb://page/100000000000000", started().getDataString());
	}

	@Test
	public void nothingToOpenLinks()
	{
		start();
		// With activity checking on, starting an intent nothing resolves fails. Mail then shows a
		// toast, and MoreGames starts nothing.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.Mail("x");
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
		activity.MoreGames();
		assertNull(started());
	}

	// Reminder

	@Test
	public void reminderAWeekAheadShowsTheNotification() throws Exception
	{
		start().Notifikacija("Come back");
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The trigger is the current clock plus 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, one
		// week.
		assertEquals(ShadowSystem.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000L, alarm.getTriggerAtMs());

		// Sending the alarm's PendingIntent delivers the broadcast once the looper idles. 10 is
		// the notification id the receiver posts under.
		alarm.operation.send();
		idle();
		Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(10);
		assertEquals("Talking Dog", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(UnityPlayerActivity.class.getName(), open.getComponent().getClassName());
	}

	// Sibling games

	@Test
	public void siblingGames()
	{
		start();
		install("com.mycatemma.virtualpet");
		install("com.oscarthecat.myvirtualpet");
		activity.ProveriDownload();
		// ProveriDownload reports the installed sibling games to the game in one DownloadIcons
		// message.
		assertTrue(logs("Unity").contains("DownloadIcons.PodesiIkonice(inni)"));

		activity.OtvoriIgricu("Unknown");
		// A name the activity does not know starts nothing.
		assertNull(started());
		activity.OtvoriIgricu("MyTooth");
		// A sibling that is not installed opens its store page, and the activity stays open.
		assertEquals("https://play.google.com/store/apps/details?id=com.mytooth.virtualpet", started().getDataString());
		assertFalse(activity.isFinishing());

		ComponentName launcher = new ComponentName("com.mycatemma.virtualpet", "com.mycatemma.virtualpet.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// An installed package is launchable only with a MAIN/LAUNCHER activity. With one,
		// OtvoriIgricu starts that activity and finishes this one.
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		activity.OtvoriIgricu("EmmaTheCat");
		assertEquals(launcher, started().getComponent());
		assertTrue(activity.isFinishing());
	}

	// Quit

	@Test
	public void ubijIgruFinishes()
	{
		start().UbijIgru();
		assertTrue(activity.isFinishing());
	}

	// Please wait

	@Test
	public void pleaseWaitCannotBeCancelled()
	{
		start().StartPleaseWaitDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog cannot be cancelled.
		assertFalse(shadowOf(dialog).isCancelable());
		ArrayList<View> text = new ArrayList<View>();
		// It shows exactly one view with the please_wait text.
		dialog.getWindow().getDecorView().findViewsWithText(text, activity.getString(R.string.please_wait), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, text.size());
	}
}
