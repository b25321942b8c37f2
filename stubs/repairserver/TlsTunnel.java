/*
 * Part of the repair service's server replacement: the https side of the proxy setting. The app asks
 * its server at https://…/index.php/... (under the host names its code gives) and WeChat's sign-in at
 * https://api.weixin.qq.com/...; with https.proxyHost/https.proxyPort pointing here, the JVM sends CONNECT, this answers it, ends TLS with a certificate made by the JDK's keytool at start
 * (the client trusts it through javax.net.ssl.trustStore), and hands the plain request to the server.
 */
package repairserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

class TlsTunnel {

    static final String PASSWORD = "changeit";
    final File keyStore;
    private final ServerSocket listener;
    private final SSLContext ssl;
    private final int target;

    TlsTunnel(int target) throws Exception {
        this.target = target;
        // one certificate for the whole JVM: its default SSL context trusts the first store it is given
        keyStore = new File(System.getProperty("java.io.tmpdir"), "repairserver-" + ProcessHandle.current().pid() + ".p12");
        if (!keyStore.exists()) {
            makeKeyStore();
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "repairserver-tls");
        accept.setDaemon(true);
        accept.start();
    }

    private synchronized void makeKeyStore() throws Exception {
        File temp = new File(keyStore.getPath() + ".tmp");
        temp.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=api.weixin.qq.com", "-ext", "SAN=dns:api.weixin.qq.com,dns:www.repair-service.example,dns:admin.repair-service.example,"
                + "dns:admin.backend.example,dns:admin.example,dns:admin.orders.example,dns:admin.repair.example,dns:admin.repairapp.example,"
                + "dns:admin.repairservice.example,dns:admin.repairshop.example,dns:admin.service.example,dns:backend.example,"
                + "dns:files.example,dns:repairs.example,dns:service.example",
                "-storetype", "PKCS12", "-keystore", temp.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0 || !temp.renameTo(keyStore)) {
            throw new IllegalStateException("keytool failed");
        }
        keyStore.deleteOnExit();
    }

    int port() {
        return listener.getLocalPort();
    }

    void stop() throws Exception {
        listener.close();
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket client = listener.accept();
                Thread t = new Thread(() -> tunnel(client), "repairserver-tls-conn");
                t.setDaemon(true);
                t.start();
            } catch (Exception e) {
                return;
            }
        }
    }

    /** Reads the CONNECT request, answers it, then relays the decrypted bytes to the plain server. */
    private void tunnel(Socket client) {
        try (Socket raw = client) {
            InputStream in = raw.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(raw, null, raw.getPort(), true);
            tls.setUseClientMode(false);
            try (Socket plain = new Socket(InetAddress.getLoopbackAddress(), target)) {
                Thread back = new Thread(() -> copy(plain, tls), "repairserver-tls-back");
                back.setDaemon(true);
                back.start();
                copy(tls, plain);
                back.join();
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (Exception e) {
            // one side closed
        }
    }
}
