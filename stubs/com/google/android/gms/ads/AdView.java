// Stand-in for the ads SDK's banner view (an ad service is not rebuilt here): a plain view whose
// load reports "loaded" to its listener at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import ads.BannerRequest;
import ads.BannerSize;

public class AdView extends FrameLayout {
    private v0.c_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
        setContentDescription(id);
    }

    public void f(v0.c_2 listener) {
        this.listener = listener;
    }

    public void g(BannerSize size) {
        setMinimumHeight(size.height);
    }

    public void c(BannerRequest request) {
        if (listener != null) {
            listener.r();
        }
    }
}
