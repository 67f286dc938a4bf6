/*
 * Starts the intent, applies the given enter and exit animations and, if finish is true, closes
 * the caller. overridePendingTransition must follow startActivity to affect that transition.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class ActivityTransition {
	public static void start(Activity activity, int enterAnim, int exitAnim, boolean finish, Intent intent) {
		activity.startActivity(intent);
		activity.overridePendingTransition(enterAnim, exitAnim);
		if (finish) {
			activity.finish();
		}
	}
}
