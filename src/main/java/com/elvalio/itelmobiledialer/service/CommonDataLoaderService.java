// SKELETON: compiles only; to be filled
package com.elvalio.itelmobiledialer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CommonDataLoaderService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
