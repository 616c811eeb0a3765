/*
 * Input filter that keeps an insertion only when the whole inserted text is ASCII letters and
 * digits.
 */
package com.welvorix.masilhome;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

class AlphanumericInputFilter implements InputFilter {
	final StandBuyMeT activity;
	
	AlphanumericInputFilter(StandBuyMeT activity) {
		this.activity = activity;
	}
	
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");
        // Returning the empty string drops the entire insertion; returning null keeps it as typed.
        if (!ps.matcher(source).matches()) {
            return "";
        }
        return null;
    }
}
