// Stand-in for Google Maps (needs the Play services app, not served): a marker on the map with its tag, title, icon and info window.
package com.google.android.gms.maps.model;

public class Marker {

    private final LatLng position;
    private final String title;
    private Object tag;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * This map draws nothing, so there is no window to open.
     */
    public void showInfoWindow() {
    }
}
