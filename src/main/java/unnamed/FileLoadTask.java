/*
 * Runs the callback's loadInBackground on TaskExecutor's single worker thread and then posts one
 * result to the main looper. The result is onLoaded normally, or onPermissionDenied when loading
 * throws a SecurityException.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs loadInBackground on a worker, then onLoaded, or onPermissionDenied, on the main thread.
 */
public class FileLoadTask {
	private final LoadCallback callback;

	public FileLoadTask(LoadCallback callback) {
		this.callback = callback;
	}

	public void execute() {
		// Bound to the main looper, so results land on the UI thread whichever thread calls
		// execute.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		TaskExecutor.getInstance().execute(new ActionCallback() {
			@Override
			public void onAction() {
				Runnable result = new Runnable() {
					@Override
					public void run() {
						callback.onLoaded();
					}
				};
				// result starts as onLoaded and is swapped only when a SecurityException is
				// thrown.
				try {
					callback.loadInBackground();
				} catch (SecurityException e) {
					e.printStackTrace();
					result = new Runnable() {
						@Override
						public void run() {
							callback.onPermissionDenied();
						}
					};
				}
				mainHandler.post(result);
			}
		});
	}
}
