/*
 * Keeps the latest GPS fix in the public location field. The constructor subscribes through
 * LocationManager only if fine location is already granted, and stop unsubscribes. location stays
 * null until the first fix arrives, and stays null for good without the permission.
 */
package com.elvalio.itelmobiledialer.protocol.domain;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

// follows the GPS location while fine location is permitted
public class GPSTracker implements LocationListener {
    private final LocationManager locationManager;
    public Location location;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Asks for updates no more often than every 60000 ms, one minute, and only after a
            // move of 100 metres.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000L, 100f, this);
        }
    }

    public void stop() {
        // The manager keeps this listener until this is called.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
