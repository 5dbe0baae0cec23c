/*
 * Reads and writes single values in a private SharedPreferences file named by appName. A numeric
 * code picks the typed getter or setter: 1 int, 2 boolean, 3 float, 4 long, 5 String.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs
{

    /**
     * missing is the value returned when the key is absent. It must be boxed in the type the code
     * names, or the cast throws ClassCastException. An unknown code returns null without reading.
     */
    public static Object getPreference(Context ctx, String appName, String key, Object missing, int type)
    {
        SharedPreferences prefs = ctx.getSharedPreferences(appName, Context.MODE_PRIVATE);
        Object outcome = null;
        switch(type)
        {
        case 1:
            outcome = Integer.valueOf(prefs.getInt(key, ((Integer)missing).intValue()));
            break;

        case 3:
            outcome = Float.valueOf(prefs.getFloat(key, ((Float)missing).floatValue()));
            break;

        case 4:
            outcome = Long.valueOf(prefs.getLong(key, ((Long)missing).longValue()));
            break;

        case 5:
            outcome = prefs.getString(key, (String)missing);
            break;

        case 2:
            outcome = Boolean.valueOf(prefs.getBoolean(key, ((Boolean)missing).booleanValue()));
            break;
        }
        return outcome;
    }

    /**
     * value must match the type named by the code. An unknown code writes nothing but still
     * commits. commit writes synchronously, so the caller waits for the disk.
     */
    public static void putPreference(Context ctx, String appName, String key, Object value, int type)
    {
        SharedPreferences prefs = ctx.getSharedPreferences(appName, Context.MODE_PRIVATE);
        SharedPreferences.Editor settings = prefs.edit();
        switch(type)
        {
        case 1:
            settings.putInt(key, ((Integer)value).intValue());
            break;

        case 3:
            settings.putFloat(key, ((Float)value).floatValue());
            break;

        case 4:
            settings.putLong(key, ((Long)value).longValue());
            break;

        case 5:
            settings.putString(key, (String)value);
            break;

        case 2:
            settings.putBoolean(key, ((Boolean)value).booleanValue());
            break;
        }
        settings.commit();
    }
}
