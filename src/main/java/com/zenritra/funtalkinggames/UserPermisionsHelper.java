package com.zenritra.funtalkinggames;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class UserPermisionsHelper {

	private Activity activity;

	public UserPermisionsHelper(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * True when the permission is granted; else asks the user for it with the request code and
	 * returns false.
	 */
	public boolean CheckIfUserPermmisionGranted(int requestCode)
	{
		// 2001, the only request code asked for, is the microphone.
		String permission = Manifest.permission.RECORD_AUDIO;
		if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
			return true;
		ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
		return false;
	}
}
