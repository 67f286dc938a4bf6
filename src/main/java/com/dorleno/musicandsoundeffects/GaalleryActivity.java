/*
 * Lists the .mp3 and .wav recordings in a "voice_changer" folder on external storage, newest
 * first, and plays one at a time when tapped. A load task fills the shared voices list, and its
 * callback builds the adapter that reports taps and long presses back to this activity. Each tap
 * releases any old player and builds a fresh one for the tapped file. A long press pauses playback
 * and opens a menu to share the file, set it as ringtone or notification sound, or delete it. At
 * creation a banner is loaded and the audio library is started once; on destroy the library is
 * freed, and Back returns to the main screen.
 */
package com.dorleno.musicandsoundeffects;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorleno.materialdialogs.MaterialDialog;
import com.un4seen.bass.BASS;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import unnamed.ActionCallback;
import unnamed.ActivityTransition;
import unnamed.AdMobManager;
import unnamed.AudioPlayer;
import unnamed.FacebookAdManager;
import unnamed.FileLoadTask;
import unnamed.LoadCallback;
import unnamed.PlaybackCallback;
import unnamed.SoundEffectPlayer;
import unnamed.SoundItem;
import unnamed.StorageUtils;
import unnamed.StringUtils;
import unnamed.TaskExecutor;
import unnamed.VoiceListAdapter;

public class GaalleryActivity extends DBFragmentActivity implements View.OnClickListener,VoiceListAdapter.ItemListener {

	/**
	 * Tag put in front of the error logged when the audio device can't be initialised.
	 */
	public static final String className = GaalleryActivity.class.getSimpleName();
	/**
	 * Guards initBass so the audio library is initialised once. It is set before the attempt and
	 * reset to false on failure, so a later call may retry.
	 */
	private boolean bassReady;

	private ListView voiceList;
	private TextView headerText;
	private TextView emptyText;
	private VoiceListAdapter adapter;
	/**
	 * Filled by the load task, then read and changed on the UI thread, and set to null in
	 * onDestroy. Every change is followed by notifyDataSetChanged so the adapter stays in step.
	 */
	private ArrayList<SoundItem> voices;
	private AudioPlayer player;
 RelativeLayout adContainer;

	/**
	 * Last item tapped, which lets onItemSelected tell a repeat tap on the same row from a tap on
	 * a new one.
	 */
	private SoundItem selectedVoice;

	AdMobManager admobManager;
	FacebookAdManager facebookManager;
	/**
	 * Opens the main screen with a slide-from-left transition and is used for the Back key.
	 */
	private void returnToMain() {
		Intent intent = new Intent(GaalleryActivity.this, MaainActivity.class);
		ActivityTransition.start(GaalleryActivity.this,R.anim.slide_in_from_left, R.anim.slide_out_to_right,
			true, intent);
	}
	
	/**
	 * Replaces the current player with a new one for the item's path, and an empty path leaves the
	 * old player untouched. The caller starts playback; the completion callback only clears every
	 * selection so no row stays highlighted after the sound ends.
	 */
	private void startPlayback(SoundItem item) {
		if (!StringUtils.isEmpty(item.getPath())) {
			if (player != null) {
				// Released before replacing, so at most one player holds audio resources at a
				// time.
				player.release();
				player = null;
			}

			player = new AudioPlayer(item.getPath());
			player.prepare();
			player.setLooping(false);
			player.setPlaybackCallback(new PlaybackCallback() {
				@Override
				public void onCompletion() {
					for (SoundItem item : voices) {
						item.setSelected(false);
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	/**
	 * Looks up the MediaStore external audio row whose DATA column equals the path and returns its
	 * _ID as a string. A null path, no match, a null cursor or any exception gives null, and the
	 * setters then insert a new row.
	 */
	private String findMediaId(String path) {
		String mediaId = null;
		
		if (path != null) {
			try {
				String[] projection = new  String[]{MediaStore.Audio.Media._ID};
				// The path is bound as a selection argument, so quotes in a file name need no
				// escaping.
				String selection = MediaStore.Audio.Media.DATA + " = ?";
				String[] selectionArgs = new String[]{path};

				Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, 
						selectionArgs, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						mediaId = cursor.getString(cursor.getColumnIndex(projection[0]));
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mediaId;
	}
	
	/**
	 * Clears every selection and refreshes the list before pausing, so the rows reset even when
	 * nothing is playing. The player is paused, not released.
	 */
	private void stopPlayback() {
		for(SoundItem item: voices) {
			item.setSelected(false);
		}
		
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		if(player != null && player.isPlaying()) {
			player.pause();
		}
	}
	
	/**
	 * Registers the file in MediaStore flagged IS_NOTIFICATION and makes it the default
	 * notification sound. A path that is not a regular file is skipped silently. A row found by
	 * path is updated, otherwise a new one is inserted. Writing the system default needs the
	 * write-settings permission. Without it, an error toast shows instead.
	 */
	private void setAsNotification(SoundItem item) {
		File file = new File(item.getPath());
		if (file.isFile()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, item.getName());
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			
			// Looked up by absolute path, so an existing row is updated rather than a second row
			// being inserted.
			String mediaId = findMediaId(file.getAbsolutePath());
			Uri uri = null;
			if (StringUtils.isEmpty(mediaId)) {
				uri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
			} else {
				getContentResolver().update(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
						values, 
						MediaStore.Audio.Media._ID + " = ?", 
						new String[] {mediaId});
				// build URI:
				uri = Uri.parse(String.format("content://media/external/audio/media/%1$s", mediaId));
			}
			
			try {
				RingtoneManager.setActualDefaultRingtoneUri(GaalleryActivity.this,
						RingtoneManager.TYPE_NOTIFICATION, uri);
				showToast(R.string.info_set_notification_successfully);
			} catch (SecurityException e) {
				showToast(R.string.error_write_settings);
			}
		}
	}
	
	/**
	 * Same flow as setAsNotification, but the row is flagged IS_RINGTONE and the system default
	 * ringtone is set instead.
	 */
	private void setAsRingtone(SoundItem item) {
		File file = new File(item.getPath());
		if (file.isFile()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, item.getName());
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			
			String mediaId = findMediaId(file.getAbsolutePath());
			Uri uri = null;
			if (StringUtils.isEmpty(mediaId)) {
				uri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
			} else {
				getContentResolver().update(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
						values, 
						MediaStore.Audio.Media._ID + " = ?", 
						new String[] {mediaId});
				// build URI:
				uri = Uri.parse(String.format("content://media/external/audio/media/%1$s", mediaId));
			}
			
			try {
				RingtoneManager.setActualDefaultRingtoneUri(GaalleryActivity.this,
						RingtoneManager.TYPE_RINGTONE, uri);
				showToast(R.string.info_set_ringtone_successfully);
			} catch (SecurityException e) {
				showToast(R.string.error_write_settings);
			}
		}
	}
	
	/**
	 * Hands the file to another app through the system chooser, using a URI built from the file. A
	 * missing path or a directory does nothing.
	 */
	private void shareVoice(SoundItem item) {
		File file = new File(item.getPath());

		if (file.exists() && file.isFile()) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType(item.getPath().endsWith(".mp3") ? "audio/mp3" : "audio/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(Intent.createChooser(shareIntent, "Share Via"));
		}
	}
	
	/**
	 * On OK the file is deleted through TaskExecutor, and the item is then removed from the list
	 * on the UI thread. An empty path makes OK do nothing.
	 */
	private void confirmDelete(final SoundItem item) {
		showConfirmDialog(R.string.title_confirm, R.string.info_delete_sound,
				R.string.title_ok, R.string.title_cancel, new ActionCallback() {
					@Override
					public void onAction() {
						if (!StringUtils.isEmpty(item.getPath())) {
							TaskExecutor.getInstance().execute(new ActionCallback() {
								@Override
								public void onAction() {
									File file = new File(item.getPath());
									if (file.exists() && file.isFile()) {
										// The item is removed below whether or not a file existed
										// to delete.
										file.delete();
									}
									
									// The list and views may only be touched on the UI thread,
									// so the removal, empty-state and refresh are posted there.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (voices != null) {
												voices.remove(item);
											}
											// The empty message shows once the list is empty, for
											// example after deleting the only recording.
											emptyText.setVisibility(voices != null && voices.size() != 0 ? View.GONE : View.VISIBLE);
											if (adapter != null) {
												adapter.notifyDataSetChanged();
											}
										}
									});
								}
							});
						}
					}
				});
	}
	
	/**
	 * Shows the long-press menu. The tapped index picks the action, so the entries of
	 * list_gallery_menu must stay in the order share, ringtone, notification, delete.
	 */
	private void showOptionsDialog(final SoundItem item) {
		MaterialDialog.c builder = new MaterialDialog.c(GaalleryActivity.this);
		builder.b(getResources().getColor(R.color.white));
		builder.z(R.string.title_options);
		builder.B(getResources().getColor(R.color.black_text));
		builder.m(R.array.list_gallery_menu);
		builder.h(getResources().getColor(R.color.black_text));
		builder.u(getResources().getColor(R.color.pink));
		builder.r(getResources().getColor(R.color.black_secondary_text));
		builder.v(R.string.title_cancel);
		builder.a(true);
		builder.C(dialogTitleTypeface,dialogContentTypeface);
		builder.o(new MaterialDialog.e() {
			@Override
			public void a(MaterialDialog dlg, View v, int idx, CharSequence s) {
				if (idx == 0) {
					shareVoice(item);
				} else if (idx == 1) {
					setAsRingtone(item);
				} else if (idx == 2) {
					setAsNotification(item);
				} else if (idx == 3) {
					confirmDelete(item);
				}
			}
		});
		MaterialDialog dialog = builder.c();
		dialog.show();
	}
	
	/**
	 * Without storage, the empty message shows and nothing loads. Otherwise FileLoadTask gets
	 * callbacks: loadInBackground scans the folder, and onLoaded either shows the empty message or
	 * builds a new adapter over voices.
	 */
	private void loadVoices() {
		if (!StorageUtils.isStorageAvailable()) {
			emptyText.setVisibility(View.VISIBLE);
			voiceList.setVisibility(View.GONE);

			return;
		}
		
		FileLoadTask loadTask = new FileLoadTask(new LoadCallback() {
			@Override
			public void onLoaded() {
				hideLoading();

				if (voices == null || voices.size() == 0) {
					emptyText.setVisibility(View.VISIBLE);
					voiceList.setVisibility(View.GONE);
				} else {
					emptyText.setVisibility(View.GONE);
					voiceList.setVisibility(View.VISIBLE);
					
					// A fresh adapter is made on each load, with this activity as listener, so
					// taps reach onItemSelected and onVoiceLongPress.
					adapter = new VoiceListAdapter(GaalleryActivity.this, voices, textTypeface);
					adapter.setItemListener(GaalleryActivity.this);
					voiceList.setAdapter(adapter);
				}
			}
			
			@Override
			public void onPermissionDenied() {
				showLoading();
			}
			
			@Override
			public void loadInBackground() {
				// The folder is created when missing. An empty or unlistable folder leaves voices
				// unchanged, so on a first load onLoaded sees null and shows the empty message.
				File voiceDir = new File(Environment.getExternalStorageDirectory(), "voice_changer");
				if (!voiceDir.exists()) {
					voiceDir.mkdirs();
				}
				
				File[] files = voiceDir.listFiles();
				if (files != null && files.length > 0) {
					voices = new ArrayList<SoundItem>();
					for (File file : files) {
						String fileName = file.getName();
						if (StringUtils.isEmpty(fileName)) {
							continue;
						}
						
						// Only .mp3 and .wav names are kept, and the extension is removed for
						// display, so "take1.wav" becomes "take1".
						if (fileName.endsWith(".mp3") || 
								fileName.endsWith(".wav")) {
							fileName = fileName.replace(".mp3", "");
							fileName = fileName.replace(".wav", "");
							
							Date date = new Date(file.lastModified());
							String path = file.getAbsolutePath();
							SoundItem item = new SoundItem(fileName, date, path);
							voices.add(item);
						}
					}
					
					// newest first
					Collections.sort(voices, new Comparator<SoundItem>() {
						@Override
						public int compare(SoundItem lhs, SoundItem rhs) {
							// The arguments are swapped to reverse date order, so the file
							// modified most recently sorts first.
							return rhs.getDate().compareTo(lhs.getDate());
						}
					});
				}
			}
		});
		loadTask.execute();
	}

	@Override
	public void onItemSelected(SoundItem item) {
		if (selectedVoice != null && selectedVoice.equals(item)) {
			if (item.isSelected()) {
				item.setSelected(false);

				if (player != null) {
					player.pause();
				}
			} else {
				for (SoundItem _item : voices) {
					_item.setSelected(false);
				}
				
				item.setSelected(true);
				startPlayback(item);
				
				if (player != null) {
					if (player.isPlaying()) {
						player.seekTo(0);
					}

					player.play();
				}
			}
		} else {
			// Remembered before playback, so the next tap on this row takes the first branch.
			selectedVoice = item;
			for (SoundItem _item : voices) {
				_item.setSelected(false);
			}
			
			item.setSelected(true);
			startPlayback(item);
			
			if (player != null) {
				if (player.isPlaying()) {
					player.seekTo(0);
				}

				player.play();
			}
		}
		
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onVoiceLongPress(SoundItem item) {
		// The click sound plays, then playback stops so the recording doesn't keep playing under
		// the menu.
		SoundEffectPlayer.getInstance().play(GaalleryActivity.this, R.raw.click);
		stopPlayback();
		showOptionsDialog(item);
	}
	
	/**
	 * The effects plugin is loaded from the app's native library folder only after init succeeds.
	 */
	public void initBass() {
		if (!bassReady) {
			bassReady = true;
			
			// initialize default output device
			if (!BASS.BASS_Init(-1, 44100, 0)) {
				new Exception(className + " Can't initialize device").printStackTrace();
				bassReady = false;
			} else {
				BASS.BASS_PluginLoad(getApplicationInfo().nativeLibraryDir + "/libbass_fx.so", 0);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_gallery_mic) {
			soundEffectPlayer.play(this, R.raw.click);

			Intent intent = new Intent(GaalleryActivity.this, RaecordActivity.class);
			ActivityTransition.start(GaalleryActivity.this, R.anim.slide_in_from_left, R.anim.slide_out_to_right,
				true, intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		admobManager = new AdMobManager(this);
		facebookManager=new FacebookAdManager(this);
		// networkBan1 picks the banner network. "admob" in any case uses admobManager, and
		// anything else, including the empty default before MyApp's config arrives, uses
		// facebookManager.
		adContainer=findViewById(R.id.bangal);

		if (MyApp.networkBan1.equalsIgnoreCase("admob"))
    admobManager.loadBanner(adContainer);
		else
			facebookManager.loadBanner(adContainer);

		voiceList = findViewById(R.id.list_voices);
		headerText = findViewById(R.id.tv_header);
		emptyText = findViewById(R.id.tv_no_result);
		
		headerText.setTypeface(headerTypeface);
		emptyText.setTypeface(textTypeface);
		
		// The audio library is initialised before the list loads, and loadVoices relies on the
		// views found above.
		initBass();
		loadVoices();
	}
	
	@Override
	protected void onDestroy() {
		// The player is released and the list cleared before the audio library is freed, and
		// super.onDestroy runs last.
		if (player != null) {
			player.release();
		}

		if (voices != null) {
			voices.clear();
			voices = null;
		}

		// Plugins are freed before the library itself.
		BASS.BASS_PluginFree(0);
		BASS.BASS_Free();

		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToMain();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if (player != null) {
			stopPlayback();
		}
	}

}
