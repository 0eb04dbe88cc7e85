/*
 * Stores the chosen language code in the default SharedPreferences and returns a Context whose
 * resources use it. Each wrap call first reads the saved language. applyLocale then saves it
 * again, sets the JVM default Locale and updates the configuration. It uses
 * createConfigurationContext on API 24 and above, and updateConfiguration on older releases.
 */
package com.solvivo.lib_common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleUtils {

    /**
     * 对Context做预处理
     */
    public static Context wrapWithSavedLocale(Context context) {
        // When nothing is saved yet, the current default Locale's language is used and then saved.
        String currentLanguage = getSavedLanguage(context, Locale.getDefault().getLanguage());
        return applyLocale(context, currentLanguage);
    }

    public static Context wrapWithLocale(Context context, String language) {
        // A saved value wins over the passed language, which only applies when nothing is saved;
        // to switch languages, call applyLocale instead.
        language = getSavedLanguage(context, language);
        return applyLocale(context, language);
    }

    /**
     * 用指定的language修改context的语言
     */
    public static Context applyLocale(Context context, String language) {
        // Saving happens before the update, so later wrap calls pick up this language.
        saveLanguage(context, language);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResourcesApi24(context, language);
        } else {
            return updateResourcesLegacy(context, language);
        }
    }

    /**
     * 获取Sp保存的语言
     */
    private static String getSavedLanguage(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("Locale.Helper.Selected.Language", defaultLanguage);
    }

    /**
     * 将语言保存至sp, SharedPreferences
     */
    private static void saveLanguage(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        // override the old value
        preferenceEditor.putString("Locale.Helper.Selected.Language", language);
        preferenceEditor.apply();
    }

    /**
     * 更新Resources配置，位置语言环境。
     * 用于 Android N+，通过 createConfigurationContext 返回新的 context。
     *
     * @param context  context to update
     * @param language desired application language ("en", "fr", "ar", "ja", "ms",...)
     * @return the updated context
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResourcesApi24(Context context, String language) {
        Locale locale = new Locale(language);
        // Changes the process-wide default Locale, so later Locale.getDefault() callers see it
        // too.
        Locale.setDefault(locale);

        // The Configuration from getResources is changed in place before a new context is built
        // from it.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // From API 26 the locale list is also set to contain only this locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            configuration.setLocales(new LocaleList(locale));
        }
        // The caller needs to use the returned context to get resources in the new language.
        return context.createConfigurationContext(configuration);
    }

    /**
     * 更新Resources配置，位置语言环境。
     * 该方法通过覆盖config.locale处理 API < N。
     *
     * @param context  context to update
     * @param language desired application language ("en", "fr", "ar", "ja", "ms",...)
     * @return the updated context
     */
    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // apply locale
        configuration.locale = locale;

        // update configuration
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Resources were updated in place, so the same context is returned.
        return context;
    }
}
