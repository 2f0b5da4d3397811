/*
 * Drives the opening of a remote file through message codes. Code 11 checks for subtitles first; 0
 * sets up local streaming and passes a FileCategory on as message 1; 1 starts HttpService for that
 * path; and 2 launches a viewer, document reader or video player on the local streaming URL.
 * Messages 0 and 11 carry the path String in obj, while 1 and 2 carry a FileCategory. Code 4 and
 * unknown codes do nothing.
 */
package net.zenmenia.androsamba;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

class FileOpenHandler extends Handler {
    final SambaExplorer explorer;

    FileOpenHandler(SambaExplorer explorer) {
        this.explorer = explorer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                explorer.provideLocalStreaming((String) msg.obj, "localhost", true);
                // The MIME type is derived from the path so that HttpService receives it along
                // with the URL.
                FileCategory category = new FileCategory();
                category.setPath((String) msg.obj);
                category.setMimeType(Utils.getMimeType((String) msg.obj));
                this.explorer.fileOpenHandler.sendMessage(obtainMessage(1, category));
                return;
            case 1:
                FileCategory item = (FileCategory) msg.obj;
                // A null item or path skips both starting the service and turning on the loading
                // state.
                if (item != null && item.getPath() != null) {
                    Intent svc = new Intent(explorer, HttpService.class);
                    svc.putExtra("url", item.getPath());
                    svc.putExtra("mime", item.getMimeType());
                    svc.putExtra("receiverTag", explorer.receiverTag);
                    // API 26 and later use startForegroundService, which Android requires for
                    // starting a service that will run in the foreground.
                    if (Build.VERSION.SDK_INT >= 26) {
                        explorer.startForegroundService(svc);
                    } else {
                        explorer.startService(svc);
                    }
                    explorer.setLoading(true);
                }
                return;
            case 2:
                FileCategory entry = (FileCategory) msg.obj;
                // The returned local URL, not the smb path, becomes the intent data.
                String localUrl = explorer.provideLocalStreaming(entry.getPath(), "localhost", true);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.putExtra("subsfolder", Utils.getSubtitleDir());
                i.putExtra("subspath", Utils.listSubtitleCache());
                String[] subs = Utils.listSubtitleCache();
                if (subs != null && subs.length > 0) {
                    Parcelable[] uris = new Parcelable[subs.length];
                    for (int j = 0; j < subs.length; j++) {
                        String subUri = "file://" + Utils.getSubtitleDir() + "/" + subs[j] + "#" + subs[j];
                        Log.v("SambaExplorer", "subs: " + subUri);
                        uris[j] = Uri.parse(subUri);
                    }
                    i.putExtra("subs", uris);
                }
                // The "document" MIME marker routes to RemoteDocReaderActivity in a new task,
                // typed by the MIME of the local URL. Any failure there is only logged.
                if (entry.getMimeType() != null && entry.getMimeType().equals("document")) {
                    try {
                        i.setClassName(explorer, RemoteDocReaderActivity.class.getName());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setDataAndType(Uri.parse(localUrl), Utils.getMimeType(localUrl));
                        explorer.startActivity(i);
                    } catch (Exception ex2) {
                        Log.v("SambaExplorer", "??? " + ex2.toString());
                        Log.v("SambaExplorer", "URL: " + entry.getPath());
                    }
                    return;
                }
                try {
                    if (Utils.isFlashVideo(entry.getPath())) {
                        entry.setMimeType("video/*");
                    }
                    i.setDataAndType(Uri.parse(localUrl), entry.getMimeType());
                    // Video files go through Utils.startPlayer. If playback is already active the
                    // explorer handles that first; otherwise it records this path.
                    if (Utils.isVideoFile(entry.getPath(), entry.getMimeType())) {
                        if (explorer.playbackActive) {
                            explorer.handleActivePlayback();
                        } else {
                            explorer.trackPlayback(entry.getPath());
                        }
                        Utils.startPlayer(explorer, i, 2, entry.getPath(), Utils.isAudioFile(entry.getPath()), true);
                    } else {
                        try {
                            explorer.startActivity(i);
                        } catch (NullPointerException ex3) {
                            Log.v("SambaExplorer", "??? " + ex3.toString());
                            Log.v("SambaExplorer", "URL: " + entry.getPath());
                        }
                    }
                    return;
                } catch (ActivityNotFoundException ex) {
                    String mime = entry.getMimeType();
                    Log.v("SambaExplorer", "File not handled: " + Uri.parse(localUrl));
                    Log.v("SambaExplorer", "----------------: " + mime);
                    if (Utils.isDocumentFile(entry.getPath())) {
                        explorer.showDialog(10);
                    }
                    return;
                }
            case 4:
                return;
            case 11:
                break;
            default:
                return;
        }
        // Message 11: look for subtitles before opening the file
        if (explorer.subsCheckTask != null) {
            Log.v("SambaExplorer", "Checking subs..");
            return;
        }
        // When no check is needed, the path goes straight to message 0 to start streaming.
        if (explorer.needsSubtitleCheck(Utils.getFileName((String) msg.obj))) {
            explorer.subsCheckTask = explorer.new SubtitleCheckTask();
            explorer.runOnPath((String) msg.obj, explorer.subsCheckTask);
        } else {
            explorer.fileOpenHandler.sendMessage(explorer.fileOpenHandler.obtainMessage(0, msg.obj));
        }
    }
}
