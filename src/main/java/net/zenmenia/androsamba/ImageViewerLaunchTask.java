/*
 * Opens ImageViewerActivity on one image and passes along every image in the current listing, so
 * the viewer receives the whole set together with the tapped image's position.
 */
package net.zenmenia.androsamba;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;

class ImageViewerLaunchTask implements Runnable {
    final SambaExplorer explorer;
    final String url;

    ImageViewerLaunchTask(SambaExplorer explorer, String url) {
        this.explorer = explorer;
        this.url = url;
    }

    @Override
    public void run() {
        Intent imageIntent = new Intent();
        imageIntent.setClass(explorer, ImageViewerActivity.class);
        imageIntent.setData(Uri.parse(url));
        ArrayList<String> imageUrls = new ArrayList<String>();
        int startPosition = 0;
        // index counts images only, so position is an index into imageUrls, not into entries.
        int index = 0;
        for (Iterator<FileCategory> iterator = explorer.entries.iterator(); iterator.hasNext(); ) {
            FileCategory entry = iterator.next();
            if (Utils.isImageFile(entry.getPath(), null)) {
                imageUrls.add(entry.getPath());
                if (entry.getPath().equals(url)) {
                    // Example: entries folder, a.jpg, b.txt, c.png with url c.png give imageUrls
                    // a.jpg, c.png and position 1. A url that is not found leaves position at 0.
                    startPosition = index;
                }
                index++;
            }
        }
        imageIntent.putExtra("strings", imageUrls.toArray(new String[0]));
        imageIntent.putExtra("position", startPosition);
        explorer.startActivity(imageIntent);
    }
}
