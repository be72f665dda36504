package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlenor.groupforwhatsapp.utilities.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/**
 * Robolectric as the app's host: points the app at the API stand-in and runs its main looper.
 * The setting groups.api (a system property, e.g. http://127.0.0.1:8080) names a stand-in already
 * running; without it one is started here, once per JVM.
 */
public final class AppHost {
    private static String api;

    /** Replaces the host part of every URL field of Utils with the stand-in's address. */
    public static synchronized String pointAppAtApi() throws Exception {
        if (api == null) {
            api = System.getProperty("groups.api", "");
            if (api.isEmpty()) api = ApiStandIn.start(0, "stubs/api/data").base();
        }
        for (Field field : Utils.class.getFields()) {
            if (field.getType() == String.class && Modifier.isStatic(field.getModifiers())) {
                field.set(null, ((String) field.get(null)).replaceFirst("^https?://[^/]+", api));
            }
        }
        return api;
    }

    /** Runs the main looper, with short sleeps for background work, until done or 10 s pass. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out waiting for the app");
    }
}
