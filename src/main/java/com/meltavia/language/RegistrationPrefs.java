/*
 * Opens the private "Registration" shared-preferences file for a context and keeps the preferences
 * and an editor in fields; the class has no reads or writes of its own.
 */
package com.meltavia.language;

import android.content.Context;
import android.content.SharedPreferences;

public class RegistrationPrefs
{
    Context context;
    android.content.SharedPreferences preferences;
    android.content.SharedPreferences.Editor editor;
    int mode = 0;  	//  Private mode

    public RegistrationPrefs(Context context)
    {
        this.context = context;
        preferences = this.context.getSharedPreferences("Registration", mode);
        editor = preferences.edit();
    }



}
