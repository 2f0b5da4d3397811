/*
 * Stops HttpService once its local SambaServer reports shutdown, so the service does not outlive
 * the server.
 */
package net.zenmenia.androsamba;

import app.localserver.SambaServer;

class HttpServiceStopListener implements SambaServer.ShutdownListener {
    final HttpService service;

    HttpServiceStopListener(HttpService service) {
        this.service = service;
    }

    @Override
    public void onShutdown() {
        service.stopSelf();
    }
}
