package com.renvevel.aitracker.directions;

import com.google.android.gms.maps.GoogleMap;
import com.renvevel.aitracker.MapRouteActivity;

/**
 * Downloads a Directions reply and then draws its route on the given map in red, with the same
 * two tasks as the route map screen.
 */
public class DownloadTask extends MapRouteActivity.DirectionsFetchTask {

    public DownloadTask(GoogleMap map) {
        super(map);
    }
}
