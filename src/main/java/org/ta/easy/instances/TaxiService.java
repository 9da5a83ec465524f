package org.ta.easy.instances;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.ta.easy.bd.EventNotification;
import org.ta.easy.queries.api.utils.Utility;

/**
 * The taxi server that requests go to (its service URI and the taxi id) and the state of the
 * current order that the screens and the status service share.
 */
public class TaxiService {
    private static final TaxiService INSTANCE = new TaxiService();

    private Uri mServiceUri;
    private int mIdTaxi;
    private boolean mOrderEnd;
    private boolean mStart;
    /**
     * The events of the last order_status answer.
     */
    private List<EventNotification> mEvents = new ArrayList<>();

    public static TaxiService getInstance() {
        return INSTANCE;
    }

    public void setService(String serviceUri, int idTaxi) {
        mServiceUri = Uri.parse(serviceUri);
        mIdTaxi = idTaxi;
    }

    public Uri getServiceUri() {
        return mServiceUri;
    }

    /**
     * Host and port of the service URI.
     */
    public String getIp() {
        return mServiceUri.getEncodedAuthority();
    }

    public int getIdTaxi() {
        return mIdTaxi;
    }

    public void setOrderEnd(boolean value) {
        mOrderEnd = value;
    }

    public void setStart(boolean value) {
        mStart = value;
    }

    public void setEvents(List<EventNotification> events) {
        mEvents = events;
    }

    /**
     * The events of that type still to show: never seen, reusable, or updated since they were seen,
     * judged from what StatusObserver.showEventDialog stored in "PERSISTANT_STORAGE_NAME".
     */
    public List<EventNotification> getEvents(int type, Context context) {
        SharedPreferences seen = context.getSharedPreferences("PERSISTANT_STORAGE_NAME", Context.MODE_PRIVATE);
        List<EventNotification> result = new ArrayList<>();
        for (EventNotification event : mEvents) {
            if (event.getType() == type && (!seen.contains("event_" + event.getId())
                    || seen.getBoolean("event_" + event.getId(), false)
                    || Utility.getDate(event.getUpdatedAt()) > seen.getLong("event_data" + event.getId(), 0))) {
                result.add(event);
            }
        }
        return result;
    }
}
