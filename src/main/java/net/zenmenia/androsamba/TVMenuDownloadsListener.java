package net.zenmenia.androsamba;

import com.zenmenia.widget.BlockImageView;

	class TVMenuDownloadsListener implements BlockImageView.OnImageClickListener {
		final TVMenuActivity activity;
		TVMenuDownloadsListener(TVMenuActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick() {
			// The downloads tile opens the file manager; this listener does nothing else.
			activity.openFileManager();
		}
	}
