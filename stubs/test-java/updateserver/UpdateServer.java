/*
 * Stand-in for the update and download servers (updates.example, downloads.example), which can't
 * be had here. It serves files over HTTPS on this machine's port 443: stubs/hosts points both
 * names at 127.0.0.1 and stubs/server.jks holds the certificate the tests trust (see the surefire
 * settings in pom.xml). A request's path is looked up in each folder given, in turn. It runs
 * in a process of its own, as a server would, started and stopped by the tests.
 */
package updateserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class UpdateServer {

    private static Process process;

    /** Starts the server in its own process and waits until it takes connections. */
    public static synchronized void start(File... folders) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", new File("target/test-classes").getAbsolutePath(),
                UpdateServer.class.getName()));
        for (File folder : folders) {
            command.add(folder.getAbsolutePath());
        }
        process = new ProcessBuilder(command).inheritIO().start();
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 443)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IOException("the update server did not start");
    }

    public static synchronized void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }

    public static void main(String[] args) throws Exception {
        final File[] folders = new File[args.length];
        for (int i = 0; i < args.length; i++) {
            folders[i] = new File(args[i]);
        }
        KeyStore keys = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(new File("stubs/server.jks"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            for (File folder : folders) {
                File file = new File(folder, path);
                if (file.isFile()) {
                    exchange.sendResponseHeaders(200, file.length());
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), out);
                    }
                    return;
                }
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }
}
