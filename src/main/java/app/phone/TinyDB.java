package app.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps objects and lists of objects as JSON in the app's default preferences, so a new instance
 * reads what an earlier one wrote.
 */
public class TinyDB
{
    public final SharedPreferences preferences;
    public final Gson gson = new Gson();

    @SuppressWarnings("deprecation")
    public TinyDB(Context context)
    {
        // The application context, so the instance does not hold on to an activity that created
        // it.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Class<T> classOfT)
    {
        return gson.fromJson(preferences.getString(key, null), classOfT);
    }

    public void putObject(String key, Object object)
    {
        // apply writes to disk asynchronously; a later read in this process still sees the new
        // value.
        preferences.edit().putString(key, gson.toJson(object)).apply();
    }

    /**
     * Returns an empty list when nothing is stored under the key.
     */
    public <T> ArrayList<T> getListObject(String key, Class<T> classOfT)
    {
        ArrayList<T> list = gson.fromJson(preferences.getString(key, null),
                TypeToken.getParameterized(ArrayList.class, classOfT).getType());
        return list != null ? list : new ArrayList<>();
    }

    public void putListObject(String key, ArrayList<?> list)
    {
        putObject(key, list);
    }
}
