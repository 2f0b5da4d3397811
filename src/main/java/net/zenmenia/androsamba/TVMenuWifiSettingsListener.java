/*
 * Relays a TV menu image click to Utils.launchWifiSettings with the activity as context; it holds
 * no state beyond that activity.
 */
package net.zenmenia.androsamba;

import com.zenmenia.widget.BlockImageView;

/**
 * The network tile opens the Wi-Fi settings.
 */
class TVMenuWifiSettingsListener implements BlockImageView.OnImageClickListener {
	final TVMenuActivity activity;

	TVMenuWifiSettingsListener(TVMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		Utils.launchWifiSettings(activity);
	}
}
