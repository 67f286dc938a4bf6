// Stand-in for Google's ad SDK, absent here: no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
