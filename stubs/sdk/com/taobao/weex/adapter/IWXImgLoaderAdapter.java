// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; this is the image-loading hook the app supplies (the stand-in never calls it itself).
package com.taobao.weex.adapter;

import android.widget.ImageView;

/** Loads an image URL into an ImageView on behalf of the renderer. */
public interface IWXImgLoaderAdapter {

    void setImage(String url, ImageView view);
}
