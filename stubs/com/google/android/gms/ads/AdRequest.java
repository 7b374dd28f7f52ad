// Stand-in for Google Mobile Ads (an ad service, not served here): only what the game calls.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
