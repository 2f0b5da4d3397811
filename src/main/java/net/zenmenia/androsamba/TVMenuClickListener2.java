package net.zenmenia.androsamba;

import com.zenmenia.widget.BlockImageView;

/**
 * The network tile opens the Wi-Fi settings.
 */
class TVMenuClickListener2 implements BlockImageView.OnImageClickListener {
	final TVMenuActivity activity;

	TVMenuClickListener2(TVMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		Utils.launchWifiSettings(activity);
	}
}
