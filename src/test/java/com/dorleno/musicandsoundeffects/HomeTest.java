/*
 * Robolectric tests for loading the app's config and for the home screen. loadConfig resets
 * MyApp's static config status, serves a JSON body from a local HTTP server if one is given, and
 * runs the app's onCreate again. It then pumps the main looper until the status leaves 0, and the
 * tests expect 1 for a complete config and 2 for a missing key or a refused connection. The screen
 * tests set MyApp's static network fields before the activity is created, then press buttons and
 * check which activity or intent is started next.
 */
package com.dorleno.musicandsoundeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.net.InetSocketAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Each of the 18 keys maps to its own name, e.g. BannerAdmob2 → "BannerAdmob2", so an
	 * assertion can tell which key fed which field.
	 */
	private static String config(boolean complete) throws Exception {
		JSONObject settings = new JSONObject();
		for (String key : "Networkban Networkinter BannerAdmob InterstitialAdmob BannerFacebook InterstitialFacebook".split(" ")) {
			for (int i = 1; i <= 3; i++) {
				settings.put(key + i, key + i);
			}
		}
		// Only the two banner network keys get real network names.
		settings.put("Networkban1", "admob").put("Networkban3", "facebook");
		// An incomplete config lacks just InterstitialFacebook3.
		if (!complete) {
			settings.remove("InterstitialFacebook3");
		}
		// The settings sit two levels down, under compte7 and then voiceerecor.
		return new JSONObject().put("compte7", new JSONObject().put("voiceerecor", settings)).toString();
	}

	/** Serves the body here (null: a closed port), then creates the app anew. */
	private static int loadConfig(String body) throws Exception {
		// Starts from the refused port for the unreachable case; a served body replaces this
		// address below.
		LocalConfigApp.url = "http://127.0.0.1:1/";
		if (body != null) {
			// Port 0 lets the system choose a free port, which is read back for the URL.
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				// The body is ASCII, so its char count equals the number of bytes sent.
				exchange.sendResponseHeaders(200, body.length());
				exchange.getResponseBody().write(body.getBytes());
				exchange.close();
			});
			server.start();
			LocalConfigApp.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		}
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		// Pending requests are cancelled and the status reset before onCreate runs again, so the
		// status waited for comes from this run.
		app.requestQueue.cancelAll(request -> true);
		MyApp.configStatus = 0;
		app.onCreate();
		// Idle.until stops after five seconds; in that case 0 is returned and the assertions fail.
		Idle.until(() -> MyApp.configStatus != 0);
		return MyApp.configStatus;
	}

	@Test
	public void loadsTheAdSettings() throws Exception {
		// A complete config must give status 1 and copy values into MyApp's fields under their own
		// names.
		assertEquals(1, loadConfig(config(true)));
		assertEquals("admob", MyApp.networkBan1);
		assertEquals("facebook", MyApp.networkBan3);
		assertEquals("InterstitialFacebook3", MyApp.interstitialFacebook3);
	}

	@Test
	public void failsOnAMissingKeyOrAnUnreachableAddress() throws Exception {
		assertEquals(2, loadConfig(config(false)));
		assertEquals(2, loadConfig(null));
	}

	private static MaainActivity start(String bannerNetwork) {
		MyApp.networkBan3 = bannerNetwork;
		return Robolectric.setupActivity(MaainActivity.class);
	}

	/**
	 * Every click test starts the screen with the AdMob banner network.
	 */
	private static Activity click(int id) {
		Activity activity = start("admob");
		activity.findViewById(id).performClick();
		return activity;
	}

	@Test
	public void asksPermissionsAndShowsTheBannerOfItsNetwork() {
		// Mixed-case "AdMob" must still give the AdMob banner in banma. The test also expects
		// request code 1 and three permissions, in this order.
		MaainActivity activity = start("AdMob");
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
		assertTrue(((ViewGroup) activity.findViewById(R.id.banma)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		activity = start("facebook");
		assertTrue(((ViewGroup) activity.findViewById(R.id.banma)).getChildAt(0) instanceof com.facebook.ads.AdView);
	}

	@Test
	public void recordOpensTheRecordScreenWithEitherAdNetwork() {
		for (String network : new String[] {"admob", "facebook"}) {
			// Whichever network serves the interstitial, the record button must lead to the record
			// screen.
			MyApp.networkInter1 = network;
			assertEquals(RaecordActivity.class.getName(), Idle.started(click(R.id.btn_record)));
		}
	}

	@Test
	public void galleryOpensTheGallery() {
		assertEquals(GaalleryActivity.class.getName(), Idle.started(click(R.id.btn_gallery)));
	}

	@Test
	public void moreAppsOpensTheStorePage() {
		// More apps must start an ACTION_VIEW intent for the store page.
		Intent intent = shadowOf(click(R.id.btn_moreapp)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=voice+recorderlo", intent.getDataString());
	}

	@Test
	public void shareOffersPlainText() {
		Intent intent = shadowOf(click(R.id.btn_share2)).getNextStartedActivity();
		// Share goes through a chooser whose wrapped intent is plain text.
		assertEquals("text/plain", ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
	}

	@Test
	public void backAsksBeforeExiting() {
		MaainActivity activity = start("admob");
		// Back must open the exit question instead of closing.
		activity.onBackPressed();
		assertEquals(eaxitdial.class.getName(), Idle.started(activity));
		// Each answer is tried on a fresh exit activity; both yes and no must finish it.
		for (int answer : new int[] {R.id.btn_yes, R.id.btn_no}) {
			Activity dialog = Robolectric.setupActivity(eaxitdial.class);
			dialog.findViewById(answer).performClick();
			assertTrue(dialog.isFinishing());
		}
	}
}
