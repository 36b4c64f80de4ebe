/*
 * Lets the user pick a place on a map centred on the caller's "lat" and "lng" extras by dragging a
 * pointer overlay. It then hands the pointer's position to AttachLocateDoneActivity for a result.
 * When that comes back as RESULT_OK, it returns the intent to the caller unchanged and finishes.
 * Intents carry degrees as doubles while GeoPoint holds whole micro-degrees, so each hand-over
 * multiplies or divides by 1E6.
 */
package com.velrodex.plugin.locate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.velrodex.plugin.locate.views.MapPointerOverlay;

/**
 * The screen that the calling app starts: the user drags the pointer to a place, then Done composes
 * the message in AttachLocateDoneActivity and hands its "RES" back to the caller.
 */
public class AttachLocateActivity extends MapActivity {

	MapPointerOverlay pointerOverlay = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_attach_locate);

		// Missing extras give 0. Rounding stops the int cast from cutting down a product that
		// floating point puts a hair below a whole number, such as 48.8566 × 1E6.
		GeoPoint gp = new GeoPoint((int) Math.round(getIntent().getDoubleExtra("lat", 0) * 1E6),
				(int) Math.round(getIntent().getDoubleExtra("lng", 0) * 1E6));
		MapView mapView = (MapView) findViewById(R.id.mapView);
		mapView.getController().setCenter(gp);

		pointerOverlay = new MapPointerOverlay(this);
		pointerOverlay.setGeoPoint(gp);
		pointerOverlay.setDragTextView((TextView) findViewById(R.id.tvDragTitle));
		mapView.getOverlays().add(pointerOverlay);

		Button btnDone = (Button) findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GeoPoint point = pointerOverlay.getGeoPoint();
				Intent intent = new Intent(AttachLocateActivity.this, AttachLocateDoneActivity.class);
				intent.putExtra("lat", point.getLatitudeE6() / 1E6);
				intent.putExtra("lng", point.getLongitudeE6() / 1E6);
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result leaves this screen open, so the user can move the pointer again.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
