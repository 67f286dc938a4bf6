/*
 * Application class that, at start, fetches a JSON config once through a Volley queue. It stores
 * the ad-network choices and unit ids from that config in public static fields that the activities
 * read. Until the response arrives, the fields hold empty strings and configStatus stays 0;
 * success sets it to 1, and a parse or network error sets it to 2.
 */
package com.dorleno.musicandsoundeffects;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends Application {
	// 0 = not loaded yet, 1 = loaded, 2 = failed
	public static int configStatus = 0;
	/**
	 * Each network selector is compared with "admob" by the activities, ignoring case, to choose
	 * between the two ad managers.
	 */
	public static String networkBan1 ="";
	public static String networkBan2 ="";
	public static String networkBan3 ="";
	public static String networkInter1 ="";
	public static String networkInter2 ="";
	public static String networkInter3 ="";
	public static String bannerAdmob1 ="";
	public static String bannerAdmob2 ="";
	public static String bannerAdmob3 ="";
	public static String interstitialAdmob1 ="";
	public static String interstitialAdmob2 ="";
	public static String interstitialAdmob3 ="";
	public static String bannerFacebook1 ="";
	public static String bannerFacebook2 ="";
	public static String bannerFacebook3 ="";
	public static String interstitialFacebook1="";
	public static String interstitialFacebook2="";
	public static String interstitialFacebook3="";
	// Where the settings are fetched from.
	public static String configUrl = "https://drive.google.com/uc?export=download&id=YOUR_CONFIG_FILE_ID";

	RequestQueue requestQueue;
	// Fetches the ad network settings from the remote config file
	private void loadRemoteConfig() {
		// A null body makes this a plain GET, and Volley delivers both listeners on the main
		// thread.
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(
				Request.Method.GET,
				configUrl,
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// The settings sit two objects deep. A missing object or key throws
							// JSONException, which sets status 2, but fields assigned before the
							// missing key keep their new values; for example, if Networkinter1 is
							// absent, networkBan1 to networkBan3 are already updated.
							JSONObject jsonObject = response.getJSONObject("compte7")
									.getJSONObject("voiceerecor");

							networkBan1 = jsonObject.getString("Networkban1");
							networkBan2=jsonObject.getString("Networkban2");
							networkBan3 = jsonObject.getString("Networkban3");
							networkInter1=jsonObject.getString("Networkinter1");
							networkInter2=jsonObject.getString("Networkinter2");
							networkInter3=jsonObject.getString("Networkinter3");
							bannerAdmob1=jsonObject.getString("BannerAdmob1");
							bannerAdmob2=jsonObject.getString("BannerAdmob2");
							bannerAdmob3=jsonObject.getString("BannerAdmob3");
							interstitialAdmob1=jsonObject.getString("InterstitialAdmob1");
							interstitialAdmob2=jsonObject.getString("InterstitialAdmob2");
							interstitialAdmob3=jsonObject.getString("InterstitialAdmob3");
							bannerFacebook1=jsonObject.getString("BannerFacebook1");
							bannerFacebook2=jsonObject.getString("BannerFacebook2");
							bannerFacebook3=jsonObject.getString("BannerFacebook3");
							interstitialFacebook1=jsonObject.getString("InterstitialFacebook1");
							interstitialFacebook2=jsonObject.getString("InterstitialFacebook2");
							interstitialFacebook3=jsonObject.getString("InterstitialFacebook3");
							configStatus = 1;
						} catch (JSONException e) {
							configStatus = 2;
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or HTTP failure leaves every field at its previous value,
						// which is empty on first launch.
						configStatus = 2;
					}
				});

		// Caching is off, so each start asks the server instead of reusing a stored response.
		jsObjRequest.setShouldCache(false);
		requestQueue.add(jsObjRequest);
	}


	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// The queue is created before loadRemoteConfig, which adds its request to it.
		requestQueue = Volley.newRequestQueue(this);
		loadRemoteConfig();
}
}
