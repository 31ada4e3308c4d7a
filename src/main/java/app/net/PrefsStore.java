/*
 * A lazily created single instance reads, writes and removes string values in the private
 * "RI_PREFS" preferences of whatever Context is passed in. It keeps no state besides that
 * instance.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private static PrefsStore instance;

    public static PrefsStore getInstance() {
        if (instance == null)
        {
            instance = new PrefsStore();
        }
        return instance;
    }

    /**
     * Returns "" for an absent key, so request headers built from it carry an empty value rather
     * than null.
     */
    public String getPref(Context context, String parameter)
    {
        SharedPreferences preferences = context.getSharedPreferences("RI_PREFS", Context.MODE_PRIVATE);
        return preferences.getString(parameter, "");
    }

    /**
     * Arguments come value first, then key; commit writes synchronously before returning.
     */
    public void savePref(Context context, String value, String parameter)
    {
        SharedPreferences preferences = context.getSharedPreferences("RI_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(parameter, value);
        editor.commit();
    }

    public void removePref(Context context, String parameter){
        SharedPreferences preferences = context.getSharedPreferences("RI_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(parameter);
        editor.commit();
    }
}
