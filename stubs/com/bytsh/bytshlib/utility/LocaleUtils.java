package com.bytsh.bytshlib.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Stand-in for the maker library's LocaleUtils: keeps the chosen language (code and display
 * name) and applies it to a context's resources. Only the members this app calls.
 */
public final class LocaleUtils {
    private static final String SP_NAME = "locale";
    private static final String KEY_CODE = "lang_code";
    private static final String KEY_NAME = "lang_name";

    private LocaleUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The saved language code ("en", "zh-TW", ...), or "" when the system language is used. */
    public static String getCurrentLangCode(Context context) {
        return prefs(context).getString(KEY_CODE, "");
    }

    public static void setCurrentLangCode(Context context, String code) {
        prefs(context).edit().putString(KEY_CODE, code).apply();
        setCurrentLocale(context);
    }

    public static String getCurrentLangName(Context context) {
        return prefs(context).getString(KEY_NAME, "");
    }

    public static void setCurrentLangName(Context context, String name) {
        prefs(context).edit().putString(KEY_NAME, name).apply();
    }

    /** Applies the saved language to the context's resources; nothing saved leaves them as they are. */
    @SuppressWarnings("deprecation")
    public static void setCurrentLocale(Context context) {
        String code = getCurrentLangCode(context);
        if (code.isEmpty()) return;
        Locale locale = Locale.forLanguageTag(code.replace('_', '-'));
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
