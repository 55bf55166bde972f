package com.valnerix.hp.socialinformation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import apistub.ApiServer;

import com.valnerix.hp.socialinformation.activity.MainActivity;
import com.valnerix.hp.socialinformation.fragment.CollectFragment;
import com.valnerix.hp.socialinformation.fragment.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the API stand-in for each test and launches the app the way its users do. Conscrypt is
 * off: put first among the JVM's security providers, it breaks the JDK's TLS that the stand-in's
 * HTTPS side and the app's https requests use here.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    protected ApiServer server;
    protected ActivityController<? extends Activity> app;

    @Before
    public void startServer() throws Exception {
        // Each test stands for a new start of the app, whose classes begin with their declared
        // static values.
        Field expanded = MainActivity.class.getDeclaredField("menuExpanded");
        expanded.setAccessible(true);
        expanded.set(null, false);
        Field ready = MainActivity.class.getDeclaredField("menuToggleReady");
        ready.setAccessible(true);
        ready.set(null, true);
        MyFragment.isLoggedIn = false;
        CollectFragment.editMode = false;
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches the activity that the manifest's MAIN/LAUNCHER entry names. */
    public Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        app = Robolectric.buildActivity(type, intent).setup();
        return app.get();
    }

    /** Runs the main looper until the condition holds, as answers come in from other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the news tab's first page and the menu's collapse that follows it. */
    public static void settle(Activity activity) {
        RecyclerView news = activity.findViewById(R.id.home_RecyclerView);
        waitFor("first page", () -> news.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
