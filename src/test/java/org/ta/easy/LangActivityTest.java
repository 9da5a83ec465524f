/*
 * Drives the language screen through Robolectric. Loader opens the pick-up map, whose drawer item
 * opens LangActivity with an "activity" extra naming the screen to return to. A row click picks a
 * language, and going home must land back on the pick-up screen with the default locale and the
 * Visicom request language switched. The second test checks that back without that extra still
 * lands on the pick-up screen.
 */
package org.ta.easy;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import org.ta.easy.activity.Loader;
import org.ta.easy.activity.lng.LangActivity;
import org.ta.easy.activity.map_adress_pick_up.MapAddressPickUp;
import org.ta.easy.queries.mapping.VisicomApi;

@RunWith(RobolectricTestRunner.class)
public class LangActivityTest {

    /**
     * Measures and lays the list out at exactly 1000 by 5000 pixels before looking up a holder,
     * because a RecyclerView that has not been laid out binds no rows and the lookup would give
     * null. The tall size leaves room for later rows such as position 19, and calling this again
     * after a click rebinds rows so the radio buttons show the new state.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(5000, EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void languageChosenFromTheDrawerBecomesTheAppsLocale() {
        Application app = RuntimeEnvironment.getApplication();
        // Loader's setup starts MapAddressPickUp, so the next started activity is that intent, and
        // the pick-up screen is built from what Loader passes on.
        Robolectric.buildActivity(Loader.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MapAddressPickUp.class.getName(), next.getComponent().getClassName());
        MapAddressPickUp pickUp = Robolectric.buildActivity(MapAddressPickUp.class, next).setup().get();
        ((NavigationView) pickUp.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.language, 0);
        // The drawer's language item starts LangActivity, and its "activity" extra names the
        // caller as "MapAddressPickUp".
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("MapAddressPickUp", open.getStringExtra("activity"));

        LangActivity lang = Robolectric.buildActivity(LangActivity.class, open).setup().get();
        RecyclerView list = lang.findViewById(R.id.langlist);
        // The list has 20 entries: row 0 is "Default" and is checked while nothing is saved, and
        // even the last row has a flag drawable.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Default", ((TextView) row(list, 0).itemView.findViewById(R.id.name)).getText().toString());
        assertNotNull(((ImageView) row(list, 19).itemView.findViewById(R.id.flag)).getDrawable());
        assertTrue(((RadioButton) row(list, 0).itemView.findViewById(R.id.check)).isChecked());

        // Position 4 is the row whose code is "de", as the next assertion shows; the click saves
        // it under "lang_app" in "prefs" and moves the check mark off row 0.
        row(list, 4).itemView.performClick();
        assertEquals("de", app.getSharedPreferences("prefs", 0).getString("lang_app", null));
        assertFalse(((RadioButton) row(list, 0).itemView.findViewById(R.id.check)).isChecked());
        assertTrue(((RadioButton) row(list, 4).itemView.findViewById(R.id.check)).isChecked());

        shadowOf(lang).clickMenuItem(android.R.id.home);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MapAddressPickUp.class.getName(), back.getComponent().getClassName());
        Robolectric.buildActivity(MapAddressPickUp.class, back).setup();
        // The default locale is read once the pick-up screen has been set up again from the intent
        // that home started.
        assertEquals("de", Locale.getDefault().getLanguage());
        // Only the returned request text is looked at, so the constructor's empty strings and 1
        // don't matter here; it must carry lang=de.
        assertTrue(new VisicomApi("", 1, "", "").getGeoCode(new LatLng(1, 2)).contains("lang=de"));
    }

    @Test
    public void backWithoutTheExtraReturnsToThePickUpScreen() {
        // Built with no intent, so the "activity" extra is absent, and back must still start
        // MapAddressPickUp.
        LangActivity lang = Robolectric.buildActivity(LangActivity.class).setup().get();
        lang.onBackPressed();
        assertEquals(MapAddressPickUp.class.getName(), shadowOf(lang).getNextStartedActivity().getComponent().getClassName());
    }
}
