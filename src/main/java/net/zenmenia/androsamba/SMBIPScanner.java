package net.zenmenia.androsamba;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import jcifs.netbios.NbtAddress;

/**
 * Scans the local /24 subnet for SMB hosts on "action.scanip.start"; "action.scanip.stop" ends a
 * running scan. SMBIPScanRunnable does the work and stores the hosts in the "SMBScanList" prefs.
 */
public class SMBIPScanner extends Service {
	String ipPrefix;
	int ownHostNumber;
	volatile boolean running;
	volatile boolean paused;
	volatile boolean stopRequested;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "action.scanip.stop".equals(intent.getAction())) {
			stopRequested = true;
			if (!running)
				stopSelf();
		} else if (!running) {
			stopRequested = false;
			ipPrefix = Utils.getLocalIpPrefix();
			String own = Utils.getLocalIpAddress();
			ownHostNumber = (ipPrefix != null && own != null && own.startsWith(ipPrefix))
					? Integer.parseInt(own.substring(ipPrefix.length())) : 0;
			new Thread(new SMBIPScanRunnable(this)).start();
		}
		return START_NOT_STICKY;
	}

	/** Drops the stored hosts that this scan covers again, so the list holds what the scan finds. */
	void removeExistingIp(List<String> addresses) {
		try {
			JSONArray stored = app.util.prefs.AppUtils.getJsonArrayPreference(this, "SMBScanList", "array");
			if (stored == null)
				return;
			JSONArray kept = new JSONArray();
			for (int i = 0; i < stored.length(); i++) {
				if (!addresses.contains(stored.getJSONObject(i).optString("hostip")))
					kept.put(stored.getJSONObject(i));
			}
			getSharedPreferences("SMBScanList", Context.MODE_PRIVATE).edit().putString("array", kept.toString()).commit();
		} catch (JSONException e) {
		}
	}

	/** The unique (non-group) name of the node status answer. */
	String findServerName(NbtAddress[] addrs) throws UnknownHostException {
		for (NbtAddress address : addrs) {
			if (!address.isGroupAddress() && address.getNameType() == 0x20)
				return address.getHostName();
		}
		return addrs.length > 0 ? addrs[0].getHostName() : null;
	}

	/** The group name of the node status answer. */
	String findWorkgroup(NbtAddress[] addrs) throws UnknownHostException {
		for (NbtAddress address : addrs) {
			if (address.isGroupAddress() && address.getNameType() == 0x00)
				return address.getHostName();
		}
		return null;
	}
}
