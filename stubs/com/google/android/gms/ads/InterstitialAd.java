// Stand-in for the ad service's interstitial, not rebuilt here: it serves a blank ad. A load
// completes on the main looper; showing a loaded ad opens it and posts its dismissal.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

	private static final String TAG = "Ads";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener = new AdListener() {};
	private boolean loaded = false;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		Log.i(TAG, "loadAd " + adUnitId + " test devices " + request.testDevices);
		handler.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		if (!loaded)
			return;
		loaded = false;
		Log.i(TAG, "show " + adUnitId);
		listener.onAdOpened();
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "closed " + adUnitId);
				listener.onAdClosed();
			}
		});
	}
}
