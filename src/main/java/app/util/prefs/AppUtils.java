package app.util.prefs;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Preference helpers: JSON arrays stored as strings, and the LAN scan state
 * (0 = scan running, 1 = scan done, 2 = connectivity broadcasts ignored until the first re-check).
 */
public class AppUtils {

	/** The stored array, or null when nothing is stored. */
	public static JSONArray getJsonArrayPreference(Context context, String prefsName, String key) throws JSONException {
		String value = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
		return value == null ? null : new JSONArray(value);
	}

	public static void saveScanState(Context context, int state) {
		context.getSharedPreferences("SMBScanList", Context.MODE_PRIVATE).edit().putInt("state", state).commit();
	}

	public static int loadScanState(Context context) {
		return context.getSharedPreferences("SMBScanList", Context.MODE_PRIVATE).getInt("state", 1);
	}

	/** The file path behind a media store Uri, or null. */
	public static String getPathFromUri(Activity activity, Uri uri) {
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor == null)
			return null;
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
