/*
 * Switches the app's language at run time by building a Locale from a code, making it the JVM
 * default and writing it into one context's Resources configuration.
 */
package com.example.professional.guess_the_world;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Makes the language (a lowercase code such as "en") the default locale and the locale of the
     * context's resources, so a recreated screen shows its strings in that language.
     */
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // The configuration object is changed in place, then handed back to updateConfiguration
        // with the current display metrics, so only the locale differs.
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
