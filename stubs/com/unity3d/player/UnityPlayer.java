// Stand-in for the Unity engine, which is not rebuilt here: a plain view that logs each call the
// activity makes on it (tag "Unity"), takes all input, and logs the messages sent to the game.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	private static final String TAG = "Unity";

	public UnityPlayer(Context context)
	{
		super(context);
	}

	public static void UnitySendMessage(String object, String method, String message)
	{
		Log.i(TAG, object + "." + method + "(" + message + ")");
	}

	public void configurationChanged(Configuration newConfig) { Log.i(TAG, "configurationChanged " + newConfig); }
	public void newIntent(Intent intent) { Log.i(TAG, "newIntent " + intent); }
	public void destroy() { Log.i(TAG, "destroy"); }
	public void pause() { Log.i(TAG, "pause"); }
	public void resume() { Log.i(TAG, "resume"); }
	public void start() { Log.i(TAG, "start"); }
	public void stop() { Log.i(TAG, "stop"); }
	public void lowMemory() { Log.i(TAG, "lowMemory"); }
	public void windowFocusChanged(boolean hasFocus) { Log.i(TAG, "windowFocusChanged " + hasFocus); }

	public boolean injectEvent(InputEvent event)
	{
		Log.i(TAG, "injectEvent " + event);
		return true;
	}
}
