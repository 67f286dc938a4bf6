package com.dorleno.musicandsoundeffects;

/** The app, its config address on this machine (a closed port unless a test serves one). */
public class LocalConfigApp extends MyApp {
	static String url = "http://127.0.0.1:1/";

	@Override
	public void onCreate() {
		configUrl = url;
		super.onCreate();
	}
}
