package com.renvevel.aitracker.directions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Directions reply: one point list per route, made of the decoded polylines of all its
 * steps in order. Each point is a map with the keys "lat" and "lng".
 */
public class DirectionsParser {

    public List<List<HashMap<String, String>>> parse(JSONObject json) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes = json.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    String points = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    decodePoly(points, path);
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /**
     * Decodes an encoded polyline: each coordinate is the difference to the previous one in
     * 1e-5 degrees, written in 5-bit chunks offset by 63.
     */
    private void decodePoly(String encoded, List<HashMap<String, String>> path) {
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] result = decodeValue(encoded, index);
            lat += result[0];
            result = decodeValue(encoded, result[1]);
            lng += result[0];
            index = result[1];

            HashMap<String, String> point = new HashMap<>();
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            path.add(point);
        }
    }

    /**
     * Returns the signed value starting at index and the index after it.
     */
    private int[] decodeValue(String encoded, int index) {
        int shift = 0;
        int value = 0;
        int b;
        do {
            b = encoded.charAt(index++) - 63;
            value |= (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        int delta = (value & 1) != 0 ? ~(value >> 1) : (value >> 1);
        return new int[]{delta, index};
    }
}
