package net.zenmenia.androsamba;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

public class About extends Activity {
	/* Return the version name */
	public String getVersionName() {
		PackageManager manager = this.getPackageManager();
		String packageName = this.getPackageName();
		String versionName;
		// If the package lookup fails, the version is an empty string, so the label shows the name
		// over an empty line.
		try {
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "";
		}
		return versionName;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		TextView productVersion = (TextView) findViewById(R.id.product_version);
		String versionName = getVersionName();
		// Name and version go on separate lines.
		productVersion.setText(getString(R.string.app_name) + "\n"
				+ versionName);


		TextView copyRight = (TextView) findViewById(R.id.copyright);
		copyRight.setText(getString(R.string.copyright));

		TextView authorHomePage = (TextView) findViewById(R.id.author_home);
		authorHomePage.setText("HomePage");
		// The underline flag is ORed into the existing flags, so other paint flags are kept.
		authorHomePage.setPaintFlags(authorHomePage.getPaintFlags()	| Paint.UNDERLINE_TEXT_FLAG);
		authorHomePage.setOnClickListener(new AuthorHomeListener(this));

		TextView authorEmail = (TextView) findViewById(R.id.author_email);
		authorEmail.setPaintFlags(authorEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		authorEmail.setOnClickListener(new FeedbackClickListener(this));

		Button button = (Button) findViewById(R.id.buy_link);
		button.setOnClickListener(new BillingClickListener(About.this));
	}

	/**
	 * This override and the two after it only delegate to the superclass.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Any menu item finishes the activity before normal handling runs.
		finish();
		return super.onMenuItemSelected(featureId, item);
	}
}
