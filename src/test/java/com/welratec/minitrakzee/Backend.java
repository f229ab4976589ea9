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

    private static boolean isUp() {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
