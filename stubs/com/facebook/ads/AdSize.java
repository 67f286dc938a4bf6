// Stand-in for Facebook's ad SDK, absent here: no ad loads.
package com.facebook.ads;

public class AdSize {
	public static final AdSize BANNER_HEIGHT_50 = new AdSize();
	public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();
}
