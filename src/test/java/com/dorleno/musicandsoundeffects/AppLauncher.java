package com.dorleno.musicandsoundeffects;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric and prints what its home screen shows: mvn -q test -Dtest=AppLauncher */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void launch() {
		Activity home = Robolectric.setupActivity(MaainActivity.class);
		for (int id : new int[] {R.id.tv_header, R.id.btn_record, R.id.btn_gallery, R.id.btn_moreapp, R.id.btn_share2, R.id.tv_help}) {
			System.out.println(((TextView) home.findViewById(id)).getText());
		}
	}
}
