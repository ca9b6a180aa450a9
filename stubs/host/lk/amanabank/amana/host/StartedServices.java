/*
 * Host stand-in for the system's part in running started services: Robolectric only records a
 * startService/startForegroundService call. This runs each recorded service as the system would
 * (create, start command, and for an IntentService its worker thread until the intent is handled,
 * then destroy), for the launcher and the tests.
 */
package lk.amanabank.amana.host;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

public final class StartedServices {

    private StartedServices() {
    }

    /**
     * Waits (running the main looper) until a service start is recorded, as after WorkManager ran
     * FileUploadWorker, then runs every recorded start to its end.
     */
    public static void run() throws Exception {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 15000;
        while (application.peekNextStartedService() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no service was started");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent intent;
        while ((intent = application.getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create().startCommand(0, 1);
            if (controller.get() instanceof IntentService) {
                Field looper = IntentService.class.getDeclaredField("mServiceLooper");
                looper.setAccessible(true);
                shadowOf((Looper) looper.get(controller.get())).idle();
            }
            controller.destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
