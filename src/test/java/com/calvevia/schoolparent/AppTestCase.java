package com.calvevia.schoolparent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.SchoolServer;

/**
 * Runs the app under Robolectric against the stub school server (stubs/server), started once on the
 * port that res/values/settings.xml names and reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The seed's first parent: user name, password and student. */
    protected static final String USER = "parent1", PASSWORD = "secret1", STUDENT = "101";

    private static SchoolServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = SchoolServer.start(8088, Paths.get("stubs/server/seed.json"));
        } else {
            server.reset();
        }
    }

    /** Runs the main looper, where Retrofit delivers its answers, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the app did not get there in time");
    }

    /** Starts the activity that the intent names, as the app starts it, and shows it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores the seed's first parent as logged in, as a successful login does. */
    protected static void logIn(Activity activity) {
        PreferenceManager.setLoggedStatus(activity, true);
        PreferenceManager.setStudentValue(activity, STUDENT);
    }
}
