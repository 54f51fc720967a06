/*
 * Static helpers that build texts for the settings screens. They produce the about and help
 * strings, filled with the app version and locale revision, as well as a readable device name and
 * the platform version.
 */
package com.syrivel.infrastructure.android.setting;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syrivel.common.extensions.ContextExtensionsKt;
import com.syrivel.common.util.LocaleUtils;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.sharedpreferences.data.LocalePreferences;

import java.util.Calendar;

public class SettingUtil {

    private SettingUtil() {
        //prevent instantation
    }

    /**
     * The localized text is a format string whose placeholders must come in this order: version
     * name, locale revision for the current locale, then the current year.
     */
    public static String getAboutApplicationText(Context context) {
        String version = ContextExtensionsKt.getVersionName(context);
        String localeStr = LocaleUtils.localeToString(LocalePreferences.INSTANCE.getCurrentLocale());
        int localeRevision = EditionPreferences.INSTANCE.resolveLastLocaleRevision(localeStr);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        String aboutText = LocalizableResourceUtils.INSTANCE.getLocalizedString("settings_about_text");

        return String.format(aboutText, version, localeRevision, currentYear);
    }

    /**
     * Same as the about text, but without the year argument.
     */
    public static String getHelpApplicationText(Context context) {
        String version = ContextExtensionsKt.getVersionName(context);
        String localeStr = LocaleUtils.localeToString(LocalePreferences.INSTANCE.getCurrentLocale());
        int localeRevision = EditionPreferences.INSTANCE.resolveLastLocaleRevision(localeStr);
        String helpText = LocalizableResourceUtils.INSTANCE.getLocalizedString("settings_help_text");

        return String.format(helpText, version, localeRevision);
    }

    /**
     * The prefix test is case-sensitive. Example: manufacturer "acme" with model "acme X1" gives
     * "Acme X1", while model "Z2" gives "Acme Z2".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter of the string and the first letter after each whitespace,
     * leaving every other character unchanged. A non-letter does not use up the pending capital,
     * so " 3d view" becomes " 3D View". Null or empty input is returned as is.
     */
    public static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder builder = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            builder.append(c);
        }
        return builder.toString();
    }

    public static String getAndroidVersion() {
        String devVersion = Build.VERSION.RELEASE;
        int apiLevel = Build.VERSION.SDK_INT;
        // Example: API level 33 with release "13" gives "Android SDK: 33 (13)".
        return "Android SDK: " + apiLevel + " (" + devVersion + ")";
    }

}
