/*
 * Waits 10 s, then checks the shared connection count every pollInterval ms. When the count is
 * zero, it waits a further idleTimeout ms and shuts the server down only if the count is still
 * zero; otherwise it keeps polling. Interrupts are printed and do not cut a wait short.
 */
package app.localserver;

/**
 * Shuts the server down once no connections have been active for a while.
 */
class ShutdownWatcher implements Runnable {
    final SambaServer server;

    ShutdownWatcher(SambaServer server) {
        this.server = server;
    }

    public void run() {
        try {
            Thread.sleep(10000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        do {
            try {
                Thread.sleep(SambaServer.pollInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(HttpServer.activeConnections <= 0) {
                try {
                    Thread.sleep(SambaServer.idleTimeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } while(HttpServer.activeConnections > 0);
        this.server.shutdown();
    }
}
