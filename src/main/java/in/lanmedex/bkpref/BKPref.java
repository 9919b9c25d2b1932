package in.lanmedex.bkpref;

import android.content.Context;
import android.content.SharedPreferences;

public class BKPref {

    // Shared by every call, so each method holds the class lock while it opens and uses it.
    private static SharedPreferences sharedPreferences;

    public static synchronized void openPref(Context context) {
        try {
            sharedPreferences = context.getSharedPreferences("BKPrefs", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void deleteAll(Context context) {
        openPref(context);
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Stores key(String) and value(String) in Preference or can replace existing value
     * @param context context of the activity (MainActivity.this)
     * @param key of data to be stored
     * @param value value to be stored
     */
    public static synchronized void setValue(Context context, String key, String value){
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
        sharedPreferences = null;
    }

    /**
     * Fetches saved data from Preference
     * @param context context of the activity (MainActivity.this)
     * @param key of data to be fetched
     * @param def default value (if not found in Preference)
     * @return value (String)
     */
    public static synchronized String getValue(Context context, String key, String def){
        openPref(context);
        String value = sharedPreferences.getString(key, def);
        sharedPreferences = null;
        return value;
    }

    /**
     * Stores key(String) and value(Integer) in Preference or can replace existing value
     * @param context context of the activity (MainActivity.this)
     * @param key of data to be stored
     * @param value value to be stored
     */
    public static synchronized void setValue(Context context, String key, int value){
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
        sharedPreferences = null;
    }

    /**
     * Fetches saved data from Preference
     * @param context context of the activity (MainActivity.this)
     * @param key of data to be fetched
     * @param def default value (if not found in Preference)
     * @return value (Integer)
     */
    public static synchronized int getValue(Context context, String key, int def){
        openPref(context);
        int value = sharedPreferences.getInt(key, def);
        sharedPreferences = null;
        return value;
    }

    /**
     * Stores key(String) and value(Long) in Preference or can replace existing value
     * @param context context of the activity (MainActivity.this)
     * @param key of data to be stored
     * @param value value to be stored
     */
    public static synchronized void setValue(Context context, String key, long value){
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
        sharedPreferences = null;
    }

    /**
     * Fetches saved data from Preference
     * @param context context of the activity (MainActivity.this)
     * @param key of data to be fetched
     * @param def default value (if not found in Preference)
     * @return value (Long)
     */
    public static synchronized long getValue(Context context, String key, long def){
        openPref(context);
        long value = sharedPreferences.getLong(key, def);
        sharedPreferences = null;
        return value;
    }

    /**
     * Stores key(String) and value(Float) in Preference or can replace existing value
     * @param context context of the activity (MainActivity.this)
     * @param key of data to be stored
     * @param value value to be stored
     */
    public static synchronized void setValue(Context context, String key, float value){
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
        sharedPreferences = null;
    }

    /**
     * Fetches saved data from Preference
     * @param context context of the activity (MainActivity.this)
     * @param key of data to be fetched
     * @param def default value (if not found in Preference)
     * @return value (Float)
     */
    public static synchronized float getValue(Context context, String key, float def){
        openPref(context);
        float value = sharedPreferences.getFloat(key, def);
        sharedPreferences = null;
        return value;
    }

    /**
     * Fetches saved boolean data from Preference
     * @param context context of the activity (MainActivity.this)
     * @param key of data to be fetched
     * @param def default value (if not found in Preference)
     * @return value (Boolean)
     */
    public static synchronized boolean getValue(Context context, String key, boolean def){
        openPref(context);
        boolean value = sharedPreferences.getBoolean(key, def);
        sharedPreferences = null;
        return value;
    }

    /**
     * Stores key(String) and value(Boolean) in Preference or can replace existing value
     * @param context context of the activity (MainActivity.this)
     * @param key of data to be stored
     * @param value value to be stored
     */
    public static synchronized void setValue(Context context, String key, boolean value) {
        openPref(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
        sharedPreferences = null;
    }

}
