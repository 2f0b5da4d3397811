package app.localserver;

/**
 * Throttle for a copy loop: onCopied(bytes) is told the size of each buffer copied and sleeps while the
 * bytes so far run ahead of the rate given to the constructor, in megabytes per second. An
 * unlimited throttle never sleeps.
 */
public class CopyThrottle {
    private final boolean unlimited;
    private final long bytesPerSecond;
    private final long start = System.currentTimeMillis();
    private long total;

    public CopyThrottle(boolean unlimited, int megabytesPerSecond) {
        this.unlimited = unlimited;
        this.bytesPerSecond = megabytesPerSecond * 1024L * 1024L;
    }

    public void onCopied(int bytes) throws InterruptedException {
        total += bytes;
        if (unlimited) return;
        long wait = start + total * 1000 / bytesPerSecond - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
    }
}
