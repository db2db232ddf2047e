// Stand-in for the Weex SDK (a renderer, not served by any registry): renders nothing; this holds the engine configuration.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/** Engine configuration, built with {@link Builder}. */
public class InitConfig {

    private final IWXImgLoaderAdapter imgAdapter;

    private InitConfig(IWXImgLoaderAdapter imgAdapter) {
        this.imgAdapter = imgAdapter;
    }

    /** The image adapter given to the builder (null if none). */
    public IWXImgLoaderAdapter getImgAdapter() {
        return imgAdapter;
    }

    public static class Builder {

        private IWXImgLoaderAdapter imgAdapter;

        public Builder() {
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
            this.imgAdapter = imgAdapter;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(imgAdapter);
        }
    }
}
