// Stand-in for Google Mobile Ads (an ad service, not served here): only what the game calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context, String appId) {
	}
}
