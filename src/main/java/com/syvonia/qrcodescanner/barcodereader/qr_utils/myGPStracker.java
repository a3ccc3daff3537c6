/*
 * Takes one location snapshot in the constructor and exposes it through getters; nothing updates
 * it afterwards. Callers check canGetLocation before reading the coordinates, and can call
 * showSettingsAlert to send the user to the system location settings.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_utils;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

// Reads the last known position of the enabled location providers (GPS first, then network)
public class myGPStracker {
    private final Context mContext;
    /**
     * When this stays false, latitude and longitude stay 0.0, which cannot be told from a real 0,0
     * fix without this flag.
     */
    boolean canGetLocation = false;
    double latitude;
    double longitude;

    public myGPStracker(Context context) {
        this.mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Fixed order, so a GPS fix wins over a network fix when both exist.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                try {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        canGetLocation = true;
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        // Stops at the first provider with a non-null fix; a disabled provider or
                        // a null fix moves on to the next.
                        break;
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void showSettingsAlert() {
        // mContext must be an Activity with an AppCompat theme for this dialog to build and show.
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", (dialog, which) -> mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }
}
