package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a raw resource once, with a player of its own.
 */
public class SoundEffectPlayer {
	private static SoundEffectPlayer instance;

	public static synchronized SoundEffectPlayer getInstance() {
		if (instance == null) {
			instance = new SoundEffectPlayer();
		}
		return instance;
	}

	public void play(Context context, int resId) {
		MediaPlayer player = MediaPlayer.create(context, resId);
		// null when the resource can't be played
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
	}
}
