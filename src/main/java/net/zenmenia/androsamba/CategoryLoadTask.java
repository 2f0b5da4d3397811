/*
 * Maps a category index to a MIME filter for the explorer's current path. The image category is
 * opened directly on the explorer. The other categories are sent to the explorer's category
 * handler as a FileCategory message.
 */
package net.zenmenia.androsamba;

import android.os.Handler;

	class CategoryLoadTask implements Runnable {
		final int kind;
        String mimeType;
        final CategoryItemClickListener owner;
        CategoryLoadTask(CategoryItemClickListener owner, int kind) {
            this.owner = owner;
            this.kind = kind;
        }
		@Override
		public void run() {
			// Kinds 0, 2 and 3 only pick the filter and fall through to the message below. Any
			// other kind leaves mimeType as it was, which is null on a first run, and still posts.
			switch(kind) {
				case 0:
					mimeType = "document"; 
					break;
				case 2:
					mimeType = "audio/*"; 
					break;
				case 3:
					mimeType = "video/*";
					break;
				case 1:
					mimeType = "image/*";
					// Images skip the handler message entirely, so the categoryHandler never sees
					// kind 1.
					owner.explorer.openImageCategory(owner.explorer.currentPath);
					return;
			}
			FileCategory f = new FileCategory();
			f.setPath(owner.explorer.currentPath);
			f.setMimeType(mimeType);
			Handler handler = owner.explorer.categoryHandler;
			handler.sendMessage(handler.obtainMessage(1, f));
		}
	}
