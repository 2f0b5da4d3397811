/*
 * Runs file transfers between the device and SMB shares in the background. queueDownload saves the
 * login, adds the item to the static downloadQueue and pendingByPath, and starts the service. Each
 * start command launches a thread for every idle slot of three TransferTask workers, and these
 * poll the shared queue until it is empty. An item with an upload target is sent from local
 * storage to the share; otherwise the SMB file or tree is copied into its save directory through
 * .tmp files that are renamed when complete. The static paused and cancelled flags are checked
 * between chunks, and progress reaches the UI through posts to a main-thread Handler.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import app.localserver.CopyThrottle;
import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class DownloadService extends Service {

	/**
	 * Assigned in showStatusNotification and startForegroundNotification;
	 * showCompletionNotification and updateProgressNotification use it without assigning it, so
	 * one of those two must run first.
	 */
	private static NotificationManager notificationManager; 
	private NotificationChannel channel = null;
	private NotificationChannel foregroundChannel = null;
	/**
	 * Three worker slots, reused across start commands; access is guarded by synchronizing on the
	 * array itself.
	 */
	private final TransferTask[] workers = new TransferTask[3];
	public static Context appContext;
	/**
	 * Fair bounded queue shared by all workers; queueDownload stops adding at 500 items, which
	 * leaves headroom in the 1000 capacity for workers putting failed items back.
	 */
	public static ArrayBlockingQueue<FileCategory> downloadQueue = new ArrayBlockingQueue<FileCategory>(1000, true);
	/**
	 * Items waiting or in progress, keyed by their path; an entry is removed when its item
	 * finishes or fails authentication, and all entries are removed by cancelAll.
	 */
	public static Map<String, FileCategory> pendingByPath = Collections.synchronizedMap(new HashMap<String, FileCategory>());

	/**
	 * Set by cancelAll and reset only in onCreate; once it is true, workers stop copying and leave
	 * their loops.
	 */
	protected static boolean cancelled;

	/**
	 * Has the download been paused?
	 */
	public static boolean paused = false;
	/**
	 * Reset to 0 after every copied chunk by each copy loop.
	 */
	public static int progressTicks = 0;

	/**
	 * The live service, set in onCreate and cleared in onDestroy, so that the static cancelAll can
	 * reach the foreground notification.
	 */
	private static DownloadService instance = null;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Guards stopForeground so that repeated calls from cancelAll and onDestroy stop it only once.
	 */
	private boolean foregroundActive = true;
	private long lastNotifyTime = 0;
	
	/**
	 * Counts the slots whose task still reports running; updateProgressNotification uses this to
	 * decide whether to throttle.
	 */
	private int countActiveWorkers() {
		int n = 0;
		synchronized (workers) {
			for (int i = 0; i < workers.length; i++) {
				if (workers[i] != null && workers[i].running) n++;
			}
		}
		return n;
	}
	
	// starts a thread for every worker slot that is not running
	private void startWorkers() {
		// The body always ends in break, so this acts as an if: nothing starts when the queue is
		// empty.
		while (downloadQueue.size() > 0) {      
			synchronized (workers) {
				for (int i = 0; i < workers.length; i++) {
					// A slot is reused once its task reports not running; a new TransferTask is
					// created only for a slot that has never been used.
					if (workers[i] == null || !workers[i].running) {
						if (workers[i] == null) workers[i] = new TransferTask(i);
						if (workers[i] != null) new Thread(workers[i]).start();
					}
				}
			}
			break;
		}
	}

	/**
	 * One worker. Its per-item progress is kept in its own fields, which the DownloadProgressTask
	 * and DownloadResultNotifier it posts read through the reference they receive.
	 */
	public class TransferTask implements Runnable {
		private FileCategory item = null;
		boolean running = true;           
		boolean started = false;
		final DownloadService service = DownloadService.this;
		private int[] slot = new int[1];

		public TransferTask(int pos) {
			slot[0] = pos;
		}

		@Override
		public void run() {
			// Counters are reset once per run; bytesDone is reset again for each polled item.
			running = true;
			lastPercent = -1;      
			totalBytes = 0;
			bytesDone = 0;
			localPath = "";                                   
			// poll returns null on an empty queue, which ends the run; all three workers take from
			// the same queue, so items are spread across them.
			while ((item = downloadQueue.poll()) != null) {               
				started = true;  	
				try {			
					String remotePath = item.getUploadTarget();  //save path
					downloading = true;
					bytesDone = 0;
					// A non-null upload target marks an upload of the local path; otherwise the
					// path is an SMB URL to download.
					if (remotePath != null) {  // upload
						File selectedFile = new File(item.getPath());	                   
						downloading  = false;				                                      
						localPath = selectedFile.getPath();   
						if (selectedFile.isDirectory()) {
							selectedFile.getName();
							// A directory upload reports progress against the summed length of
							// every file below it.
							totalBytes = computeSize(selectedFile);
							Log.v("DownloadService", "uploadfile:" + selectedFile.getPath() + "," + totalBytes + "");
							{
								SmbFile target = openSmbFile(remotePath);
								uploadTree(selectedFile, target);
							}
						} else {
							totalBytes = selectedFile.length();	                            
							uploadFile(selectedFile, remotePath);
						}
					} else {
						remotePath = item.getPath();
						int i = remotePath.lastIndexOf("/");
						SmbFile source = null;

						// The part after the last slash becomes the local file name and the
						// progress label.
						name = remotePath.substring(i + 1);	 								    
						source = openSmbFile(remotePath);
						// compute the total bytes to copy
						SizeCalculator calculator = new
								SizeCalculator(source);
						// SizeCalculator supplies the byte total that percentages are measured
						// against, and for a directory download this covers the whole tree.
						long totalSize = calculator.getTotalSize();
						totalBytes = totalSize;
						baseDir = item.getSaveDir();
						// Prepare the copy action
						if (!baseDir.endsWith("/")) {
							baseDir += "/";
						}		    				    
						if (source.isDirectory()) {
							String target = Utils.appendPath(baseDir, source.getName());
							File targetFile = new File(target);
							// An entry whose name resolves outside baseDir, for example through
							// "..", is skipped rather than written.
							if (isWithin(new File(baseDir), targetFile)) {
								downloadTree(source, targetFile);
							} else {
								Log.v("DownloadService", "Skipping entry outside save dir: " + target);
							}
						} else {
							//copy
							copyFromSamba(source, remotePath);	    				    		
						}
					}
					// Only a completed item leaves the pending map; continue skips the retry step
					// below.
					pendingByPath.remove(item.getPath());

					continue; // to the next item
				} catch (SmbAuthException e) { 
					Log.v("DownloadService", "SmbAuthException: " + e.toString());
					pendingByPath.remove(item.getPath());
					continue;
				} catch (MalformedURLException e) {
					Log.v("DownloadService", "MalformedURLException: " + e.toString());
				} catch (SmbException e) {
					Log.v("DownloadService", "SmbException: " + e.toString());
				} catch (UnknownHostException e) {
					Log.v("DownloadService", "UnknownHostException: " + e.toString());
				} catch (FileNotFoundException e) {
					Log.v("DownloadService", "FileNotFoundException: " + e.toString());
				} catch (IOException e) {     
					Log.v("DownloadService", "IOException: " + e.toString());
				} catch (InterruptedException e) {
					Log.v("DownloadService", "InterruptedException: " + e.toString());
				}		
				if (cancelled) break;
				// Other failures put the item back at the tail and wait a second, so this worker
				// or another retries it later; put blocks while the queue is full.
				try {
					// re-queue the failed item and retry later
					if (item != null) {				   
						downloadQueue.put(item);
						Thread.sleep(1000); // an eyeblink
					}
				} catch (InterruptedException e) {
					Log.v("DownloadService", "InterruptedException2: " + e.toString());
				}                                                                                                                                           
				if (cancelled) break;
			} // while downloading

			// Runs once the queue is empty or a cancel has broken the loop; the result notifier
			// runs on the main thread.
			mainHandler.post(new DownloadResultNotifier(this));
		} // run

		private String baseDir;             
		/**
		 * Forwards a percentage only when it differs from the last one sent, so the UI gets about
		 * one post per percent rather than one per chunk.
		 */
		private void publishProgress(Integer ...values) {

			final int mp = values[0]; 

			if (lastPercent == mp) return;
			lastPercent = mp; 

			// The text reads, for example, "42% photo.jpg" and is also stored on the item.
			progressText = String.valueOf(lastPercent) + "% " + name;                                                              					              
			FileCategory fc = item;
			if (fc != null) fc.setProgressText(progressText);
			mainHandler.post(new DownloadProgressTask(this, mp));
		}      

		String name, destPath;
		boolean downloading;
		private String progressText;
		private int lastPercent; 
		String localPath;
		long totalBytes; // the total number of bytes in the download		
		long bytesDone; // the number of bytes downloaded so far               

		/**
		 * Downloads a file from a samba server. 
		 * @param source SMB source file
		 * @param remotePath remote path of the source
		 * @throws IOException 
		 * @throws InterruptedException 
		 */
		public void copyFromSamba(SmbFile source, String remotePath) throws IOException, InterruptedException	{		
			BufferedInputStream in = Utils.toBufferedStream(source);
			destPath = baseDir + name; 
			// Data goes to destPath.tmp first, so a partial copy is never left under the final
			// name.
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(destPath+".tmp")); 
			long start = System.currentTimeMillis();  
			byte[] b = new byte[8*1024];
			int read;                
			CopyThrottle throttle = new CopyThrottle(false, 5);
			try {
				while ((read = in.read(b)) > 0) {
					out.write(b, 0, read);                  		  		
					bytesDone += read;  
					throttle.onCopied(read);
					// While paused, this worker sleeps in one-second steps between chunks;
					// cancelAll clears paused so that a cancel is still seen.
					while (paused) {
						Thread.sleep(1000);
					}
					if (cancelled) break;                                                                                                                                                                                                              
					if (totalBytes != 0) {
						// For example, 3,000,000 of 12,000,000 bytes gives 25. The long product
						// avoids int overflow, and the zero check skips progress when the total is
						// 0.
						int percent = (int) (bytesDone * 100 / totalBytes);	
						publishProgress(percent);
					}                                                                 
					progressTicks = 0;
				}
			} finally {
				in.close();
				out.close();
			}
			long stop = System.currentTimeMillis();  
			Log.v("DownloadService", "####Total copyFile Time: " + ((stop-start)/1000));
			// A cancelled copy removes only the .tmp file. A finished copy replaces any existing
			// file at destPath by renaming, then has the media scanner index the result.
			if (cancelled) {
				File f = new File(destPath+".tmp");
				f.delete();
			} else {
				new File(destPath).delete();
				File srcf = new File(destPath+".tmp");
				srcf.renameTo(new File(destPath));
				File f = new File(destPath+".tmp");
				f.delete();								
				Utils.scanMediaFile(DownloadService.this, destPath);

			}
		} // end of copyFile()


		/**
		 * Downloads a complete SMB file tree to the local file system. The method
		 *  copies all files and subdirectories and preserves the containing structure.
		 * @param source SMB source file or directory.
		 * @param file local target.
		 * @throws IOException 
		 * @throws InterruptedException 
		 */		
		public void downloadTree(SmbFile source, File file) throws IOException, InterruptedException {
			if (!source.isDirectory()) {
				File dir = file.getParentFile();
				// Parent directories are created as needed; if that fails, the file is logged and
				// skipped rather than thrown.
				if (dir == null || dir.exists() || dir.mkdirs()) {
					name = source.getName();
					BufferedInputStream in = Utils.toBufferedStream(source);
					BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath()+".tmp")); 
					destPath = file.getAbsolutePath();
					byte[] b = new byte[8*1024];
					int read; 
					CopyThrottle throttle = new CopyThrottle(false, 3);                
					try {
						while ((read = in.read(b)) > 0) {	
							out.write(b, 0, read);  
							// bytesDone keeps growing across every file in the tree, so the
							// percent is measured against the total for the whole tree.
							bytesDone += read;    
							throttle.onCopied(read);
							while (paused) {
								Thread.sleep(1000); 
							}
							if (cancelled) break;
							if (totalBytes != 0) {	
								int percent = (int) (bytesDone * 100 / totalBytes);	
								publishProgress(percent);	
							} 
							progressTicks = 0;
						}
					} finally {
						in.close();
						out.close();
					}
					if (cancelled) {
						File f = new File(file.getAbsolutePath()+".tmp");
						f.delete();
					} else {
						new File(file.getAbsolutePath()).delete();
						File srcf = new File(file.getAbsolutePath()+".tmp");
						srcf.renameTo(new File(file.getAbsolutePath()));
						File f = new File(file.getAbsolutePath()+".tmp");
						f.delete();
						Utils.scanMediaFile(DownloadService.this, file.getAbsolutePath());							
					}
				} else {
					Log.v("DownloadService", "Cannot create dir 2:" + dir.getAbsolutePath());
				}
			} else {
				if (!file.exists() && !file.mkdirs()) {
					Log.v("DownloadService", "Cannot create dir 1:" + file.getAbsolutePath());
				} else {
					// listFiles may return null, in which case the directory contributes nothing.
					SmbFile[] children = source.listFiles();
					if (children == null) return;
					for (int i=0; i<children.length; i++) {
						String target = Utils.appendPath(file.getPath(), children[i].getName());
						File targetFile = new File(target);
						// Each child is checked against its own parent directory, so an entry name
						// cannot climb out of the tree.
						if (!isWithin(file, targetFile)) {
							Log.v("DownloadService", "Skipping entry outside target dir: " + target);
							continue;
						}
						downloadTree(children[i], targetFile);
					}
				}
			} 
		} // downloadTree

		/**
		 * 将文件上传samba
		 * @param localFileOrDir
		 * @param remoteDir
		 * @throws IOException 
		 * @throws InterruptedException 
		 */
		public void uploadTree(File localFileOrDir, SmbFile remoteDir) throws IOException, InterruptedException {
			Log.v("DownloadService", "save2SambaDirectory: " + localFileOrDir.getPath() + ">>\n" + remoteDir.getPath());
			// The remote directory is created before anything is written into it, even when a
			// single file is being uploaded.
			if (!remoteDir.exists()) {
				Log.v("DownloadService", "mkdirs: " + remoteDir.getPath());
				remoteDir.mkdirs();	
			}
			if (localFileOrDir.isDirectory()) {
				File[] files = localFileOrDir.listFiles();
				if (files == null) return; 
				for (int x=0; x<files.length ; x++) {
					String localDir = localFileOrDir.getName();
					SmbFile childOut = openSmbFile(remoteDir.getPath() + localDir + "/");
					uploadTree(files[x], childOut);				
					// A cancel takes effect after the current child finishes, and the remaining
					// siblings are not started.
					if (cancelled) return;
				}
			} else {
				uploadFile(localFileOrDir, remoteDir.getPath());
			}
		}

		/**
		 * Uses the entry from Utils.getSavedAuth when one is returned. If that path throws
		 * SmbAuthException, it falls back to an SmbFile built from the path alone; other
		 * exceptions propagate.
		 */
		private SmbFile openSmbFile(String url) throws SmbException, MalformedURLException {
			SmbFile smb = null;
			try {
				jcifs.smb.NtlmPasswordAuthentication smbEntry = Utils.getSavedAuth(appContext, url);
				if (smbEntry != null) {
					smb = new SmbFile(url, smbEntry);
					// canRead contacts the server, so bad saved credentials throw SmbAuthException
					// here, and the path-only SmbFile is used instead.
					smb.canRead();
				} else {
					smb = new SmbFile(url);
				}
			} catch (SmbAuthException e1) {
				smb = new SmbFile(url);	
			} 
			return smb;
		}

		/**
		 * Returns false when the local file is missing. An I/O error is passed on, so the worker
		 * queues the item again. Otherwise it returns true, including after a cancel. The file name
		 * is appended to remoteDir directly, with no separator added.
		 */
		private boolean uploadFile(File localFileOrDir, String remoteDir) throws IOException, InterruptedException {
			String localFilePath = localFileOrDir.getPath();
			if (!localFileOrDir.exists()) return false;
			name = localFileOrDir.getName();
			try {				
				String remotePath = remoteDir + Utils.getFileName(localFilePath);
				Log.v("DownloadService", "save2Samba: " + localFilePath + ">" + remotePath);
				try {                                 
					SmbFile smbFile = openSmbFile(remotePath);
					File file = new File(localFilePath);                		
					if (file.exists()) {
						// The remote file is opened for writing before the local read starts; 16
						// KB chunks go through the same pause, cancel and progress steps as
						// downloads.
						BufferedOutputStream os = new BufferedOutputStream(new SmbFileOutputStream(smbFile));
						BufferedInputStream is = new BufferedInputStream(new FileInputStream(file));
						byte[] tmp = new byte[16*1024];
						int len;
						CopyThrottle throttle = new CopyThrottle(false, 3);                
						try {
							while ( (len = is.read(tmp)) > 0) {		                
								os.write(tmp,0,len);
								bytesDone += len;
								throttle.onCopied(len);
								while (paused) {
									Thread.sleep(1000); 
								}       
								if (cancelled) break;
								if (totalBytes != 0) {                
									int percent = (int) (bytesDone * 100 / totalBytes);	
									publishProgress(percent);	
								}   
								progressTicks = 0;
							} 
						} finally {
							is.close();
							os.close();
						}
						if (cancelled) {
							// A cancelled upload deletes the partial remote file.
							smbFile.delete();
						}

					}
				} catch (Exception e) {
					Log.v("DownloadService", "~save2Samba1: " + e.toString());
					// Rethrown after logging; a RuntimeException rethrown here is caught just
					// below and turned into false.
					throw e;
				}		
				Log.v("DownloadService", "~save2Samba0: " + remoteDir);
				return true;
			} catch (RuntimeException e) {        		   			
				Log.v("DownloadService", "~save2Samba2: " + e.toString());
				return false;
			}
		}
	}

	/**
	 * Compares canonical paths, which resolve ".." and links, with a separator appended to the
	 * base, so /data/dl does not count /data/dl2/x as inside; the base itself also does not count
	 * as inside.
	 */
	private static boolean isWithin(File base, File child) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) basePath += File.separator;
		return child.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Sums file lengths under a directory recursively. A missing path, or a plain file whose
	 * listFiles is null, yields 0, so run calls it only for directories.
	 */
	private static long computeSize(File file) {
		if (!file.exists()) return 0;
		final File[] files = file.listFiles();
		if (files == null) return 0;      
		long size = 0;
		for (int i=0; i<files.length; i++) {
			if (files[i].isDirectory()) {
				size += computeSize(files[i]);
			} else {
				size += files[i].length();
			}
		} 
		return size;
	}
 
	/**
	 * Sets appContext, which onCreate requires, and saves the login only when host, username and
	 * share name are all given. When 500 items are already queued, the request is dropped silently
	 * without being queued. The service is then started, and a failure to start is shown as a
	 * dialog on the UI thread.
	 */
	public static void queueDownload(Activity activity, FileCategory ds, String host, String username, String sharename, String password) {
		appContext = SambaExplorerApplication.getInstance();
		if (host != null && username != null && sharename != null) {
			DatabaseManager db = DatabaseManager.getInstance(SambaExplorerApplication.getInstance());
			if (db != null) db.saveLogin(sharename, host, username, password);
		}
		Log.v("DownloadService", "QueueDownload: " + ds.getPath());

		if (downloadQueue.size() >= 500) return;
		try {
			pendingByPath.put(ds.getPath(), ds);
			downloadQueue.put(ds);
		} catch (InterruptedException e) {
			Log.v("DownloadService", "QueueDownload err: " + e.toString());
		}

		// start service
		try {
			activity.startService(new Intent(activity, DownloadService.class));
		} catch (Exception e) {
			activity.runOnUiThread(new ExceptionDialogTask(e, activity));
		}
	}
 
	/**
	 * Stops at once if no queueDownload call has set appContext. Otherwise it clears a previous
	 * cancel, shows the optional popup, broadcasts a transfer status of true and posts
	 * DownloadStartTask before registering the instance.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		if (appContext == null) {
			stopSelf();
			return;
		}
		DownloadService.cancelled = false; 

		if (SambaExplorerApplication.getInstance().isPopupEnabled()) {
			DownloadPopup.showPopup(appContext);
		}

		Intent intent = new Intent("innocomm.smb.action.transferstatus");
		intent.putExtra("innocomm.smb.action.transferstatus", true);
		sendBroadcast(intent);
		mainHandler.post(new DownloadStartTask(this));
		DownloadService.instance = this;
	}

	/**
	 * Undoes what onCreate set up: it clears the pause, hides the popup, broadcasts a status of
	 * false, and drops the foreground notification and the instance.
	 */
	@Override
	public void onDestroy() {
		Log.v("DownloadService", "onDestroy");
		paused = false;
		if (appContext != null) {
			if (SambaExplorerApplication.getInstance().isPopupEnabled()) {
				DownloadPopup.hidePopup(appContext);
			}
		}
		Intent intent = new Intent("innocomm.smb.action.transferstatus");
		intent.putExtra("innocomm.smb.action.transferstatus", false);
		sendBroadcast(intent);

		stopForegroundNotification();
		DownloadService.instance = null;
	}

	public void stopForegroundNotification() {
		if (foregroundActive) {
			foregroundActive = false;
			stopForeground(true);
		}
	}

	/**
	 * Can run with or without a live service. It sets the flag, clears paused so that paused
	 * workers wake and see it, and empties the queue and the pending map so no worker polls
	 * another item.
	 */
	public static void cancelAll() {
		cancelled = true;

		// else the while loops will keep it active 

		paused = false;
		if (cancelled) {
			if (downloadQueue != null) downloadQueue.clear();
			if (pendingByPath != null) pendingByPath.clear();
		}
		DownloadService svc = DownloadService.instance;
		if (svc != null) svc.stopForegroundNotification();
	}

	/**
	 * Each start request launches the idle slots, so items queued while workers are busy are taken
	 * by workers still polling or by new threads.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startWorkers();
		return super.onStartCommand(intent, flags, startId);
	}

	private static Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	private static long vibrationPattern[] = {0, 100, 200, 300};

	/**
	 * Uses id R.layout.notify, which it shares with showStatusNotification, so each call replaces
	 * the previous one. If the given file path no longer exists, nothing is shown; otherwise a tap
	 * opens the file through the app's FileProvider with read permission, and sound, vibration and
	 * light are added. Without a path, a tap opens DownloadQueue and the notification stays until
	 * dismissed.
	 */
	@SuppressWarnings("deprecation")
	public void showCompletionNotification(String contentText, String filePath, int iconId) {
		NotificationCompat.Builder builder;
		Intent intent;
		boolean cancelable;

		if (Build.VERSION.SDK_INT >= 26 && channel == null) {
			channel = new NotificationChannel("my_channel_01", appContext.getText(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
			channel.setVibrationPattern(new long[]{ 0 });
			channel.enableVibration(true);
			notificationManager.createNotificationChannel(channel);
		}

		cancelable = true;
		if (filePath != null) {
			File file = new File(filePath);
			if (!file.exists()) return;
			Uri photoURI = FileProvider.getUriForFile(DownloadService.this,
					getApplicationContext().getPackageName() + ".myprovider",
					file);
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(photoURI, Utils.getMimeType(filePath));
		} else {
			intent = new Intent(appContext, DownloadQueue.class);
			cancelable = false;
		}

		// 8.0 changes 
		builder = new NotificationCompat.Builder(this, null);
		builder.setContentTitle(appContext.getText(R.string.app_name))
		.setContentText(contentText)
		.setSmallIcon(iconId)
		.setChannelId("my_channel_01")
		.setAutoCancel(cancelable)
		.setContentIntent(PendingIntent.getActivity(appContext, 0, intent, 0));

		if (filePath != null) {
			builder.setSound(notificationSound);
			builder.setVibrate(vibrationPattern);
			builder.setLights(0xff0000ff, 500, 500);
		}
		notificationManager.notify(R.layout.notify,builder.build());
	}

	/**
	 * Assigns notificationManager, creates the low-importance channel on API 26 and later if it
	 * does not exist yet, and posts a one-shot status notification that opens DownloadQueue.
	 */
	@SuppressWarnings("deprecation")
	public void showStatusNotification(String contentText, int iconId) {
		Intent notificationIntent;
		NotificationCompat.Builder builder;
		notificationManager = 
				(NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);


		if (Build.VERSION.SDK_INT >= 26 && channel == null) {
			channel = new NotificationChannel("my_channel_01", appContext.getText(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
			channel.setVibrationPattern(new long[]{ 0 });
			channel.enableVibration(true);
			notificationManager.createNotificationChannel(channel);
		}

		notificationIntent = new Intent(appContext, DownloadQueue.class);
		builder = new NotificationCompat.Builder(this, null)
		.setSmallIcon(iconId)
		.setContentTitle(getString(R.string.app_name))
		.setContentText(contentText)
		.setAutoCancel(true)
		.setSound(notificationSound)
		.setChannelId("my_channel_01")
		.setContentIntent(PendingIntent.getActivity(appContext, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_ONE_SHOT));

		notificationManager.notify(R.layout.notify, builder.build());
	}

	/**
	 * Checks whether the given path can be used as download directory.
	 * If it exists but is not a writable directory, an error dialog is shown.
	 * @param path
	 * @return true if the path does not exist or is a writable directory
	 */  
	public static boolean ensureDirectoryWritable(Activity activity, final String path) {
		// May show an AlertDialog on the activity, so it has to be called on the UI thread.
		final File file = new File(path);
		if (!file.exists() || (file.isDirectory() && file.canWrite())) {
			return true;
		}    
		Log.v("DownloadService", file.getAbsolutePath() + " already exists and is not a directory");
		String message = activity.getString(R.string.download_no_sdcard_dlg_msg);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.download_no_sdcard_dlg_title)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setMessage(message)  	
		.setPositiveButton(android.R.string.ok, null).show();
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private NotificationCompat.Builder progressBuilder;       
	/**
	 * Builds the progress notification on its own channel and makes the service foreground under
	 * id R.layout.samba_main_phone. updateProgressNotification reuses progressBuilder and that id,
	 * so this method must run first.
	 */
	void startForegroundNotification(int icon, String text) {
		notificationManager = 
				(NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(appContext, DownloadQueue.class);

		if (Build.VERSION.SDK_INT >= 26 && foregroundChannel == null) {
			foregroundChannel = new NotificationChannel("my_channel_02", appContext.getText(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
			notificationManager.createNotificationChannel(foregroundChannel);
		}
		progressBuilder = new NotificationCompat.Builder(this, null);
		progressBuilder.setContentTitle(appContext.getText(R.string.app_name))
		.setContentText(text)
		.setVibrate(null)
		.setDefaults(Notification.DEFAULT_LIGHTS)
		.setSmallIcon(icon)
		.setUsesChronometer(true)
		.setChannelId("my_channel_02")
		.setContentIntent(PendingIntent.getActivity(appContext, 0, notificationIntent, 0)); 
		startForeground(R.layout.samba_main_phone, progressBuilder.build());
		foregroundActive = true;
		lastNotifyTime = System.currentTimeMillis();
	}

	void updateProgressNotification(int percentage, boolean download, String sharefile) {
		// throttle notification updates while several workers are running
		if (System.currentTimeMillis() - lastNotifyTime < 3000 && countActiveWorkers() > 1) return;
		lastNotifyTime = System.currentTimeMillis();

		progressBuilder.setContentText(percentage + "% " + sharefile);
		progressBuilder.setDefaults(Notification.DEFAULT_LIGHTS); 
		progressBuilder.setVibrate(null);
		progressBuilder.setProgress(100, percentage, false);
		int iconId = download?android.R.drawable.stat_sys_download:android.R.drawable.stat_sys_upload;
		progressBuilder.setSmallIcon(iconId);
		notificationManager.notify(R.layout.samba_main_phone, progressBuilder.build());
	}
}
