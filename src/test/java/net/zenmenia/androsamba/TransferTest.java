/*
 * Checks downloads and uploads between the device and a test SMB share through DownloadService.
 * Tests queue work the way the explorer, UploadActivity or UploadResultHandler would. start then
 * plays the system by creating the service and sending one start command, and stopped waits until
 * the service stops itself. ExplorerTest.scratch names a share folder whose server-side files are
 * read under ExplorerTest.DISK for byte comparison. The cases cover multi-select downloads with
 * popup progress, shared uploads, retry after failure, stop-all on a paused queue, and a symlink
 * that leads out of the save folder.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    /**
     * Each test gets a new temporary folder, which the rule deletes afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app;
    File save;

    @Before
    public void setUp() throws Exception {
        // freshDatabase is an instance method, so a throwaway ExplorerTest is made just to call
        // it.
        new ExplorerTest().freshDatabase();
        // DownloadService keeps its queue, per-path map and paused flag in static fields that
        // outlive a test, so they are reset here.
        DownloadService.downloadQueue.clear();
        DownloadService.pendingByPath.clear();
        DownloadService.paused = false;
        app = RuntimeEnvironment.getApplication();
        save = tmp.newFolder("save");
    }

    static byte[] bytes(File f) throws Exception {
        return Files.readAllBytes(f.toPath());
    }

    /** Queues a download of an SMB path into the save dir, as the explorer does. */
    void queue(Activity a, String path) {
        FileCategory item = new FileCategory();
        item.setPath(path);
        item.setDownloadDir(save.getPath());
        DownloadService.queueDownload(a, item, null, null, null, null);
    }

    /** Plays the system's part: creates and starts the service queueDownload asked for. */
    static DownloadService start() {
        // Flags 0 and start id 1, as for a first start.
        return Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get();
    }

    static void stopped(DownloadService s) throws Exception {
        // Polls until the service has called stopSelf.
        ExplorerTest.until(() -> shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void checkedFileAndFolderDownloadByteForByteWithPopupProgress() throws Exception {
        String url = ExplorerTest.scratch("transferDownload", "one.txt=single file", "tree", "tree/a.txt=alpha",
                "tree/deep", "tree/deep/b.txt=beta");
        // Points last_local_path at the save folder, where the downloaded files are then expected.
        app.getSharedPreferences("com.innocomm.sambaexplorer", 0).edit().putString("last_local_path", save.getPath()).commit();
        Files.write(new File(save, "test.txt").toPath(), "mine".getBytes()); // the folder probe leaves it alone
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowSettings.setCanDrawOverlays(true);
        SambaExplorer e = ExplorerTest.open(url);
        // menu_select enters multi-select, so the two taps below check a file and a folder rather
        // than opening them.
        shadowOf(e).clickMenuItem(R.id.menu_select);
        ExplorerTest.tap(e, "one.txt");
        ExplorerTest.tap(e, "tree");
        // The callback is built directly and handed the download item, as the action bar would.
        new MultiSelectCallback(e).onActionItemClicked(e.actionMode, new RoboMenuItem(R.id.amenu_download));
        // Idling lets the confirmation dialog appear; its positive button below starts the
        // queueing.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        stopped(start());
        // Each file, including the two inside nested folders, must match the server copy byte for
        // byte.
        for (String f : new String[] {"one.txt", "tree/a.txt", "tree/deep/b.txt"}) {
            assertArrayEquals(f, bytes(new File(ExplorerTest.DISK + "transferDownload/" + f)), bytes(new File(save, f)));
        }
        assertEquals("mine", new String(bytes(new File(save, "test.txt"))));
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(R.layout.notify));
        // The popup service gets the requests the transfer sent: show the window, then the progress.
        ServiceController<DownloadPopup> popup = Robolectric.buildService(DownloadPopup.class).create();
        // Drains every started service intent and feeds only those aimed at DownloadPopup, in
        // order, to one popup instance, so its window ends on the last progress sent.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(DownloadPopup.class.getName())) popup.withIntent(i).startCommand(0, 1);
        }
        assertEquals("100%", ((TextView) popup.get().getWindow(0).findViewById(R.id.text_dowload_msg)).getText().toString());
    }

    @Test
    public void sharedFileAndFolderUploadToThePickedFolder() throws Exception {
        String url = ExplorerTest.scratch("transferUpload");
        File file = new File(save, "photo.jpg");
        Files.write(file.toPath(), new byte[] {1, 2, 3, 0, -1});
        File deep = new File(save, "album/deep");
        deep.mkdirs();
        Files.write(new File(deep, "c.txt").toPath(), "in a folder".getBytes());
        // One file and one folder are shared together; the folder's nested content must arrive
        // with its structure.
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(
                Intent.EXTRA_STREAM, new ArrayList<Uri>(Arrays.asList(Uri.fromFile(file), Uri.fromFile(new File(save, "album")))));
        UploadActivity u = Robolectric.buildActivity(UploadActivity.class, share).create().get();
        // UploadActivity first asks for a target folder with the upload extra set, and
        // receiveResult answers with the share URL under "path".
        ShadowActivity.IntentForResult pick = shadowOf(u).getNextStartedActivityForResult();
        assertTrue(pick.intent.getBooleanExtra("upload", false));
        shadowOf(u).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("path", url));
        shadowOf(Looper.getMainLooper()).idle();
        stopped(start());
        assertArrayEquals(bytes(file), bytes(new File(ExplorerTest.DISK + "transferUpload/photo.jpg")));
        assertArrayEquals(bytes(new File(deep, "c.txt")), bytes(new File(ExplorerTest.DISK + "transferUpload/album/deep/c.txt")));
    }

    static boolean logged(String start) {
        // Matches by message prefix among log entries tagged DownloadService.
        return ShadowLog.getLogsForTag("DownloadService").stream().anyMatch(l -> l.msg.startsWith(start));
    }

    @Test
    public void aFailedDownloadOrUploadIsRequeuedAndRetried() throws Exception {
        String url = ExplorerTest.scratch("transferRetry");
        Activity a = Robolectric.setupActivity(UploadActivity.class);
        queue(a, url + "late.txt");
        // An upload into a folder the share does not have yet, queued as UploadResultHandler does.
        File file = new File(save, "up.txt");
        Files.write(file.toPath(), "up".getBytes());
        FileCategory up = new FileCategory();
        up.setPath(file.getPath());
        up.setUploadTarget(url + "later/");
        DownloadService.queueDownload(a, up, null, null, null, null);
        DownloadService s = start();
        // Waits until the log shows an SmbException and a ~save2Samba1 entry, then creates the
        // missing remote file and upload folder.
        ExplorerTest.until(() -> logged("SmbException") && logged("~save2Samba1"));
        SmbFileOutputStream out = new SmbFileOutputStream(new SmbFile(url + "late.txt"));
        out.write("late".getBytes());
        out.close();
        new SmbFile(url + "later/").mkdirs();
        // The service stops itself only after the requeued transfers succeed on a later attempt,
        // and the assertions below check both results.
        stopped(s);
        assertEquals("late", new String(bytes(new File(save, "late.txt"))));
        assertEquals("up", new String(bytes(new File(ExplorerTest.DISK + "transferRetry/later/up.txt"))));
    }

    /** Live threads that run a queue screen's refresher. */
    static long refreshers() {
        // Counts live threads whose current stack contains a QueueRefresher frame.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().equals(DownloadQueue.QueueRefresher.class.getName()))).count();
    }

    @Test
    public void stopAllOnThePausedQueueRemovesThePartialFile() throws Exception {
        // Counted first, since refresher threads from earlier tests may still be running.
        long before = refreshers();
        // Only created, so the activity can serve as the context for queueing before it is started
        // and resumed.
        ActivityController<DownloadQueue> c = Robolectric.buildActivity(DownloadQueue.class).create();
        queue(c.get(), ExplorerTest.HOST + "public/video/clip.mp4");
        DownloadQueue q = c.start().resume().visible().get();
        // Pausing before the service starts; the test then waits for the .tmp file and a single
        // queue entry.
        shadowOf(q).clickMenuItem(R.id.act_pause);
        DownloadService s = start();
        File part = new File(save, "clip.mp4.tmp");
        ExplorerTest.until(() -> part.exists() && q.adapter.getCount() == 1);
        // Stop-all must stop the service, finish the screen, and remove the partial file without
        // leaving the final one.
        shadowOf(q).clickMenuItem(R.id.act_stopall);
        stopped(s);
        c.pause();
        assertTrue(q.isFinishing());
        assertFalse(part.exists());
        assertFalse(new File(save, "clip.mp4").exists());
        // The finished screen is destroyed and its refresher thread ends with it.
        c.stop().destroy();
        ExplorerTest.until(() -> refreshers() <= before);
    }

    @Test
    public void aFolderWhoseLocalPathLeadsOutOfTheSaveDirIsSkipped() throws Exception {
        String url = ExplorerTest.scratch("transferOutside", "tree", "tree/a.txt=alpha");
        File outside = tmp.newFolder("outside");
        // save/tree is a symbolic link to a folder outside save, and the download of the share's
        // tree must write nothing there.
        Files.createSymbolicLink(new File(save, "tree").toPath(), outside.toPath());
        queue(Robolectric.setupActivity(UploadActivity.class), url + "tree/");
        stopped(start());
        assertEquals(0, outside.list().length);
    }
}
