// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.service;

import android.content.Context;

public class DialerServiceManager {
    public DialerServiceManager(Context context) {
    }

    public void start() {
    }

    public void stop() {
    }

    public DialerService getService() {
        return null;
    }
}
