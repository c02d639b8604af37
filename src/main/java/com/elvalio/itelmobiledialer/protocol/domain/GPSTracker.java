// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.protocol.domain;

import android.content.Context;

public class GPSTracker {
    public GPSTracker(Context context) {
    }

    public void stop() {
    }
}
