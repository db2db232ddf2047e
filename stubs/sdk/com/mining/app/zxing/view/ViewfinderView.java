// Stand-in for the viewfinder overlay of the com.mining.app.zxing scanning helper (copied sample code; no
// registry serves it). A plain View laid over the camera preview: there are no camera frames to mark, so
// drawViewfinder() only asks for a redraw.
package com.mining.app.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The overlay drawn above the camera preview of a scan screen. */
public final class ViewfinderView extends View {

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the overlay (the real one clears the last frame's marks here). */
    public void drawViewfinder() {
        invalidate();
    }
}
