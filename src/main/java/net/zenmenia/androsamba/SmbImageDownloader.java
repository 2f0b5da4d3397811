package net.zenmenia.androsamba;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import jcifs.smb.SmbFile;

/**
 * Image downloader of the application's ImageLoader: smb:// URIs are read through jcifs with the
 * login saved for the path (if any); every other scheme goes to the library's downloader.
 */
public class SmbImageDownloader extends BaseImageDownloader {

	public SmbImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
		if (imageUri.startsWith("smb://")) {
			return Utils.toBufferedStream(new SmbFile(imageUri, Utils.getSavedAuth(context, imageUri)));
		}
		return super.getStreamFromOtherSource(imageUri, extra);
	}
}
