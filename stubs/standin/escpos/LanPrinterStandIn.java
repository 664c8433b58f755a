// Stand-in for a LAN ESC/POS receipt printer (raw TCP, port 9100): no such printer can be had here.
// It listens on 127.0.0.1, answers every real-time status request (DLE EOT n) with the "printer
// online" status byte, and keeps every byte it receives for getReceivedBytes().
// Each connection is logged under the tag "LanPrinterStandIn" with its byte count and the raster
// images, cuts and drawer kicks found in it, so a run shows what would have been printed.
package standin.escpos;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class LanPrinterStandIn {
    private static final String TAG = "LanPrinterStandIn";
    public static final int DEFAULT_PORT = 9100;

    private static final int DLE = 0x10;
    private static final int EOT = 0x04;
    private static final int ESC = 0x1B;
    private static final int GS = 0x1D;
    // Status byte with only the two fixed bits set: online, no error.
    private static final int STATUS_ONLINE = 0x12;

    private final int port;
    // One buffer per connection, in the order the connections were accepted.
    private final List<ByteArrayOutputStream> received = new ArrayList<>();
    private final List<Socket> openSockets = new ArrayList<>();
    private ServerSocket serverSocket;
    private Thread acceptThread;
    private int connectionCount;
    private int closedConnectionCount;

    public LanPrinterStandIn() {
        this(DEFAULT_PORT);
    }

    /**
     * Port 0 picks a free port; getPort() tells which.
     */
    public LanPrinterStandIn(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        if (serverSocket != null) {
            return;
        }
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        serverSocket = server;
        acceptThread = new Thread(() -> acceptLoop(server), TAG + "-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        Log.i(TAG, "listening on 127.0.0.1:" + server.getLocalPort());
    }

    public void stop() {
        Thread thread;
        synchronized (this) {
            if (serverSocket == null) {
                return;
            }
            closeQuietly(serverSocket);
            serverSocket = null;
            for (Socket socket : openSockets) {
                closeQuietly(socket);
            }
            openSockets.clear();
            thread = acceptThread;
            acceptThread = null;
        }
        try {
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Log.i(TAG, "stopped");
    }

    public synchronized int getPort() {
        return serverSocket != null ? serverSocket.getLocalPort() : port;
    }

    /**
     * Every byte received so far: the bytes of each connection in a row, connections in the order
     * they were accepted.
     */
    public synchronized byte[] getReceivedBytes() {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (ByteArrayOutputStream bytes : received) {
            synchronized (bytes) {
                all.write(bytes.toByteArray(), 0, bytes.size());
            }
        }
        return all.toByteArray();
    }

    /**
     * Connections that the client has closed, i.e. finished jobs.
     */
    public synchronized int getClosedConnectionCount() {
        return closedConnectionCount;
    }

    private void acceptLoop(ServerSocket server) {
        while (!server.isClosed()) {
            Socket socket;
            try {
                socket = server.accept();
            } catch (IOException e) {
                return;
            }
            int id;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            synchronized (this) {
                openSockets.add(socket);
                received.add(bytes);
                id = ++connectionCount;
            }
            Thread thread = new Thread(() -> serve(socket, id, bytes), TAG + "-" + id);
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void serve(Socket socket, int id, ByteArrayOutputStream bytes) {
        String peer = String.valueOf(socket.getRemoteSocketAddress());
        Log.i(TAG, "connection #" + id + " from " + peer);
        Session session = new Session();
        byte[] buffer = new byte[8192];
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            int count;
            while ((count = in.read(buffer)) != -1) {
                synchronized (bytes) {
                    bytes.write(buffer, 0, count);
                }
                for (int i = 0; i < count; i++) {
                    if (session.feed(buffer[i] & 0xFF)) {
                        out.write(STATUS_ONLINE);
                        out.flush();
                        Log.d(TAG, "connection #" + id + ": status request answered (online)");
                    }
                }
                session.byteCount += count;
            }
        } catch (IOException e) {
            Log.w(TAG, "connection #" + id + " failed: " + e.getMessage());
        } finally {
            closeQuietly(socket);
            synchronized (this) {
                openSockets.remove(socket);
                closedConnectionCount++;
            }
            Log.i(TAG, "connection #" + id + " from " + peer + " closed: " + session.byteCount
                    + " bytes received (" + session.images + " raster images, " + session.cuts + " cuts, "
                    + session.drawerKicks + " drawer kicks, " + session.statusRequests + " status requests)");
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Follows the command stream byte by byte, far enough to skip raster image data (which may
     * hold any byte value) and to spot status requests, cuts and drawer kicks.
     */
    private static final class Session {
        long byteCount;
        int images;
        int cuts;
        int drawerKicks;
        int statusRequests;

        private final int[] command = new int[8];
        private int length;
        private long rasterRemaining;

        /**
         * True when the byte completes a status request that must be answered.
         */
        boolean feed(int b) {
            if (rasterRemaining > 0) {
                rasterRemaining--;
                return false;
            }
            if (length == 0 && b != DLE && b != ESC && b != GS) {
                return false;
            }
            command[length++] = b;
            int first = command[0];
            if (length == 1) {
                return false;
            }
            if (first == DLE) {
                if (length < 3) {
                    return false;
                }
                length = 0;
                if (command[1] == EOT) {
                    statusRequests++;
                    return true;
                }
                return false;
            }
            if (first == ESC) {
                // ESC @ has no parameter, ESC p has three, the other commands sent here have one.
                int size = command[1] == '@' ? 2 : command[1] == 'p' ? 5 : 3;
                if (length == size) {
                    if (command[1] == 'p') {
                        drawerKicks++;
                    }
                    length = 0;
                }
                return false;
            }
            // GS
            if (command[1] == 'V') {
                // GS V 65 and GS V 66 carry a feed amount after the mode.
                if (length == 3 && command[2] != 65 && command[2] != 66 || length == 4) {
                    cuts++;
                    length = 0;
                }
            } else if (command[1] == 'v') {
                if (length == 8) {
                    long widthBytes = command[4] + 256L * command[5];
                    long height = command[6] + 256L * command[7];
                    rasterRemaining = widthBytes * height;
                    images++;
                    length = 0;
                }
            } else {
                length = 0;
            }
            return false;
        }
    }
}
