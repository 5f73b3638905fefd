/*
 * Drives the activity from the command line. It starts UnityPlayerActivity under Robolectric,
 * then, for each call in the "calls" property, finds a public method of that name and invokes it.
 * It then runs the main looper so posted work such as ad loads and closes can finish. Last, it
 * prints what the call caused: started activities, scheduled alarms, a newly shown dialog, a new
 * toast, and whether the activity is finishing.
 */
package com.zenritra.funtalkinggames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the activity as Android does, then makes the calls that the game's scripts
 * would make, given as -Dcalls="FlurryDogadjaj=Level 1: start;Reklame=menu;UbijIgru".
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception
	{
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		AlarmManager alarms = activity.getSystemService(AlarmManager.class);
		Dialog dialog = null;
		Toast toast = null;
		String calls = System.getProperty("calls", "");
		// An empty property gives one empty entry, which the blank check skips.
		for (String call : calls.split(";"))
		{
			if (call.trim().isEmpty())
				continue;
			// The split is made only at the first '=', so an argument may itself contain '='.
			String[] part = call.split("=", 2);
			String name = part[0].trim();
			Method method = null;
			// This keeps the last matching method getMethods returns. For overloaded names the
			// pick depends on that order, which Java does not specify.
			for (Method candidate : UnityPlayerActivity.class.getMethods())
				if (candidate.getName().equals(name) && candidate.getParameterCount() <= 1)
					method = candidate;
			if (method == null)
			{
				System.out.println("No such call: " + name);
				continue;
			}
			Object result;
			// A one-argument method gets the activity when it takes an Activity, and otherwise the
			// text after '=' or an empty string; "Reklame=menu" calls Reklame("menu").
			if (method.getParameterCount() == 0)
				result = method.invoke(activity);
			else if (method.getParameterTypes()[0] == Activity.class)
				result = method.invoke(activity, activity);
			else
				result = method.invoke(activity, part.length > 1 ? part[1] : "");
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println(name + (result != null ? " returned " + result : " done"));
			Intent started;
			// This drains every started intent. For a chooser it also prints the intent wrapped in
			// EXTRA_INTENT.
			while ((started = shadowOf(activity).getNextStartedActivity()) != null)
			{
				Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
				System.out.println("  started " + started.toUri(0) + (inner != null ? " with " + inner.toUri(0) : ""));
			}
			ShadowAlarmManager.ScheduledAlarm alarm;
			while ((alarm = shadowOf(alarms).getNextScheduledAlarm()) != null)
				System.out.println("  alarm set for " + new Date(alarm.getTriggerAtMs()) + " with " + shadowOf(alarm.operation).getSavedIntent().toUri(0));
			// The dialog and toast are compared with those seen after the previous call, so only
			// ones that appeared during this call are reported.
			if (ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing())
				System.out.println("  a dialog shows");
			if (ShadowToast.getLatestToast() != toast)
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			dialog = ShadowDialog.getLatestDialog();
			toast = ShadowToast.getLatestToast();
			if (activity.isFinishing())
				System.out.println("  the activity is finishing");
		}
	}
}
