package net.zenmenia.androsamba;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.prefs.AppUtils;

class ScanListUpdateTask implements Runnable {
    final SambaExplorer explorer;

    ScanListUpdateTask(SambaExplorer explorer) {
        this.explorer = explorer;
    }

    @Override
    public void run() {
        // Cleared before reading, so a failed or missing preference leaves an empty list with no
        // adapter refresh.
        explorer.entries.clear();
        JSONArray jsonArray = null;
        try {
            jsonArray = AppUtils.getJsonArrayPreference(explorer, "SMBScanList", "array");
        } catch (JSONException ex) {
            Log.v("SambaExplorer", "001 updateScanIPResult " + ex.toString());
        }
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // A host object missing hostname, group or hostip makes getString throw, and
                    // the empty catch skips just that host.
                    JSONObject object = jsonArray.getJSONObject(i);
                    String hostName = object.getString("hostname");
                    String workgroup = object.getString("group");
                    String hostIp = object.getString("hostip");
                    object.remove("group");
                    object.remove("hostname");
                    object.remove("hostip");
                    // Workgroups are compared without regard to case.
                    boolean matchesGroup = explorer.workgroupFilter == null || explorer.workgroupFilter.equalsIgnoreCase(workgroup);
                    // The subnet test is a plain string prefix match on the IP text.
                    boolean matchesSubnet = explorer.subnetPrefix == null || hostIp == null || hostIp.startsWith(explorer.subnetPrefix);
                    if (matchesGroup && matchesSubnet) {
                        FileCategory entry = new FileCategory();
                        entry.setPath("smb://" + hostName + "/");
                        if (hostIp != null) {
                            // The IP form of the address is stored alongside the host-name path.
                            entry.setIpPath("smb://" + hostIp + "/");
                        }
                        entry.setSize(0L);
                        entry.setDate(0L);
                        entry.setDirectory(true);
                        entry.setType(4);
                        explorer.entries.add(entry);
                    }
                } catch (JSONException ex2) {
                }
            }
            // The adapter is notified whenever it exists, also when no stored host is left.
            if (explorer.adapter != null) {
                explorer.adapter.notifyDataSetChanged();
            }
        }
    }
}
