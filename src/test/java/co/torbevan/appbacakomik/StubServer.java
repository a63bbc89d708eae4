package co.torbevan.appbacakomik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

/**
 * Starts the content server of stubs/ on a free port of this machine, and stops it when the JVM
 * ends.
 */
public final class StubServer {
    public final String base;
    private final Process process;

    private StubServer(int port) throws IOException {
        process = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(port))
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.startsWith("listening on ")) {
            throw new IOException("stub server did not start: " + line);
        }
        base = line.substring("listening on ".length());
    }

    public static StubServer launch() throws IOException {
        return new StubServer(0);
    }

    /** Starts the server on the given port, such as the one of a server that was stopped. */
    public static StubServer launch(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return URI.create(base).getPort();
    }

    /** Starts the server that the "komik.server" setting points the app at, once per JVM. */
    public static synchronized String startShared() throws IOException {
        if (System.getProperty("komik.server") == null) {
            System.setProperty("komik.server", launch().base);
        }
        return System.getProperty("komik.server");
    }

    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
