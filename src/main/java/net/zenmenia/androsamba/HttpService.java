/*
 * Runs as a foreground service that hands URLs to a local HTTP server on port 9257. It reports the
 * outcome back through a ResultReceiver passed in the start intent. onCreate posts the ongoing
 * notification, and each start command registers one URL. The reply bundle echoes url and mime and
 * adds a ServiceTag of "ok" or "cancel".
 */
package net.zenmenia.androsamba;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import app.localserver.SambaServer;

public class HttpService extends Service {

	/**
	 * Static, so the server reference outlives any single service instance and is replaced on each
	 * start command.
	 */
	private static SambaServer httpServer;
	/**
	 * Shutdown listener handed to the server, bound to this service instance.
	 */
	private SambaServer.ShutdownListener callback = new HttpServiceStopListener(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void  onCreate () {
		super.onCreate();
		Notification notification;
		Log.v("HttpService", "##Service Started.. ");
		NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		Intent handle = new Intent(this.getApplicationContext(), SambaExplorer.class);
		handle.setAction(Intent.ACTION_MAIN);
		handle.addCategory(Intent.CATEGORY_LAUNCHER);
		// The tap intent is attached only in the pre-Oreo branch; the Oreo+ notification is built
		// without a content intent.
		PendingIntent contentIntent = PendingIntent.getActivity(this.getApplicationContext(),0,
			handle, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		// Oreo and later require a channel before posting; creating a channel that already exists
		// with the same id is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 唯一的通知通道的id。
            String notificationChannelId = "notification";

            // Android8.0以上的系统，新建消息通道
            //用户可见的通道名称
            String channelName = getText(R.string.app_name).toString();
            //通道的重要程度
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(this, notificationChannelId);
        	notification = builder
				.setContentTitle(getText(R.string.app_name))
				.setCategory(Notification.CATEGORY_SERVICE)
				.setContentText(getString(R.string.smbservice_active))
				.setOngoing(true)
				.setSmallIcon(R.drawable.ic_launcher)
				.build();
		} else {
			Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
			builder.setContentIntent(contentIntent)
				.setContentTitle(getText(R.string.app_name))
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentText(getString(R.string.smbservice_active))
				.setOngoing(true);
			notification = builder.build();
		}
		// Uses notification id 11; stopForeground(true) in onDestroy removes it.
		startForeground(11, notification);
	}

	@Override
	public void  onDestroy () {
		stopForeground(true);
		Log.v("HttpService", "onDestroy ");
		super.onDestroy();		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
			// A null intent carries no URL or receiver, so the service stops instead of
			// registering anything.
			if (intent == null) {
				Log.v("HttpService", "onStartCommand NULL intent"+ startId);
				stopSelf();
				return super.onStartCommand(intent, flags, startId);
			}
			ResultReceiver receiver = intent.getParcelableExtra("receiverTag");  //-建參數用來存放回傳值
			Bundle bundle = new Bundle();
			String url = intent.getStringExtra("url");
			String mime = intent.getStringExtra("mime");
			bundle.putString("url", url);
			bundle.putString("mime", mime);
			// A null result from getInstance is reported as "cancel" and no URL is registered.
			httpServer = SambaServer.getInstance(9257, this, callback);
			if(httpServer != null) {
				httpServer.registerUrl(url);
				bundle.putString("ServiceTag", "ok"); //-將將結果存到bundle,此為Ok的STATUS值
			} else {
				bundle.putString("ServiceTag", "cancel"); //-將將結果存到bundle,此為cancel的STATUS值
			}			
			if (receiver != null) {
				// Result code is always 0; callers must read "ServiceTag" in the bundle to tell
				// success from cancel.
				receiver.send(0, bundle);  //-將結果bundle回傳
			}
		// Not restarted by the system if killed, since each command needs its own URL.
		return Service.START_NOT_STICKY;
	}
}
