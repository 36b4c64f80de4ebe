/*
 * Stand-in for Google Maps API v1: a flat projection around the map's centre, MICRO_DEGREES_PER_PIXEL
 * a pixel, north up. fromPixels and toPixels are exact inverses on whole pixels.
 */
package com.google.android.maps;

import android.graphics.Point;

public class Projection {

	static final int MICRO_DEGREES_PER_PIXEL = 100;

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		GeoPoint center = mapView.center;
		out.x = mapView.getWidth() / 2 + (int) Math.round((in.getLongitudeE6() - center.getLongitudeE6())
				/ (double) MICRO_DEGREES_PER_PIXEL);
		out.y = mapView.getHeight() / 2 - (int) Math.round((in.getLatitudeE6() - center.getLatitudeE6())
				/ (double) MICRO_DEGREES_PER_PIXEL);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint center = mapView.center;
		return new GeoPoint(center.getLatitudeE6() - (y - mapView.getHeight() / 2) * MICRO_DEGREES_PER_PIXEL,
				center.getLongitudeE6() + (x - mapView.getWidth() / 2) * MICRO_DEGREES_PER_PIXEL);
	}
}
