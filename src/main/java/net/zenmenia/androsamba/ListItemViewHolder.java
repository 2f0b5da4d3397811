package net.zenmenia.androsamba;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one list row, kept as the row's tag.
 */
class ListItemViewHolder {
    TextView titleView;
    ImageView iconView;
    TextView secondaryView;
    TextView tertiaryView;
}
