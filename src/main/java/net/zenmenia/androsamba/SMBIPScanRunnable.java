/*
 * Probes every host number under a subnet prefix for SMB servers. For each host that responds, it
 * saves the NetBIOS name, workgroup and address into a JSON array kept in SharedPreferences. The
 * scanner's running, paused and stopRequested flags are shared with this loop: paused holds it in
 * one-second sleeps, and stopRequested ends it before or after any probe. Scan state is saved as 0
 * when probing starts and 1 when it ends, after which the service stops itself.
 */
package net.zenmenia.androsamba;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SMBIPScanRunnable implements Runnable {

    final SMBIPScanner scanner;

    SMBIPScanRunnable(SMBIPScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        // With no prefix there is nothing to scan, so the service stops without touching the saved
        // scan state.
        if (scanner.ipPrefix == null ) {
            scanner.stopSelf();
        } else {
            scanner.running = true;
            app.util.prefs.AppUtils.saveScanState(scanner, 0);
            JSONArray hosts = new JSONArray();
            List<String> addresses = new ArrayList<String>();
            // Builds prefix+254 down to prefix+1, skipping the device's own host number. The
            // prefix is concatenated as is, so it must already end with the separator before the
            // host part.
            for (int i = 254; i >= 1; i--) {
                if (i != scanner.ownHostNumber) {
                    addresses.add(new String(scanner.ipPrefix + String.valueOf(i)));
                }
            }
            scanner.removeExistingIp(addresses);
            // A 250 ms connection timeout keeps each silent host from stalling the scan for long.
            jcifs.Config.setProperty("jcifs.smb.client.connTimeout", "250");
            // Walking the list from its end probes hosts in ascending order, from the lowest
            // number upward.
            for (int i = addresses.size() - 1; i >= 0; i--) {
                while (scanner.paused) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (scanner.stopRequested) {
                    break;
                }
                String address = addresses.get(i);
                try {
                    System.currentTimeMillis();
                    boolean reachable = true;
                    // A host counts as reachable only if its root can be read and listed; any
                    // exception from the open or the listing marks it unreachable.
                    try {
                        jcifs.smb.SmbFile file = new jcifs.smb.SmbFile("smb://" + address + "/");
                        if (file.canRead()) {
                            file.list();
                        } else {
                            reachable = false;
                        }
                    } catch (Exception e) {
                        reachable = false;
                    }
                    if (reachable) {
                        // A NetBIOS lookup of the reachable address supplies the server name and
                        // workgroup stored with it.
                        jcifs.netbios.NbtAddress[] sAddrArray = jcifs.netbios.NbtAddress.getAllByAddress(address);
                        String hostname = scanner.findServerName(sAddrArray);
                        String workgroup = scanner.findWorkgroup(sAddrArray);
                        JSONObject host = new JSONObject();
                        host.put("group", workgroup);
                        host.put("hostname", hostname);
                        host.put("hostip", address);
                        hosts.put(host);
                        // The whole array so far is rewritten after every new host, so readers of
                        // SMBScanList see partial results while the scan runs.
                        SharedPreferences.Editor editor = scanner.getSharedPreferences("SMBScanList", Context.MODE_PRIVATE).edit();
                        editor.putString("array", hosts.toString());
                        editor.commit();
                    }
                    System.currentTimeMillis();
                } catch (Exception e) {
                    Log.v("SMBIPScanner", "001 Runnable: " + e.toString());
                }
                // Checked again after the probe so that a stop request doesn't wait out the 200 ms
                // pause below.
                if (scanner.stopRequested) {
                    break;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            addresses.clear();
            // Strips the fields from the in-memory objects only; the saved preference string
            // already holds them.
            for (int i = 0; i < hosts.length(); i++) {
                try {
                    JSONObject host = hosts.getJSONObject(i);
                    host.remove("group");
                    host.remove("hostname");
                    host.remove("hostip");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // running goes false and state 1 is saved even when the loop ended early on a stop
            // request.
            scanner.running = false;
            app.util.prefs.AppUtils.saveScanState(scanner, 1);
            scanner.stopSelf();

        }
    }

}
