/*
 * Switches the app's display language from a language constant and stores a matching two-letter
 * code in the shared Constants.DEFAULT_LANGUAGE. changeAppLanguage rewrites the current Resources
 * configuration in place. initAppLanguage only records the code, then hands it to
 * createConfiguration, which returns a new Context that callers must use. Both methods map any
 * unrecognised constant to simplified Chinese with code "zh". The remaining methods read or log
 * the configured locales.
 */
package com.belririo.ergosportive.second.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.belririo.ergosportive.one.utils.Constants;

import java.util.Locale;

/**
 * 语言工具类
 */
public class LanguageUtil {

    /**
     * Each branch sets both the locale and the stored code, so readers of
     * Constants.DEFAULT_LANGUAGE agree with the resources. language must not be null, because
     * equals is called on it.
     */
    public static void changeAppLanguage(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (language.equals(Constants.LANGUAGE_ITALIAN)) {
            configuration.locale = Locale.ITALY;
            Constants.DEFAULT_LANGUAGE = "it";
        } else if (language.equals(Constants.LANGUAGE_HEBREEUWS)) {
            // The Locale constructor lowercases its argument, so "IW" yields language "iw", which
            // matches the stored code; the same holds for the branches below. Locale.ITALY above
            // also carries country IT, while these carry a language only.
            configuration.locale = new Locale("IW");
            Constants.DEFAULT_LANGUAGE = "iw";
        } else if (language.equals(Constants.LANGUAGE_FRENCH)) {
            configuration.locale = new Locale("FR");
            Constants.DEFAULT_LANGUAGE = "fr";
        } else if (language.equals(Constants.LANGUAGE_GERMAN)) {
            configuration.locale = new Locale("DE");
            Constants.DEFAULT_LANGUAGE = "de";
        } else if (language.equals(Constants.LANGUAGE_NEDERLANDS)) {
            configuration.locale = new Locale("NL");
            Constants.DEFAULT_LANGUAGE = "nl";
        } else if (language.equals(Constants.LANGUAGE_LIETUVIS)) {
            configuration.locale = new Locale("LT");
            Constants.DEFAULT_LANGUAGE = "lt";
        } else if(language.equals(Constants.LANGUAGE_PORTUGUES)) {
            configuration.locale = new Locale("PT");
            Constants.DEFAULT_LANGUAGE = "pt";
        } else if(language.equals(Constants.LANGUAGE_ESPANOL)) {
            configuration.locale = new Locale("ES");
            Constants.DEFAULT_LANGUAGE = "es";
        } else if(language.equals(Constants.LANGUAGE_KOREAN)) {
            configuration.locale = new Locale("KO");
            Constants.DEFAULT_LANGUAGE = "ko";
        } else if (language.equals(Constants.LANGUAGE_ENGLISH)) {
            configuration.locale = Locale.ENGLISH;
            Constants.DEFAULT_LANGUAGE = "en";
        } else if (language.equals(Constants.LANGUAGE_CHINA)) {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
            Constants.DEFAULT_LANGUAGE = "zh";
            MyLogUtils.i("切换到中文");
        } else {
            // Any other value falls back to the same result as the LANGUAGE_CHINA branch.
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
            Constants.DEFAULT_LANGUAGE = "zh";
        }
        // Writes the changed configuration back into this Resources object, so later lookups
        // through it use the new locale.
        resources.updateConfiguration(configuration, dm);

    }

    public static void getLanguage(Context context) {
        Locale locale;
        // Walks the locales in preference order and only logs each language-country pair; nothing
        // is returned or changed.
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        for (int i = 0; i < locales.size(); i++) {
            locale = locales.get(i);
            MyLogUtils.e(i + "getLanguage  =========" + locale.getLanguage() + "-" + locale.getCountry());
        }
    }

    /**
     * 判断当前首选语言是否为指定语言
     */
    private static boolean currentLanguageIsSimpleChinese(Context context, String language) {
        // Index 0 is the top preferred locale, so passing "zh" returns true only when that
        // locale's language code is "zh".
        return TextUtils.equals(language, context.getResources().getConfiguration().getLocales().get(0).getLanguage());

    }

    /**
     * Maps the constant to a code exactly as changeAppLanguage does, but leaves the resources
     * untouched; the switch takes effect only through the returned Context.
     */
    public static Context initAppLanguage(Context context, String language) {
        if (language.equals(Constants.LANGUAGE_ITALIAN)) {
            Constants.DEFAULT_LANGUAGE = "it";
        } else if (language.equals(Constants.LANGUAGE_HEBREEUWS)) {
            Constants.DEFAULT_LANGUAGE = "iw";
        } else if (language.equals(Constants.LANGUAGE_FRENCH)) {
            Constants.DEFAULT_LANGUAGE = "fr";
        } else if (language.equals(Constants.LANGUAGE_GERMAN)) {
            Constants.DEFAULT_LANGUAGE = "de";
        } else if (language.equals(Constants.LANGUAGE_NEDERLANDS)) {
            Constants.DEFAULT_LANGUAGE = "nl";
        } else if (language.equals(Constants.LANGUAGE_LIETUVIS)) {
            Constants.DEFAULT_LANGUAGE = "lt";
        }else if (language.equals(Constants.LANGUAGE_PORTUGUES)) {
            Constants.DEFAULT_LANGUAGE = "pt";
        } else if (language.equals(Constants.LANGUAGE_ESPANOL)) {
            Constants.DEFAULT_LANGUAGE = "es";
        } else if (language.equals(Constants.LANGUAGE_KOREAN)) {
            Constants.DEFAULT_LANGUAGE = "ko";
        } else if (language.equals(Constants.LANGUAGE_CHINA)) {
            Constants.DEFAULT_LANGUAGE = "zh";
        } else if (language.equals(Constants.LANGUAGE_ENGLISH)) {
            Constants.DEFAULT_LANGUAGE = "en";
        } else {
            Constants.DEFAULT_LANGUAGE = "zh";
        }

        // Passes the stored code rather than the constant, so createConfiguration receives a
        // two-letter code such as "de".
        return createConfiguration(context, Constants.DEFAULT_LANGUAGE);
    }

    private static Context createConfiguration(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = new Locale(language);

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        // A one-element LocaleList is set both as the process-wide default and on the
        // configuration, so the chosen locale is the only preference either of them lists.
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);

        // Only the returned Context is sure to resolve resources with the new locale.
        return context.createConfigurationContext(configuration);
    }

    private static void updateConfiguration(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = new Locale(language);
        // Unlike createConfiguration, this sets the JVM default Locale and updates the existing
        // Resources in place instead of returning a new Context.
        Locale.setDefault(locale);

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }

}
