package net.zenmenia.androsamba;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.util.prefs.AppUtils;
import com.zenmenia.widget.FileType;

import jcifs.smb.SmbFile;

public class Utils {
    /**
     * Guard for sendScanBroadcast: true means no broadcast is being prepared; that method clears
     * it on entry and sets it again before returning.
     */
    private static boolean scanDone = true;
	public static int tvLaunchMode = 1;
	/**
	 * Fallback value getLaunchMode returns when no "launch_mode" entry is stored; it is read at
	 * call time, so changing this field changes that default.
	 */
	public static int defaultLaunchMode = 0;
	
	/**
	 * Matched exactly and in lower case by isSubtitleFile against the extension MimeTypeMap
	 * extracts, so only the text after the last dot counts.
	 */
	private static String[] subtitleExtensions = {
		"idx", "sub", "srt", "ssa", "ass", "smi", "utf", "utf8", "utf-8", "rt",
		"aqt", "txt", "usf", "jss", "cdg", "psb", "mpsub", "mpl2", "pjs", "dks",
		"stl"
	};
	
	static {
		// Models are compared exactly with Build.MODEL; since isSupportedVersion returns true,
		// notHtcOne ends up false only for these four models. The final field declared further
		// down is assigned here exactly once on each branch, before any method can read it.
		HashSet<String> set = new HashSet<String>();
		set.add("HTC One V");
		set.add("HTC One S");
		set.add("HTC One X");
		set.add("HTC One XL");
		
		if (isSupportedVersion()) {
			notHtcOne = !set.contains(Build.MODEL);
		} else
			notHtcOne = true;
	}
	
	/**
	 * Returns true only when the active network is connected or connecting and is Wi-Fi or
	 * Ethernet; mobile data or no active network gives false.
	 */
	public static synchronized boolean isWifiOrEthernetConnected(Context context) {
        NetworkInfo netInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            final int type = netInfo.getType();
            final int subType = netInfo.getSubtype();
            if ((type == ConnectivityManager.TYPE_ETHERNET)
                    || (type == ConnectivityManager.TYPE_WIFI)) {
                return true;
            }
        }
        return false;
	}
	
	public static final boolean notHtcOne;

	public static synchronized void scanMediaFile(Context context, String filePath) {
		Uri uri = Uri.fromFile(new File(filePath));
	    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    mediaScanIntent.setData(uri);
	    context.sendBroadcast(mediaScanIntent);
	}

    /**
     * Title is a string resource id and message plain text; the dialog is only built, so the
     * caller must show it and may resize it with setDialogWidth.
     */
    public static synchronized Dialog createMessageDialog(Context context, int title, String message) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // hide header
        dialog.setContentView(R.layout.dlg_common);
        ((TextView) dialog.findViewById(R.id.text_install_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.text_install_msg)).setText(message);

        return dialog;
    }

    /**
     * Builds the list variant from dlg_common_list; passing -1 keeps whatever title the layout
     * holds.
     */
    public static synchronized Dialog createListDialog(Context context, int title) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // hide header
        dialog.setContentView(R.layout.dlg_common_list);
        // a negative title resource leaves the title untouched
        if (title >= 0) {
            ((TextView) dialog.findViewById(R.id.text_dlglist_title)).setText(title);
        }

        return dialog;
    }

    /**
     * The dialog's content must contain a view with id container, as the layouts above are
     * expected to, otherwise findViewById returns null; call it after setContentView.
     */
    public static synchronized void setDialogWidth(Dialog dialog, int width) {
        View container = dialog.findViewById(R.id.container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = width;
        container.setLayoutParams(params);
    }

    // dialog width derived from the shorter side of the screen
    public static synchronized int getDialogWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int shortSide;
        if (display.getWidth() > display.getHeight()) {
            shortSide = display.getHeight();
        } else {
            shortSide = display.getWidth();
        }
        // Integer arithmetic truncates: a 720x1280 screen has short side 720, above 480, so
        // 720*2/3 = 480; a 480x800 screen gives 480*5/6 = 400.
        return shortSide <= 480 ? shortSide * 5 / 6 : shortSide * 2 / 3;
    }

    public static synchronized float dpToPx(float dp, Context context) {
        // densityDpi / 160 gives the scale factor in float because of 160.0F; for example 320 dpi
        // and 10 dp give 2.0 * 10 = 20 px.
        return context.getResources().getDisplayMetrics().densityDpi / 160.0F * dp;
    }

    public static synchronized void setFullScreen(View view, boolean fullScreen) {
        // Its result is ignored; only notHtcOne decides the flag below.
        isSupportedDevice();
        if (fullScreen) {
            // On most models full screen hides the navigation bar; on the four models listed in
            // the static block it only dims the system bars with low profile mode.
            view.setSystemUiVisibility(isNotHtcOne() ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
	
    public static void launchWifiSettings(Context context) {
		try {
            // Wi-Fi picker action; if no activity handles it on this device, the catch shows a
            // short toast instead of crashing.
            Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
						
			context.startActivity(intent);
		} catch (ActivityNotFoundException x) {
			Toast.makeText(context, context.getString(R.string.application_not_available), Toast.LENGTH_SHORT).show();
		}
    }
    
    
	/**
	 * Each of these three checks returns true for any SDK level, so every caller's check on them
	 * passes.
	 */
	public static synchronized boolean isSupportedApi() {
		int version = Build.VERSION.SDK_INT;
		return true;
    }
	
	public static synchronized boolean isSupportedVersion() {
		int version = Build.VERSION.SDK_INT;
		return true;
	}
    
	public static synchronized boolean isSupportedDevice() {
		int version = Build.VERSION.SDK_INT;
		return true;
	}
	
    // Get local IP
    public static synchronized String getLocalIpAddress() {
        try {
			// A null enumeration returns null at once; the loop below asks for the interfaces
			// again rather than reusing this result.
			if(NetworkInterface.getNetworkInterfaces() == null )
				return null;
				
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				
				// Interfaces that are down are skipped, so an address on an inactive adapter is
				// never returned.
				if (isSupportedApi() && !intf.isUp())
					continue;
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// The first non-loopback IPv4 address in enumeration order wins; IPv6
					// addresses are skipped, and the result is dotted text such as a.b.c.d.
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			// A SocketException is only printed and the method falls through to return null.
			ex.printStackTrace();
		}
	    return null;
    }
	
	/**
	 * Date and time use the user's locale formats separately and are joined by one space.
	 */
	public static synchronized String formatDateTime(Context context, long srcTime) {
		 java.text.DateFormat dateFormat = android.text.format.DateFormat
	    		.getDateFormat(context);
	    java.text.DateFormat tFormat = android.text.format.DateFormat
	    		.getTimeFormat(context);
	    Date d = new Date(srcTime);
	    String s = dateFormat.format(d) + " " + tFormat.format(d);
	    return s;
	}
    
	
	public static synchronized String getLocalIpPrefix(){
		// The system property androsamba.scan.prefix (e.g. "127.0.0.") stands in for the interface's prefix.
		if (System.getProperty("androsamba.scan.prefix") != null) return System.getProperty("androsamba.scan.prefix");
		// For a local address a.b.c.d, the split below gives four parts and the result is
		// "a.b.c."; no IPv4 address gives null.
		String localAddr = Utils.getLocalIpAddress();
		if(null == localAddr)
			return null;
		
		int i;
		String prefix;
		i = localAddr.lastIndexOf(".");
		
		// parse local address
		String[] arr = localAddr.split("\\.", 4);
		// split with limit 4 yields at most four parts, so this rejects only text with fewer than
		// three dots.
		if(null == arr || 4 != arr.length)
			return null;
		
		prefix = arr[0] + "." + arr[1] + "." + arr[2] + ".";
		
		return prefix;
	}
	
	public static synchronized String stripSmbPrefix(String s) {
		if (s == null)
			return null;
		if (s.equals("smb://")) {
			return "";
		}
		return s.substring("smb://".length(), s.length() - 1);
	}
	
	public static synchronized String getFileName(String path) {
		if (path == null)
			return null;
		String[] sarr = path.split("/");
		if ((sarr != null) && (sarr.length > 0))
			return sarr[sarr.length - 1];
		else {
			Log.e("Utils", "Bad file name: " + path);
		}
		return null;
	}
		
	public static synchronized String removeExtension(String filename) {
		if (filename == null)
			return null;
		// Cuts at the last dot, so "movie.part1.mkv" gives "movie.part1"; a name without any dot
		// returns null, not the name.
		int pos = filename.lastIndexOf(".");
		 if (pos >= 0) {
			 return filename.substring(0, pos);
		 }
		 return null;
	}
	
	public static synchronized String trimFirstWord(String value){
	    if(value == null){
	        return null;
	    }
		// Returns the text after the first space minus its final character, e.g. "x 12;" gives
		// "12"; with no space indexOf gives -1, so the cut starts at 0.
		return value.substring(value.indexOf(" ") + 1, value.length() - 1);
	}

	/**
	 * Not synchronized, unlike most helpers here. The extension comes from the lower-cased file
	 * URI; if MimeTypeMap extracts none, the text after the last dot is used as typed. The map's
	 * answer is then adjusted by the checks below, and null means the type is unknown.
	 */
	public static String getMimeType(String path) {
		Uri uri = Uri.fromFile(new File(path));
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString().toLowerCase());
		if (ext == null || ext.length() < 1) {
			ext = path.substring(path.lastIndexOf(".") + 1);
		}
		String type = mime.getMimeTypeFromExtension(ext);
		if (type == null && ext.equals("rmvb"))
			type = "video/rmvb";
		if (type == null && ext.equals("flv"))
			type = "application/x-flash-video";
		if (ext.equals("ts") || ext.equals("tp"))
			type = "video/MP2T";
		if (ext.equals("ts") || ext.equals("mkv") || ext.equals("iso"))
			type = "video/*";
		if (type == null && ext.equals("aac"))
			type = "audio/*";
		if (type == null && ext.equals("m2ts"))
			type = "video/mpeg";
		if (type == null && ext.equals("wbmp"))
			type = "image/*";
		return type;
	}

	/**
	 * An explicit MIME type wins over the name; types starting with "audio" count as video too, so
	 * audio files also pass this check.
	 */
	public static synchronized boolean isVideoFile(String filename, String filemimetype) {
		String filetype;
		if (filemimetype != null) {
			filetype = filemimetype;
		} else
			filetype = getMimeType(filename);
		if (filetype == null)
			return false;
		int pos = filetype.indexOf("video");
		int pos2 = filetype.indexOf("audio");
		return ((pos == 0) || (pos2 == 0) || filetype.equals("application/x-flash-video") || (filetype.equals("video/rmvb")));
	}
	
	/**
	 * Unlike isVideoFile, only types starting with "video" and flash video pass; audio gives
	 * false.
	 */
	public static synchronized boolean isPlayableVideo(String filename) {
		String filetype = getMimeType(filename);
	    if (filetype == null)
	    	return false;
		int pos = filetype.indexOf("video");
		return ((pos == 0) || (filetype.equals("application/x-flash-video")));
	}
	
	/**
	 * A passed type wins; otherwise the type is looked up from the path, and only types starting
	 * with "image" pass.
	 */
	public static synchronized boolean isImageFile(String absPath, String type) {
		String filetype;
		if (type != null) {
			filetype = type;
		}
	    else
	    	filetype = getMimeType(absPath);
	    if (filetype == null)
	    	return false;
		int pos = filetype.indexOf("image");
		return pos == 0;
	}
	
	public static synchronized void noOp() {
	}
	
	/**
	 * Uses only the lower-cased URL extension with no fallback, so a name MimeTypeMap yields no
	 * extension for returns false; only pdf, xps and cbz count.
	 */
	public static synchronized boolean isDocumentFile(String pdfPath) {
        Uri uri = Uri.fromFile(new File(pdfPath));
        android.webkit.MimeTypeMap mime = android.webkit.MimeTypeMap.getSingleton();
        String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString().toLowerCase());
        if (ext == null)
        	return false;
        return ext.equals("pdf") || ext.equals("xps") || ext.equals("cbz") ;
	}

	/**
	 * No fallback to the text after the last dot here, unlike getMimeType; an empty extension
	 * matches no entry and gives false.
	 */
	public static synchronized boolean isSubtitleFile(String filename) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(filename)).toString().toLowerCase());
		String[] extensions = Utils.subtitleExtensions;
		boolean result = false;
		for (String subExt : extensions) {
			if (subExt.equals(ext)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public static synchronized boolean isFlashVideo(String filename) {
		String filetype = getMimeType(filename);
		if (filetype == null)
			return false;
		return filetype.equals("application/x-flash-video");
	}
	
	public static synchronized boolean isAudioFile(String filename) {
		String filetype = getMimeType(filename);
		if (filetype == null)
			return false;
		int pos = filetype.indexOf("audio");
		return pos == 0;
	}
	
	// 0: unknown, 1: image, 2: audio, 3: video
	public static synchronized int getFileCategory(String filename) {
		String filetype = getMimeType(filename);
		if (filetype == null)
			return 0;
		int pos = filetype.indexOf("image");
		if (pos == 0) {
			return 1;
		}
		pos = filetype.indexOf("audio");
		if (pos == 0) {
			return 2;
		}
		pos = filetype.indexOf("video");
		if ((pos == 0) || filetype.equals("application/x-flash-video")) {
			return 3;
		}		
		return 0;
	}
	
	// 0: unknown, 1: video, 2: audio
	public static synchronized int getMediaCategory(String filename) {
		String filetype = getMimeType(filename);
		if (filetype == null)
			return 0;
		int pos = filetype.indexOf("video");
		if ((pos == 0) || filetype.equals("application/x-flash-video"))
			return 1;
		pos = filetype.indexOf("audio");
		if (pos == 0)
			return 2;
		return 0;
	}
	
	/**
	 * Any connected or connecting network type counts, mobile data included.
	 */
	public static synchronized boolean isNetworkAvailable(Context context) {
	    ConnectivityManager manager = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
	    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    Log.v("Utils", "Network not available!");
	    return false;
	 } 
	
	public static boolean isSmbHostReachable(String dhost) {
		boolean result = false;
		try {

			jcifs.smb.SmbFile sharef = new jcifs.smb.SmbFile("smb://" + dhost + "/");
						
			if (sharef.canRead()) {
				sharef.list();
				result = true;
			}
			else
				result = false;
		} catch (Exception e) {
			return false;
		} 
	    return result;
	}	
	
	public static synchronized String resolvePath(String path, String newName){
		String cur = null;
		
        if (path.endsWith("/")) {
            cur = getParentSmbPath(path) + newName + "/";
        } else {
            cur = path.substring(0, path.lastIndexOf("/") + 1) + newName;
        }
        return cur;
	}

	public static synchronized String appendPath(String parent, String child) {
		String base = parent.endsWith("/") ? parent : parent + "/";
		String name = child.endsWith("/") ? child.substring(0, child.lastIndexOf("/")) : child;
		return (base + name).trim() + "/";
	}
	
	
	public static synchronized boolean isActivityOnTop(Context context, String activity){
		  ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		  boolean result = false;
		  try {
			// getRunningTasks(1) asks only for the front task.
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			// This asks for at most one task, the front one. A null or empty task list or a null
			// top activity gives false.
			ActivityManager.RunningTaskInfo task = tasks.get(0); // current task
	     
			  ComponentName topActivity = task.topActivity;
			  Log.v("Utils", "Current Top is: " + topActivity.getPackageName() + "//" + topActivity.getClassName());
			  if(topActivity.getClassName().equals(activity)) {
				  result = true;
			  } else  {
				  result = false;
			  }
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			result = false;
		}
		
		return result;
	}
	
	public static synchronized String getParentSmbPath(String dstPath) {
		String sParentPath = null;
		if (dstPath != null) {
			String p1;
			if (dstPath.startsWith("smb://", 0)) {
				// Cutting five characters keeps the second slash of "//" as a leading "/", and the
				// end index drops the trailing slash so getParent returns the directory above.
				p1 = dstPath.substring(5, dstPath.length() - 1);
			} else {
				p1 = dstPath;
			}
			sParentPath = new File(p1).getParent();
			if (sParentPath != null) {
				// NOTE: necessary for samba path, eg. "xxx/" translate to
				// "xxx/xxx/" when opening this path as SMB URL.
				if (!sParentPath.endsWith("/"))
					sParentPath += "/";
			}
		}
		if (sParentPath != null) {
			// the parent starts with "/", so this yields "smb://..."
			sParentPath = "smb:/" + sParentPath;
		}
		
		
		if ((sParentPath == null) || ("smb://".length() > sParentPath.length())) {
			sParentPath = "smb://";
		}
		return sParentPath;
	}

	public static int getSambaSortType(Context c) {
    	SharedPreferences prefs;
    	// All preference helpers here use this same file name, so each getter and setter pair
    	// shares data only through its key.
    	prefs = c.getSharedPreferences(
				"com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
        // Default sort type is 1 when nothing was stored.
        int result = prefs.getInt("samba_sort_type", 1);
        return result;
    }
	
	public static void setSambaSortType(Context c, int sort_type) {
		SharedPreferences prefs;
    	prefs = c.getSharedPreferences(
				"com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
    	SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("samba_sort_type", sort_type);
        // commit writes synchronously and returns only after the value is on disk.
        ed.commit();		
	}

	public static int getMainStartupPage(Context c){
    	SharedPreferences prefs;
    	prefs = c.getSharedPreferences(
				"com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
        int result = prefs.getInt("main_startup_page", 1);
        return result;
    }
    
    public static void setMainStartupPage(Context c, int page){
    	SharedPreferences prefs;
    	prefs = c.getSharedPreferences(
				"com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
    	SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("main_startup_page", page);
        ed.commit();
    }
	public static int getBookmarkSortType(Context c) {
    	SharedPreferences prefs;
    	prefs = c.getSharedPreferences(
				"com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
        // Default bookmark sort type is 3, unlike the samba sort default of 1.
        int result = prefs.getInt("bookmark_sort_type", 3);
        return result;
    }
	
	public static void setBookmarkSortType(Context c, int sort_type) {
		SharedPreferences prefs;
    	prefs = c.getSharedPreferences(
				"com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
    	SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("bookmark_sort_type", sort_type);
        ed.commit();		
	}
	
	public static String getLastLocalPathMainMenu() {
		// Reads through the application instance rather than a passed context; this key is written
		// only by saveLastLocalPathMainMenu.
		SambaExplorerApplication sambaApplication =  SambaExplorerApplication.getInstance();
		SharedPreferences prefs =
				sambaApplication.getSharedPreferences(
				"com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
		return prefs.getString("last_local_path_mainmenu", null);
	}
	
	public static void saveLastLocalPath(String localPath){
		SambaExplorerApplication sambaApplication =  SambaExplorerApplication.getInstance();
		SharedPreferences prefs =
				sambaApplication.getSharedPreferences(
				"com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit(); 
		// This key, distinct from the main-menu one, is what getExternalDownloadPath reads when
		// preferLastPath is true.
		ed.putString("last_local_path", localPath);
		ed.commit();
	}
	
	public static void saveLastLocalPathMainMenu(String localPath){
		SambaExplorerApplication sambaApplication =  SambaExplorerApplication.getInstance();
		SharedPreferences prefs =
				sambaApplication.getSharedPreferences(
				"com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit(); 
		ed.putString("last_local_path_mainmenu", localPath);
		ed.commit();
	}

	public static String getCachePath(Context c) {
		return c.getCacheDir().getAbsolutePath();
	}

	public static synchronized boolean isJellyBeanOrLater() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return true;
		} else{
			return false;
		}
	}
    
	/**
	 * True when an activity with that explicit class resolves on the device, meaning that player
	 * package is installed.
	 */
	public static synchronized boolean isInnoPlayerInstalled(Context c) {
    	Intent intent = new Intent();
        intent.setClassName("com.innocomm.innoplayer", "com.innocomm.innoplayer.InnoVideoPlayerActivity");
        return c.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

	/**
	 * Sets the new-task flag when asked, picks a target, adds extras, and starts the intent for a
	 * result with requestCode; if nothing handles it, an install screen may follow.
	 */
	public static synchronized void startPlayer(Activity activity, Intent intent, int requestCode, String path,
			boolean newTask, boolean offerInstall) {
		if (newTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		Log.v("Utils", "startPlayer: " + path);
		int category = getMediaCategory(path);
		// The explicit player component is set only for video or audio paths while that player's
		// activity is already on top; otherwise the intent stays as the caller built it and the
		// system picks the handler.
		if ((category == 1 || category == 2)
				&& isActivityOnTop(activity, "com.innocomm.innoplayer.InnoVideoPlayerActivity")) {
			intent.setClassName("com.innocomm.innoplayer", "com.innocomm.innoplayer.InnoVideoPlayerActivity");
		}
		// These extras are added to every launch, whichever activity ends up handling it.
		intent.putExtra("playnext", true);
		intent.putExtra("innocomm", true);
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			// no player could handle it: offer to install one
			if (offerInstall && isVideoFile(path, null) && !isInnoPlayerInstalled(activity)) {
				Log.v("Utils", "Install Player? " + path);
				Intent installIntent = new Intent("net.zenmenia.action.install.innoplayer");
				installIntent.setClass(activity, InstallPlayerActivity.class);
				activity.startActivity(installIntent);
			}
		}
	}
	
    public static synchronized void sendScanBroadcast(Context c, boolean sendLocalBroadcast) {
    	// scanDone is false only while a call is sending, and set back to true when it is done.
    	if(!scanDone)
    		return;
    	scanDone = false;
    	
    	// A missing or unreadable saved list leaves sa null, which the next check treats as no
    	// results yet.
    	JSONArray sa = null;
		try {
			// previously saved scan results
			sa = AppUtils.getJsonArrayPreference(c, "SMBScanList", "array");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// no saved results yet, or a broadcast is requested explicitly
		if (sa == null || sa.length() <= 0 || sendLocalBroadcast) {
			// An explicit component with a custom action delivers this broadcast only to the app's
			// ConnectivityReceiver.
			Intent i = new Intent(c, ConnectivityReceiver.class);
			i.setAction("innocomm.net.conn.CONNECTIVITY_CHANGE");
			c.sendBroadcast(i);
		}
		scanDone = true;
    }

	public static int getLaunchMode(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(
    			"com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
		// defaultLaunchMode is read at each call, so it applies whenever no launch_mode is stored.
		return prefs.getInt("launch_mode", defaultLaunchMode);
	}
	
	public static void setLaunchMode(Context c, int mode) {
		SharedPreferences prefs = c.getSharedPreferences(
    			"com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
    	SharedPreferences.Editor ed = prefs.edit();
    	ed.putInt("launch_mode", mode);
    	ed.commit();
	}

	// special share types, or disk shares whose name ends with "$"
	public static boolean isDollarShare(int type, String shareName) {
		// Named pipe, printer and comm shares always count; a disk share counts only when its
		// trimmed name ends with "$/", e.g. "C$/" gives true but "C$" without the slash gives
		// false.
		if ((type == SmbFile.TYPE_NAMED_PIPE) || (type == SmbFile.TYPE_PRINTER) || (type == SmbFile.TYPE_COMM)) {
			return true;
		}
		if ((shareName != null) && (type == SmbFile.TYPE_SHARE) && shareName.trim().endsWith("$/"))
			return true;
		else
			return false;
	}

	public static String getGatewayAddress(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Only Wi-Fi is checked; with Wi-Fi disconnected there is no DHCP gateway to read, so null
		// is returned.
		if (!wifi.isConnected ()) {
			return null;
		}
		
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcpinfo = wm.getDhcpInfo();
		if (dhcpinfo != null) {
			String gatewayAddress = null;
			long gateway;
			gateway = dhcpinfo.gateway;
			// DhcpInfo holds the gateway with the first octet in the low byte, so for gateway
			// a.b.c.d toByteArray yields d,c,b,a; the swap below restores a,b,c,d.
			byte[] ipAddress = BigInteger.valueOf(gateway).toByteArray();

			// the gateway is stored in little-endian order
			if (ipAddress != null) {
				// Swaps bytes from both ends toward the middle, reversing the array in place.
				for (int i = ipAddress.length - 1, j = 0; i > j; i--, j++) {
					byte temp = ipAddress[i];
					ipAddress[i] = ipAddress[j];
					ipAddress[j] = temp;
				}
			}

			try {
				// On UnknownHostException the catch is empty and null is returned.
				gatewayAddress = InetAddress.getByAddress(ipAddress).getHostAddress().toString();
			} catch (UnknownHostException ex) {
			}
			return gatewayAddress;
		} else {
				return null;
		}
		}

	/**
	 * Checks the Wi-Fi network alone, whatever network is active; connecting does not count here.
	 */
	public static synchronized boolean isWifiConnected(Context context) {

		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((wifiInfo != null) && wifiInfo.isConnected()){
			return true;
		}	
		else{
			return false;
		}
	}

	/**
	 * Runs the shell command "mount" and keeps mount points under the external storage root's
	 * first path component; fat mounts are added with a "*" prefix and fuse mounts as-is. With no
	 * external storage directory the empty set is returned.
	 */
	public static synchronized HashSet<String> getStorageMountPoints() {
	    Runtime runtime = Runtime.getRuntime();
	    HashSet<String> set = new HashSet<String>();
	    Process proc = null;
	    File external = Environment.getExternalStorageDirectory();
	    if (external == null || !external.exists())
	    	return set;
        InputStream mounts = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        
	    String rootMountPoint = null;
	    // For "/storage/emulated/0" the split gives "", "storage", ..., so rootMountPoint is
	    // "/storage".
	    String[] fields = external.getPath().split("/");
	    if (fields != null && fields.length >= 2) {
	    	rootMountPoint = "/" + fields[1];
	    } else
	    	return set;
	    try {
	        proc = runtime.exec("mount");
	        mounts = proc.getInputStream();
	        isr = new InputStreamReader(mounts);
	        br = new BufferedReader(isr);
	        String line;
	        while ((line = br.readLine()) != null) {
				//fat /storage/sdcard1 vfat rw,dirsync,nosuid,nodev,relatime,uid=1000,gid=1015,fmask=0602,dmask=0506,
	        	//fuse /storage/sdcard0/usb/sdcard2 fuse rw,nosuid,nodev,relatime,user_id=0,group_id=0,default_permissions,
	        	if (line.contains("secure"))
					continue;
				if (line.contains("asec"))
					continue;
				// "vfat" contains "fat", and this test runs before the fuse one, so a line
				// matching both is taken as fat and gets the "*" prefix.
				if (line.contains("fat")) {
					//line: fat /mnt/media_rw/sdcard1 vfat rw,dirsync,nosuid,nodev,relatime,uid=1023,gid=1023,fmask=0007,dmask=0007,allo
				    //utf8=1,shortname=mixed,utf8=0,errors=remount-ro 0 0
					String[] mountLine = line.split(" ");
					if (mountLine != null && mountLine.length > 1) {
						String mountPoint = findAbsolutePath(mountLine);
						if (mountPoint != null) {
							//external storage
							if (mountPoint.startsWith(rootMountPoint))
								set.add("*" + mountPoint);
						}
					}
				} else if (line.contains("fuse")) {
					//line: fuse /storage/emulated/0 fuse rw,nosuid,nodev,relatime,user_id=0,group_id=0,default_permissions,allow_other 0 0
					String[] mountLine = line.split(" ");
					if (mountLine != null && mountLine.length > 1) {
						String mountPoint = findAbsolutePath(mountLine);
						if (mountPoint != null) {
							//external storage
							if (mountPoint.startsWith(rootMountPoint))
								set.add(mountPoint);
						}
					}
				}
	        }
	        // The reader and stream are closed only when reading finishes normally; the finally
	        // block still destroys the process in every case.
	        if (mounts != null) {
		        br.close();
		        mounts.close();
		        br = null;
		        isr = null;
		        mounts = null;
	        }
	    } catch (IOException e) {
	    	e.printStackTrace();
	    } finally {
	    	if (proc != null)
	    		proc.destroy();
	    }
	    return set;
	}
	
	/**
	 * Field 0, the device, is skipped; the first later field starting with "/" is taken, so "fuse
	 * /storage/emulated/0 fuse rw" gives "/storage/emulated/0", and no such field gives null.
	 */
	public static synchronized String findAbsolutePath(String[] fields) {
	    String path = null;
	    if (fields != null && fields.length >= 1) {
	    	for (int i = 1; i < fields.length; i++) {
	    		if (fields[i].startsWith("/")) {
	    			path = fields[i];
	    			break;
	    		}
	    	}
	    }
	    return path;
	}
	
	public static synchronized boolean isNotHtcOne() {
		return notHtcOne;
	}

	
	public static synchronized void openExplorer(Context context, Uri uri) 
	{		
		Intent intent = new Intent();
		// Targets the app's SambaExplorer activity; data is set only for a non-null URI, so null
		// opens it with no start location.
		intent.setClass(context, SambaExplorer.class);
		if (uri != null)
			intent.setData(uri);
		context.startActivity(intent);
	}

	public static File getFileFromUri(Activity activity, Uri uri) {
		if (uri == null)
			return null;
		String path = uri.getPath();
		if (path == null)
			return null;
		// media store uris have to be resolved to a real file path
		if (path.startsWith("/external")) {
			try {
				String realPath = getPathFromUri(uri, activity);
				if (realPath == null)
					return null;
				path = URLDecoder.decode(realPath, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return new File(path);
	}

	public static synchronized String getPathFromUri(Uri uri, Activity activity) {
		// Only delegates to AppUtils with the arguments in its order.
		return AppUtils.getPathFromUri(activity, uri);
	}
	
	public static synchronized jcifs.smb.NtlmPasswordAuthentication getSavedAuth(Context context, String dstPath) {
    	if (dstPath == null)
    		return null;
		// Logins are looked up by the exact path string given; a missing database, entry or
		// username returns null, so no credentials are built.
		DatabaseManager db = DatabaseManager.getInstance(context);
		if(db != null){
			DatabaseManager.LoginEntry loginEntry = db.getLogin(dstPath);
			if(loginEntry != null){
				String user = loginEntry.username;
				if(user != null){
					try {
						jcifs.smb.NtlmPasswordAuthentication smbEntry = new jcifs.smb.NtlmPasswordAuthentication(loginEntry.domain, user, loginEntry.password);
						return smbEntry;
					} catch (Exception e1) {
						return null;
					}
				}
			}
		}
        return null;
    } 
	
	public static synchronized String getHostFromSmbUrl(String url) {
		if ((url == null) || !url.startsWith("smb://"))
			return null;
		else {
			String p1 = url.substring("smb://".length());
			String[] fields = p1.split("/");
			// validity check: more than one fields
			if ((fields != null) && (fields.length > 0)) {
				return fields[0];
			} else
				return null;
		}
	}
	
	public static String getSubtitleDir() {
		// mkdir creates only the last directory level; any failure is ignored and the path is
		// returned even if it does not exist.
		String subdir = "/sdcard/NetowrkPlaces_subs";
		try {
			File subFile = new File(subdir);
			if (!subFile.exists()) {
				subFile.mkdir();
			}
		} catch (Exception e) {
		}
		return subdir;
	}
	
	/**
	 * Deletes plain files only, leaving subdirectories, and always returns null whatever happened.
	 */
	public static String[] clearSubtitleCache() {
		String subdir = "/sdcard/NetowrkPlaces_subs";
		try {
			File subFile = new File(subdir);
			if (!subFile.exists()) {
				subFile.mkdir();
			}
            File[] files = subFile.listFiles();
            if (files != null) {
	            for (File f : files) {
	            	if (f.isFile()) {
	            		f.delete();
	            	}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	public static String[] listSubtitleCache() {
		String subdir = "/sdcard/NetowrkPlaces_subs";
		try {
			File subFile = new File(subdir);
			if (!subFile.exists()) {
				subFile.mkdir();
			}
            // Returns file names only, without the directory; null when listing fails.
            return subFile.list();
		} catch (Exception e) {
			return null;
		}
	}

    public static BufferedInputStream toBufferedStream(jcifs.smb.SmbFile source) throws IOException {
    	// Closing the returned stream also closes the SMB input stream inside it; the caller owns
    	// it.
    	return new BufferedInputStream(new jcifs.smb.SmbFileInputStream(source));
    }
    
    /**
     * The first unit not larger than the size is used: 1536 gives 1.5 KB, 500 gives 500.0 B, and
     * zero or negative sizes give "0" with no unit. The decimal separator follows the default
     * locale.
     */
    public static synchronized String formatFileSize(long fileSize) {
    	String strFileSize = null;
    	
    	long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;
		long tb = gb * 1024;
		long[] unitList = {tb, gb, mb, kb, 1};
		String[] unitSymbol = {"TB", "GB", "MB", "KB", "B"};
		if (fileSize < 1) {
			strFileSize = "0";
		} else {
			for (int i = 0; i < unitList.length; i++) {
				if (fileSize >= unitList[i]) {
					strFileSize = formatSizeUnit(fileSize, unitList[i], unitSymbol[i]);
					break;
				}
			}
		}
		
		return strFileSize;    	
    }
    
    /**
     * With preferLastPath the saved last_local_path is probed for writability and returned on
     * success; otherwise the external storage root is used, created if missing, and null comes
     * back when it is absent or cannot be created.
     */
    public static synchronized String getExternalDownloadPath(boolean preferLastPath) {    	
    	File externalStorage = null;
    	SharedPreferences pref = null;
		
		if (preferLastPath) {
			pref = SambaExplorerApplication.getInstance().
				getSharedPreferences("com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
			String mp = pref.getString("last_local_path", null);
			if (mp != null) {
				Log.v("Utils", "getExternalStorageDownloadPath() lastpath: " + mp);
				String filename = null;
				RandomAccessFile writeRaf = null;
				try {
					// probe that the last used folder is still writable, under a new name that no
					// file there has, and write 10 bytes to it.
					filename = File.createTempFile("test", ".txt", new File(mp)).getPath();
					writeRaf = new RandomAccessFile(filename, "rw");
					writeRaf.setLength(10);
				} catch (Exception e) {
					Log.e("DEBUG", "error while creating file:" + e);
				} finally{
					if(writeRaf != null)
						try {
							writeRaf.close();
							new File(filename).delete();
							// This return inside finally runs only when the probe file was opened
							// and closed; if creation failed, writeRaf is null and control falls
							// through to the external storage default.
							return mp;
						} catch (IOException e) {
							Log.e("DEBUG", "error while closing file:" + e);
						}
				}
			}			
		} 
		externalStorage = Environment.getExternalStorageDirectory();
		if (externalStorage != null) {
	        String path = externalStorage.getPath();
	        Log.v("Utils", "getExternalStorageDownloadPath(): " + path);

    		if (!externalStorage.exists())
    			externalStorage.mkdirs();
    		if (externalStorage.exists()) {
    			return path;
    		}
		}
		
		return null;
	}
    
	private static synchronized String formatSizeUnit(long fileSize, long unitSize, String unitSymbol) {	
		double temp = fileSize;
		if (unitSize > 1) {
			// The division is in double so fractions survive; with unit 1 the raw byte count is
			// formatted.
			temp = fileSize / (double)unitSize;
		}
		
		return String.format("%.1f", temp) + " " + unitSymbol;
	}

	public static void openFileWithViewer(Context context, String fn, String fileType) {
		try {
			File vfile = new File(fn);
			if (vfile.exists()) {
				// The authority must match a FileProvider declared as the package name plus
				// ".myprovider"; a file outside its configured paths throws, which the catch turns
				// into a toast.
				Uri uri = FileProvider.getUriForFile(context,
						context.getApplicationContext().getPackageName() + ".myprovider",
						vfile);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// The read grant lets the viewing app open the content URI without storage
				// permission of its own.
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// A missing file does nothing; a null fileType falls back to getMimeType on the
				// name.
				intent.setDataAndType(uri, (fileType != null) ? fileType : Utils.getMimeType(fn));
				context.startActivity(intent);
			}
		} catch (Exception e) {
			Log.e("Utils", "" + e.toString());
			Toast.makeText(context, R.string.application_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	public static void setComponentEnabled(Context context, String clzName, boolean enabled) {
		ComponentName component = new ComponentName(context, clzName);
		PackageManager pm = context.getPackageManager();
		int newState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		try {
			// DONT_KILL_APP keeps the process alive while the component state changes; an unknown
			// class name throws, which is only logged.
			pm.setComponentEnabledSetting(component, newState, PackageManager.DONT_KILL_APP);
		} catch (RuntimeException e) {
			Log.v("Utils", clzName + " not exist. ");
		}
	}

	public static void setFileIcon(String fileName, ImageView iv) {
		String ext = "file";
		try {
			// A name with no dot gives the whole name as extension; a null name throws, is caught,
			// and "file" is kept.
			ext = fileName.substring(fileName.lastIndexOf(".") + 1);
		} catch (Exception e) {
		}
		iv.setImageResource(FileType.getDrawableId(FileType.getFileTypeForExtensionAndType(ext, "file")));
	}

	public static String getGalleryPath(Context c) {
		SharedPreferences prefs = c.getSharedPreferences("com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
		// The default is computed on every call, so getExternalDownloadPath(false) runs and may
		// create the storage directory even when a gallery path is stored.
		return prefs.getString("gallery_path", Utils.getExternalDownloadPath(false));
	}

	public static void setGalleryPath(Context c, String gpath) {
		SharedPreferences prefs = c.getSharedPreferences("com.innocomm.sambaexplorer", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString("gallery_path", gpath);
		ed.commit();
	}

    /**
     * Requests the WRITE_EXTERNAL_STORAGE permission.
     * If the permission has been denied previously, a dialog will prompt the user to grant the
     * permission, otherwise it is requested directly.
     */
    public static void requestStoragePermission(Activity a) {
        // Request code 21 in the direct branch comes back in the activity's
        // onRequestPermissionsResult, which must check for that code.
        if (ActivityCompat.shouldShowRequestPermissionRationale(a, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // For example if the user has previously denied the permission.
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(a);
			builder.setTitle("Inform and request");
			builder.setMessage("You need to enable permissions");
			builder.setPositiveButton(android.R.string.ok, new StoragePermissionRequestListener(a));
			builder.create().show();
        } else {
            // Request the permission directly.
            ActivityCompat.requestPermissions(a, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    21);
        }
    }
}
