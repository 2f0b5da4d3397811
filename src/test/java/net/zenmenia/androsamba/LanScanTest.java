/*
 * Tests the LAN scanner service and the connectivity rules that start it, with the scan restricted
 * to 127.0.0.x so it only reaches the local test server. setUp resets the state those rules read:
 * the static fields of ConnectivityReceiver, the active network and the queue of started services.
 */
package net.zenmenia.androsamba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.util.prefs.AppUtils;

/** The LAN scan, pointed at loopback only, and the connectivity rules that start it. */
@RunWith(RobolectricTestRunner.class)
public class LanScanTest {
    private Context context;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        // Limits the scan to loopback addresses.
        System.setProperty("androsamba.scan.prefix", "127.0.0.");
        context = RuntimeEnvironment.getApplication();
        // The loop after this drains services started by earlier work, so startedScan sees only
        // this test's.
        app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedService() != null) ;
        // A connected Wi-Fi network is set as active for the rules.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // The receiver keeps its last check time and address prefix in static fields, which
        // survive between tests, so they are reset by reflection to 0 and 0.0.0.
        for (String[] f : new String[][] {{"lastCheckTime", "0"}, {"lastIpPrefix", "0.0.0."}}) {
            Field field = ConnectivityReceiver.class.getDeclaredField(f[0]);
            field.setAccessible(true);
            // The time field takes a boxed long, hence 0L.
            field.set(null, f[0].equals("lastIpPrefix") ? f[1] : (Object) 0L);
        }
    }

    private Intent startedScan() {
        // Consumes the started services and returns the first scanner start, or null if there is
        // none.
        for (Intent it; (it = app.getNextStartedService()) != null; )
            if (SMBIPScanner.class.getName().equals(it.getComponent().getClassName())) return it;
        return null;
    }

    @Test
    public void scanFindsAndStoresTestServer() throws Exception {
        SMBIPScanner scanner = Robolectric.buildService(SMBIPScanner.class, new Intent("action.scanip.start")).create().startCommand(0, 1).get();
        JSONObject found = null;
        // Polls the stored scan list up to 300 times at 100 ms, about 30 seconds, for the test
        // host at 127.0.0.2.
        for (int i = 0; i < 300 && found == null; i++) {
            Thread.sleep(100);
            JSONArray hosts = AppUtils.getJsonArrayPreference(context, "SMBScanList", "array");
            for (int j = 0; hosts != null && j < hosts.length(); j++)
                if ("127.0.0.2".equals(hosts.getJSONObject(j).getString("hostip"))) found = hosts.getJSONObject(j);
        }
        // The scan is stopped and awaited so its thread does not run on into later tests.
        scanner.stopRequested = true;
        while (scanner.running) Thread.sleep(100);
        assertEquals("SMBTEST", found.getString("hostname"));
        assertEquals("TESTGROUP", found.getString("group"));
    }

    @Test
    public void everyExplicitScanRequestIsBroadcast() {
        // Each explicit request sends its own broadcast, so two requests give two.
        for (int i = 0; i < 2; i++) Utils.sendScanBroadcast(context, true);
        assertEquals(2, app.getBroadcastIntents().stream()
                .filter(it -> "innocomm.net.conn.CONNECTIVITY_CHANGE".equals(it.getAction())).count());
    }

    @Test
    public void firstBroadcastOnlySchedulesAndUnchangedAddressIsIgnored() {
        Intent change = new Intent("innocomm.net.conn.CONNECTIVITY_CHANGE");
        // The first broadcast starts no scan at once but records scan state 2 and schedules one.
        new ConnectivityReceiver().onReceive(context, change);
        assertNull(startedScan());
        assertEquals(2, AppUtils.loadScanState(context));
        // 31 seconds of main-looper time pass the delay, and the scan service is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("action.scanip.start", startedScan().getAction());
        // A second broadcast with the address unchanged starts nothing.
        new ConnectivityReceiver().onReceive(context, change);
        assertNull(startedScan());
    }
}
