/*
 * Turns a Directions API JSON reply into plain string maps for drawing routes. parse walks routes,
 * then legs, then steps, and hands each step's encoded polyline to decodePoly. decodePoly yields
 * degree pairs, which parse stores as "lat"/"lng" strings after the first leg's distance and
 * duration entries. A malformed reply is caught as a JSONException: routes finished before the
 * error are returned, and the route being built is dropped, because it is added only after all its
 * legs are read.
 */
package com.meltavia.transportation.directions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Directions API answer: one list per route, whose first entry holds "distance", the
 * second "duration" (texts of the route's first leg), and the rest the decoded "lat"/"lng" points
 * of every step's polyline.
 */
public class DirectionsJsonParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        try {
            JSONArray jRoutes = jObject.getJSONArray("routes");
            for (int i = 0; i < jRoutes.length(); i++) {
                JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<>();
                for (int j = 0; j < jLegs.length(); j++) {
                    JSONObject leg = jLegs.getJSONObject(j);
                    // Only the first leg contributes distance and duration, so a multi-leg route
                    // reports that leg's figures, not a total. Entries 0 and 1 of a path are these
                    // two maps whenever the route has at least one leg; a route with no legs
                    // yields an empty list.
                    if (j == 0) {
                        HashMap<String, String> distance = new HashMap<>();
                        distance.put("distance", leg.getJSONObject("distance").getString("text"));
                        path.add(distance);
                        HashMap<String, String> duration = new HashMap<>();
                        duration.put("duration", leg.getJSONObject("duration").getString("text"));
                        path.add(duration);
                    }
                    JSONArray jSteps = leg.getJSONArray("steps");
                    for (int k = 0; k < jSteps.length(); k++) {
                        String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                        // Points of every step and every leg are appended in order to the one path
                        // list of the route.
                        for (double[] p : decodePoly(polyline)) {
                            HashMap<String, String> point = new HashMap<>();
                            point.put("lat", Double.toString(p[0]));
                            point.put("lng", Double.toString(p[1]));
                            path.add(point);
                        }
                    }
                }
                routes.add(path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return routes;
    }

    /** Decodes an encoded polyline (the Directions API's point format) into lat/lng pairs. */
    private List<double[]> decodePoly(String encoded) {
        List<double[]> poly = new ArrayList<>();
        // lat and lng carry across the whole string: each decoded value is a difference from the
        // previous point, so the running sums give absolute coordinates in units of 1e-5 degrees.
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        // A truncated string makes charAt throw StringIndexOutOfBoundsException, which is not a
        // JSONException and so is not caught by parse.
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character minus 63 is a 6-bit chunk: its low 5 bits are data, placed least
                // significant first, and a set 0x20 bit means another chunk follows.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit carries the sign. For example, character 'A' gives chunk 2, even, so the
            // value is 2>>1 = +1. Character '@' gives chunk 1, odd, so the value is ~(0) = -1.
            // These are +0.00001 and -0.00001 degrees.
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            // Dividing by 1E5 turns the integer sums back into degrees; for example, 3850000
            // becomes 38.5.
            poly.add(new double[]{lat / 1E5, lng / 1E5});
        }
        return poly;
    }
}
