package net.zenmenia.androsamba;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExplorerTest {
    /**
     * Root URL of the test server; share and folder names are appended to it.
     */
    static final String HOST = "smb://127.0.0.1:4450/";
    /**
     * Local folder behind the public share, used to check results without going through SMB.
     */
    static final String DISK = "/tmp/androsamba-smb/public/";

    @Before
    public void freshDatabase() throws Exception {
        // The database singleton is cleared so data from another test does not carry over; the
        // next getInstance makes a new one.
        Field f = DatabaseManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Polls up to 300 times with 50 ms pauses, about 15 seconds, running posted main-thread work
     * before each check so background results reach the views.
     */
    static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Waits for the listing that the last action started. */
    static void listed(SambaExplorer e) throws Exception {
        // Pending work runs first so the progress view of the new listing is shown before the wait
        // starts; otherwise the check could pass at once on the old hidden state.
        shadowOf(Looper.getMainLooper()).idle();
        until(() -> e.findViewById(R.id.explorer_progress).getVisibility() == View.GONE);
    }

    static SambaExplorer open(Intent intent) throws Exception {
        SambaExplorer e = Robolectric.buildActivity(SambaExplorer.class, intent).setup().get();
        listed(e);
        return e;
    }

    static SambaExplorer open(String url) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SambaExplorer.class);
        // A null URL gives an intent with no data, which opens the network view of hosts and
        // workgroups.
        return open(url == null ? i : i.setData(Uri.parse(url)));
    }

    static List<String> names(SambaExplorer e) {
        List<String> names = new ArrayList<String>();
        for (FileCategory entry : e.entries) names.add(entry.getName());
        return names;
    }

    static void tap(SambaExplorer e, String name) {
        // The name must be in the current listing; indexOf gives its row in entries, which the
        // list shows in the same order.
        e.listView.performItemClick(null, names(e).indexOf(name), 0);
    }

    /** A scratch folder on the public share holding the given files (size = length of the content). */
    static String scratch(String name, String... files) throws Exception {
        String url = HOST + "public/" + name + "/";
        SmbFile dir = new SmbFile(url);
        // An old folder is removed first so files left by an earlier run cannot change the
        // listing.
        if (dir.exists()) dir.delete();
        dir.mkdirs();
        for (String file : files) {
            String[] nameAndContent = file.split("=");
            // A spec without = is a subfolder; jcifs needs the trailing slash to treat the URL as
            // a directory.
            if (nameAndContent.length == 1) { new SmbFile(url + file + "/").mkdirs(); continue; }
            SmbFileOutputStream out = new SmbFileOutputStream(new SmbFile(url + nameAndContent[0]));
            // A spec such as a.txt=aaa writes a 3-byte file, so file sizes are set through the
            // content length.
            out.write(nameAndContent[1].getBytes());
            out.close();
        }
        return url;
    }

    @Test
    public void networkViewListsWorkgroupAndScannedHostWithTheirContentsAndATypedHost() throws Exception {
        // Seeds the stored scan results with one host, so the network view lists it beside its
        // workgroup.
        RuntimeEnvironment.getApplication().getSharedPreferences("SMBScanList", 0).edit().putString("array",
                "[{\"hostname\":\"SMBTEST\",\"group\":\"TESTGROUP\",\"hostip\":\"127.0.0.2\"}]").commit();
        SambaExplorer e = open((String) null);
        assertEquals(Arrays.asList("SMBTEST", "TESTGROUP"), names(e));
        assertEquals(4, e.entries.get(0).getType());
        // Tapping the host lists its shares; going up returns to the network view, and the
        // workgroup then lists its one member.
        tap(e, "SMBTEST");
        listed(e);
        assertEquals(Arrays.asList("private", "public"), names(e));
        e.findViewById(R.id.btn_up).performClick();
        listed(e);
        tap(e, "TESTGROUP");
        listed(e);
        assertEquals(Arrays.asList("SMBTEST"), names(e));

        // The host dialog opens a typed address directly and records it in the host history set.
        shadowOf(e).clickMenuItem(R.id.menu_host);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.host_input)).setText("127.0.0.1:4450");
        d.findViewById(R.id.btn_host_ok).performClick();
        listed(e);
        assertEquals(Arrays.asList("private", "public"), names(e)); // IPC$ is hidden
        assertTrue(e.getSharedPreferences("com.innocomm.sambaexplorer", 0)
                .getStringSet("host_history", null).contains("127.0.0.1:4450"));
    }

    @Test
    public void browsesFoldersAndFilesAndGoesUpHidingBlacklisted() throws Exception {
        // srt is blacklisted before the explorer opens, so that extension is hidden from the
        // listings below.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).addToBlacklist("srt");
        SambaExplorer e = open(HOST + "public/");
        assertTrue(names(e).containsAll(Arrays.asList("docs", "images", "music", "video")));
        tap(e, "video");
        listed(e);
        assertEquals(Arrays.asList("clip.mp4"), names(e));
        // The row is built through the adapter: its first line is the name and its third the size,
        // formatted from the length of the file on disk.
        View row = e.adapter.getView(0, null, e.listView);
        assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.primary_info)).getText().toString());
        assertEquals(Utils.formatFileSize(new File(DISK + "video/clip.mp4").length()),
                ((TextView) row.findViewById(R.id.tertiary_info)).getText().toString());

        e.findViewById(R.id.btn_up).performClick();
        listed(e);
        // Going up from video/ lands on the share URL, trailing slash included.
        assertEquals(HOST + "public/", e.currentUrl);
        assertTrue(names(e).contains("video"));

        // The bookmark is stored without the smb: scheme, the same form the bookmark list holds.
        shadowOf(e).clickMenuItem(R.id.menu_add_bookmark);
        assertEquals(Arrays.asList("//127.0.0.1:4450/public/"),
                DatabaseManager.getInstance(e).getBookmarks(0));
    }

    @Test
    public void aFailedListingShowsTheErrorAndRetries() throws Exception {
        // later/ does not exist yet, so the first listing fails and the error dialog opens.
        SambaExplorer e = open(scratch("explorerRetry") + "later/");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.text_install_msg)).getText().toString()
                .startsWith(e.getString(R.string.explorer_error_list)));
        // Creating the folder before OK lets the retry succeed and list the new file.
        scratch("explorerRetry/later", "x.txt=1");
        d.findViewById(R.id.btn_dlg_ok).performClick();
        listed(e);
        assertEquals(Arrays.asList("x.txt"), names(e));

        // A long error text is cut to 199 characters and "...".
        SambaExplorer empty = open(scratch("explorerRetryEmpty"));
        // Builds a 300-character detail text of x so the cut applies.
        empty.dismissListener = new SambaExplorer.ErrorInfo(empty, R.string.explorer_error_list, new String(new char[300]).replace('\0', 'x'));
        new ErrorDialogTask((SambaExplorer.ErrorInfo) empty.dismissListener).run();
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_install_msg)).getText().toString();
        // 199 kept characters plus three dots make 202, with the message prefix counted in the
        // kept part.
        assertEquals(202, text.length());
        assertTrue(text.endsWith("x..."));
    }

    @Test
    public void protectedShareAsksForALoginAndKeepsIt() throws Exception {
        SambaExplorer e = open(HOST + "private/");
        // Without a saved login the private share lists nothing and the login dialog opens
        // instead.
        assertTrue(e.entries.isEmpty());
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.login_domain)).setText("TESTGROUP");
        ((EditText) d.findViewById(R.id.login_user)).setText("smbuser");
        ((EditText) d.findViewById(R.id.login_password)).setText("smbpass");
        d.findViewById(R.id.btn_login_ok).performClick();
        listed(e);
        assertEquals(Arrays.asList("secret"), names(e));

        // The login is saved for the share and found for a file two levels below it.
        NtlmPasswordAuthentication login = Utils.getSavedAuth(e, HOST + "private/secret/notes.txt");
        assertEquals("TESTGROUP", login.getDomain());
        assertEquals("smbuser", login.getUsername());
        assertEquals("smbpass", login.getPassword());
        // A new explorer reaches a subfolder with that saved login and no dialog.
        SambaExplorer again = open(HOST + "private/secret/");
        assertEquals(Arrays.asList("notes.txt"), names(again));
    }

    @Test
    public void sortsAgainReversedThenFiltersByCategoryAndSearch() throws Exception {
        // Content lengths give a.txt 3 bytes, b.txt 1 and c.txt 2, and z is a folder, which stays
        // first in every order here.
        SambaExplorer e = open(scratch("explorerSort", "a.txt=aaa", "b.txt=b", "c.txt=cc", "z"));
        assertEquals(Arrays.asList("z", "a.txt", "b.txt", "c.txt"), names(e));
        // Choice 0 picked again reverses the name order; choice 2 sorts by size, b.txt, c.txt,
        // a.txt for 1, 2, 3 bytes, and picking it again reverses that.
        for (String[] pickAndOrder : new String[][] {{"0", "z c.txt b.txt a.txt"}, {"2", "z b.txt c.txt a.txt"},
                {"2", "z a.txt c.txt b.txt"}}) {
            shadowOf(e).clickMenuItem(R.id.menu_sort);
            ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
            list.performItemClick(null, Integer.parseInt(pickAndOrder[0]), 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList(pickAndOrder[1].split(" ")), names(e));
        }
        shadowOf(e).clickMenuItem(R.id.menu_category);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The category filter drops the folder and keeps the last sort order.
        assertEquals(Arrays.asList("a.txt", "c.txt", "b.txt"), names(e)); // documents only
        EditText search = (EditText) e.findViewById(R.id.search_text);
        // Search ignores case here: A matches only a.txt.
        search.setText("A");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("a.txt"), names(e));
    }

    @Test
    public void aPausedExplorerQueuesTheImageTheViewerOverItSends() throws Exception {
        // The download queue is static and shared with other tests, so it is emptied first.
        DownloadService.downloadQueue.clear();
        ActivityController<SambaExplorer> c = Robolectric.buildActivity(SambaExplorer.class).setup();
        listed(c.get());
        c.pause(); // the image viewer is shown over it
        // While paused the explorer still takes the download broadcast and adds the file to the
        // queue.
        c.get().sendBroadcast(new Intent("innocomm.smb.action.download").putExtra("smburl", HOST + "public/images/one.png"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOST + "public/images/one.png", DownloadService.downloadQueue.poll().getPath());
    }

    /** Checks the named rows and runs a multi-select action; copy and move pick the target in a second explorer. */
    static void multiSelect(SambaExplorer e, int action, String name, String target) throws Exception {
        // Selection mode is entered from the menu, the row is checked by a tap, and the action
        // runs through a new callback bound to the explorer's action mode.
        shadowOf(e).clickMenuItem(R.id.menu_select);
        tap(e, name);
        new MultiSelectCallback(e).onActionItemClicked(e.actionMode, new RoboMenuItem(action));
        // Without a target the action asks for confirmation, which OK accepts.
        if (target == null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dlg_ok).performClick();
            return;
        }
        // Copy and move start a picker explorer for a result; the test builds it from that intent,
        // opens the target folder, picks it and hands the picker's result back.
        ShadowActivity.IntentForResult request = shadowOf(e).getNextStartedActivityForResult();
        SambaExplorer picker = open(request.intent);
        tap(picker, target);
        listed(picker);
        shadowOf(picker).clickMenuItem(R.id.menu_pick);
        assertTrue(picker.isFinishing());
        shadowOf(e).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void renameMoveDeleteAndCopyShowOnTheServer() throws Exception {
        SambaExplorer e = open(scratch("explorerOps", "a.txt=1", "m.txt=2", "d.txt=3", "dest"));
        String dir = DISK + "explorerOps/";
        // Rename starts from the context menu that a long click on the a.txt row opens.
        e.listView.getOnItemLongClickListener().onItemLongClick(e.listView, null, names(e).indexOf("a.txt"), 0);
        e.onContextItemSelected(new RoboMenuItem(R.id.menu_rename));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.input_text)).setText("b.txt");
        d.findViewById(R.id.btn_input_ok).performClick();
        // File operations finish in the background, so the listing is polled before the disk is
        // checked.
        until(() -> names(e).contains("b.txt") && !names(e).contains("a.txt"));
        assertFalse(new File(dir + "a.txt").exists());

        multiSelect(e, R.id.amenu_move, "m.txt", "dest");
        until(() -> !names(e).contains("m.txt"));
        assertTrue(new File(dir + "dest/m.txt").exists());
        multiSelect(e, R.id.amenu_delete, "d.txt", null);
        until(() -> !names(e).contains("d.txt"));
        assertFalse(new File(dir + "d.txt").exists());
        multiSelect(e, R.id.amenu_copy, "b.txt", "dest");
        // The copy is awaited by size: b.txt, renamed from a.txt, holds one byte, and the source
        // must remain after copying.
        until(() -> new File(dir + "dest/b.txt").length() == 1);
        assertTrue(new File(dir + "b.txt").exists());
    }
}
