/*
 * Binds FileCategory entries to list rows, choosing a dark or light layout once per adapter. Each
 * row shows a title taken from the path and an icon chosen by SMB type or file name. It also shows
 * an optional summary or status line and, for files only, a formatted size. Selection lives on the
 * items themselves, so clearSelection and the background choice in getView share that flag.
 */
package net.zenmenia.androsamba;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import jcifs.smb.SmbFile;

/**
 * Lists files, folders, groups and computers for the ListView
 */
class FileListAdapter extends ArrayAdapter<FileCategory> {
	private boolean darkTheme = false;
	private Context context;
		
    public FileListAdapter(Context context, int textViewResourceId,
            ArrayList<FileCategory> objects) {
        super(context, textViewResourceId, objects);
		this.context = context;
		// Dark layouts and selectors are used when the launch mode equals
		// Utils.tvLaunchMode; this is fixed for the adapter's life.
		darkTheme = (Utils.getLaunchMode(context) == Utils.tvLaunchMode);
    }
    
	/**
	 * Shows status text in the secondary field and hides the tertiary (size) field, adding download progress when
	 * positive, e.g. "Copying [12KB]". A null status leaves both views unchanged.
	 */
	private void showSecondaryInfo(String sinfo, ListItemViewHolder vh) {
        final String info = sinfo;
        if (info != null) {
        	vh.secondaryView.setVisibility(View.VISIBLE);
            vh.tertiaryView.setVisibility(View.GONE);
        	String showtext = info;
        	// progressTicks is a static counter on DownloadService, so every row with a non-null
        	// status shows the same KB figure at the moment it is bound.
        	if(DownloadService.progressTicks > 0)
        		showtext = showtext.concat(" [" + DownloadService.progressTicks + "KB]");
        	vh.secondaryView.setText(showtext);
        }
	}

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ListItemViewHolder viewHolder;
        final int width = parent.getWidth();
        // Rows are recycled through a ListItemViewHolder stored in the view's tag, so the
        // findViewById lookups run only when a row is first inflated.
        if (view == null) {
        	LayoutInflater li = LayoutInflater.from(context);
            view = li.inflate(darkTheme ? R.layout.item_sambafilelist_dark : R.layout.item_sambafilelist, parent, false);
            viewHolder = new ListItemViewHolder();
            viewHolder.titleView = (TextView) view.findViewById(R.id.primary_info);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
            viewHolder.secondaryView = (TextView) view.findViewById(R.id.secondary_info);
            viewHolder.tertiaryView = (TextView) view.findViewById(R.id.tertiary_info);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ListItemViewHolder) view.getTag();
        }

        // A recycled view without a holder tag is handed back unbound rather than risking a cast
        // on a foreign view.
        if (viewHolder == null) {
            return view;
        }

		final FileCategory fileitem = getItem(position);

		if (fileitem == null) {
			Log.v("InnoActivityList", "FileCategory index error?");
			// A missing item returns null instead of a view, after logging.
			return null;
		}

		if(fileitem.isSelected()) {
			view.setBackgroundResource(R.drawable.abc_list_focused_holo);
		} else {
			view.setBackgroundResource(darkTheme ? R.drawable.abc_list_selector_holo_dark : 
				R.drawable.abc_list_selector_holo_light);
		}
		final String[] subStrings = fileitem.getPath().split("/", 255);
		String sinfo = (fileitem.isFolder() ? subStrings[subStrings.length - 2] + "/" :
			subStrings[subStrings.length - 1]);
		// When a local path is present, the title comes from java.io.File over getPath() instead.
		// A trailing "/" then depends on whether that path is a directory on this device.
		if (fileitem.getLocalPath() != null) {
			File f = new File(fileitem.getPath());
			sinfo = (f.isDirectory() ? f.getName() + "/" : f.getName());
		}
		
		viewHolder.titleView.setText(sinfo);

		// Only filesystem-type entries show the summary; workgroups, servers and shares hide the
		// secondary line here.
		if (SmbFile.TYPE_FILESYSTEM == fileitem.getType()) {
			viewHolder.secondaryView.setVisibility(View.VISIBLE);
			sinfo = fileitem.getSummary(context);
			viewHolder.secondaryView.setText(sinfo);
		} else {
			viewHolder.secondaryView.setVisibility(View.GONE);
		}
		
        if (getItem(position).isFolder())
        {
        	viewHolder.tertiaryView.setVisibility(View.GONE);
            if(getItem(position).getType() == SmbFile.TYPE_WORKGROUP) {
                viewHolder.iconView.setImageResource(R.drawable.ic_group);
            } else if(getItem(position).getType() == SmbFile.TYPE_SERVER) {
	            viewHolder.iconView.setImageResource(R.drawable.ic_computer);
            } else {
	            viewHolder.iconView.setImageResource(R.drawable.ic_storage_listimg_folder);
            }
			// A non-null status overrides the summary text set above and hides the tertiary field.
			showSecondaryInfo(getItem(position).getStatusText(), viewHolder);
		} else {
			Utils.setFileIcon(getItem(position).getPath(), viewHolder.iconView);
			sinfo = Utils.formatFileSize(getItem(position).getSize());
			// A null formatted size hides the size field instead of showing an empty one.
			if (sinfo != null) {
				viewHolder.tertiaryView.setVisibility(View.VISIBLE);
				viewHolder.tertiaryView.setText(sinfo);
			} else {
				viewHolder.tertiaryView.setVisibility(View.GONE);
			}
			// Runs after the size is shown, so a file with a status line ends up with its size
			// field hidden.
			showSecondaryInfo(getItem(position).getStatusText(), viewHolder);
		}

        return view;
    }
    
    /**
     * Only clears the flags; it does not call notifyDataSetChanged, so visible rows keep the
     * selected background until they are rebound.
     */
    public void clearSelection() {
		for(int i = 0; i < getCount(); i++) {
			FileCategory e = getItem(i);
			if(e == null) continue;
			if(e.isSelected()) {
				e.setSelected(false);
			}
		}
    }
}
