// Stand-in for the Android-SpinKit loading-animation view (not served by any registry): a plain View that
// draws nothing; only its inherited visibility is used by the app.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Loading indicator view; draws nothing. */
public class SpinKitView extends View {

    public SpinKitView(Context context) {
        super(context);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
