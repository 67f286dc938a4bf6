/*
 * A thin wrapper over one MediaPlayer bound to a file path. The constructor sets the source, and
 * prepare must follow before play. Failures in either call are only printed.
 */
package unnamed;

import android.media.MediaPlayer;

public class AudioPlayer {
	private final MediaPlayer mediaPlayer = new MediaPlayer();

	public AudioPlayer(String path) {
		try {
			mediaPlayer.setDataSource(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void prepare() {
		try {
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	/**
	 * Replaces any completion callback set earlier, and forwards completion without the
	 * MediaPlayer argument.
	 */
	public void setPlaybackCallback(final PlaybackCallback callback) {
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				callback.onCompletion();
			}
		});
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void play() {
		mediaPlayer.start();
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public void seekTo(int position) {
		mediaPlayer.seekTo(position);
	}

	/**
	 * After release this wrapper can't be used again; playing another file needs a new
	 * AudioPlayer.
	 */
	public void release() {
		mediaPlayer.release();
	}
}
