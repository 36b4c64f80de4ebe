package com.velrodex.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;

import java.util.Locale;

/**
 * The settings that the calling app sets before it starts a screen, and the helpers that apply them.
 */
public class CommonUtil {

	public static String mTheme = null;
	public static String mLang = null;
	public static boolean mShowAD = false;
	public static String mPromotionInfo = null;
	public static String mPromotionUrl = null;

	/**
	 * Sets the app's style named after the theme: "light" gives Theme.Light, "black" Theme.Black.
	 */
	public static void applyTheme(String theme, Activity activity) {
		String name = "Theme." + theme.substring(0, 1).toUpperCase(Locale.ROOT)
				+ theme.substring(1).toLowerCase(Locale.ROOT);
		int id = activity.getResources().getIdentifier(name, "style", activity.getPackageName());
		if (id != 0)
			activity.setTheme(id);
	}

	/**
	 * Makes the language, such as "fr" or "zh_CN", the default locale and that of the activity's
	 * resources.
	 */
	public static void applayLocale(String lang, Activity activity) {
		Locale locale = Locale.forLanguageTag(lang.replace('_', '-'));
		Locale.setDefault(locale);
		Resources res = activity.getResources();
		Configuration config = res.getConfiguration();
		config.locale = locale;
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	public static void doPromotion(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
