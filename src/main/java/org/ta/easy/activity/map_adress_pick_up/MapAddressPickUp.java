package org.ta.easy.activity.map_adress_pick_up;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.function.Consumer;

import org.ta.easy.R;
import org.ta.easy.activity.BaseActivity;
import org.ta.easy.activity.lng.LangActivity;
import org.ta.easy.activity.order_activity.OrderActivity;
import org.ta.easy.instances.Customer;
import org.ta.easy.instances.TaxiService;
import org.ta.easy.queries.api.utils.Utility;
import org.ta.easy.queries.mapping.VisicomApi;

/**
 * The address pick-up screen: the pick-up address, from the device's location or typed, the
 * destination, typed or the saved home or work, and a drawer with the language screen, about and
 * the operator's phone.
 */
public class MapAddressPickUp extends BaseActivity {
    Button mAction;
    DrawerLayout mDrawerLayout;
    NavigationView mNavigationView;
    LinearLayout container;
    LinearLayout search_lin;
    LinearLayout satrtlin;
    LinearLayout helpful;
    LinearLayout about;
    ImageView gpsButton;
    TextView textfinish;
    TextView copyright;
    LinearLayout operator;
    TextView textstart;
    TextView finish_city;
    TextView startrcity;
    TextView company_name;
    ImageView img_my_loc;
    ImageView home;
    ImageView portfolio;
    Button Adress1;
    Button Adress2;
    Button but_add_adress_info2;
    LinearLayout lin_drop_off;

    private Unbinder mUnbinder;
    private ActionBarDrawerToggle mToggle;
    private SharedPreferences mPrefs;
    /**
     * The pick-up position, which lookups are made from.
     */
    private LatLng mStart = new LatLng(0, 0);
    /**
     * The destination, as the taxi server gave it.
     */
    private JSONObject mFinish;
    /**
     * The places nearest to the device, shown on Adress1 and Adress2.
     */
    private JSONArray mNearest = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_address_pick_up);
        mUnbinder = ButterKnife.bind(this);
        mPrefs = getSharedPreferences("addresses", MODE_PRIVATE);
        mToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(mToggle);
        mToggle.syncState();
        mNavigationView.setNavigationItemSelectedListener(item -> {
            startActivity(new Intent(this, LangActivity.class).putExtra("activity", "MapAddressPickUp"));
            return true;
        });
    }

    @Override
    public boolean setDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * A new one each time, so that the request carries the current language.
     */
    private VisicomApi api() {
        TaxiService service = TaxiService.getInstance();
        return new VisicomApi(service.getIp(), service.getIdTaxi(), Customer.getInstance().getPhone(), Customer.getInstance().getCode());
    }

    /**
     * Asks the taxi server off the main thread; the addresses it answers reach onAnswer on the main
     * thread. Without an answer nothing changes.
     */
    private void load(String url, Consumer<JSONArray> onAnswer) {
        new Thread(() -> {
            try {
                JSONArray addresses = new JSONArray(Utility.get(url));
                runOnUiThread(() -> onAnswer.accept(addresses));
            } catch (IOException | JSONException e) {
                // No answer: the screen stays as it was.
            }
        }).start();
    }

    /**
     * Makes the address the pick-up or the destination; no address leaves the line as it was.
     */
    private void setAddress(boolean start, JSONObject address) {
        if (address == null) return;
        if (start) {
            mStart = new LatLng(address.optDouble("lat"), address.optDouble("lng"));
            textstart.setText(address.optString("name"));
            startrcity.setText(address.optString("city"));
        } else {
            mFinish = address;
            textfinish.setText(address.optString("name"));
            finish_city.setText(address.optString("city"));
        }
    }

    void ClickGpsButton() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        LocationManager manager = getSystemService(LocationManager.class);
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                mStart = new LatLng(location.getLatitude(), location.getLongitude());
                VisicomApi api = api();
                load(api.getGeoCode(mStart), addresses -> setAddress(true, addresses.optJSONObject(0)));
                load(api.getNearBySearch(mStart), addresses -> {
                    mNearest = addresses;
                    Button[] buttons = {Adress1, Adress2};
                    for (int i = 0; i < buttons.length && i < addresses.length(); i++) {
                        buttons[i].setText(addresses.optJSONObject(i).optString("name"));
                    }
                });
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ClickGpsButton();
    }

    void ClickTextstart() {
        ClickGpsButton();
    }

    void Click_adress1() {
        setAddress(true, mNearest.optJSONObject(0));
    }

    void Click_adress2() {
        setAddress(true, mNearest.optJSONObject(1));
    }

    void ClickSatrtlin() {
        askAddress(true);
    }

    void Clicksearch_lin() {
        askAddress(false);
    }

    /**
     * Asks for an address; the nearest that the taxi server finds for it becomes the pick-up or the
     * destination.
     */
    private void askAddress(boolean start) {
        EditText text = new EditText(this);
        new AlertDialog.Builder(this).setTitle(start ? R.string.where_from : R.string.where_to).setView(text)
                .setPositiveButton(android.R.string.search_go, (dialog, which) -> {
                    VisicomApi api = api();
                    String typed = text.getText().toString();
                    load(start ? api.getIncomplete(typed, mStart) : api.getAutocomplete(typed, mStart),
                            addresses -> setAddress(start, addresses.optJSONObject(0)));
                }).show();
    }

    void Clickhome_v() {
        useSaved("home");
    }

    void Click_portfolio() {
        useSaved("work");
    }

    /**
     * The address saved under key becomes the destination; with none saved yet, the destination is
     * saved under it.
     */
    private void useSaved(String key) {
        String saved = mPrefs.getString(key, null);
        if (saved == null && mFinish != null) {
            mPrefs.edit().putString(key, mFinish.toString()).apply();
            Toast.makeText(this, R.string.address_saved, Toast.LENGTH_SHORT).show();
        } else if (saved != null) {
            try {
                setAddress(false, new JSONObject(saved));
            } catch (JSONException e) {
                // Saved by this screen from a JSON object, so it is one.
            }
        }
    }

    void ClickBut_add_adress_info2() {
        lin_drop_off.setVisibility(lin_drop_off.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void ClickAbout() {
        new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.copyright)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    void ClickOperator() {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.operator_phone))));
    }

    void ClickBtnAction() {
        startActivity(new Intent(this, OrderActivity.class));
    }
}
