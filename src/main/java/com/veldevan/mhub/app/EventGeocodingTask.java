/*
 * Reverse-geocodes an event's coordinates off the main thread and saves the first matching address
 * as that event's location. Execute it with three parameters in order: the Event, a Boolean asking
 * for a list-reload broadcast, and a Context.
 */
package com.veldevan.mhub.app;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.veldevan.mhub.dal.SDDatabaseHelper;
import com.veldevan.mhub.models.Event;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * gets address of bad event.
 */
public class EventGeocodingTask extends AsyncTask<Object, Void, Void> {
    private static final String TAG = "EventGeocodingTask";

    @Override
    protected Void doInBackground(Object... params) {
        // Parameters are cast by position, so a different order or type fails with
        // ClassCastException.
        Event event = (Event) params[0];
        boolean updateInActivity = (Boolean) params[1];
        Context context = (Context) params[2];
        Geocoder gc = new Geocoder(context, Locale.getDefault());
        String location = null;
        try {
            // Up to five matches are requested, but only the first is used.
            List<Address> addresses = gc.getFromLocation(event.latitude, event.longitude, 5);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < address.getMaxAddressLineIndex() + 1; i++) {
                    builder.append(address.getAddressLine(i)).append(" ");
                }
                location = builder.toString();
            }
        } catch (IOException e) {
            Log.w(TAG, e.getMessage());
        }
        // Skips the write when geocoding threw or produced no text.
        if (!TextUtils.isEmpty(location)) {
            OpenHelperManager.getHelper(context, SDDatabaseHelper.class).updateEventLocation(event.id, location);
            if (updateInActivity) {
                Intent reloadList = new Intent(MHubConstants.RELOAD_LIST_ITEM_INTENT_KEY);
                LocalBroadcastManager.getInstance(context).sendBroadcast(reloadList);
            }
            // Releases the helper acquired above; both happen only on this branch.
            OpenHelperManager.releaseHelper();
        }
        return null;
    }
}
