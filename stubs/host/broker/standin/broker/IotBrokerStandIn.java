package standin.broker;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the AWS IoT message broker, on loopback only.
 * <ul>
 * <li>Moquette (io.moquette:moquette-broker) in this JVM: plain MQTT on 127.0.0.1:{@link #TCP_PORT} for the other side
 * (the devices and the cloud: tests and device stand-ins connect there with any MQTT client), plain MQTT over
 * websocket on 127.0.0.1:{@link #WS_PORT} (path /mqtt), anonymous, in memory, no telemetry.</li>
 * <li>A TLS front on 127.0.0.1:443, the port the AWS IoT SDK dials for its SigV4 websocket connect, with the
 * self-signed key of iot/server.p12 (made by make-broker-cert.sh at build time). It reads the websocket upgrade
 * request, drops the SigV4 query string (Moquette accepts only the plain path /mqtt) and then pipes the bytes both
 * ways to the websocket port.</li>
 * </ul>
 * The app reaches it through settings only: its endpoint name resolves to 127.0.0.1 through the hosts file of the
 * run (-Djdk.net.hosts.file) and the certificate is in the run's trust store (-Djavax.net.ssl.trustStore).
 * A message is delivered to every matching subscription, the publisher's own included, as on AWS IoT.
 */
public final class IotBrokerStandIn implements Closeable {
    public static final int TCP_PORT = 18830;
    public static final int WS_PORT = 18080;
    public static final int TLS_PORT = 443;

    private static final byte[] LOOPBACK = {127, 0, 0, 1};

    private final Server broker = new Server();
    private final ServerSocket front;
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();

    public IotBrokerStandIn() throws Exception {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", Integer.toString(TCP_PORT));
        p.setProperty("websocket_port", Integer.toString(WS_PORT));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.epoll", "false");
        broker.startServer(new MemoryConfig(p));

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = IotBrokerStandIn.class.getClassLoader().getResourceAsStream("iot/server.p12")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        // the default provider (under Robolectric that is Conscrypt; asking for SunJSSE there breaks TLS in the JVM)
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        ServerSocket s = ctx.getServerSocketFactory().createServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getByAddress(LOOPBACK), TLS_PORT), 16);
        front = s;
        Thread t = new Thread(this::acceptLoop, "iot-broker-tls-front");
        t.setDaemon(true);
        t.start();
    }

    /** The URI of the plain MQTT port, for the devices' and the cloud's side. */
    public static String tcpUri() {
        return "tcp://127.0.0.1:" + TCP_PORT;
    }

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                sockets.add(client);
                Thread t = new Thread(() -> serve(client), "iot-broker-tls-front-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            byte[] end = {'\r', '\n', '\r', '\n'};
            int c;
            int matched = 0;
            while (matched < 4 && (c = in.read()) != -1) {
                head.write(c);
                matched = (c == end[matched]) ? matched + 1 : (c == '\r' ? 1 : 0);
            }
            String request = head.toString(StandardCharsets.ISO_8859_1);
            int lineEnd = request.indexOf("\r\n");
            String[] requestLine = request.substring(0, lineEnd).split(" ");
            String target = requestLine[1];
            int q = target.indexOf('?');
            String rewritten = requestLine[0] + " " + (q < 0 ? target : target.substring(0, q)) + " " + requestLine[2]
                    + request.substring(lineEnd);
            Socket backend = new Socket();
            sockets.add(backend);
            backend.connect(new InetSocketAddress(InetAddress.getByAddress(LOOPBACK), WS_PORT), 5000);
            backend.getOutputStream().write(rewritten.getBytes(StandardCharsets.ISO_8859_1));
            backend.getOutputStream().flush();
            Thread up = new Thread(() -> pipe(in, backend, client), "iot-broker-tls-front-up");
            up.setDaemon(true);
            up.start();
            pipe(backend.getInputStream(), client, backend);
        } catch (IOException | RuntimeException e) {
            closeQuietly(client);
        }
    }

    private static void pipe(InputStream from, Socket to, Socket fromSocket) {
        byte[] buf = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = from.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // one side went away
        } finally {
            closeQuietly(to);
            closeQuietly(fromSocket);
        }
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    @Override
    public void close() {
        closeQuietly(front);
        for (Socket s : sockets) closeQuietly(s);
        broker.stopServer();
    }
}
