// Stand-in for Google Mobile Ads (an ad service, not served here): only what the game calls.
// The banner is a solid strip of the ad's size; no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize adSize_;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
	}

	public void setAdSize(AdSize adSize) {
		adSize_ = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/** Nothing was fetched, so there is nothing to free. */
	public void destroy() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		if (adSize_ == null)
			setMeasuredDimension(0, 0);
		else
			setMeasuredDimension(Math.round(adSize_.width * density), Math.round(adSize_.height * density));
	}
}
