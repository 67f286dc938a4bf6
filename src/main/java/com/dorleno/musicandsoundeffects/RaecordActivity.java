/*
 * Toggles microphone recording with one button. The first tap opens an AudioRecord and starts a
 * worker thread that streams 16-bit mono PCM into a new file. The second tap clears recording,
 * joins the worker, stops and releases the recorder, then opens the gallery and finishes this
 * screen. The UI thread and the worker share recorder and the recording flag. The recorder has to
 * stay open until the join returns, because the worker reads from it until it sees the flag drop.
 */
package com.dorleno.musicandsoundeffects;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ActivityTransition;

/**
 * Records the microphone into a new .wav in voice_changer. One tap starts, the next stops, saves
 * and opens the gallery.
 */
public class RaecordActivity extends DBFragmentActivity {
	/**
	 * Used both to open the recorder and, in writeWav, for the header's sample rate and byte rate.
	 */
	private static final int SAMPLE_RATE = 44100;

	private Button recordButton;
	private AudioRecord recorder;
	private Thread recordThread;
	/**
	 * volatile so the worker's loop sees the UI thread's false without other locking.
	 */
	private volatile boolean recording;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		((TextView) findViewById(R.id.tv_header)).setTypeface(headerTypeface);

		recordButton = findViewById(R.id.btn_record);
		recordButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The join waits for writeWav to leave its loop and write the header. Only then
				// are stop and release called, so the worker never reads from a released recorder.
				if (recording) {
					recording = false;
					try {
						recordThread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					recorder.stop();
					recorder.release();
					// finish is true, so this screen is closed once the gallery starts.
					Intent intent = new Intent(RaecordActivity.this, GaalleryActivity.class);
					ActivityTransition.start(RaecordActivity.this, R.anim.slide_in_from_right, R.anim.slide_out_to_left,
						true, intent);
				} else {
					startRecording();
				}
			}
		});
	}

	// Without the permission or a microphone nothing starts: a toast says so and no file is made.
	private void startRecording() {
		// The minimum buffer for these settings, which is also the size of each read the worker
		// makes.
		final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
			try {
				recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bufferSize);
				recorder.startRecording();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Catches two cases: permission missing, where recorder stays null, and a constructor or
		// start that threw or left the recorder idle. A recorder that exists but didn't start is
		// released before the toast.
		if (recorder == null || recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			showToast(R.string.error_record);
			return;
		}

		// mkdirs also creates any missing parents, and has no effect when the folder already
		// exists.
		File voiceDir = new File(Environment.getExternalStorageDirectory(), "voice_changer");
		voiceDir.mkdirs();
		// The name is the local time down to the second, in digits only. Locale.US keeps those
		// digits ASCII whatever the device locale.
		final File file = new File(voiceDir,
				new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".wav");
		// Set before the thread starts, so writeWav's loop doesn't exit at once.
		recording = true;
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				writeWav(file, bufferSize);
			}
		});
		recordThread.start();
		recordButton.setText(R.string.title_stop);
	}

	// The samples go after room for the header, which is written last, with the sizes then known.
	private void writeWav(File file, int bufferSize) {
		try {
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			// Reserves 44 zero bytes that the header overwrites at the end.
			out.write(new byte[44]);
			byte[] buffer = new byte[bufferSize];
			while (recording) {
				int read = recorder.read(buffer, 0, buffer.length);
				// read can return 0 or a negative error code; only positive counts are written.
				if (read > 0) {
					out.write(buffer, 0, read);
				}
			}

			// Example: 4 bytes recorded give a file length of 48, so dataSize is 48 - 44 = 4.
			int dataSize = (int) out.length() - 44;
			ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
			// The RIFF size is the file length minus 8, that is 36 + dataSize, e.g. 40 for 4
			// bytes. The fmt chunk holds size 16, format 1 (PCM), 1 channel, 44100 Hz, a byte rate
			// of 44100 × 2 = 88200, block align 2 and 16 bits a sample.
			header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes())
					.putInt(16).putShort((short) 1).putShort((short) 1)
					.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
					.put("data".getBytes()).putInt(dataSize);
			// Overwrites the reserved zeros at the start of the file.
			out.seek(0);
			out.write(header.array());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
