// Stand-in for Facebook's ad SDK, absent here: no ad loads.
package com.facebook.ads;

public abstract class AbstractAdListener {
	public void onAdLoaded(Ad ad) {
	}

	public void onError(Ad ad, AdError error) {
	}

	public void onInterstitialDismissed(Ad ad) {
	}
}
