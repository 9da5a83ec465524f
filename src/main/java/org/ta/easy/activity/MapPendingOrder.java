/*
 * Shows an order's progress as plain text. onCreate reads the order from the intent and starts
 * StatusObserver. onStart binds to it, and once the connection is made, the screen becomes the
 * service's listener, marks it bound and starts it on the order. onStop clears the listener and
 * the bound flag before unbinding. The status and route callbacks store mStatus and mCar, and
 * show() rebuilds the whole text from both.
 */
package org.ta.easy.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.ta.easy.instances.Order;
import org.ta.easy.instances.OrderStatus;
import org.ta.easy.service.OnStatusObserverListener;
import org.ta.easy.service.StatusObserver;

/**
 * Follows the order given under "THIS_IS_WHOLE_ORDER": starts StatusObserver, and while on the
 * screen is bound to it and shows the status and the car's last position.
 */
public class MapPendingOrder extends BaseActivity implements OnStatusObserverListener {
    private TextView mText;
    private Order mOrder;
    /**
     * Starts as UNKNOWN, so a route that arrives before any status still prints a name.
     */
    private OrderStatus mStatus = OrderStatus.UNKNOWN;
    /**
     * Stays null until the first non-empty route. Until then, show() prints the status alone.
     */
    private LatLng mCar;
    private StatusObserver mService;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // getService is handed this screen, which implements the listener the service reports
            // to.
            mService = ((StatusObserver.LocalBinder) binder).getService(MapPendingOrder.this);
            mService.setBindValue(true);
            mService.start(mOrder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that onStop skips the calls on a service that is gone.
            mService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrder = (Order) getIntent().getSerializableExtra("THIS_IS_WHOLE_ORDER");
        mText = new TextView(this);
        mText.setTextSize(20);
        setContentView(mText);
        requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        // Started as well as bound, so the service is not tied to the binding that onStop drops.
        startService(new Intent(this, StatusObserver.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each bind here pairs with the unbind in onStop. BIND_AUTO_CREATE creates the service if
        // it is not running.
        bindService(new Intent(this, StatusObserver.class), mConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        if (mService != null) {
            mService.setBindValue(false);
            mService.removeListener();
            mService = null;
        }
        unbindService(mConnection);
        super.onStop();
    }

    @Override
    public void onSuccess(Order order) {
    }

    @Override
    public void onStatusChange(OrderStatus status, boolean evaluate) {
        mStatus = status;
        show();
    }

    @Override
    public void onRoute(List<LatLng> route) {
        // An empty route keeps the last known car position instead of clearing it.
        if (!route.isEmpty()) {
            // The last point of the route is taken as where the car is now.
            mCar = route.get(route.size() - 1);
            show();
        }
    }

    private void show() {
        // For example, status CAR_ON_PLACE with a car at 50.45, 30.52 shows "CAR_ON_PLACE" and
        // "50.45, 30.52" on two lines.
        mText.setText(mCar == null ? mStatus.name() : mStatus.name() + "\n" + mCar.latitude + ", " + mCar.longitude);
    }
}
