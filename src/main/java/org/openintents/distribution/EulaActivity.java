/*
 * Shows a license screen with the app's name, icon, a title, a message and a short license text
 * read from a raw resource, plus accept and decline buttons. The starting intent's extras name the
 * activity to open after acceptance, either as a ready intent or as a package and class pair.
 * Accepting stores a flag in default shared preferences, starts that target and closes this
 * screen. NewVersionActivity reuses this screen and overrides acceptEula.
 */
package org.openintents.distribution;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.zenmenia.androsamba.R;

import org.openintents.filemanager.PackageUtils;

public class EulaActivity extends Activity {
	String appName;
	String launchPackage;
	String launchClass;
	Intent launchIntent;
	Button acceptButton;
	Button declineButton;
	TextView titleView;
	TextView messageView;
	TextView bodyView;
	ImageView iconView;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.oi_distribution_eula);

		// getExtras returns null when the starting intent has no extras, so this activity must be
		// started with them.
		Bundle b = getIntent().getExtras();
		launchPackage = b
				.getString("org.openintents.extra.launch_activity_package");
		launchClass = b
				.getString("org.openintents.extra.launch_activity_class");
		launchIntent = (Intent) b
				.getParcelable("org.openintents.extra.launch_activity_intent");

		acceptButton = (Button) findViewById(R.id.button1);
		acceptButton.setOnClickListener(new AcceptEulaListener(this));
		
		declineButton = (Button) findViewById(R.id.button2);
		declineButton.setOnClickListener(new DeclineEulaListener(this));

		titleView = (TextView) findViewById(R.id.text1);
		messageView = (TextView) findViewById(android.support.v4.R.id.text2);
		bodyView = (TextView) findViewById(android.support.v4.R.id.text);
		iconView = (ImageView) findViewById(R.id.imageview);

		appName = PackageUtils.getApplicationName(this);
		
		String title = getString(R.string.oi_distribution_eula_title, appName);
		String message = getString(R.string.oi_distribution_eula_message, appName);
		
        // If the package lookup fails, resId stays 0; the error is only logged and the screen
        // still opens.
        int resId = 0;
        try 
        {
        	// This must be the R value of the application's icon.
            resId = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.icon;
        } 
        catch (PackageManager.NameNotFoundException e) 
        {
            Log.e("VersionUtils", "Package name not found", e);
        }
        
        setTitle(appName);
		iconView.setImageResource(resId);
		titleView.setText(title);
		messageView.setText(message);
		
		// Passing false joins wrapped lines into paragraphs, and the TextView then does its own
		// wrapping.
		String licenseShort = readRawText(R.raw.license_short, false);
		bodyView.setText(licenseShort);
	}

	/**
	 * Reads a raw text resource line by line. An empty line becomes the paragraph break "\n\n".
	 * Any other line ends with "\n" when lineBreaks is true, or with a space when it is false. For
	 * example, the lines a, b, (empty), c give "a\nb\n\n\nc\n" with true and "a b \n\nc " with
	 * false.
	 */
	String readRawText(int resource, boolean lineBreaks) {
		String licenseText = "";
		Resources res = getResources();
		InputStream in = res.openRawResource(resource);
		BufferedReader buffer = new BufferedReader(new InputStreamReader(in));
		String line = "";
		try {
			// work on every line
			if (lineBreaks) {
				// keep line breaks
				StringBuilder text = new StringBuilder();
				while ((line = buffer.readLine()) != null) {
					if (TextUtils.isEmpty(line)) {
						// append new paragraph
						text.append("\n\n");
					} else {
						// append new line
						text.append(line).append("\n");
					}
				}
				licenseText = text.toString();
			} else {
				// keep blocks together, ignore single all line breaks
				StringBuilder text = new StringBuilder();
				while ((line = buffer.readLine()) != null) {
					if (TextUtils.isEmpty(line)) {
						// append new paragraph
						text.append("\n\n");
					} else {
						// append in same sentence
						text.append(line).append(" ");						
					}
				}
				licenseText = text.toString();
			}
		} catch (IOException e) {
			// licenseText is set only after a full read, so after a read error the starting value
			// is returned instead of partial text.
			e.printStackTrace();
		}

		return licenseText;
	}
	
	/**
	 * commit writes synchronously, so the flag is stored before the target starts.
	 */
	void acceptEula() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("eula_accepted", true);
		editor.commit();

		launchTarget();
	}
	
	/**
	 * Closes this screen without storing acceptance and without starting the target.
	 */
	void finishActivity() {
		finish(); 
	}
	
	void launchTarget() {
		Intent intent;
		// A supplied intent takes priority over the package and class extras, and its launcher
		// category is removed before it is reused.
		if (launchIntent != null) {
	    	intent = launchIntent;
	    	intent.removeCategory(Intent.CATEGORY_LAUNCHER);    			
	    } else {
	    	// Launch
			intent = new Intent();
			intent.setClassName(launchPackage, launchClass);
	    }	    	
		
		// FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to the started
		// activity, so any result goes to whoever started this screen. finish then takes this
		// screen off the back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
	    finish(); 
	}
}
