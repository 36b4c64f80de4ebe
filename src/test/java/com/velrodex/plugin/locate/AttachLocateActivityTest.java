/*
 * Drives the map screen end to end under Robolectric. It checks where the pointer is drawn, that
 * only a touch on the pointer starts a drag, and that the pointer follows the finger. It also
 * checks that Done sends the dragged point on and that the compose screen's "RES" comes back to
 * the caller unchanged.
 */
package com.velrodex.plugin.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.velrodex.plugin.locate.views.MapPointerOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttachLocateActivityTest {

	/**
	 * A single-pointer event at (x, y) with down time and event time 0 and no meta state.
	 */
	private static MotionEvent touch(int action, int x, int y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@Test
	public void draggedPointerIsComposedAndReturnedToTheCaller() {
		Intent caller = new Intent().putExtra("lat", 48.8566).putExtra("lng", 2.3522);
		AttachLocateActivity activity = Robolectric.buildActivity(AttachLocateActivity.class, caller).setup().get();
		MapView mapView = activity.findViewById(R.id.mapView);
		MapPointerOverlay pointer = (MapPointerOverlay) mapView.getOverlays().get(0);
		TextView dragTitle = activity.findViewById(R.id.tvDragTitle);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		Bitmap pin = BitmapFactory.decodeResource(activity.getResources(), R.drawable.yl_normal);
		// The map is centred on the start point, so the pointer's place sits at the view's centre
		// pixel.
		int x = mapView.getWidth() / 2;
		int y = mapView.getHeight() / 2;

		// the pointer stands with its bottom centre on the place, the map's centre
		Canvas canvas = new Canvas(Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888));
		mapView.draw(canvas);
		// The expected top-left puts the pin's bottom centre on (x, y): a 40×60 pin with the
		// centre at (240,400) is expected at (220,340).
		assertTrue(shadowOf(canvas).getDescription(),
				shadowOf(canvas).getDescription().contains("yl_normal at (" + (x - pin.getWidth() / 2) + "," + (y - pin.getHeight()) + ")"));

		// a touch off the pointer starts no drag
		assertFalse(mapView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x + pin.getWidth(), y + 5)));
		// A vibrator time of 0 after this rejected press shows that no drag began.
		mapView.onTouchEvent(touch(MotionEvent.ACTION_UP, x + pin.getWidth(), y + 5));
		assertEquals(0, shadowOf(vibrator).getMilliseconds());

		// Half the pin's height above the place lands inside the pin, so the press is taken,
		// vibrates for 50 ms and hides the drag title.
		assertTrue(mapView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y - pin.getHeight() / 2)));
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		assertEquals(View.INVISIBLE, dragTitle.getVisibility());
		assertTrue(mapView.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 30, y - 10)));
		// The same projection turns the finger's pixel into the place the pointer is expected to
		// hold.
		GeoPoint finger = mapView.getProjection().fromPixels(x + 30, y - 10);
		assertEquals(finger.getLatitudeE6(), pointer.getGeoPoint().getLatitudeE6());
		assertEquals(finger.getLongitudeE6(), pointer.getGeoPoint().getLongitudeE6());
		mapView.onTouchEvent(touch(MotionEvent.ACTION_UP, x + 30, y - 10));
		assertEquals(View.VISIBLE, dragTitle.getVisibility());

		activity.findViewById(R.id.btnDone).performClick();
		// Robolectric records the for-result start instead of opening the screen, so the test
		// builds that screen from the recorded intent.
		Intent compose = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AttachLocateDoneActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals(finger.getLatitudeE6() / 1E6, compose.getDoubleExtra("lat", 0), 1E-9);
		assertEquals(finger.getLongitudeE6() / 1E6, compose.getDoubleExtra("lng", 0), 1E-9);

		Activity done = Robolectric.buildActivity(AttachLocateDoneActivity.class, compose).setup().get();
		((CheckBox) done.findViewById(R.id.cbGPS)).setChecked(true);
		done.findViewById(R.id.btnDone).performClick();
		// Feeds the compose screen's result to onActivityResult, which is expected to relay it and
		// finish.
		shadowOf(activity).receiveResult(compose, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(shadowOf(done).getResultIntent().getStringExtra("RES"),
				shadowOf(activity).getResultIntent().getStringExtra("RES"));
	}
}
