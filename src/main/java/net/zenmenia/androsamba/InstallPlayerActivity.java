/*
 * Shows a confirm screen offering to install a helper app, chosen by the intent action: a media
 * player, a PDF plugin or a text plugin. Each action picks a title, a message and a store URL; a
 * null or unknown action ends with RESULT_CANCELED before any layout is set. The OK button goes to
 * InstallPlayerOpenListener, which reads marketUrl, and Cancel goes to CancelClickListener, which
 * returns path.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class InstallPlayerActivity extends Activity {
	private int titleRes, messageRes;
	/**
	 * marketUrl is read by the OK listener and path by the cancel listener.
	 */
	String marketUrl, path;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
       super.onConfigurationChanged(newConfig);
	}
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    Intent intent = getIntent();
	    String action = intent.getAction();
        // path is read before the action check, so it is set even on the early exits.
        path = intent.getStringExtra("path");
	    if(action == null) {
	    	Log.v("InstallPlayerActivity", "no action?");
        	setResult(Activity.RESULT_CANCELED);
			finish();
	       	return;
	    }else if(action.equals("net.zenmenia.action.install.innoplayer")) {
	    	titleRes = R.string.dlg_title_download_player;
	    	messageRes = R.string.dlg_text_confirm_download_player;
	    	marketUrl = "market://details?id=com.example.mediaplayer";
	    }else if(action.equals("net.zenmenia.action.install.pdfplugin")) {
	    	titleRes = R.string.dlg_title_download_pdf;
	    	messageRes = R.string.dlg_text_confirm_download_pdf;
	    	marketUrl = "market://details?id=com.example.pdfplugin";
	    }else if(action.equals("net.zenmenia.action.install.txtplugin")) {
	    	titleRes = R.string.dlg_title_download_txt;
	    	messageRes = R.string.dlg_text_confirm_download_txt;
	    	marketUrl = "market://details?id=com.example.txtplugin";
	    }else {
	    	Log.v("InstallPlayerActivity", "unknown action? " + action);
        	setResult(Activity.RESULT_CANCELED);
			finish();
	       	return;
	    }

	    // The common dialog layout is used as a full activity, with its container set to the
	    // standard dialog width.
	    setContentView(R.layout.dlg_common);
	   	int width = Utils.getDialogWidth(this);
	    View container = findViewById(R.id.container);
	    ViewGroup.LayoutParams params = container.getLayoutParams();
	    params.width = width;
	    container.setLayoutParams(params);
	    
	    ((TextView)findViewById(R.id.text_install_title)).setText(titleRes);
	    ((TextView)findViewById(R.id.text_install_msg)).setText(messageRes);
	    findViewById(R.id.btn_dlg_ok).setOnClickListener(new InstallPlayerOpenListener(this));
	    findViewById(R.id.btn_dlg_cancel).setOnClickListener(new CancelClickListener(this));
	
    	Utils.isSupportedDevice();
	    
	    // Touches outside the dialog do not close it, so only the two buttons end the activity.
	    setFinishOnTouchOutside(false);
	    
	}

}
