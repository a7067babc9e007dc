package com.torvobex.attendant.nationality;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The country picker of com.hbb20:ccp under the name the layouts and ProfileFragment use; its
 * Language and OnCountryChangeListener are inherited.
 */
public class CountryCodePicker extends com.hbb20.CountryCodePicker {

    public CountryCodePicker(Context context) {
        super(context);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void changeLanguage(Language language) {
        changeDefaultLanguage(language);
    }
}
