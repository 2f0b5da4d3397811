// Stand-in for the in-app purchase screen (Google Play billing, not available here).
// It only says that billing is unavailable; nothing is bought.
package net.zenmenia.androsamba.billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import net.zenmenia.androsamba.R;

public class ActivityBilling extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.billing_unavailable);
        setContentView(text);
    }
}
