/*
 * Presents a fixed list of app languages in a RecyclerView and saves the tapped language code to
 * the private "prefs" preferences under "lang_app". On back, it opens the screen named by
 * act_name. onCreate fills lngClassList first, then reads the saved code, then passes both to
 * AdapterLang. The adapter's click callback writes the new code and tells the adapter to redraw.
 * saved_lang and the adapter start from the same stored value, but later taps update only the
 * preferences and the adapter, not saved_lang.
 */
package org.ta.easy.activity.lng;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.ta.easy.R;
import org.ta.easy.activity.BaseActivity;
import org.ta.easy.activity.Loader;
import org.ta.easy.activity.map_adress_pick_up.MapAddressPickUp;
import org.ta.easy.activity.order_activity.OrderActivity;

public class LangActivity extends BaseActivity {
    /**
     * Filled in by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.langlist)
    RecyclerView langlist;

    List<LngClass> lngClassList = new ArrayList<>();
    SharedPreferences prefs;
    /**
     * Starts as "_", the code of the Default entry, so with nothing stored the Default row is the
     * one that matches.
     */
    String saved_lang = "_";
    /**
     * Name of the screen to return to on back. onCreate replaces this with the "activity" intent
     * extra when one is given.
     */
    String act_name = "MapAddressPickUp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);
        ButterKnife.bind(this);
        // The list is filled before the adapter is built, so the adapter gets all entries from the
        // start.
        initListLang();
        // Must be read before the adapter is built below, because the adapter takes saved_lang as
        // its starting selection.
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        saved_lang = prefs.getString("lang_app", "_");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        langlist.setLayoutManager(manager);

        // The adapter keeps its own selected code, taken from saved_lang here and later updated
        // through setLng.
        AdapterLang adapter = new AdapterLang(this, lngClassList, saved_lang);
        langlist.setAdapter(adapter);

        adapter.setOnItemClickListener(new AdapterLang.OnItemClickListener() {
            @Override
            public void onItemClick(String lang) {

                // commit writes synchronously, so the new code is stored before the rows are
                // redrawn.
                prefs.edit().putString("lang_app", lang).commit();
                adapter.setLng(lang);
                // Rebinds every row, so both the previously selected row and the newly selected
                // one redraw.
                adapter.notifyDataSetChanged();
            }
        });
        // Without the extra, the default "MapAddressPickUp" is kept.
        if (getIntent().getStringExtra("activity") != null) act_name = getIntent().getStringExtra("activity");
        setTitle(R.string.choose_language);

    }


    public void initListLang() {
        // getIdentifier returns 0 when no drawable of that name exists. The last argument is the
        // language code, and "_" matches the fallback used when reading "lang_app".
        lngClassList.add(new LngClass("Default", getResources().getIdentifier("deflt_lng", "drawable", getPackageName()), false, "_"));
        lngClassList.add(new LngClass("English", getResources().getIdentifier("en", "drawable", getPackageName()), false, "en"));
        lngClassList.add(new LngClass("عربي", getResources().getIdentifier("ar", "drawable", getPackageName()), false, "ar"));
        lngClassList.add(new LngClass("Azərbaycan", getResources().getIdentifier("az", "drawable", getPackageName()), false, "az"));
        lngClassList.add(new LngClass("Deutsch", getResources().getIdentifier("de", "drawable", getPackageName()), false, "de"));
        lngClassList.add(new LngClass("Español", getResources().getIdentifier("es", "drawable", getPackageName()), false, "es"));
        lngClassList.add(new LngClass("Français", getResources().getIdentifier("fr", "drawable", getPackageName()), false, "fr"));
        lngClassList.add(new LngClass("հայերեն", getResources().getIdentifier("hy", "drawable", getPackageName()), false, "hy"));
        lngClassList.add(new LngClass("עִבְרִית", getResources().getIdentifier("iw", "drawable", getPackageName()), false, "iw"));
        lngClassList.add(new LngClass("ქართული", getResources().getIdentifier("ka", "drawable", getPackageName()), false, "ka"));
        lngClassList.add(new LngClass("Lietuvių", getResources().getIdentifier("lt", "drawable", getPackageName()), false, "lt"));
        lngClassList.add(new LngClass("Română", getResources().getIdentifier("ro", "drawable", getPackageName()), false, "ro"));
        lngClassList.add(new LngClass("Русский", getResources().getIdentifier("ru", "drawable", getPackageName()), false, "ru"));
        lngClassList.add(new LngClass("Slovenský", getResources().getIdentifier("sk", "drawable", getPackageName()), false, "sk"));
        lngClassList.add(new LngClass("Srbský", getResources().getIdentifier("sr", "drawable", getPackageName()), false, "sr"));
        lngClassList.add(new LngClass("Türk", getResources().getIdentifier("tr", "drawable", getPackageName()), false, "tr"));
        lngClassList.add(new LngClass("Українська", getResources().getIdentifier("uk", "drawable", getPackageName()), false, "uk"));
        lngClassList.add(new LngClass("O'zbek", getResources().getIdentifier("uz", "drawable", getPackageName()), false, "uz"));
        lngClassList.add(new LngClass("Türkmenistan", getResources().getIdentifier("tk", "drawable", getPackageName()), false, "tk"));
        lngClassList.add(new LngClass("فارسی", getResources().getIdentifier("fa", "drawable", getPackageName()), false, "fa"));
    }

    @Override
    public boolean setDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the press itself does not finish this screen. A
        // name matching none of the cases starts nothing.
        switch (act_name) {
            case "MapAddressPickUp":
                Intent intent = new Intent(this, MapAddressPickUp.class);
                // With CLEAR_TOP and SINGLE_TOP, a MapAddressPickUp already in the task has the
                // screens above it removed and receives this intent through onNewIntent instead of
                // being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case "Loader":
                // setFlags replaces all flags, so only NEW_TASK is set here, unlike the
                // MapAddressPickUp case above.
                startActivity(new Intent(this, Loader.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "OrderActivity":
                startActivity(new Intent(this, OrderActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }
}
