// Stand-in for Facebook's ad SDK, absent here: no ad loads.
package com.facebook.ads;

import android.content.Context;

/** Every load reports an error, as a network with no ad to fill. */
public class InterstitialAd implements Ad {
	private AbstractAdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(AbstractAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		listener.onError(this, new AdError());
	}

	public boolean show() {
		return false;
	}
}
