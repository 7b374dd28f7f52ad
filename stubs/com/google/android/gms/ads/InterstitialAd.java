// Stand-in for Google Mobile Ads (an ad service, not served here): only what the game calls.
// An ad is ready one main-looper turn after its load, as a fetch is never ready at once; a new
// load drops the ready one. A loaded ad shows as a full-screen dialog of one colour; a tap on it
// is the user's close.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd {
	private final Context context_;
	private AdListener listener_;
	private boolean loaded_;

	public InterstitialAd(Context context) {
		context_ = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		listener_ = listener;
	}

	public void loadAd(AdRequest request) {
		loaded_ = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded_ = true;
			}
		});
	}

	public boolean isLoaded() {
		return loaded_;
	}

	/** Shows the ad once it is loaded; else nothing. */
	public void show() {
		if (!loaded_)
			return;
		loaded_ = false;
		final Dialog dialog = new Dialog(context_, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View ad = new View(context_);
		ad.setBackgroundColor(Color.rgb(255, 193, 7));
		ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(ad);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener_ != null)
					listener_.onAdClosed();
			}
		});
		dialog.show();
	}
}
