/*
 * Exercises the pick-up map screen against the stub taxi server, which Stub starts once for the
 * whole class on port 8088 and stops after it. Each test opens the screen as the app does: it sets
 * up Loader, then builds MapAddressPickUp from the intent Loader started. The tests then drive the
 * screen's views directly. Address answers arrive from request threads, so the tests poll with
 * Stub.waitFor, which idles the main looper until the expected text shows up. The expected names
 * and cities are those the stub serves from its address table.
 */
package org.ta.easy.activity.map_adress_pick_up;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;

import org.ta.easy.Stub;
import org.ta.easy.activity.Loader;
import org.ta.easy.activity.order_activity.OrderActivity;
import org.ta.easy.queries.mapping.VisicomApi;

@RunWith(RobolectricTestRunner.class)
public class MapAddressPickUpTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        Stub.stop();
    }

    /**
     * Returns the controller rather than the activity so a test can destroy the screen later.
     */
    private ActivityController<MapAddressPickUp> start() {
        Robolectric.buildActivity(Loader.class).setup();
        return Robolectric.buildActivity(MapAddressPickUp.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /**
     * Idling the main looper after the click lets work the click posts, such as a dialog or a
     * started intent, happen before the test asserts on it.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Types text into the address dialog that view opens and searches. */
    private static void search(View view, String text) {
        // The dialog is found as the latest alert dialog, and its content view is cast to the
        // EditText that takes the query; the positive button sends the search.
        click(view);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myLocationGivesThePickUpAndTheNearestPlaces() throws Exception {
        MapAddressPickUp screen = start().get();
        // The simulated fix becomes the location the shadow LocationManager reports, at the point
        // the stub's nearest addresses are measured from.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.4585);
        here.setLongitude(30.5165);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);

        click(screen.gpsButton);
        // The first click only asks for fine location; after the grant, the result is delivered by
        // hand with request code 1, and only then do the lookups start.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The suggestion field and the pick-up field are filled by separate answers, so each is
        // awaited on its own rather than in a fixed order.
        Stub.waitFor(() -> screen.Adress2.getText().toString().equals("Sahaidachnoho 25"));
        Stub.waitFor(() -> screen.textstart.getText().toString().equals("Volodymyrska 2"));
        assertEquals("Kyiv", screen.startrcity.getText().toString());
        assertEquals("Volodymyrska 2", screen.Adress1.getText().toString());

        // Clicking the suggestion copies its text into the pick-up field.
        click(screen.Adress2);
        assertEquals("Sahaidachnoho 25", screen.textstart.getText().toString());
    }

    @Test
    public void typedAddressesAreFoundNearestFirst() throws Exception {
        MapAddressPickUp screen = start().get();
        // The upper-case query still matches because the stub compares in lower case, and of
        // several matching streets the one nearest to the map point ends up in the pick-up field.
        search(screen.satrtlin, "VOLOD");
        Stub.waitFor(() -> screen.textstart.getText().toString().equals("Volodymyrska 54"));
        search(screen.search_lin, "station");
        Stub.waitFor(() -> screen.textfinish.getText().toString().equals("Railway station"));

        // A search with no match must leave the earlier pick-up as it was; since no change is
        // expected, there is nothing to wait for, so the test sleeps 500 ms and idles once to let
        // any late answer land.
        search(screen.satrtlin, "nowhere");
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals("Volodymyrska 54", screen.textstart.getText().toString());
    }

    @Test
    public void homeIsSavedFromTheDestinationThenUsed() throws Exception {
        MapAddressPickUp screen = start().get();
        search(screen.search_lin, "station");
        Stub.waitFor(() -> screen.textfinish.getText().toString().equals("Railway station"));
        // With a destination set, the first click on home saves it; after another destination is
        // found, a second click puts the saved street and its city back.
        click(screen.home);
        search(screen.search_lin, "airport");
        Stub.waitFor(() -> screen.finish_city.getText().toString().equals("Boryspil"));

        click(screen.home);
        assertEquals("Railway station", screen.textfinish.getText().toString());
        assertEquals("Kyiv", screen.finish_city.getText().toString());
    }

    @Test
    public void buttonsAndDrawerDoWhatTheySay() {
        ActivityController<MapAddressPickUp> controller = start();
        MapAddressPickUp screen = controller.get();
        // The drop-off block stays hidden until the add-address button is clicked.
        assertEquals(View.GONE, screen.lin_drop_off.getVisibility());
        click(screen.but_add_adress_info2);
        assertEquals(View.VISIBLE, screen.lin_drop_off.getVisibility());

        click(screen.about);
        assertEquals(app.getString(org.ta.easy.R.string.copyright), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(screen.operator);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.getString(org.ta.easy.R.string.operator_phone), dial.getDataString());
        click(screen.mAction);
        assertEquals(OrderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // After destroy, the screen's textstart field is expected to be null.
        controller.destroy();
        assertNull(screen.textstart);
    }

    @Test
    public void aSecondLookupCarriesOnlyItsOwnParameters() {
        // Loader is set up first, as in the other tests, before VisicomApi is used on its own.
        Robolectric.buildActivity(Loader.class).setup();
        VisicomApi api = new VisicomApi("", 1, "", "");
        api.getGeoCode(new LatLng(1, 2));
        // The same instance builds two requests; the second must hold exactly one command and only
        // the second point's latitude, so values from the first call must not pile up in it.
        Uri second = Uri.parse(api.getAutocomplete("station", new LatLng(3, 4)));
        assertEquals(Collections.singletonList("map_search"), second.getQueryParameters("command"));
        assertEquals(Collections.singletonList("3.0"), second.getQueryParameters("lat"));
    }
}
