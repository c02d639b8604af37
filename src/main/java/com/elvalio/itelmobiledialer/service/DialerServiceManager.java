/*
 * Manages one binding from a Context to DialerService. start binds with auto-create;
 * onServiceConnected unwraps the LocalBinder and, when the context is a RootActivity, makes it the
 * service's mainScreen so registration results reach it. stop unbinds and detaches that screen.
 */
package com.elvalio.itelmobiledialer.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elvalio.itelmobiledialer.dialer.RootActivity;

/**
 * Binds a screen to the DialerService; getService() is null until the binding is made.
 */
public class DialerServiceManager implements ServiceConnection {
    private final Context context;
    private DialerService service;
    private boolean bound;

    public DialerServiceManager(Context context) {
        this.context = context;
    }

    public void start() {
        // bound records whether bindService accepted, so stop unbinds only a binding that exists.
        bound = context.bindService(new Intent(context, DialerService.class), this, Context.BIND_AUTO_CREATE);
    }

    public void stop() {
        if (bound) {
            context.unbindService(this);
            bound = false;
        }
        if (service != null) {
            // Cleared so the service stops updating a closed screen.
            service.mainScreen = null;
        }
        service = null;
    }

    public DialerService getService() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((DialerService.LocalBinder) binder).getService();
        if (context instanceof RootActivity) {
            service.mainScreen = (RootActivity) context;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Called when the service's process dies; bound stays true, so stop still unbinds.
        service = null;
    }
}
