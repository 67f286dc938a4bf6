/*
 * Gives every screen a shared sound-effect player, fixed bold and regular typefaces, and three UI
 * helpers. The helpers are a short toast, a two-button confirmation and one loading dialog that is
 * reused across calls.
 */
package com.dorleno.musicandsoundeffects;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.Toast;

import unnamed.ActionCallback;
import unnamed.SoundEffectPlayer;

/**
 * Base of the app's screens.
 */
public class DBFragmentActivity extends Activity {
	/**
	 * The process-wide instance from getInstance, so every screen plays through the same object.
	 */
	protected final SoundEffectPlayer soundEffectPlayer = SoundEffectPlayer.getInstance();
	protected final Typeface headerTypeface = Typeface.DEFAULT_BOLD;
	protected final Typeface textTypeface = Typeface.DEFAULT;
	protected final Typeface dialogTitleTypeface = Typeface.DEFAULT_BOLD;
	protected final Typeface dialogContentTypeface = Typeface.DEFAULT;
	/**
	 * Created on the first showLoading and then kept, so later calls show the same dialog again.
	 */
	private ProgressDialog loadingDialog;

	public void showToast(int messageId) {
		Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only the positive button runs the callback. The negative button has no listener, so it just
	 * closes the dialog.
	 */
	public void showConfirmDialog(int titleId, int messageId, int okId, int cancelId, final ActionCallback callback) {
		new AlertDialog.Builder(this)
				.setTitle(titleId)
				.setMessage(messageId)
				.setPositiveButton(okId, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onAction();
					}
				})
				.setNegativeButton(cancelId, null)
				.show();
	}

	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.info_loading));
		}
		loadingDialog.show();
	}

	/**
	 * Does nothing if showLoading has never been called.
	 */
	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
