/*
 * Copies the first available last known fix into AppState, and does so only once location has been
 * enabled through Options.
 */
package com.cyralin.eastfirst.common.domain.interactor.usecase;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.utils.AppUtils;

/**
 * Keeps the device's last known position in AppState (latitude, longitude and the fix's time).
 */
public class LocationInteractor {
    private static final LocationInteractor instance = new LocationInteractor();

    public static class Options {
        /**
         * False until setEnabled(true), so init does nothing by default.
         */
        private static boolean enabled;

        public static void setEnabled(boolean enable) {
            enabled = enable;
        }
    }

    public static LocationInteractor getInstance(Context context) {
        return instance;
    }

    public void init() {
        if (!Options.enabled) {
            return;
        }
        LocationManager lm = (LocationManager) AppUtils.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        // Providers are tried in the order the system lists the enabled ones. The first with a
        // non-null fix wins, and if none has one, AppState is left as it was.
        for (String provider : lm.getProviders(true)) {
            try {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    AppState.latitude = location.getLatitude();
                    AppState.longitude = location.getLongitude();
                    AppState.startTime = location.getTime();
                    return;
                }
            } catch (SecurityException e) {
                return;
            }
        }
    }
}
