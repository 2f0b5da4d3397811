package net.zenmenia.androsamba;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import jcifs.smb.SmbFile;

/**
 * One row of a listing or one transfer item: a workgroup, host, share, folder or file on SMB (path
 * "smb://..."), or a local file queued for upload. Url and path, date and time, download dir and
 * download path, checked and selected name the same datum.
 */
class FileCategory implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FileCategoryCreator();

    /** The listed SmbFile itself (with its login); not parcelled. */
    public SmbFile smbFile;

    private String path;
    private String ipPath;
    private String mimeType;
    private String saveDir;
    private String uploadTarget;
    private String statusText;
    private long size;
    private long date;
    private int type;
    private boolean directory;
    private boolean checked;

    FileCategory() {
    }

    FileCategory(Parcel in) {
        path = in.readString();
        ipPath = in.readString();
        mimeType = in.readString();
        saveDir = in.readString();
        uploadTarget = in.readString();
        statusText = in.readString();
        size = in.readLong();
        date = in.readLong();
        type = in.readInt();
        directory = in.readInt() != 0;
        checked = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
        out.writeString(ipPath);
        out.writeString(mimeType);
        out.writeString(saveDir);
        out.writeString(uploadTarget);
        out.writeString(statusText);
        out.writeLong(size);
        out.writeLong(date);
        out.writeInt(type);
        out.writeInt(directory ? 1 : 0);
        out.writeInt(checked ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPath() { return path; }
    public String getAbsoluteFileName() { return path; }
    public String getUrl() { return path; }
    public String getName() { return Utils.getFileName(path); }
    /** The path of a local file (an upload), null for SMB entries. */
    public String getLocalPath() { return (path == null || path.startsWith("smb://")) ? null : path; }
    public String getMimeType() { return mimeType; }
    public String getSaveDir() { return saveDir; }
    public String getUploadTarget() { return uploadTarget; }
    public String getStatusText() { return statusText; }
    public String getSummary(Context context) { return date > 0 ? Utils.formatDateTime(context, date) : ""; }
    public long getSize() { return size; }
    public long getDate() { return date; }
    public long getTime() { return date; }
    public int getType() { return type; }
    public boolean isDirectory() { return directory; }
    public boolean isFolder() { return directory; }
    public boolean isChecked() { return checked; }
    public boolean isSelected() { return checked; }

    public void setPath(String path) { this.path = path; }
    public void setUrl(String url) { this.path = url; }
    public void setIpPath(String ipPath) { this.ipPath = ipPath; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public void setDownloadDir(String dir) { this.saveDir = dir; }
    public void setDownloadPath(String dir) { this.saveDir = dir; }
    public void setUploadTarget(String target) { this.uploadTarget = target; }
    public void setProgressText(String text) { this.statusText = text; }
    public void setSize(long size) { this.size = size; }
    public void setDate(long date) { this.date = date; }
    public void setTime(long time) { this.date = time; }
    public void setType(int type) { this.type = type; }
    public void setDirectory(boolean directory) { this.directory = directory; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public void setSelected(boolean selected) { this.checked = selected; }

    @Override
    public String toString() {
        return path;
    }
}
