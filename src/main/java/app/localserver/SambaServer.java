/*
 * Runs a single HTTP server that streams SMB files. getInstance builds the one instance, takes the
 * Wi-Fi lock and, through the constructor, starts a ShutdownWatcher. registerUrl maps a file name
 * to its SMB URL. serve takes the file name from the request URI, opens the file through
 * openStream, and answers with a byte range, a 304 or the whole file. The watcher calls shutdown
 * after an idle period. shutdown clears the map, releases the lock, notifies the listener and sets
 * the instance to null, so the next getInstance builds a new server.
 */
package app.localserver;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.zenmenia.androsamba.SambaExplorerApplication;
import net.zenmenia.androsamba.Utils;

public class SambaServer extends HttpServer {
	/**
	 * The one shared server. It is null before the first getInstance and again after shutdown.
	 */
	private static SambaServer instance = null;

	/**
	 * Maps a file name, as returned by Utils.getFileName, to its full SMB URL. A later registerUrl
	 * with the same name replaces the earlier URL.
	 */
	private Map<String, String> urlsByPath = new HashMap<String, String>();
	public interface ShutdownListener {
		void onShutdown();
	}

	private ShutdownListener listener;
	/**
	 * Delays in milliseconds that ShutdownWatcher reads: pollInterval between checks, and
	 * idleTimeout as the grace period once no connections are active.
	 */
	public static int pollInterval = 5000;
	public static int idleTimeout = 60000;
	private Context context;

	public SambaServer(int port, Context context) throws IOException {
		super(port, new File("/sdcard/download/"));
		new Handler();
		// Resets the static connection counter that the watcher polls, so a count left over from
		// an earlier server cannot hold this one open.
		HttpServer.activeConnections = 0;
		this.context = context;
		// The watcher starts at once and will call shutdown on this server once it has been idle.
		new Thread(new ShutdownWatcher(this)).start();
	}

	/**
	 * Returns null for a null path or an unreadable file, and after five failed attempts. Each
	 * failed attempt evicts the cache entry and sleeps 2 s, so a missing host can block the caller
	 * for about 10 s.
	 */
	private SambaInputStream openStream(String path) {
        if (path == null) {
            return null;
        }
		String url = this.urlsByPath.get(path);
		NtlmPasswordAuthentication entry = Utils.getSavedAuth(context, url);
		for(int i = 5; i > 0; i--) {
			try {
				SmbFile sf;
				// Reuses a cached SmbFile keyed by file name, and builds a new one only when none
				// is cached, using the saved credentials if there are any.
				sf = SambaExplorerApplication.getInstance().cacheMap.get(Utils.getFileName(url));
				if (sf == null) {
					if(null != entry) {
						sf =  new SmbFile(url, entry);
					}  else {
						sf =  new SmbFile(url);
					}
				}
				// An unreadable file ends the lookup at once, with no retries, after its cache
				// entry is dropped.
				if (!sf.canRead()) {
					SambaExplorerApplication.getInstance().cacheMap.remove(Utils.getFileName(url));
					return null;
				}
				SmbFileInputStream smb = new SmbFileInputStream(sf);
				return new SambaInputStream(smb, sf);
			} catch(MalformedURLException e) {
				Log.v("LocalServer", "CreateFile1: " + e.getMessage());
			} catch(SmbException e) {
				Log.v("LocalServer", "CreateFile2: " + Log.getStackTraceString(e));
			} catch(UnknownHostException e) {
				Log.v("LocalServer", "CreateFile3: " + e.getMessage());
			} catch(IOException e) {
				Log.v("LocalServer", "CreateFile4: " + e.getMessage());
			}
			// Evicts the cached entry so that the next attempt builds a new SmbFile.
			SambaExplorerApplication.getInstance().cacheMap.remove(Utils.getFileName(url));
			try {
				Thread.sleep(2000);
				Log.v("LocalServer", "Retry " + url + ", " + entry);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
	}

	/**
	 * Works on the current instance, so it must run only while one exists. The listener is
	 * notified only once, because it is cleared afterwards.
	 */
	static final synchronized void shutdown() {
        SambaServer server = instance;
        if (server.urlsByPath != null) {
            server.urlsByPath.clear();
        }
		SambaExplorerApplication.getInstance().releaseWifiLock();
        if (server.listener != null) {
            server.listener.onShutdown();
            server.listener = null;
        }
        server.stop();
		instance = null;
	}

	/**
	 * Only the first call creates the server. Later calls ignore port, context and listener and
	 * return the existing server. If construction throws, the result is null.
	 */
	public static synchronized SambaServer getInstance(int port,
			Context context, ShutdownListener listener) {
		if (instance == null) {
			try {
				instance = new SambaServer(port, context);
				SambaExplorerApplication.getInstance().acquireWifiLock();
				instance.listener = listener;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
		return instance;
	}
    public void registerUrl(String url) {
        String fname = Utils.getFileName(url);
		if (fname != null && this.urlsByPath != null) {
            this.urlsByPath.put(fname, url);
        }
    }

	@Override
	public Response serve(String uri, String method, Properties header,
			Properties parms, Properties files) {

		String etag = "";
		// Only requests that carry Range or If-None-Match take this path. All others fall through
		// to the plain GET branch below.
		if (header.getProperty("range") != null || header.getProperty("if-none-match") != null) {
			SambaInputStream stream = openStream(Utils.getFileName(uri));
			if (stream == null) {
				return null;
			}
			long fileSize = 0;
			try {
				fileSize = stream.file.length();
				long lastModified = stream.file.lastModified();
				// The ETag is the hex hash of canonical path, modification time and size joined as
				// a string, so it changes when the file is modified or resized. If reading the
				// metadata fails, the ETag stays empty.
				etag = Integer.toHexString((stream.file.getCanonicalPath() + lastModified + fileSize).hashCode());
			} catch(SmbException e1) {
				Log.v("LocalServer", "NullPointerException " + e1.toString());
            } catch (NullPointerException e) {
				Log.v("LocalServer", "NullPointerException " + e.toString());
            }
			long startFrom = 0;
			long endAt = -1;
			String range = header.getProperty("range");
			if (range != null) {
				// Parses "bytes=start-end". "bytes=100-199" gives 100 to 199. "bytes=100-" keeps
				// startFrom at 100 and endAt at -1, because the empty end fails to parse.
				// "bytes=-500" has its dash at index 0, so it leaves 0 to -1, which means the
				// whole file.
				if (range.startsWith("bytes=")) {
					range = range.substring("bytes=".length());
					int minus = range.indexOf('-');
					try {
						if (minus > 0) {
							startFrom = Long.parseLong(range.substring(0,
									minus));
							endAt = Long
									.parseLong(range.substring(minus + 1));
						}
					} catch (NumberFormatException nfe) {
					}
				}
			}
			if (range != null && startFrom >= 0) {
				if (startFrom >= fileSize) {
					try {
						stream.close();
					} catch (IOException e) {
					}
					// not satisfied range
					Response response = new Response(
							"416 Requested Range Not Satisfiable", "text/plain", "");
					response.headers
							.put("Content-Range", "bytes 0-0/" + fileSize);
					response.headers.put("ETag", etag);
					response.headers.put("Accept-Ranges", "bytes");
					return response;
				} else {
					// An open end runs to the last byte. For example, a size of 1000 with
					// "bytes=100-" gives endAt 999 and newLen 900.
					if (endAt < 0) {
						endAt = fileSize - 1;
					}
					long newLen = endAt - startFrom + 1;
					if (newLen < 0) {
						newLen = 0;
					}

					LimitedInputStream fis = new LimitedInputStream(this,
							stream, newLen);
					try {
						// Skips to the requested start before the body is sent. The Content-Length
						// header sent matches the newLen reported by available().
						fis.skip(startFrom);
                    } catch (IOException e) {
						e.printStackTrace();
						return null;
                    }

					Response response = new Response("206 Partial Content",
							"application/octet-stream", fis);
					response.headers.put("Content-Length", "" + newLen);
					String rangeSpec = "bytes " + startFrom + "-" + endAt + "/"
							+ fileSize;
					response.headers.put("Content-Range", rangeSpec);
					response.headers.put("ETag", etag);
					response.headers.put("Accept-Ranges", "bytes");

					return response;

				}
			} else {
				// Reached only when there is no Range header, since a parsed start is never
				// negative.
				String ifNoneMatch = header.getProperty("if-none-match");

				if (etag.equals(ifNoneMatch)) {
					try {
						stream.close();
					} catch (IOException e) {
					}
					Response response = new Response("304 Not Modified",
							"application/octet-stream", "");
					response.headers.put("Accept-Ranges", "bytes");
					return response;
				} else {
					// A missing or different ETag gets the full file, with Content-Length taken
					// from the metadata read above.
					BufferedInputStream inputStream = new BufferedInputStream(
							stream);
					Response response = new Response("200 OK",
							"application/octet-stream", inputStream);
					response.headers.put("Content-Length", "" + fileSize);
					response.headers.put("Accept-Ranges", "bytes");
					response.headers.put("ETag", etag);
					return response;
				}
			}
		}

		if("GET".equals(method)) {
			Log.v("LocalServer", "GET " + uri);
			// A plain GET serves only names added through registerUrl. Unknown names, and files
			// that fail to open, return null.
			if(urlsByPath.get(Utils.getFileName(uri)) == null) {
				Log.v("LocalServer", "GET " + uri + " not exist??");
				return null;
			}
			SambaInputStream stream = openStream(Utils.getFileName(uri));
			if (stream == null) {
				return null;
			}
			return new Response("200 OK", "application/octet-stream", new BufferedInputStream(stream));
		} else {
			// Every method other than GET gets a fixed HTML greeting.
			String msg = "<html><body><h1>Hello server</h1>\n";
			msg = msg + "<p>Hello!</p>"
					+ "</body></html>\n";
			return new Response("200 OK", "text/html", msg);
		}

	}
}
