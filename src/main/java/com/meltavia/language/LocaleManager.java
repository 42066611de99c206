/*
 * Saves a chosen language code in the private "MyCCLangPref" preferences and applies it to a
 * Context's resources. setLocale does both: setLanguage commits the code with an IsLangSet flag,
 * then applyLocale builds the Locale, makes it the JVM default and pushes it into the Resources
 * configuration. Before anything is saved, getLanguage returns "" and isLanguageSet returns false.
 */
package com.meltavia.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleManager
{
    Context context;
    android.content.SharedPreferences preferences;
    android.content.SharedPreferences.Editor editor;
    int mode = 0;  	//  Private mode


    public LocaleManager(Context context)
    {
        this.context = context;
        preferences = this.context.getSharedPreferences("MyCCLangPref", mode);
        editor = preferences.edit();


    }
 public void setLanguage(String language)
 {
     editor.putBoolean("IsLangSet",true);
     editor.putString("name",language);
     // commit writes synchronously, so the stored value can be read back as soon as this returns.
     editor.commit();
 }




    public String getLanguage()
    {
        return preferences.getString("name","");
    }

    public boolean isLanguageSet()
    {
        return preferences.getBoolean("IsLangSet",false);
    }


    public Context applyLocale(Context context, String language)
    {
        // The country is fixed to "IN", so language "en" yields the locale en_IN.
        Locale locale = new Locale(language,"IN");
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    public Locale getLocale(Resources resources)
    {
        Configuration config = resources.getConfiguration();
        // On API 24 and above the first entry of the locale list is used; older versions read the
        // single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }



    public Context setLocale(Context context, String language)
    {
        setLanguage(language);
        return applyLocale(context,language);
    }


}
