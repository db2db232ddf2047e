// Stand-in for the inactivity timer of the com.mining.app.zxing scanning helper (copied sample code; no
// registry serves it). The scan screens only construct it: they never report activity to it nor shut it
// down, so this one starts no timer and never closes the screen on its own.
package com.mining.app.zxing.decoding;

import android.app.Activity;

/** Would close an idle scan screen after a while; here it does nothing. */
public final class InactivityTimer {

    public InactivityTimer(Activity activity) {
    }
}
