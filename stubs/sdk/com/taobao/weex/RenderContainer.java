// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; this is a plain FrameLayout that nothing is drawn into.
package com.taobao.weex;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a Weex page would be rendered into. */
public class RenderContainer extends FrameLayout {

    public RenderContainer(Context context) {
        super(context);
    }
}
