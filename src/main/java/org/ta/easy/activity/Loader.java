package org.ta.easy.activity;

import android.content.Intent;
import android.os.Bundle;

import org.ta.easy.R;
import org.ta.easy.activity.map_adress_pick_up.MapAddressPickUp;
import org.ta.easy.instances.TaxiService;

/**
 * The start: points TaxiService at the taxi server of the settings, then opens the address pick-up
 * screen.
 */
public class Loader extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaxiService.getInstance().setService(getString(R.string.service_uri), getResources().getInteger(R.integer.taxi_id));
        startActivity(new Intent(this, MapAddressPickUp.class));
        finish();
    }
}
