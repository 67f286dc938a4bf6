package com.dorleno.musicandsoundeffects;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The exit question, shown as a dialog: yes closes the app, no closes only this dialog.
 */
public class eaxitdial extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);
	}

	public void onYes(View v) {
		finishAffinity();
	}

	public void onNo(View v) {
		finish();
	}
}
