/*
 * Stand-in for the AdWhirl ad service's layout: it shows the views that the project adds to it and
 * fetches no ads.
 */
package com.adwhirl;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {

	public final Activity activity;

	public AdWhirlLayout(Activity context, String keyAdWhirl) {
		super(context);
		this.activity = context;
	}
}
