/*
 * Lets the user compose a location message from a chosen template, an optional address and
 * optional coordinates, and returns the text to the caller as a result. onCreate applies the
 * shared theme and locale, wires the widgets and fills the template spinner. When the launching
 * intent carries both lat and lng extras, onCreate calls initContent, which stores the
 * coordinates, builds the map link in url and looks up the address. The spinner handler formats
 * url into the message body. donetheLocate reads the checkboxes, mLat and mLng to assemble the
 * returned text.
 */
package com.velrodex.plugin.locate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.velrodex.common.Base64;
import com.velrodex.common.CommonConfig;
import com.velrodex.common.CommonUtil;
import com.velrodex.common.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class AttachLocateDoneActivity extends Activity {

	Spinner sp = null;
	EditText edContent = null;
	CheckBox cbAddress = null;
	CheckBox cbGPS = null;
	EditText edAddress = null;
	ScrollView svDoneTheLocate = null;

	/**
	 * Template bodies; onItemSelected indexes this array by spinner position, so it must match
	 * locate_template_item in order and length.
	 */
	String[] locateContent = null;

	/**
	 * Starts empty and is appended to by initContent, one line per geocoded address line, each
	 * ending in a newline.
	 */
	String address = "";
	
	String link = null;
	/**
	 * Stays null until initContent runs, and the spinner handler formats whatever value it holds
	 * at selection time.
	 */
	String url = null;
	
	/**
	 * These go into the result only when the GPS box is checked, and stay 0 when no lat and lng
	 * extras were passed.
	 */
	double mLat = 0;
	double mLng = 0;
	
	private AdWhirlLayout adWhirlLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (CommonUtil.mTheme != null) {
			Log.d("","theme=="+ CommonUtil.mTheme);
			CommonUtil.applyTheme(CommonUtil.mTheme, this);
		}
		if (CommonUtil.mLang != null) {
			Log.d("","lang="+ CommonUtil.mLang);
			CommonUtil.applayLocale(CommonUtil.mLang, this);
		}
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yh_done_locate_attach);

		sp = (Spinner) findViewById(R.id.spTemplate);
		edContent = (EditText) findViewById(R.id.edContent);
		edAddress = (EditText) findViewById(R.id.edAddress);
		// The address field starts hidden and is shown only while cbAddress is checked, through
		// changeCBAddress.
		edAddress.setVisibility(View.GONE);
		cbAddress = (CheckBox) findViewById(R.id.cbAddress);
		svDoneTheLocate = (ScrollView) findViewById(R.id.svDoneLocate);
		 
		Button btnDone = (Button) findViewById(R.id.btnDone);
		// Only the light theme gets an explicit white background; other themes keep the layout's
		// own background.
		if("light".equalsIgnoreCase(CommonUtil.mTheme))
		{
			svDoneTheLocate.setBackgroundColor(Color.WHITE);
		}
		 
		btnDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				donetheLocate();

			}
		});
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				finish();

			}
		});
		
		cbAddress.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				changeCBAddress(isChecked);
				
			}
		});
		
		cbGPS = (CheckBox) findViewById(R.id.cbGPS);
		String[] locateTemplate = getResources().getStringArray(
				R.array.locate_template_item);
		locateContent = getResources().getStringArray(
				R.array.locate_template_content);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		for (int i = 0; i < locateTemplate.length; i++) {
			adapter.add(locateTemplate[i]);
		}
		sp.setAdapter(adapter);
		sp.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Example: a body of "Meet here" becomes "Meet here " followed by the formatted
				// click-to-open text; an empty body adds no separating space.
				String text = locateContent[position];

				if (text.length() > 0)
					text += " ";

				edContent.setText(text + String.format(getString(R.string.locate_click_to_open), url));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
			
		});

		prepareAdView();
		
		// Both extras must be present; if either is missing, initContent is skipped and mLat, mLng
		// and url keep their defaults.
		if(getIntent().getExtras().containsKey("lat")&&getIntent().getExtras().containsKey("lng"))
		{
			double lat = getIntent().getExtras().getDouble("lat");
			double lng = getIntent().getExtras().getDouble("lng");
			
			initContent(lat,lng);
		}

	}

	@SuppressWarnings("deprecation")
	private void prepareAdView() {
		// The banner is built only when the shared ad flag is set; otherwise adWhirlLayout stays
		// null.
		if (CommonUtil.mShowAD) {
			float density = getResources().getDisplayMetrics().density;
			LinearLayout mainll = (LinearLayout) findViewById(R.id.LinearLayout03);

			adWhirlLayout = new AdWhirlLayout(this, CommonConfig.ADWHIRLID);

			// The banner is 320 by 50 density-independent units converted to pixels, for example
			// 640 by 100 at density 2.0.
			LinearLayout.LayoutParams adWhirlLayoutParams = new LinearLayout.LayoutParams(
					(int) (320 * density), (int) (50 * density));
			adWhirlLayoutParams.gravity = Gravity.CENTER;
			ImageView blendView = new ImageView(adWhirlLayout.activity);
			int colorOpaque = Color.BLACK;
			// A vertical gradient runs from grey at the top into black across the remaining three
			// stops, drawn behind the icon and text.
			GradientDrawable blend = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.rgb(0x62, 0x61, 0x62), colorOpaque,
							colorOpaque, colorOpaque });
			blendView.setBackgroundDrawable(blend);
			RelativeLayout.LayoutParams blendViewParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);

			adWhirlLayout.addView(blendView, blendViewParams);

			ImageView iconImageView = new ImageView(adWhirlLayout.activity);

			iconImageView.setImageResource(R.drawable.yk_advert);
			// The fixed id lets the text view's RIGHT_OF rule place the text after the icon.
			iconImageView.setId(10);

			iconImageView.setPadding(4, 0, 6, 0);
			iconImageView.setScaleType(ScaleType.CENTER);

			RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.FILL_PARENT);

			adWhirlLayout.addView(iconImageView, iconViewParams);

			TextView iconTextView = new TextView(adWhirlLayout.activity);
			iconTextView.setText(CommonUtil.mPromotionInfo);
			iconTextView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
			iconTextView.setTextColor(Color.WHITE);

			RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			textViewParams.addRule(RelativeLayout.RIGHT_OF, iconImageView.getId());
			textViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			textViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			textViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			iconTextView.setGravity(Gravity.CENTER_VERTICAL);

			adWhirlLayout.addView(iconTextView, textViewParams);

			// Tapping anywhere on the banner opens the shared promotion URL.
			adWhirlLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					CommonUtil.doPromotion(AttachLocateDoneActivity.this, CommonUtil.mPromotionUrl);

				}
			});

			mainll.addView(adWhirlLayout, adWhirlLayoutParams);

			adWhirlLayout.invalidate();
		}

	}

	/**
	 * Called from the cbAddress listener; it changes only visibility, so any text in edAddress is
	 * kept.
	 */
	public void changeCBAddress(boolean isChecked) {
		if (isChecked) {
			edAddress.setVisibility(View.VISIBLE);
		} else
			edAddress.setVisibility(View.GONE);
	}

	public void initContent(double lat, double lng) {
		Geocoder geoCoder = new Geocoder(getBaseContext(), Locale.getDefault());

		try {

			// The coordinates and the map link are set before geocoding, so the GPS option and the
			// link still work if getFromLocation throws.
			this.mLat = lat;
			this.mLng = lng;
			// The map link carries the coordinates as a Base64-encoded id
			url = "http://loc.maplink.example/loc?id="
					+ URLEncoder.encode(Base64
							.encode("[" + String.valueOf(lat) + ","
									+ String.valueOf(lng) + "]"));
			// Asks for at most one result, and only the first address is read.
			List<Address> addresses = geoCoder.getFromLocation(lat, lng, 1);

			if (addresses.size() > 0) {
				// getMaxAddressLineIndex() is the last valid index, so it is included
				for (int index = 0; index <= addresses.get(0)
						.getMaxAddressLineIndex(); index++)
					address += addresses.get(0).getAddressLine(index) + "\n";
			}

			// Runs even when no address was found, leaving the field with whatever address has
			// accumulated.
			edAddress.setText(address);

		} catch (IOException e) {
			// On IOException, the address field keeps its earlier value.
			e.printStackTrace();
		}
	}

	/**
	 * Example: content "Hi" with both boxes checked gives "Hi", a blank line, the GPS label with
	 * {lat,lng}, a blank line, then the address label and the address text. Any unchecked part is
	 * left out.
	 */
	private void donetheLocate() {
		String res = "";
		Intent mIntent = new Intent();

		res += edContent.getText().toString();

		if (cbGPS.isChecked())
			res += "\n\n" + getString(R.string.locate_add_gps) + ":{" + String.valueOf(mLat) + "," + String.valueOf(mLng) + "}";
		if (cbAddress.isChecked())
			res += "\n\n" + getString(R.string.locate_address) + ":"
					+ edAddress.getText().toString();

		mIntent.putExtra("RES", res);

		// The caller gets the text under the RES extra with RESULT_OK. Cancel finishes without
		// setting a result, so the caller sees RESULT_CANCELED.
		setResult(RESULT_OK, mIntent);

		finish();
	}
}
