/*
 * Builds request URLs for the taxi server's map commands: autocomplete search, reverse geocoding,
 * text geocoding and nearest-place lookup. The constructor assembles one base builder with scheme,
 * authority, caller identity and interface language. Each public method copies that base, adds a
 * command, the latitude and longitude, and optionally the search text, then returns the URL as a
 * string.
 */
package org.ta.easy.queries.mapping;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import org.ta.easy.instances.Customer;
import org.ta.easy.instances.TaxiService;
import org.ta.easy.queries.api.utils.Options;

public class VisicomApi extends Api.Visicom {

    private final Uri.Builder mBuilder;

    /**
     * Returns only the language part of the default locale, e.g. "en", read once when the
     * constructor runs.
     */
    private String getLocaleCode() {
        return Locale.getDefault().getLanguage();
    }

    public VisicomApi(String ip, int idTaxi, String phone, String code) {
        String scheme;
        try {
            scheme = String.valueOf(new Options(TaxiService.getInstance(), Customer.getInstance(), null).getService().getServiceUri()).split(":")[0];
        } catch (Exception e) {
            scheme = "https";
        }
        // The script path is appended to the authority text rather than set as a URI path, and
        // encodedAuthority passes it through without re-encoding.
        mBuilder = new Uri.Builder().scheme(scheme).encodedAuthority(TaxiService.getInstance().getIp() + PATH)
                .appendQueryParameter("id_taxi", String.valueOf(idTaxi)).appendQueryParameter("phone", phone).
                        appendQueryParameter("code", code).appendQueryParameter("lang", getLocaleCode());
    }


    @Override
    public String getAutocomplete(String s, LatLng position) {
        // build().buildUpon() yields a new builder, so parameters added here never accumulate on
        // mBuilder across calls.
        return mBuilder.build().buildUpon().appendQueryParameter("command", "map_search")
                .appendQueryParameter("lat", String.valueOf(position.latitude))
                .appendQueryParameter("lng", String.valueOf(position.longitude))
                .appendQueryParameter("text", s)
                .build().toString();
    }

    @Override
    public String getGeoCode(LatLng position) {
        return mBuilder.build().buildUpon().appendQueryParameter("command", "map_reverse_geocode_v2")
                .appendQueryParameter("lat", String.valueOf(position.latitude))
                .appendQueryParameter("lng", String.valueOf(position.longitude))
                .build().toString();
    }

    @Override
    public String getIncomplete(String s, LatLng position) {
        return mBuilder.build().buildUpon().appendQueryParameter("command", "map_geocode")
                .appendQueryParameter("lat", String.valueOf(position.latitude))
                .appendQueryParameter("lng", String.valueOf(position.longitude))
                .appendQueryParameter("text", s)
                .build().toString();
    }

    @Override
    public String getNearBySearch(LatLng position) {
        return mBuilder.build().buildUpon().appendQueryParameter("command", "map_nearest")
                .appendQueryParameter("lat", String.valueOf(position.latitude))
                .appendQueryParameter("lng", String.valueOf(position.longitude))
                .build().toString();
    }
}
