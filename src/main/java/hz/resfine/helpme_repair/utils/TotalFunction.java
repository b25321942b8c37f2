/*
 * Reads, writes and removes string values in one private preferences file. ReadData returns null
 * for a key that is absent. Writes and removals use apply, so they are saved in the background and
 * report no result.
 */
package hz.resfine.helpme_repair.utils;

import android.content.Context;

/**
 * The app's stored key/values (profile, login, position, shop): one preferences file.
 */
public class TotalFunction {

    private static final String FILE = "helpme_repair";

    public static String ReadData(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void WriteData(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void RemoveData(Context context, String key) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
