/*
 * Image wall that shows every image path in rowCount side-by-side scrolling lists. Each list gets
 * its own ImageWallAdapter built with its index, the list count, the column count and the scale
 * type from the intent, and a click listener that knows its index. All lists are attached to one
 * ListScrollSync starting at startWith / rowCount, so they scroll together; e.g. with 3 lists and
 * start position 7 they start at item 2. onDestroy detaches every list before dropping the
 * references.
 */
package net.zenmenia.androsamba;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.zenmenia.widget.ListScrollSync;

import java.util.ArrayList;
import java.util.List;

/**
 * This shows gallery of images bound to each cached rows.<br>
 * A ListView which bound to ImageWallAdapter is displayed to provide image scrolling feature.
 */
public class ImageWallActivity extends FragmentActivity {

	/**
	 * Holds only the adapter of the last list built; each list keeps its own adapter.
	 */
	private ImageWallAdapter adapter;

	private int columnCount;
	int rowCount;	
	private int scaleType;
	private List<ListView> listViews = new ArrayList<ListView>();
	String[] imagePaths;
	
	public ImageWallActivity() {
		ImageLoader.getInstance();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig){
       super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.image_wall_main);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.imagewall_main);
        Intent intent = getIntent();
        // Each layout value falls back to a resource integer when the extra is missing.
        rowCount = intent.getIntExtra("row", getResources().getInteger(R.integer.wall_image_number));
        columnCount = intent.getIntExtra("column", getResources().getInteger(R.integer.wall_image_height_denominator));
        scaleType = intent.getIntExtra("scaletype", getResources().getInteger(R.integer.wall_image_scale));
        imagePaths = intent.getStringArrayExtra("strings");
        int startWith = intent.getIntExtra("position", 0);
        // Without paths, or with a start position past the end, the activity closes before
        // building any list.
        if(imagePaths == null || startWith >= imagePaths.length) {
        	finish();
    		return;
        }
        String path = imagePaths[startWith];
        for (int i = 0; i < rowCount; i++) {
            /* Setup a LayoutParam appropriate to how much we want the ListView to weigh in.
             * The weight can also be defined in XML directly. 
             */
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1f;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            ListView listView = new ListView(this);
            listView.setCacheColorHint(Color.BLACK);
            listView.setLayoutParams(layoutParams);
            adapter = new ImageWallAdapter(this, imagePaths, i, rowCount, columnCount, scaleType);
            listView.setAdapter(adapter);
            linearLayout.addView(listView);
            listViews.add(listView);
            
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.setVerticalScrollBarEnabled(false);
	        listView.setHorizontalScrollBarEnabled(false);
	        listView.setFadingEdgeLength(0);
	        listView.setClickable(true);
            listView.setOnItemClickListener(new ImageWallItemClickListener(this, i));
        }
        for(ListView listItem : listViews) {
        	// Every list is given the same start index so they stay in step from the first frame.
        	scrollSync.attach(listItem, startWith / rowCount);
        }

	}
    
    @Override
	protected void onDestroy() {
		imagePaths = null;
		for(ListView listItem : listViews) {
			scrollSync.detach(listItem);
		}
		scrollSync = null;
		listViews.clear();
		listViews = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		SambaExplorerApplication.getInstance().pauseImageLoading();
		super.onPause();
	}
	
	/**
	 * Initialised at construction, so it exists before onCreate attaches lists.
	 */
	private ListScrollSync scrollSync = new ListScrollSync();

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
}
