// Stand-in for Facebook's ad SDK, absent here: no ad loads.
package com.facebook.ads;

public interface Ad {
}
