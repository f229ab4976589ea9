package com.welratec.minitrakzee;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Test helper: the backend stand-in (stubs/backend/server.py) on 127.0.0.1:8089, where the
 * setting server_url points. When none runs there, the tests start one with fresh seed data and
 * stop that process when the test run ends; one that was already running (started by the start
 * command or another run) is used as it is and left running.
 */
public final class Backend {
    private static final int PORT = 8089;
    /** The stand-in this test run started, or null. */
    private static Process started;

    private Backend() {
    }

    public static synchronized void ensureStarted() {
        if (isUp()) {
            return;
        }
        try {
            File data = new File(System.getProperty("backend.data", "target/backend-data"));
            data.getParentFile().mkdirs();
            started = new ProcessBuilder("python3", "stubs/backend/server.py", "--port", String.valueOf(PORT),
                    "--data", data.getPath(), "--reset").redirectErrorStream(true)
                    .redirectOutput(new File(data.getPath() + ".log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(Backend::stop));
            for (int i = 0; i < 100 && !isUp(); i++) {
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
        if (!isUp()) {
            stop();
            throw new AssertionError("the backend stand-in did not start");
        }
    }

    /** Ends the stand-in this run started (the test JVM is ending). */
    private static synchronized void stop() {
        if (started == null) {
            return;
        }
        started.destroy();
        try {
            started.waitFor(5, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        started = null;
    }

    /** Calls a method of the backend stand-in for the demo user (id 1) directly, for test set-up. */
    public static com.google.gson.JsonObject call(String method, String paramsJson) {
        ensureStarted();
        try {
            com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(paramsJson).getAsJsonObject();
            body.addProperty("user_id", 1);
            body.addProperty("project_id", 52);
            String base = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.server_url);
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(base + "mobileservice?method=" + method).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (java.io.OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            try (java.io.InputStream in = http.getInputStream(); java.util.Scanner all = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return com.google.gson.JsonParser.parseString(all.next()).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean isUp() {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
