// SKELETON: compiles only; to be filled
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import ads.BannerRequest;
import ads.BannerSize;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
    }

    public void f(v0.c_2 listener) {
    }

    public void g(BannerSize size) {
    }

    public void c(BannerRequest request) {
    }
}
