package net.zenmenia.androsamba;

import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

class FileLongClickListener implements AdapterView.OnItemLongClickListener {
    FileLongClickListener(SambaExplorer explorer) {
        this.explorer = explorer;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fileList directly, so fileList must be in the same order as the list
        // rows.
        explorer.selectedFile = explorer.fileList.get(position);
        Log.v("SambaExplorer", "OnItemLongClickListener " + view + "/" + position + "/" + explorer.selectedFile);
        if (explorer.selectedFile.getAbsoluteFileName().startsWith("smb://")) {
            TextView textview = (TextView) view.findViewById(R.id.text1);
            // Both animations are built together, keyed only on fadeInAnimation being null, and
            // later presses reuse them. Each fades alpha between 0.1 and 1.0 over 500 ms.
            if (explorer.fadeInAnimation == null) {
                explorer.fadeInAnimation = new AlphaAnimation(0.1F, 1.0F);
                explorer.fadeInAnimation.setDuration(500L);
                explorer.fadeOutAnimation = new AlphaAnimation(1.0F, 0.1F);
                explorer.fadeOutAnimation.setDuration(500L);
            }
        }
        // Returning true consumes the long press, so the list shows no context menu for it.
        return true;
    }

    final SambaExplorer explorer;
}
