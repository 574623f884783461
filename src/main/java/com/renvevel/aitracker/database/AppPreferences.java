/*
 * Wraps one private SharedPreferences file for reading and writing single string and boolean
 * values. The constructor opens the file and one editor once, and each put stages its value on
 * that shared editor and then writes it synchronously with commit.
 */
package com.renvevel.aitracker.database;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private final String prefsName = "app_name";
    public final String userTypeKey = "userType";
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public AppPreferences(Context context){
        this.context = context;
        preferences = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean getBoolean(String key){
        // Keys that were never stored read as false.
        return preferences.getBoolean(key, false);
    }

    public boolean putString(String key, String value){
        editor.putString(key, value);
        // commit returns true only when the write reached storage.
        return editor.commit();
    }

    public boolean putBoolean(String key, boolean value){
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public String getString(String key){
        return preferences.getString(key, "");
    }
}
