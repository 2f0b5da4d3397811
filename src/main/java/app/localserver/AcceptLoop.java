/*
 * Accepts connections on the server's socket in an endless loop, handing each accepted socket to a
 * new ConnectionHandler; it returns once accept throws.
 */
package app.localserver;

import java.io.IOException;

class AcceptLoop implements Runnable {
    final HttpServer server;

    AcceptLoop(HttpServer server) {
        this.server = server;
    }

    public void run() {
        while(true) {
            try {
                server.new ConnectionHandler(server.serverSocket.accept());
            } catch (IOException e) {
                return;
            }
        }
    }
}
