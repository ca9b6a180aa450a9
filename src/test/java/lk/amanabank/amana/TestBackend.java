package lk.amanabank.amana;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import lk.amanabank.amana.stub.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend once per test run and points the app at it, before any app class
 * reads amana.api.url.
 */
public final class TestBackend {

    public static final BackendServer SERVER;

    static {
        try {
            // Surefire names the stand-in's address, so an app class loaded before this one already
            // points at it; without it any free port serves.
            SERVER = new BackendServer(java.net.URI.create(System.getProperty("amana.api.url", "http://127.0.0.1:0/")).getPort()).start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("amana.api.url", SERVER.url());
    }

    private TestBackend() {
    }

    /** Runs the main looper until the condition holds, as a device would while replies arrive. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
