/*
 * Called by AudioPlayer when its MediaPlayer finishes.
 */
package unnamed;

public interface PlaybackCallback {
	void onCompletion();
}
