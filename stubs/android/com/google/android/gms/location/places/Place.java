/*
 * Stand-in for Google Play services' Place, which no registry serves here: the place the student
 * picked, of which the app reads only the position.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    LatLng getLatLng();
}
