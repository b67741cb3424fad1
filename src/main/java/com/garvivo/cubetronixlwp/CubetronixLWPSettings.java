/*
 * Settings screen backed by the wallpaper's own preferences file.
 */
package com.garvivo.cubetronixlwp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class CubetronixLWPSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before the resource is loaded; otherwise the preferences bind to the app's
		// default file.
		getPreferenceManager().setSharedPreferencesName(CubetronixLWP.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
