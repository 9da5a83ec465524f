/*
 * Builds the order_status URL from the taxi server's URI and id and the customer's phone and code,
 * then fetches and parses the answer on a new thread. The route points and the events are parsed
 * first. Once both parse, the events replace those in TaxiService and the callbacks run in the
 * order onSuccess, onRoute, onStatusChange. A network or JSON error drops the answer without any
 * callback.
 */
package org.ta.easy.queries.api;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ta.easy.bd.EventNotification;
import org.ta.easy.instances.Customer;
import org.ta.easy.instances.Order;
import org.ta.easy.instances.OrderStatus;
import org.ta.easy.instances.TaxiService;
import org.ta.easy.queries.api.utils.Utility;

/**
 * One order_status request to the taxi server, made off the main thread. The answer's events go to
 * TaxiService, then the listener gets the order, the route and the status, on that same thread.
 */
public class CheckStatusOrder {

    public interface OnStatusOrderListener {
        void onSuccess(Order order);

        void onRoute(List<LatLng> array);

        void onStatusChange(OrderStatus status, boolean evaluate);
    }

    public CheckStatusOrder(Order order, OnStatusOrderListener listener) {
        TaxiService service = TaxiService.getInstance();
        String url = service.getServiceUri().buildUpon().appendEncodedPath("taxi/client_app/get_taxi_light.php")
                .appendQueryParameter("id_taxi", String.valueOf(service.getIdTaxi()))
                .appendQueryParameter("phone", Customer.getInstance().getPhone())
                .appendQueryParameter("code", Customer.getInstance().getCode())
                .appendQueryParameter("command", "order_status")
                .appendQueryParameter("id_order", String.valueOf(order.getId()))
                .build().toString();
        new Thread(() -> {
            try {
                JSONObject answer = new JSONObject(Utility.get(url));
                List<LatLng> route = new ArrayList<>();
                // A missing "route" array throws JSONException, which drops the whole answer.
                JSONArray points = answer.getJSONArray("route");
                for (int i = 0; i < points.length(); i++) {
                    route.add(new LatLng(points.getJSONObject(i).getDouble("lat"), points.getJSONObject(i).getDouble("lng")));
                }
                List<EventNotification> events = new ArrayList<>();
                JSONArray list = answer.getJSONArray("events");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject event = list.getJSONObject(i);
                    // Every event must carry all five fields. One missing field throws and loses
                    // the whole answer, not just that event.
                    events.add(new EventNotification(event.getInt("id"), event.getInt("type"), event.getString("text"),
                            event.getBoolean("reusable"), event.getString("updated_at")));
                }
                // Stored before the callbacks, so a listener that reads TaxiService.getEvents sees
                // this answer's events.
                service.setEvents(events);
                listener.onSuccess(order);
                listener.onRoute(route);
                // The status text must match an OrderStatus name exactly, since valueOf is used.
                // "evaluate" is passed through unchanged.
                listener.onStatusChange(OrderStatus.valueOf(answer.getString("status")), answer.getBoolean("evaluate"));
            } catch (IOException | JSONException e) {
                // No answer this time: the next tick asks again.
            }
        }).start();
    }
}
