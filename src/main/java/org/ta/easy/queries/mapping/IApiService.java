package org.ta.easy.queries.mapping;

import com.google.android.gms.maps.model.LatLng;

public interface IApiService {

    /**
     * The URLs of the map lookups, each answered by the taxi server with a list of addresses.
     */
    interface Visicom {
        String getAutocomplete(String s, LatLng position);

        String getGeoCode(LatLng position);

        String getIncomplete(String s, LatLng position);

        String getNearBySearch(LatLng position);
    }
}
