/*
 * Runs the plug-in as a calling app would under Robolectric and prints each step: the pointer's
 * start, every template, the content after the choices, and the result code and "RES" that reach
 * the caller. The start point, template index, GPS choice and address come from system properties
 * with defaults. The run follows the screens' order of calls: map screen, Done, compose screen,
 * Done, then the result fed back.
 */
package com.velrodex.plugin.locate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.velrodex.plugin.locate.views.MapPointerOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the plug-in as a calling app does, taps through it as a user would, and prints what each
 * screen shows and the "RES" that the calling app receives. Run by the README:
 * mvn test -Dtest=LocateExample -Dlat=48.8566 -Dlng=2.3522 -Dtemplate=1 -Dgps=true -Daddress="..."
 */
@RunWith(RobolectricTestRunner.class)
public class LocateExample {

	@Test
	public void run() {
		// A property that is not a number makes parseDouble throw before any screen starts.
		Intent start = new Intent().putExtra("lat", Double.parseDouble(System.getProperty("lat", "48.8566")))
				.putExtra("lng", Double.parseDouble(System.getProperty("lng", "2.3522")));
		AttachLocateActivity map = Robolectric.buildActivity(AttachLocateActivity.class, start).setup().get();
		MapView mapView = map.findViewById(R.id.mapView);
		GeoPoint point = ((MapPointerOverlay) mapView.getOverlays().get(0)).getGeoPoint();
		System.out.println("Map screen, pointer at " + point.getLatitudeE6() / 1E6 + "," + point.getLongitudeE6() / 1E6);

		map.findViewById(R.id.btnDone).performClick();
		Intent compose = shadowOf(map).getNextStartedActivity();
		AttachLocateDoneActivity done = Robolectric.buildActivity(AttachLocateDoneActivity.class, compose).setup().get();
		Spinner sp = done.findViewById(R.id.spTemplate);
		for (int i = 0; i < sp.getCount(); i++)
			System.out.println("Template " + i + ": " + sp.getItemAtPosition(i));
		// parseInt throws on a non-number. The looper is idled so the chosen template rewrites the
		// content before it is printed.
		sp.setSelection(Integer.parseInt(System.getProperty("template", "0")));
		shadowOf(Looper.getMainLooper()).idle();
		((CheckBox) done.findViewById(R.id.cbGPS)).setChecked(Boolean.parseBoolean(System.getProperty("gps", "false")));
		String address = System.getProperty("address");
		// Only a given address ticks its box and replaces the geocoded text.
		if (address != null) {
			((CheckBox) done.findViewById(R.id.cbAddress)).setChecked(true);
			((EditText) done.findViewById(R.id.edAddress)).setText(address);
		}
		System.out.println("Content: " + ((EditText) done.findViewById(R.id.edContent)).getText());

		done.findViewById(R.id.btnDone).performClick();
		shadowOf(map).receiveResult(compose, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		// RESULT_OK is printed as its value, -1.
		System.out.println("The calling app receives result " + shadowOf(map).getResultCode() + ", RES:\n"
				+ shadowOf(map).getResultIntent().getStringExtra("RES"));
	}
}
