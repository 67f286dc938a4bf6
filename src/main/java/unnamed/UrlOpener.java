/*
 * Starts whichever app handles ACTION_VIEW for the parsed URL, using the given context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlOpener {
	public static void open(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
