/*
 * On a block click, shows a short toast and plays the rotate_picture animation on the activity's
 * recommendView.
 */
package com.zenmenia.widget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import net.zenmenia.androsamba.R;

class RotateAnimClickListener implements BlockImageView.OnBlockClickListener {
	final TestRolateAnimActivity activity;

	RotateAnimClickListener(TestRolateAnimActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
	
		Toast.makeText(activity, "事件触发", Toast.LENGTH_SHORT).show();
		
		 // The animation is loaded afresh on every click.
		 Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_picture);
		 activity.recommendView.startAnimation(rotateAnimation);
	}
}
