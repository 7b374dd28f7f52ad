// Stand-in for Google Mobile Ads (an ad service, not served here): only what the game calls.
package com.google.android.gms.ads;

public class AdSize {
	/** 320x50 dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
