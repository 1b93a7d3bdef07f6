// Stand-in data for the AMap stand-in (com.amap.api.maps/location/services in stubs/): the known places that
// the map shows as POIs, the location stand-in names its fix after and reverse geocoding answers with.
// They are read once with gson from stubs/data/places.json, a path relative to the project root (tests and
// the start run from /work/main), as an array of
// {"name", "province", "city", "district", "street", "lat", "lng"} (GCJ-02 degrees, as AMap uses).
package stub.amap;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

    public static final String FILE = "stubs/data/places.json";

    public static final class Place {
        public String name, province, city, district, street;
        public double lat, lng;

        public String formatAddress() {
            return province + city + district + street;
        }
    }

    private static List<Place> all;

    public static synchronized List<Place> all() {
        if (all == null) {
            try (Reader in = new InputStreamReader(new FileInputStream(FILE), StandardCharsets.UTF_8)) {
                all = Arrays.asList(new Gson().fromJson(in, Place[].class));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + FILE, e);
            }
        }
        return all;
    }

    /** Places within radius metres of the point, nearest first. */
    public static List<Place> near(final double lat, final double lng, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (distance(lat, lng, p.lat, p.lng) <= radius) found.add(p);
        }
        Collections.sort(found, Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)));
        return found;
    }

    public static Place nearest(double lat, double lng) {
        List<Place> found = near(lat, lng, Double.MAX_VALUE);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
