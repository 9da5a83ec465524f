/*
 * Runs in the background, polling a taxi order's status every 3000 ms and turning each status into
 * notification text, sounds and end-of-order actions. start() hands the order to
 * ManageTimerWrapper, and each tick sends a CheckStatusOrder request. Its callbacks store the
 * order, route and status in fields, then post field-less messages to ManageTimerHandler on the
 * main looper. The handler forwards them to the listener a bound client registered through
 * LocalBinder. lookupStatus runs once per distinct status; terminal statuses stop polling, clear
 * preferences and stop the service. The "inorder" flag in the "settingService" preferences records
 * whether an order is being tracked.
 */
package org.ta.easy.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.ta.easy.R;
import org.ta.easy.activity.MapPendingOrder;
import org.ta.easy.activity.PaymentActivity;
import org.ta.easy.bd.EventNotification;
import org.ta.easy.bd.Event_AlertDialog;
import org.ta.easy.instances.Order;
import org.ta.easy.instances.OrderStatus;
import org.ta.easy.instances.TaxiService;
import org.ta.easy.queries.api.CheckStatusOrder;
import org.ta.easy.queries.api.utils.Utility;
import org.ta.easy.utils.ManageTimer;
import org.ta.easy.utils.Notify;
import org.ta.easy.utils.Scoring;

public class StatusObserver extends ExtendService {

    private Notify mNotify;

    private ManageTimerHandler mHandler;
    private ManageTimerWrapper mManageTimer;
    private Scoring mAudioScoring;
    private Intent mOpenHidden;

    private OnStatusObserverListener mListener;
    /**
     * Last status passed to lookupStatus; a poll repeating it is not handled again, and it is
     * reset to null after a failure so the next poll retries.
     */
    private OrderStatus mTempStatus;

    private Order mOrder;
    private List<LatLng> mRoute = new ArrayList<>();
    /**
     * Starts as UNKNOWN, which onStartCommand treats as still searching for a car.
     */
    private OrderStatus mStatus = OrderStatus.UNKNOWN;

    private boolean mEvaluate = true;
    private boolean mScoring = true;
    /**
     * While true, lookupStatus leaves the notification untouched.
     */
    private boolean isBind = false;

    /**
     * With the listener null, ManageTimerHandler drops every forwarded result.
     */
    public void removeListener() {
        mListener = null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Clears the "inorder" flag when the task is removed, though this method itself does not
        // stop the service.
        setGlobalStateOfOrder(false);
    }

    @Override
    public void onDestroy() {
        setGlobalStateOfOrder(false);
        mListener = null;
        mOrder = null;
        mRoute.clear();
        mStatus = OrderStatus.UNKNOWN;
        super.onDestroy();
    }

    @Override
    public Binder getBinder() {
        // Each call returns a new LocalBinder; the client registers its listener through
        // getService.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Results are delivered on the main looper, whatever thread posts them.
        mHandler = new ManageTimerHandler(getApplicationContext().getMainLooper(), this);
        mManageTimer = new ManageTimerWrapper(mHandler);

        if (mNotify == null) mNotify = new Notify(getApplicationContext(), this);
        mAudioScoring = new Scoring(this);

        setGlobalStateOfOrder(true);

        // Tapping the notification opens this activity; REORDER_TO_FRONT brings an existing
        // instance forward, and the latest order is attached on each status change.
        mOpenHidden = new Intent(getBaseContext(), MapPendingOrder.class).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (mStatus.isUnknown()) {
            mNotify.addContent(R.string.app_name, R.string.searching_car).show();
        }

        // The recovery-truck package overwrites the text with a truck message and returns before
        // lookupStatus, so it never refreshes status here.
        if(getApplicationContext().getPackageName().equals("taxi.recovery_truck_near_me")){
            if (mStatus.isUnknown()) {
                mNotify.addContent(R.string.app_name, "Searching truck").show();
            }
            return START_STICKY;
        }


        try {
            // Passes sound=false so a restart does not replay the current status sound. An
            // exception leaves the status for the next poll to handle, and the service stays sticky.
            lookupStatus(mStatus, mNotify, mAudioScoring, isBind, false);
        }catch (Exception e){
            mTempStatus = null;
        }
        return START_STICKY;
    }

    public void setScoring(boolean val) {
        mScoring = val;
    }

    public void setBindValue(boolean val) {
        isBind = val;
    }

    public void start(Order order) {
        // Ignored when the order is null or polling is already active, so a second call cannot
        // swap the polled order.
        if (order != null && !mManageTimer.isActive()) {
            setGlobalStateOfOrder(true);
            mManageTimer.setOrder(order).onStart();
        }
    }

    private void stop() {
        setGlobalStateOfOrder(false);
        mManageTimer.onStop();
        // Clears the whole default preferences file, not just order state; the "inorder" flag
        // lives in a separate file and is cleared above.
        final SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        final SharedPreferences.Editor editor = shared.edit();
        editor.clear().apply();
        stopForeground(true);
        stopSelf();
    }

    private void getPayment() {
        // Passes the most recently received order; CLEAR_TASK replaces the current task with the
        // payment screen.
        startActivity(new Intent(getApplicationContext(), PaymentActivity.class)
                .putExtra("ORDER_UNPAID", mOrder)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void setGlobalStateOfOrder(boolean state) {
        SharedPreferences sp = StatusObserver.this.getSharedPreferences("settingService", MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean("inorder", state);
        et.apply();
    }

    private CheckStatusOrder.OnStatusOrderListener getListener() {
        // A new listener is created for every poll request.
        return new CheckStatusOrder.OnStatusOrderListener() {
            @Override
            public void onSuccess(Order order) {
                mOrder = order;
                mHandler.obtainMessage(ManageTimerHandler.SUCCESS_REQUEST_MESSAGE).sendToTarget();
            }

            @Override
            public void onRoute(List<LatLng> array) {
                mRoute = array;
                mHandler.obtainMessage(ManageTimerHandler.ROUTE_REQUEST_MESSAGE).sendToTarget();
            }

            @Override
            public void onStatusChange(OrderStatus status, boolean evaluate) {

                mStatus = status;
                mEvaluate = evaluate;

                // mTempStatus is set inside lookupStatus, so a status repeated on every 3000 ms
                // poll notifies and plays its sound only once.
                if(mTempStatus != mStatus) {

                    mOpenHidden.putExtra("THIS_IS_WHOLE_ORDER", mOrder);

                    try {
                        lookupStatus(status, mNotify, mAudioScoring, isBind, true);
                    } catch (Exception e) {
                        mTempStatus = null;
                    }
                }
                    // Posted on every poll, changed or not, so a bound client always gets the
                    // current status.
                    mHandler.obtainMessage(ManageTimerHandler.STATUS_REQUEST_MESSAGE).sendToTarget();

            }
        };
    }

    /**
     * Marks the status handled first. Sounds need non-null audio, mScoring and sound all true;
     * notification text changes only when unbound. Statuses without a case, such as UNKNOWN, only
     * update mTempStatus.
     */
    private void lookupStatus(OrderStatus status, Notify notify, Scoring audio, boolean bind, boolean sound) {
        mTempStatus = status;
        switch (status) {
            case CAR_SEARCH:
                if (audio != null && mScoring && sound) audio.orderOk();
                if (!bind) notify.addContent(R.string.app_name, R.string.searching_car).update(mOpenHidden);

                // For the recovery-truck package this replaces the generic searching text just
                // set.
                if(getApplicationContext().getPackageName().equals("taxi.recovery_truck_near_me") && !bind) {
                    notify.addContent(R.string.app_name, "Searching truck").update(mOpenHidden);
                }
                break;
            case CAR_ASSIGNED_NOT_CONFIRMED:
                if (!bind) notify.addContent(R.string.app_name, R.string.order_in_process).update(mOpenHidden);
                break;
            case CAR_CONFIRMED:
                if (audio != null && mScoring && sound) audio.carOk();
                if (!bind) notify.addContent(R.string.app_name, R.string.car_on_theway).update(mOpenHidden);

                if(getApplicationContext().getPackageName().equals("taxi.recovery_truck_near_me") && !bind) {
                    notify.addContent(R.string.app_name, "Recovery truck on the way").update(mOpenHidden);
                }
                break;
            case CAR_ON_PLACE:
                if (audio != null && mScoring && sound) audio.carOnPos();
                if (!bind) notify.addContent(R.string.app_name, R.string.car_has_arrived).update(mOpenHidden);
                break;
            case PASSENGER_IN_CAR:
                if (!bind) notify.addContent(R.string.app_name, R.string.nice_trip).update(mOpenHidden);
                break;
            case ORDER_COMPLETE:
                // Order completion ends polling and the service.
                TaxiService.getInstance().setOrderEnd(true);
                if (!bind) notify.cancel();
                stop();
                break;
            case ORDER_PAY_FAILED:
            case ORDER_UNPAID: {
                // If getEvents with argument 15 returns entries, each one gets a dialog, and
                // payment waits until the last dialog is dismissed. Otherwise payment opens at
                // once. Both branches break, so control never falls through to ORDER_CANCELED.
                if (TaxiService.getInstance().getEvents(15, getApplicationContext()).size() != 0) {
                    final List<EventNotification> events = TaxiService.getInstance().getEvents(15, getApplicationContext());
                    List<Event_AlertDialog> listAlert = new ArrayList<>();
                    for (int i = 0; i < events.size(); i++) {
                        EventNotification event = events.get(i);
                        listAlert.add(new Event_AlertDialog(getApplicationContext(), event));
                    }
                    showEventDialog(listAlert, 0,bind,notify,events);
                    TaxiService.getInstance().setStart(false);
                    break;
                } else {
                    if (!bind) notify.cancel();
                    getPayment();
                    stop();
                    break;
                }

            }
            case ORDER_CANCELED:
                // Plays the cancel sound under the same conditions as the other sounds, then
                // stops.
                if (audio != null && mScoring && sound) audio.orderCancel();
                if (!bind) notify.cancel();
                stop();
                break;
        }
    }

    /**
     * Shows the dialog at position index. Requires index < listAlert.size() and the same order in
     * listAlert and events. With 3 events, indices 0, 1, 2 are shown in turn, then payment.
     */
    public void showEventDialog(final List<Event_AlertDialog> listAlert, final int index, final boolean bind,final Notify notify,final  List<EventNotification> events) {
        listAlert.get(index).create();
        listAlert.get(index).getButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores the event's reusable flag under "event_<id>" in
                // "PERSISTANT_STORAGE_NAME".
                String key = "event_" + events.get(index).getId();
                final SharedPreferences settings = getSharedPreferences("PERSISTANT_STORAGE_NAME", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean(key, events.get(index).getReusable());
                editor.apply();

                key = "event_data" + events.get(index).getId();
                // The same editor is reused, so this second apply writes the timestamp under
                // "event_data<id>".
                editor.putLong(key, Utility.getDate(events.get(index).getUpdatedAt()));
                editor.apply();
                listAlert.get(index).close();


                // show the next pending event dialog, or go to payment after the last one
                if (index < listAlert.size()-1) {
                    showEventDialog(listAlert, index +1,bind,notify,events);
                } else {
                    if (!bind) notify.cancel();
                    getPayment();
                    stop();
                }

            }
        });

    }

    /**
     * Static and weakly referencing the service, so queued messages cannot keep it alive; messages
     * arriving after it is collected are ignored.
     */
    public static class ManageTimerHandler extends Handler {

        /**
         * Messages carry no payload; the handler reads the service fields at delivery, so a later
         * poll may already have overwritten them.
         */
        private static final int SUCCESS_REQUEST_MESSAGE = 2001;
        private static final int ROUTE_REQUEST_MESSAGE = 2002;
        private static final int STATUS_REQUEST_MESSAGE = 2003;
        private final WeakReference<StatusObserver> mServiceRef;

        public ManageTimerHandler(Looper looper, StatusObserver service) {
            super(looper);
            mServiceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {

            StatusObserver service = mServiceRef.get();
            if (service == null) return;
            switch (msg.what) {
                case SUCCESS_REQUEST_MESSAGE:
                    if (service.mListener != null) service.mListener.onSuccess(service.mOrder);
                    break;
                case STATUS_REQUEST_MESSAGE:
                    if (service.mListener != null) service.mListener.onStatusChange(service.mStatus, service.mEvaluate);
                    break;
                case ROUTE_REQUEST_MESSAGE:
                    if (service.mListener != null) service.mListener.onRoute(service.mRoute);
                    break;
            }
        }
    }

    public class LocalBinder extends Binder {
        /**
         * Replaces any earlier listener; the last client to bind receives the results.
         */
        public StatusObserver getService(OnStatusObserverListener listener) {
            mListener = listener;
            return StatusObserver.this;
        }
    }

    public class ManageTimerWrapper extends ManageTimer {
        /**
         * Delay in milliseconds given to ManageTimer, which sets the 3000 ms polling period.
         */
        private static final long DELAY = 3000L;
        private Order mPolledOrder;

        ManageTimerWrapper(ManageTimerHandler handler) {
            super(handler, DELAY);
        }

        public ManageTimerWrapper setOrder(Order order) {
            mPolledOrder = order;
            return this;
        }

        // polls the order status on each timer tick
        @Override
        public void onTick(Handler handler) {
            // The result arrives later through the callbacks of a fresh listener, not as a return
            // value.
            new CheckStatusOrder(mPolledOrder, getListener());
        }

        @Override
        public boolean keepRunning() {
            return true;
        }
    }
}
