/*
 * Tests the order-status service StatusObserver against the stub server, which here is started
 * before and stopped after every test, so statuses and events from one test never reach the next.
 * follow() creates the service by hand and registers its binder with Robolectric so
 * MapPendingOrder's bind reaches it, then opens the screen for an order. dispatch() sets a status
 * at the stub and moves the main looper clock so the next poll comes due. The tests check the
 * screen text, notification id 1, the sounds, the "inorder" flag and the activities the service
 * starts. The last test checks event filtering in TaxiService with no server.
 */
package org.ta.easy.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.ta.easy.R;
import org.ta.easy.Stub;
import org.ta.easy.activity.Loader;
import org.ta.easy.activity.MapPendingOrder;
import org.ta.easy.activity.PaymentActivity;
import org.ta.easy.bd.EventNotification;
import org.ta.easy.instances.Order;
import org.ta.easy.instances.TaxiService;
import org.ta.easy.queries.api.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class StatusObserverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Set by each follow() call and read by the tests to see whether the service stopped itself.
     */
    private ServiceController<StatusObserver> service;

    @Before
    public void server() throws Exception {
        Stub.start();
    }

    @After
    public void stopServer() throws Exception {
        Stub.stop();
    }

    /** Starts the app, then follows order id on its screen, which starts and binds the service. */
    private ActivityController<MapPendingOrder> follow(long id) throws Exception {
        Robolectric.buildActivity(Loader.class).setup();
        // The service is created before the screen because Robolectric has no real service to
        // bind; mapping the component name to this instance's binder makes the screen's bind
        // connect to it.
        service = Robolectric.buildService(StatusObserver.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StatusObserver.class), service.get().onBind(null));
        ActivityController<MapPendingOrder> screen = Robolectric.buildActivity(MapPendingOrder.class,
                new Intent(app, MapPendingOrder.class).putExtra("THIS_IS_WHOLE_ORDER", new Order(id))).create();
        // Creating the screen is what starts the service; the start command is then delivered by
        // hand with flags 0 and start id 1.
        assertEquals(StatusObserver.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        service.startCommand(0, 1);
        screen.start().resume().visible();
        // The first poll shows CAR_SEARCH, which the stub answers for an order that has no status
        // set. Clearing the started activities afterwards makes later checks see only what the
        // service starts.
        Stub.waitFor(() -> text(screen).equals("CAR_SEARCH"));
        shadowOf(app).clearNextStartedActivities();
        return screen;
    }

    private static String text(ActivityController<MapPendingOrder> screen) {
        // The screen's content view is taken to be a TextView, so its text is the status and, when
        // known, the car position.
        return ((TextView) shadowOf(screen.get()).getContentView()).getText().toString();
    }

    /** Sets the status at the dispatcher, lets the next poll go and waits until done holds. */
    private void dispatch(long id, String status, BooleanSupplier done) throws Exception {
        Stub.dispatch("command=set_status&id_order=" + id + "&status=" + status);
        // Moving the clock 3 seconds lets delayed main-looper work, such as the next poll, come
        // due; the answer arrives on another thread, hence the wait that follows.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Stub.waitFor(done);
    }

    private boolean notified(int text) {
        // A missing notification counts as no match; otherwise its text is compared with the given
        // string resource.
        Notification notification = shadowOf(notifications).getNotification(1);
        return notification != null && app.getString(text).equals(notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void boundScreenShowsEachStatusAndTheCar() throws Exception {
        ActivityController<MapPendingOrder> screen = follow(1);
        // Giving lat and lng makes the stub add a route point, and the screen shows it under the
        // status as "50.3, 30.4".
        dispatch(1, "CAR_CONFIRMED&lat=50.3&lng=30.4", () -> text(screen).equals("CAR_CONFIRMED\n50.3, 30.4"));
        dispatch(1, "CAR_ON_PLACE", () -> text(screen).startsWith("CAR_ON_PLACE"));
        // While the screen is bound, the notification still holds the searching text after later
        // statuses.
        assertTrue(notified(R.string.searching_car));
    }

    @Test
    public void withNoScreenTheNotificationFollowsAndEachSoundPlaysOnce() throws Exception {
        List<Object> sounds = new ArrayList<>();
        // Each MediaPlayer created is counted, so each sound played adds one entry.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        // Pausing and stopping the screen leaves the service to report through the notification.
        follow(2).pause().stop();
        dispatch(2, "CAR_ASSIGNED_NOT_CONFIRMED", () -> notified(R.string.order_in_process));
        dispatch(2, "CAR_CONFIRMED", () -> notified(R.string.car_on_theway));
        // The same status is sent again with nothing to wait for; the sleep gives that poll time
        // to finish, so a second sound for it would be counted.
        dispatch(2, "CAR_CONFIRMED", () -> true);
        Thread.sleep(300);
        dispatch(2, "CAR_ON_PLACE", () -> notified(R.string.car_has_arrived));
        dispatch(2, "PASSENGER_IN_CAR", () -> notified(R.string.nice_trip));
        // Five status changes, one of them a repeat, give three sounds in all.
        assertEquals(3, sounds.size());

        // Tapping the notification opens MapPendingOrder for order 2, read back from the saved
        // intent of its PendingIntent.
        Intent tap = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(MapPendingOrder.class.getName(), tap.getComponent().getClassName());
        assertEquals(2, ((Order) tap.getSerializableExtra("THIS_IS_WHOLE_ORDER")).getId());
    }

    @Test
    public void completeAndCancelEndTheService() throws Exception {
        // Both endings run in one test, with follow(3) rebuilding the service and the screen each
        // round.
        for (String end : new String[]{"ORDER_COMPLETE", "ORDER_CANCELED"}) {
            follow(3).pause().stop();
            // The "inorder" flag in "settingService" is true while an order is followed and must
            // be false once an ending status stops the service, with no notification left.
            assertTrue(app.getSharedPreferences("settingService", 0).getBoolean("inorder", false));
            dispatch(3, end, () -> shadowOf(service.get()).isStoppedBySelf());
            assertFalse(app.getSharedPreferences("settingService", 0).getBoolean("inorder", true));
            assertEquals(0, shadowOf(notifications).size());

            // A new status after the end must not bring a notification back, so the poll must have
            // stopped. Setting CAR_SEARCH also returns order 3 to the status the next round's
            // follow(3) waits for.
            dispatch(3, "CAR_SEARCH", () -> true);
            Thread.sleep(300);
            shadowOf(getMainLooper()).idle();
            assertEquals("polling has stopped", 0, shadowOf(notifications).size());
        }
    }

    @Test
    public void unpaidOpensPaymentWithTheOrder() throws Exception {
        follow(4);
        // An unpaid order stops the service and starts PaymentActivity with the order under
        // "ORDER_UNPAID".
        dispatch(4, "ORDER_UNPAID", () -> shadowOf(service.get()).isStoppedBySelf());
        Intent payment = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(4, ((Order) payment.getSerializableExtra("ORDER_UNPAID")).getId());
    }

    @Test
    public void pendingEventsAreShownOneAfterTheOtherBeforePayment() throws Exception {
        follow(5);
        // The stub puts every stored event in each status answer; both are of type 15, and only
        // the second is reusable.
        Stub.dispatch("command=add_event&id=1&type=15&text=First&reusable=false&updated_at=2026-01-01%2010:00:00");
        Stub.dispatch("command=add_event&id=2&type=15&text=Second&reusable=true&updated_at=2026-01-01%2010:00:00");
        // With pending events, the unpaid status shows a dialog first instead of opening payment.
        dispatch(5, "ORDER_UNPAID", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("First", shadowOf(first).getMessage());
        // Clicking the dialog's view closes it and shows the next event; payment must not start
        // while one is still pending.
        shadowOf(first).getView().performClick();
        Stub.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        assertFalse(first.isShowing());
        assertEquals("Second", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(null, shadowOf(app).peekNextStartedActivity());

        // Clicking the last dialog starts payment for order 5. Event 1 is then stored as false
        // under event_1, which the next test shows keeps a seen, non-reusable event from coming
        // back at the same updated_at.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().performClick();
        assertEquals(5, ((Order) shadowOf(app).getNextStartedActivity().getSerializableExtra("ORDER_UNPAID")).getId());
        assertFalse(app.getSharedPreferences("PERSISTANT_STORAGE_NAME", 0).getBoolean("event_1", true));
    }

    @Test
    public void seenEventsComeBackOnlyWhenReusableOrUpdated() {
        String date = "2026-01-01 10:00:00";
        // The preferences mark events 1 and 3 as false and event 2 as true, each with the same
        // stored date.
        app.getSharedPreferences("PERSISTANT_STORAGE_NAME", 0).edit()
                .putBoolean("event_1", false).putLong("event_data1", Utility.getDate(date))
                .putBoolean("event_2", true).putLong("event_data2", Utility.getDate(date))
                .putBoolean("event_3", false).putLong("event_data3", Utility.getDate(date)).commit();
        // Event 3 is one second newer than its stored date, event 4 has no stored entry, and event
        // 5 is of type 7.
        TaxiService.getInstance().setEvents(Arrays.asList(new EventNotification(1, 15, "seen", false, date),
                new EventNotification(2, 15, "reusable", true, date), new EventNotification(3, 15, "updated", false, "2026-01-01 10:00:01"),
                new EventNotification(4, 15, "new", false, date), new EventNotification(5, 7, "other type", false, date)));
        List<String> shown = new ArrayList<>();
        for (EventNotification event : TaxiService.getInstance().getEvents(15, app)) shown.add(event.getText());
        // For type 15, event 1 is dropped: it is stored as false with the same date. Event 2 comes
        // back as reusable, 3 because it was updated, and 4 because it is new, in list order,
        // while 5 is left out for its type.
        assertEquals(Arrays.asList("reusable", "updated", "new"), shown);
    }
}
