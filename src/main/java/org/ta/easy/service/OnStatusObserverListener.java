package org.ta.easy.service;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.ta.easy.instances.Order;
import org.ta.easy.instances.OrderStatus;

/**
 * What the screen bound to StatusObserver is told, on the main thread.
 */
public interface OnStatusObserverListener {
    void onSuccess(Order order);

    void onStatusChange(OrderStatus status, boolean evaluate);

    void onRoute(List<LatLng> route);
}
