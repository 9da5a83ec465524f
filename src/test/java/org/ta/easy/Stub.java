package org.ta.easy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.ta.easy.queries.api.utils.Utility;

/**
 * The stub taxi server of stubs/, started fresh for a test class, and the dispatcher's commands.
 */
public final class Stub {
    private static Process server;

    public static void start() throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/TaxiServer.java", "8088")
                .inheritIO().start();
        for (int i = 0; i < 100 && !answers(); i++) Thread.sleep(100);
    }

    public static void stop() throws InterruptedException {
        server.destroy();
        server.waitFor();
    }

    private static boolean answers() {
        try (Socket socket = new Socket("127.0.0.1", 8088)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void dispatch(String query) throws IOException {
        Utility.get("http://127.0.0.1:8088/taxi/client_app/get_taxi_light.php?" + query);
    }

    /**
     * Runs the main looper until done holds, while the app's request threads get their answers.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
