/*
 * Holds shared constants for a map-data service: a server script path, search and geocode URL
 * templates with positional format placeholders, and comma-separated category lists for filtering
 * results. The nested abstract class gives these constants to its subclasses and leaves the
 * interface methods for them to implement.
 */
package org.ta.easy.queries.mapping;

class Api {

    static abstract class Visicom implements IApiService.Visicom {
        final String PATH = "/taxi/client_app/get_taxi_light.php";

        final String SEARCH = "data-api/3.0/%1$s/search/%2$s.json";
        final String GEOCODE = "data-api/3.0/%1$s/geocode.json";

        final String POI_ADDRESS = "adr_address";
        final String POI_DEF = "adr_address,adr_street";
        final String POI_INTERESTS = "poi_zoo,poi_state_administration,poi_specialized_school,poi_other_school,poi_sport_school," +
                "poi_general_education_school_gymnasia_lyceum,poi_art_school_centre_studio,poi_technical_school,poi_higher_educational_establishment," +
                "poi_pharmacy,poi_maternity_hospital,poi_policlinic," +
                "poi_medical_centre_diagnostic,poi_stomatology,poi_hospital," +
                "poi_supermarket,poi_shopping_centre,poi_theater,poi_museum_gallery,poi_beauty_shop_spa," +
                "poi_sauna,poi_restaurant,poi_bank," +
                "poi_car_service_station,poi_automobile_sales_centre,poi_port,poi_railway_station," +
                "poi_automotive_shop,poi_aquaparks,poi_business_centre," +
                "poi_sports_complexe,poi_airport,poi_bus_station";
        /**
         * Joins every interest category with the address category and the street category written
         * out literally.
         */
        final String POI_ALL = POI_INTERESTS + "," + POI_ADDRESS + "," + "adr_street";
    }

}
