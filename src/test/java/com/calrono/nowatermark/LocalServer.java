/*
 * Runs the stub server as a child java process on port 0. It reads the process output until the
 * listening line gives the real port, then publishes the base URL in the nowater.host property.
 * url is static and guarded by synchronized methods, so the first call's data folder serves the
 * whole JVM; later calls only set the property again.
 */
package com.calrono.nowatermark;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts stubs/server once per test JVM on a free loopback port and points the app at it. */
public final class LocalServer {
    private static String url;

    public static synchronized String start() throws Exception {
        return start("stubs/server");
    }

    /** The same, serving the data folder dataDir (a copy of stubs/server a test may change). */
    public static synchronized String start(String dataDir) throws Exception {
        if (url == null) {
            // Port 0 lets the OS choose a free port; the .java file is passed by path to the JDK's
            // source launcher.
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/NoWaterServer.java", "0", dataDir).redirectErrorStream(true).start();
            // Destroys the child when the test JVM exits, so no server outlives the run.
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            Pattern ready = Pattern.compile("listening on (http://127\\.0\\.0\\.1:\\d+)");
            // If the process exits before printing the ready line, readLine returns null and url
            // stays null.
            for (String line; (line = out.readLine()) != null; ) {
                Matcher m = ready.matcher(line);
                if (m.find()) {
                    url = m.group(1);
                    break;
                }
            }
            if (url == null) throw new IllegalStateException("server did not start");
            // Keeps reading the merged output after start-up so the child never blocks on a full
            // pipe.
            Thread drain = new Thread(() -> {
                try {
                    while (out.readLine() != null) { }
                } catch (Exception ignored) { }
            });
            // A daemon thread, so this reader never keeps the JVM alive.
            drain.setDaemon(true);
            drain.start();
        }
        // Set on every call, even when the server was already running.
        System.setProperty("nowater.host", url);
        return url;
    }
}
