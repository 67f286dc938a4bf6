/*
 * Wraps the AdMob SDK for one activity. init creates the interstitial and starts loading it. The
 * two public banner methods add an AdView of a fixed unit id and size to a container and then
 * request an ad for it. showInterstitial shows the interstitial if it has loaded, and otherwise
 * skips it.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorleno.musicandsoundeffects.MyApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob banners and the interstitial, with MyApp's unit ids.
 */
public class AdMobManager {
	public interface AdMobCallback {
		void onAdClosed();
	}

	private final Activity activity;
	private InterstitialAd interstitial;

	public AdMobManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Must run before showInterstitial, which checks the interstitial this creates.
	 */
	public void init() {
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(MyApp.interstitialAdmob1);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void loadBanner(ViewGroup container) {
		loadBanner(container, MyApp.bannerAdmob1, AdSize.BANNER);
	}

	public void loadInlineBanner(ViewGroup container) {
		loadBanner(container, MyApp.bannerAdmob3, AdSize.MEDIUM_RECTANGLE);
	}

	/**
	 * The view is added to the container before it loads, so the ad fills that spot when it
	 * arrives.
	 */
	private void loadBanner(ViewGroup container, String unitId, AdSize size) {
		AdView adView = new AdView(activity);
		adView.setAdUnitId(unitId);
		adView.setAdSize(size);
		container.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * If nothing has loaded yet, the callback runs at once, so the caller's next step never waits
	 * on an ad. Otherwise the callback runs when the user closes the ad.
	 */
	public void showInterstitial(final AdMobCallback callback) {
		if (!interstitial.isLoaded()) {
			callback.onAdClosed();
			return;
		}
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				callback.onAdClosed();
			}
		});
		interstitial.show();
	}
}
