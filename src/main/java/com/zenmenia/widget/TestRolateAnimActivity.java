/*
 * Shows the main layout full screen with the screen kept on. It labels four BlockImageView tiles
 * with text, a colour resource and, for two of them, an icon bitmap. Only the joke tile gets a
 * click listener.
 */
package com.zenmenia.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import net.zenmenia.androsamba.R;

public class TestRolateAnimActivity extends Activity {

	BlockImageView recommendView;
	BlockImageView jokeView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this call comes ahead of the
		// layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);

        //recommend
		recommendView = (BlockImageView) findViewById(R.id.c_recommend);
		// The arguments are the text, a starting text size of 24, padding 20, the background
		// colour and the icon. The view draws the label on its next onDraw, shrinking the size by
		// 2 until the text fits.
		recommendView.setLabel("Sample test 004", 24, 20, getResources().getColor(R.color.blockBGred), null);

		jokeView = (BlockImageView) findViewById(R.id.c_joke);
		jokeView.setClickListener(new RotateAnimClickListener(this));
		jokeView.setLabel("Sample test 001", 24, 20,getResources().getColor(R.color.blockBGblue), ((BitmapDrawable) getResources()
				.getDrawable(R.drawable.app_icon_001)).getBitmap());
		// idea
		BlockImageView ideaView = (BlockImageView) findViewById(R.id.c_idea);
		ideaView.setLabel("Sample test 002", 24, 20, getResources().getColor(R.color.blockBGyellow), ((BitmapDrawable) getResources()
				.getDrawable(R.drawable.app_icon_002)).getBitmap());
		// constellation
        BlockImageView constellationView = (BlockImageView) findViewById(R.id.c_constellation);
        constellationView.setLabel("Sample test 003", 24, 20, getResources().getColor(R.color.blockBGorange), null);
	}

}
