package com.lanlenor.groupforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.AppHost;

/** The app under Robolectric, pointed at the API stand-in; screens are followed as a user goes. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Before
    public void pointAppAtApi() throws Exception {
        AppHost.pointAppAtApi();
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen that the app asked for last, which must be of the given type. */
    static <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        AppHost.idleUntil(done);
    }

    /** Gives a request that may have been sent time to arrive, then runs what it posted. */
    static void settle() throws InterruptedException {
        Thread.sleep(300);
        idleUntil(() -> true);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
