/*
 * Lets a text-entry preference keep a float: the text shown is built from the stored float, and
 * typed text is parsed back into one.
 */
package com.garvivo.cubetronixlwp;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

//a decimal entry stored as a float; one that is not a number leaves the stored one
public class FloatPreference extends EditTextPreference {

	public FloatPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String getPersistedString(String defaultReturnValue) {
		// Ignores the default argument, so with nothing stored the field shows "1.0".
		return String.valueOf(getPersistedFloat(1.0f));
	}

	@Override
	protected boolean persistString(String value) {
		try {
			return persistFloat(Float.parseFloat(value));
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
