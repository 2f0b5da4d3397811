/*
 * Opens the author's home page from the About screen. On click it parses the author_home string
 * into a Uri and starts a view intent for it.
 */
package net.zenmenia.androsamba;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class AuthorHomeListener implements View.OnClickListener {
    AuthorHomeListener(About a) {
        about = a;
    }

    public void onClick(View v) {
        String s = about.getString(R.string.author_home);
        Uri uri = Uri.parse(s);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            about.startActivity(intent);
        } catch(ActivityNotFoundException exception) {
            // Catching ActivityNotFoundException keeps the About screen from crashing on a device
            // with no app for the Uri.
            Toast.makeText(about, about.getString(R.string.application_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    final About about;
}
