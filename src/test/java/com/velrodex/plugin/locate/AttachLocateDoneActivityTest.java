/*
 * Checks the compose screen under Robolectric with Geocoder shadowed, so each test sets the
 * reverse-geocoding answer or failure before starting the screen and can count the lookups. The
 * tests cover how the chosen template and the map link fill the content, what the GPS and address
 * check boxes add to "RES", and cancelling. They also cover the theme and language taken from
 * CommonUtil, the promotion bar, and a start with "lat" alone. reset runs after each test and puts
 * back the shadow's statics, the CommonUtil settings and the default locale, since all of them
 * outlive a single test.
 */
package com.velrodex.plugin.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.velrodex.common.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttachLocateDoneActivityTest.ShadowAnsweringGeocoder.class)
public class AttachLocateDoneActivityTest {

	/** Answers every reverse geocoding with the test's addresses or failure, and counts the calls. */
	@Implements(Geocoder.class)
	public static class ShadowAnsweringGeocoder {
		/**
		 * Static so a test can set them before the screen creates its Geocoder; reset clears them
		 * after each test.
		 */
		static List<Address> answer = new ArrayList<Address>();
		static IOException failure = null;
		static int calls = 0;

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int maxResults) throws IOException {
			// Counted before the failure check, so failed lookups count too.
			calls++;
			if (failure != null)
				throw failure;
			return answer;
		}
	}

	/**
	 * The map link the screen is expected to build for the point 1.5, 2.25 that most tests start
	 * at.
	 */
	private static final String LINK = "http://loc.maplink.example/loc?id=WzEuNSwyLjI1XQ%3D%3D";

	/**
	 * Taken when JUnit creates the instance for a test, before that test changes the default.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void reset() {
		// A fresh list, since a test may have put in an immutable List.of.
		ShadowAnsweringGeocoder.answer = new ArrayList<Address>();
		ShadowAnsweringGeocoder.failure = null;
		ShadowAnsweringGeocoder.calls = 0;
		CommonUtil.mTheme = null;
		CommonUtil.mLang = null;
		CommonUtil.mShowAD = false;
		Locale.setDefault(locale);
	}

	private static AttachLocateDoneActivity start(Intent intent) {
		return Robolectric.buildActivity(AttachLocateDoneActivity.class, intent).setup().get();
	}

	private static AttachLocateDoneActivity startAt(double lat, double lng) {
		return start(new Intent().putExtra("lat", lat).putExtra("lng", lng));
	}

	/**
	 * Presses Done, checks that the screen finished with RESULT_OK and returns its "RES" extra.
	 */
	private static String done(Activity activity) {
		activity.findViewById(R.id.btnDone).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent().getStringExtra("RES");
	}

	private static void select(Spinner sp, int position) {
		sp.setSelection(position);
		// Idling the main looper lets the spinner's pending selection reach its listener before
		// the content is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void templateAndMapLinkFillTheContent() {
		AttachLocateDoneActivity activity = startAt(1.5, 2.25);
		String[] items = activity.getResources().getStringArray(R.array.locate_template_item);
		String[] contents = activity.getResources().getStringArray(R.array.locate_template_content);
		Spinner sp = activity.findViewById(R.id.spTemplate);
		EditText edContent = activity.findViewById(R.id.edContent);
		String open = activity.getString(R.string.locate_click_to_open, LINK);

		assertEquals(items.length, sp.getCount());
		assertEquals(items[1], sp.getItemAtPosition(1));
		// The first template is selected at start. Each content is that template's text, a space,
		// then the click-to-open line built from the link.
		assertEquals(contents[0] + " " + open, edContent.getText().toString());
		select(sp, 1);
		assertEquals(contents[1] + " " + open, edContent.getText().toString());
		// the empty template adds no space
		int empty = java.util.Arrays.asList(contents).indexOf("");
		select(sp, empty);
		assertEquals(open, edContent.getText().toString());
	}

	@Test
	public void failedGeocodingStillGivesTheMapLinkAndAnEmptyAddress() {
		ShadowAnsweringGeocoder.failure = new IOException("no network");
		AttachLocateDoneActivity activity = startAt(1.5, 2.25);

		// Exactly one lookup happens during creation, and its failure still leaves the link in the
		// content.
		assertEquals(1, ShadowAnsweringGeocoder.calls);
		assertEquals(activity.getResources().getStringArray(R.array.locate_template_content)[0] + " "
				+ activity.getString(R.string.locate_click_to_open, LINK),
				((EditText) activity.findViewById(R.id.edContent)).getText().toString());
		assertEquals("", ((EditText) activity.findViewById(R.id.edAddress)).getText().toString());
	}

	@Test
	public void gpsAddsTheCoordinatesToTheEditedText() {
		AttachLocateDoneActivity activity = startAt(1.5, 2.25);
		((EditText) activity.findViewById(R.id.edContent)).setText("See you");
		((CheckBox) activity.findViewById(R.id.cbGPS)).setChecked(true);

		// The result starts from the content as edited, not the template, followed by a blank
		// line, the GPS label and the coordinates in braces.
		assertEquals("See you\n\n" + activity.getString(R.string.locate_add_gps) + ":{1.5,2.25}", done(activity));
	}

	@Test
	public void addressComesFromTheGeocoderAndIsAddedAsEdited() {
		Address found = new Address(Locale.US);
		found.setAddressLine(0, "1 Main Street");
		found.setAddressLine(1, "Springfield");
		ShadowAnsweringGeocoder.answer = List.of(found);
		AttachLocateDoneActivity activity = startAt(1.5, 2.25);
		EditText edAddress = activity.findViewById(R.id.edAddress);
		CheckBox cbAddress = activity.findViewById(R.id.cbAddress);

		// Each address line is followed by a newline, so two lines give "1 Main
		// Street\nSpringfield\n".
		assertEquals("1 Main Street\nSpringfield\n", edAddress.getText().toString());
		// The address field is hidden until its check box is ticked, and hidden again when the box
		// is cleared.
		assertEquals(View.GONE, edAddress.getVisibility());
		cbAddress.setChecked(true);
		assertEquals(View.VISIBLE, edAddress.getVisibility());
		cbAddress.setChecked(false);
		assertEquals(View.GONE, edAddress.getVisibility());
		cbAddress.setChecked(true);
		edAddress.setText("2 Main Street");
		((EditText) activity.findViewById(R.id.edContent)).setText("Here");

		// The text typed over the geocoded address is what gets added, after a blank line and the
		// address label.
		assertEquals("Here\n\n" + activity.getString(R.string.locate_address) + ":2 Main Street", done(activity));
	}

	@Test
	public void cancelFinishesWithNoResult() {
		AttachLocateDoneActivity activity = startAt(1.5, 2.25);
		activity.findViewById(R.id.btnCancel).performClick();

		assertTrue(activity.isFinishing());
		// Cancel finishes with RESULT_CANCELED and no result intent.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getResultIntent());
	}

	@Test
	public void lightThemeAndLanguageAreAppliedBeforeTheLayout() {
		// Set before start because the screen reads them while it is created.
		CommonUtil.mTheme = "light";
		CommonUtil.mLang = "fr";
		AttachLocateDoneActivity activity = startAt(1.5, 2.25);

		assertEquals(R.style.Theme_Light, activity.getThemeResId());
		assertEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(R.id.svDoneLocate).getBackground()).getColor());
		// The language reaches both the resources' configuration and the JVM default locale.
		assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertEquals("fr", Locale.getDefault().getLanguage());
	}

	@Test
	public void promotionBarShowsTheInfoAndOpensTheUrl() {
		CommonUtil.mShowAD = true;
		CommonUtil.mPromotionInfo = "Try the new maps";
		CommonUtil.mPromotionUrl = "http://promotion.example/maps";
		AttachLocateDoneActivity activity = startAt(1.5, 2.25);
		LinearLayout form = activity.findViewById(R.id.LinearLayout03);
		// The promotion bar is expected as the form's last child, with its image at index 1 and
		// its text at index 2.
		AdWhirlLayout bar = (AdWhirlLayout) form.getChildAt(form.getChildCount() - 1);

		assertEquals(R.drawable.yk_advert, shadowOf(((ImageView) bar.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals("Try the new maps", ((TextView) bar.getChildAt(2)).getText().toString());
		bar.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("http://promotion.example/maps"), opened.getData());
	}

	@Test
	public void latAloneDoesNoGeocodingAndGivesZeroCoordinates() {
		// Without "lng" the screen does no lookup and reports both coordinates as 0.0, even though
		// "lat" is 1.5.
		AttachLocateDoneActivity activity = start(new Intent().putExtra("lat", 1.5));
		((EditText) activity.findViewById(R.id.edContent)).setText("");
		((CheckBox) activity.findViewById(R.id.cbGPS)).setChecked(true);

		assertEquals(0, ShadowAnsweringGeocoder.calls);
		// Empty content leaves the result beginning with the blank line.
		assertEquals("\n\n" + activity.getString(R.string.locate_add_gps) + ":{0.0,0.0}", done(activity));
	}
}
