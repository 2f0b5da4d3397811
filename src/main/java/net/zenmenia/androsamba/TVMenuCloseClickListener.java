package net.zenmenia.androsamba;

import com.zenmenia.widget.BlockImageView;

	class TVMenuCloseClickListener implements BlockImageView.OnImageClickListener {
		final TVMenuActivity activity;
		TVMenuCloseClickListener(TVMenuActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick() {
			// The close image opens the file manager; this listener does nothing else.
			activity.openFileManager();
		}
	}
