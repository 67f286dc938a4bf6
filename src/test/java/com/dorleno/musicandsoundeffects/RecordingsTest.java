/*
 * Robolectric tests for recording, the recordings list and the long-press options. setUp mounts
 * external storage and gives every media file a length of 1000 ms. It also fakes a microphone that
 * returns bytes 1, 2, 3, 4 on its first read and 0 afterwards, setting fed. Recordings are empty
 * files in voice_changer with chosen modification times. open starts the gallery and waits for
 * either the list or the empty text, and choose works through the MaterialDialog shown on a long
 * press.
 */
package com.dorleno.musicandsoundeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.un4seen.bass.BASS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import unnamed.AudioPlayer;
import unnamed.SoundItem;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
	/**
	 * volatile because the recording worker thread sets it while the test thread polls it.
	 */
	private volatile boolean fed;
	private GaalleryActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// MediaInfo(1000, 0) means 1000 ms long with no preparation delay, so playback completes
		// after one second of simulated time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The microphone gives four bytes once, then nothing.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				if (fed) {
					return 0;
				}
				System.arraycopy(new byte[] {1, 2, 3, 4}, 0, data, offset, 4);
				fed = true;
				return 4;
			}
		});
	}

	/**
	 * modified is in milliseconds since the epoch; the tests use it to fix which file counts as
	 * newer.
	 */
	private static File file(String name, long modified) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "voice_changer/" + name);
		file.getParentFile().mkdirs();
		file.createNewFile();
		file.setLastModified(modified);
		return file;
	}

	private void open() throws Exception {
		activity = Robolectric.setupActivity(GaalleryActivity.class);
		list = activity.findViewById(R.id.list_voices);
		// The gallery sets either the adapter or the empty text once loading finishes, so the wait
		// ends on whichever comes first.
		Idle.until(() -> list.getAdapter() != null || emptyTextShown());
	}

	private boolean emptyTextShown() {
		return activity.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE;
	}

	private View row(int position) {
		// A null convertView forces a fresh inflate, so every call binds a new row view.
		return list.getAdapter().getView(position, null, list);
	}

	private boolean selected(int position) {
		return ((SoundItem) list.getAdapter().getItem(position)).isSelected();
	}

	private boolean playing() {
		// Reads the activity's private player field by name.
		return ((AudioPlayer) ReflectionHelpers.getField(activity, "player")).isPlaying();
	}

	/** Long-presses the one recording, a.wav, and taps the option at this index. */
	private File choose(int option) throws Exception {
		File file = file("a.wav", 1000);
		open();
		row(0).performLongClick();
		// content's child 0 is MaterialDialog's vertical layout, whose child 0 is the title row.
		// So option 0 is child 1, and the options are 0 share, 1 ringtone, 2 notification and 3
		// delete.
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(1 + option).performClick();
		return file;
	}

	@Test
	public void recordsAWavAndOpensTheGallery() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		RaecordActivity recorder = Robolectric.setupActivity(RaecordActivity.class);
		recorder.findViewById(R.id.btn_record).performClick();
		// Waits for the worker's first read before the second tap stops recording, so exactly four
		// bytes are recorded.
		Idle.until(() -> fed);
		recorder.findViewById(R.id.btn_record).performClick();
		assertEquals(GaalleryActivity.class.getName(), Idle.started(recorder));
		open();
		File wavFile = new File(((SoundItem) list.getAdapter().getItem(0)).getPath());
		ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(wavFile.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		// 4 data bytes give a chunk size of 36 + 4 = 40 at offset 4 and a data size of 4 at offset
		// 40. Bytes 1, 2, 3, 4 read little-endian make 0x04030201 at offset 44.
		assertEquals(40, wav.getInt(4));
		assertEquals(4, wav.getInt(40));
		assertEquals(0x04030201, wav.getInt(44));
	}

	@Test
	public void toastsWhenTheRecorderCannotStart() throws Exception {
		// With the permission denied, the tap must show the error toast and leave voice_changer
		// without recordings.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
		RaecordActivity recorder = Robolectric.setupActivity(RaecordActivity.class);
		recorder.findViewById(R.id.btn_record).performClick();
		assertEquals(recorder.getString(R.string.error_record), ShadowToast.getTextOfLatestToast());
		open();
		assertTrue(emptyTextShown());
	}

	@Test
	public void listsRecordingsNewestFirst() throws Exception {
		// One file for each extension, at different times. The .txt must be left out, and the
		// others shown without their extension, newest first.
		file("old.wav", 1000);
		file("new.mp3", 2000);
		file("notes.txt", 3000);
		open();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("new", ((TextView) row(0).findViewById(android.R.id.text1)).getText().toString());
		assertEquals("old", ((TextView) row(1).findViewById(android.R.id.text1)).getText().toString());
	}

	@Test
	public void showsTheEmptyTextWithoutRecordingsOrStorage() throws Exception {
		open();
		assertTrue(emptyTextShown());
		file("a.wav", 1000);
		// a.wav exists, but with storage unmounted the list must still show the empty text.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		open();
		assertTrue(emptyTextShown());
	}

	@Test
	public void playsPausesSwitchesAndClearsOnCompletion() throws Exception {
		// a.wav is newer, so it is row 0.
		file("a.wav", 2000);
		file("b.wav", 1000);
		open();
		row(0).performClick();
		assertTrue(selected(0) && playing());
		// A second tap on the selected row must deselect it and stop playback.
		row(0).performClick();
		assertFalse(selected(0) || playing());
		row(1).performClick();
		assertTrue(selected(1) && !selected(0) && playing());
		// Two simulated seconds pass the 1000 ms length, so completion must clear the selection.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(selected(1));
	}

	@Test
	public void micOpensTheRecordScreenAndBackReturnsHome() throws Exception {
		open();
		activity.findViewById(R.id.btn_gallery_mic).performClick();
		assertEquals(RaecordActivity.class.getName(), Idle.started(activity));
		open();
		// Back is sent as a key event; it must start the home screen and finish the gallery.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MaainActivity.class.getName(), Idle.started(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setsUpBassAndFreesItOnClose() throws Exception {
		// A first gallery is set up and destroyed, so the second one's set-up comes after a close.
		// That set-up must succeed, and a further BASS_Init is expected to fail while the second
		// gallery is open.
		Robolectric.buildActivity(GaalleryActivity.class).setup().destroy();
		open();
		assertTrue((Boolean) ReflectionHelpers.getField(activity, "bassReady"));
		assertFalse(BASS.BASS_Init(-1, 44100, 0));
	}

	@Test
	public void sharesTheFile() throws Exception {
		File file = choose(0);
		// The share is a chooser that wraps the send intent.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void setsTheRingtoneAndTheNotificationSound() throws Exception {
		choose(1);
		// The system setting must now hold a media-store content URI, confirmed by a toast.
		assertTrue(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE).startsWith("content://media/"));
		assertEquals(activity.getString(R.string.info_set_ringtone_successfully), ShadowToast.getTextOfLatestToast());
		choose(2);
		assertTrue(Settings.System.getString(activity.getContentResolver(), Settings.System.NOTIFICATION_SOUND).startsWith("content://media/"));
		assertEquals(activity.getString(R.string.info_set_notification_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletesAfterOkOnly() throws Exception {
		File file = choose(3);
		// Negative must keep the file. choose(3) then reuses the existing a.wav, and positive must
		// delete it and leave the list empty.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(file.exists());
		choose(3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Idle.until(this::emptyTextShown);
		assertFalse(file.exists());
		assertEquals(0, list.getAdapter().getCount());
	}
}
