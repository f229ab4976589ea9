package com.welratec.minitrakzee;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Test helper: the backend stand-in (stubs/backend/server.py) on 127.0.0.1:8089, where the
 * setting server_url points. Started with fresh seed data when none runs there; it keeps running
 * after the tests, so test runs side by side share it (.ci/run stops it).
 */
public final class Backend {
    private static final int PORT = 8089;

    private Backend() {
    }

    public static synchronized void ensureStarted() {
        if (isUp()) {
            return;
        }
        try {
            File data = new File(System.getProperty("backend.data", "target/backend-data"));
            data.getParentFile().mkdirs();
            new ProcessBuilder("python3", "stubs/backend/server.py", "--port", String.valueOf(PORT),
                    "--data", data.getPath(), "--reset").redirectErrorStream(true)
                    .redirectOutput(new File(data.getPath() + ".log")).start();
            for (int i = 0; i < 100 && !isUp(); i++) {
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
        if (!isUp()) {
            throw new AssertionError("the backend stand-in did not start");
        }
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
