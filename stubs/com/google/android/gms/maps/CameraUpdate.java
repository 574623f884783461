// Stand-in for Google Maps (needs the Play services app, not served): a camera target (the zoom is not kept).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    public final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
