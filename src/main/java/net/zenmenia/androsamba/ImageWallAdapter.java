/*
 * Supplies one column of an image wall: row n shows image n*columns+offset. Several adapters with
 * different offsets can therefore split one path array between them. Row height is a fixed
 * fraction of screen height. Thumbnails load through Universal Image Loader with shared display
 * options and a per-cell progress listener.
 */
package net.zenmenia.androsamba;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageWallAdapter extends BaseAdapter {

	private Context context;
	private String[] imagePaths;	
	private int itemWidth;
	private int itemHeight;
	private int offset = 0;
	private int columns = 0;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private int scaleMode = 0;
	ImageWallAdapter(Context context, String[] imagePaths, int offset, int columns, int heightDivisor, int scaleMode) {
		this.imagePaths = imagePaths;
		this.context = context;
		this.offset = offset;
		this.columns = columns;
		this.scaleMode = scaleMode;
		Resources r = context.getResources();
		DisplayMetrics dm = r.getDisplayMetrics();
		// Cell height is a fraction of the screen height and width a fraction of its width; heightDivisor
		// and columns must be nonzero or these divisions throw.
		this.itemHeight = dm.heightPixels / heightDivisor;
		this.itemWidth = dm.widthPixels / columns;
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder dbuild =  new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		dbuild.showImageOnFail(R.drawable.bad_thumb);
		// Power-of-two subsampling and RGB_565 keep decoded thumbnails small; cached in memory and
		// on disk, faded in over 300 ms.
		dbuild.considerExifParams(true).cacheInMemory(true).cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300));
		this.displayOptions = dbuild.build();
	}

	@Override
	public int getCount() {
		if (imagePaths == null) { return 0; }
		if (imagePaths.length <= 0) { return 0; }
		// Counts the rows this column actually has. With 10 images, 3 columns and offset 0 the
		// remainder 1 exceeds 0, giving 3+1 = 4 rows (images 0,3,6,9). With offset 1 it gives 3
		// rows (1,4,7).
		int remainder = imagePaths.length % columns;
		if (remainder < 0) { remainder += columns; }
		int rows = (imagePaths.length / columns);
		if ( remainder > offset) { rows++; }
		return rows;
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not exposed; getView indexes imagePaths directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		
		final ImageView imageView;
		final ProgressBar loadProgress;
		final int imgpos = position * columns + offset;
		ListItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_imagewalllist, parent, false);
			holder = new ListItemViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.wallimage);
			convertView.setTag(holder); 
		} else {
			holder = (ListItemViewHolder) convertView.getTag();
			// Clears the recycled cell's old bitmap so it does not show while the new thumbnail
			// loads.
			holder.iconView.setImageBitmap(null);
		}


		loadProgress = (ProgressBar) convertView.findViewById(R.id.loading);
		imageView = holder.iconView;
		// Any other scaleMode leaves whatever scale type the view already had.
		switch (scaleMode) {
			case 0:
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				break;
			case 1:
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				break;
			case 2:
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				break;
		}

		// The cast requires the image's parent in item_imagewalllist to be a FrameLayout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
		params.height = itemHeight;
		imageView.setLayoutParams(params);

		// Cancels any load still bound to this recycled view so a late result cannot land in the
		// wrong cell.
		ImageLoader.getInstance().cancelDisplayTask(imageView);
		imageView.setMaxWidth(itemWidth);
		imageView.setMaxHeight(itemHeight);
		// The listener gets this cell's progress bar so it can reflect load state.
		ImageLoader.getInstance().displayImage(imagePaths[imgpos], imageView,
				displayOptions,
				new ThumbnailLoadListener(this, loadProgress, imageView)
		);

		return convertView;
	}
}
