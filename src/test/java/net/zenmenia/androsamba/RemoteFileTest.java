/*
 * Exercises opening remote files end to end under Robolectric. tap builds a SambaExplorer on the
 * file's folder and opens the file. It then plays the system's part by running the HttpService the
 * explorer asked to start, and waits for the view intent that follows. await polls the shadow
 * application's started intents while idling the main looper, so worker threads get time to
 * finish. Videos must reach the player as a localhost URL with the type mapped in setUp, and
 * documents go to RemoteDocReaderActivity, which hands a downloaded copy on through a content
 * provider.
 */
package net.zenmenia.androsamba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.ListView;

import app.localserver.SambaServer;

import java.net.Socket;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** A tapped remote file goes through HttpService and the local server to a player or the document reader. */
@RunWith(RobolectricTestRunner.class)
public class RemoteFileTest {
    private ShadowApplication app;
    /** An open connection keeps the local server from its idle shutdown during the test. */
    private Socket hold;

    @Before
    public void setUp() {
        // The shadow MimeTypeMap gets the extension mappings the assertions expect, so lookups for
        // mp4 and txt yield video/mp4 and text/plain.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Only tests that reached the socket step have a connection to close.
        if (hold != null) hold.close();
    }

    /** The first intent from source that is an ACTION_VIEW (cls null) or targets cls, waiting for worker threads. */
    private static Intent await(Supplier<Intent> source, Class<?> cls) throws InterruptedException {
        // Sleeps 100 ms only while nothing is queued, giving worker threads roughly 20 seconds
        // over 200 rounds. A queued intent that does not match is consumed, and the next one is
        // taken at once.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent it = source.get();
            if (it == null) Thread.sleep(100);
            else if (cls == null ? Intent.ACTION_VIEW.equals(it.getAction())
                    : it.getComponent() != null && cls.getName().equals(it.getComponent().getClassName())) return it;
        }
        // Reached when 200 rounds pass without a matching intent.
        throw new AssertionError("nothing started");
    }

    /** Taps path in an explorer showing its folder, lets HttpService answer, returns the intent that opens it. */
    private Intent tap(String path) throws Exception {
        Uri folder = Uri.parse(path.substring(0, path.lastIndexOf('/') + 1));
        SambaExplorer explorer = Robolectric.buildActivity(SambaExplorer.class, new Intent().setData(folder)).setup().get();
        explorer.openFile(path);
        // Robolectric does not run started services, so the HttpService intent the explorer queued
        // is fetched here. The service is then created and given one start command with flags 0
        // and start id 1.
        Robolectric.buildService(HttpService.class, await(app::getNextStartedService, HttpService.class)).create().startCommand(0, 1);
        // The connection is opened only after the service has started, and the field keeps it open
        // until tearDown.
        hold = new Socket("localhost", 9257);
        // A null class makes await return the first ACTION_VIEW intent, which is the hand-off to a
        // player or to the reader.
        return await(app::getNextStartedActivity, null);
    }

    @Test
    public void tappedVideoGoesToPlayerAsLocalUrl() throws Exception {
        Intent play = tap("smb://127.0.0.1:4450/public/video/clip.mp4");
        // The player gets the file name under the local server's address, not the SMB URL.
        assertEquals("http://localhost:9257/clip.mp4", play.getDataString());
        assertEquals("video/mp4", play.getType());
    }

    @Test
    public void tappedDocumentIsFetchedAndGoesToViewer() throws Exception {
        Intent reader = tap("smb://127.0.0.1:4450/public/docs/readme.txt");
        assertEquals(RemoteDocReaderActivity.class.getName(), reader.getComponent().getClassName());
        // Building the reader starts its download, and the next ACTION_VIEW intent it sends is the
        // hand-off of the local copy.
        RemoteDocReaderActivity activity = Robolectric.buildActivity(RemoteDocReaderActivity.class, reader).setup().get();
        Intent view = await(app::getNextStartedActivity, null);
        assertEquals("net.zenmenia.androsamba.myprovider", view.getData().getAuthority());
        assertTrue(view.getDataString().endsWith("/cache/readme.txt"));
        assertEquals("text/plain", view.getType());
        // downloadPath names the local copy, whose content must equal the test share's file.
        assertEquals("Hello from the test share.\n", new String(Files.readAllBytes(Paths.get(activity.downloadPath))));
    }

    @Test
    public void documentOfUnknownTypeOpensAsPickedType() throws Exception {
        // Registers the URL with the SambaServer instance directly, bypassing the explorer and
        // HttpService. Port 9257 is the same one the socket and the reader's URL use.
        SambaServer.getInstance(9257, RuntimeEnvironment.getApplication(), null).registerUrl("smb://127.0.0.1:4450/public/docs/notes.qqq");
        hold = new Socket("localhost", 9257);
        Robolectric.buildActivity(RemoteDocReaderActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost:9257/notes.qqq"))).setup();
        Dialog types = null;
        // Polls up to 100 times, sleeping 100 ms and idling the looper each time, for the dialog
        // the reader shows when the extension has no known type.
        for (int i = 0; i < 100 && (types = ShadowDialog.getLatestDialog()) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf((ListView) types.findViewById(android.R.id.list)).performItemClick(1);
        assertEquals("image/*", await(app::getNextStartedActivity, null).getType());
    }

    @Test
    public void unknownInstallActionEndsCancelled() {
        // An install action the activity does not handle must finish it with RESULT_CANCELED.
        InstallPlayerActivity a = Robolectric.buildActivity(InstallPlayerActivity.class,
                new Intent("net.zenmenia.action.install.other")).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
