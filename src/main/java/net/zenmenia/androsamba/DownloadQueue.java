/*
 * Activity that lists the transfer queue and lets the user pause, resume or cancel all transfers.
 * A background QueueRefresher thread posts refreshTask to the UI thread about once a second, but
 * only while the activity is resumed; onDestroy interrupts that thread to end it. The menu flips
 * the static DownloadService.paused flag and, when the popup is enabled, tells DownloadPopup to
 * stop or restart its icon animation.
 */
package net.zenmenia.androsamba;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;

public class DownloadQueue extends AppCompatActivity {

	public FileListAdapter adapter;
	ArrayList<FileCategory> items = new ArrayList<FileCategory>();
	private Runnable refreshTask = new DownloadQueueRefreshTask(this);
	private Thread refreshThread;
	/**
	 * Written on the UI thread and read by the refresher thread; volatile makes each change
	 * visible there.
	 */
	volatile boolean resumed;
	
	/**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main_queue);

		ListView fileList = findViewById(android.R.id.list);
		// A 1 pixel divider that is grey in the middle and fades to transparent at both ends.
		fileList.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0,0xFF8F8F8F,0}));
		fileList.setDividerHeight(1);

		adapter = new FileListAdapter(this, R.id.text1, items);
		fileList.setAdapter(adapter);
		
		refreshThread = new Thread(new QueueRefresher(this)); 
		refreshThread.start();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	
    	MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.smb_queue_menu, menu);
    	return true;
    }
    
    @Override
    protected void onDestroy() {
    	items.clear();
    	adapter.clear();
    	// Wakes the refresher from its sleep, which makes run return.
    	refreshThread.interrupt();
    	
    	super.onDestroy();
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.act_pause:
		// Both items toggle the same flag; only one is visible at a time, so each click flips the
		// current state.
		case R.id.act_resume:
			DownloadService.paused = !DownloadService.paused;
			if (DownloadService.paused) {
				if (SambaExplorerApplication.getInstance().isPopupEnabled()) DownloadPopup.sendAction(this, DownloadPopup.MSG_PAUSE);
			} else {
				if (SambaExplorerApplication.getInstance().isPopupEnabled()) DownloadPopup.sendAction(this, DownloadPopup.MSG_ANIMATE);
			}
				
			// Rebuilds the menu so onPrepareOptionsMenu shows the item for the new state.
			supportInvalidateOptionsMenu();
			
			break;
		case R.id.act_stopall:
			DownloadService.cancelAll();
			if (SambaExplorerApplication.getInstance().isPopupEnabled())
				DownloadPopup.hidePopup(this);
			finish();
			
			break;
		}
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		resumed = false;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem itemPause = menu.findItem(R.id.act_pause);
		MenuItem itemResume = menu.findItem(R.id.act_resume);

		// Exactly one of pause and resume is visible, chosen by the current paused flag.
		itemPause.setVisible(!DownloadService.paused);
		itemResume.setVisible(DownloadService.paused);
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		resumed = true;
		
		// The dark background is used when the launch mode equals Utils.tvLaunchMode, otherwise
		// the light one.
		if (Utils.getLaunchMode(this) == Utils.tvLaunchMode) {
			findViewById(R.id.samba_main_queue).setBackgroundResource(R.drawable.list_background_dark);
		} else {
			findViewById(R.id.samba_main_queue).setBackgroundResource(R.drawable.list_background_light);
		}		
	}
	
	public class QueueRefresher implements Runnable {
		private DownloadQueue activity;

		public QueueRefresher(DownloadQueue activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Checks resumed roughly once a second and posts the refresh only while it is true. It
			// ends when onDestroy interrupts it.
			while (true) {
				try {
					if (activity.resumed){
						activity.runOnUiThread(refreshTask);
					} else {
						Thread.sleep(1000);
						continue;
					}

					// The sleep after posting limits refreshes to at most one a second; an
					// interrupt during either sleep ends the thread.
					Thread.sleep(1000);
	            } catch (InterruptedException e) {
	                return;
	            }
	        }
	    }
	}   
}
