/*
 * Work for FileLoadTask: loadInBackground runs on the worker, then one of the other two runs on
 * the main thread.
 */
package unnamed;

public interface LoadCallback {
	void onLoaded();

	void onPermissionDenied();

	void loadInBackground();
}
