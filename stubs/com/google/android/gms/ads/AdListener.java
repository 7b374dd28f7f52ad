// Stand-in for Google Mobile Ads (an ad service, not served here): only what the game calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	/** The user closed the ad. */
	public void onAdClosed() {
	}
}
