// Stand-in for the ad service's listener, not rebuilt here: the callbacks the activity overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}
	public void onAdOpened() {}
	public void onAdClosed() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdLeftApplication() {}
}
