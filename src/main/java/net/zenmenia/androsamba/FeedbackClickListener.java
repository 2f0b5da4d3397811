/*
 * Starts a feedback email from the About screen by viewing a mailto Uri, and shows a toast when no
 * app can handle it.
 */
package net.zenmenia.androsamba;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class FeedbackClickListener implements View.OnClickListener {
    FeedbackClickListener(About a) {
        about = a;
    }

    public void onClick(View v) {
        StringBuilder sb=new StringBuilder();
        sb.append("mailto:").append(about.getString(R.string.author_email));
        // The parts are appended without URL encoding, so the Uri reads
        // mailto:<author_email>?subject=<app_name> Feedback, with the space unescaped.
        sb.append("?subject=").append(about.getString(R.string.app_name)).append(" Feedback");
        Uri uri = Uri.parse(sb.toString());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            about.startActivity(intent);
        } catch(ActivityNotFoundException exception) {
            Toast.makeText(about, about.getString(R.string.application_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    final About about;
}
