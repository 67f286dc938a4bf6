/*
 * Wraps the Facebook Audience Network SDK for one activity. Banners are built with a placement id
 * and size, added to a container and then loaded. The interstitial is created anew on each
 * showInterstitial call and is shown as soon as it loads.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorleno.musicandsoundeffects.MyApp;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

/**
 * Facebook banners and the interstitial, with MyApp's placement ids.
 */
public class FacebookAdManager {
	public interface FacebookAdCallback {
		void onAdClosed();
	}

	private final Activity activity;

	public FacebookAdManager(Activity activity) {
		this.activity = activity;
	}

	public void loadBanner(ViewGroup container) {
		loadBanner(container, MyApp.bannerFacebook1, AdSize.BANNER_HEIGHT_50);
	}

	public void loadInlineBanner(ViewGroup container) {
		loadBanner(container, MyApp.bannerFacebook3, AdSize.RECTANGLE_HEIGHT_250);
	}

	private void loadBanner(ViewGroup container, String placementId, AdSize size) {
		AdView adView = new AdView(activity, placementId, size);
		container.addView(adView);
		adView.loadAd();
	}

	/**
	 * Nothing is preloaded, so the caller waits for the load. The callback runs on a load error,
	 * or when the shown ad is dismissed.
	 */
	public void showInterstitial(final FacebookAdCallback callback) {
		final InterstitialAd interstitial = new InterstitialAd(activity, MyApp.interstitialFacebook1);
		interstitial.setAdListener(new AbstractAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				interstitial.show();
			}

			@Override
			public void onError(Ad ad, AdError error) {
				callback.onAdClosed();
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				callback.onAdClosed();
			}
		});
		interstitial.loadAd();
	}
}
