package com.calvevia.schoolparent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.calvevia.schoolparent.Adapter.NavigatoinAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.Connection.LoginActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.SchoolServer;

/**
 * Runs the app under Robolectric against the stub school server (stubs/server), started once on the
 * port that res/values/settings.xml names and reset to its seed before each test. Like a device, it
 * creates the manifest's content provider (Picasso's) before the app runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The seed's first parent: user name, password and student. */
    protected static final String USER = "parent1", PASSWORD = "secret1", STUDENT = "101";

    private static SchoolServer server;

    @Before
    public void setUpHost() throws IOException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        if (server == null) {
            server = SchoolServer.start(8088, Paths.get("stubs/server/seed.json"));
        } else {
            server.reset();
        }
    }

    /** Stops the stub server, as when the network is down; the next test starts it again. */
    protected static void serverDown() {
        server.stop();
        server = null;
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

    /** Waits until the client has no call in flight: their answers are then on the main looper. */
    protected static void awaitCalls(Retrofit client) {
        Dispatcher calls = ((OkHttpClient) client.callFactory()).dispatcher();
        await(() -> calls.runningCallsCount() == 0);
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

    /** Logs the seed's first parent in through the login screen and returns the home it opens. */
    protected static BottomNavigationActivity logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(USER);
        ((EditText) login.findViewById(R.id.etPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return start(shadowOf(login).getNextStartedActivity());
    }

    /** Logs in, waits for the home's student header and menu, and taps the menu entry named. */
    protected static BottomNavigationActivity tapMenu(String name) {
        BottomNavigationActivity home = logIn();
        RecyclerView menu = home.findViewById(R.id.rvMenuList);
        NavigatoinAdapter adapter = (NavigatoinAdapter) menu.getAdapter();
        await(() -> adapter.getItemCount() > 0
                && !AdminApplication.getInstance().getProfileModelArrayList().isEmpty());
        int position = 0;
        while (!adapter.menuModels.get(position).getMenuName().equals(name)) {
            position++;
        }
        row(menu, position).performClick();
        return home;
    }

    /** The list's row at the position, once it is there. */
    protected static View row(RecyclerView list, int position) {
        await(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the screen of the menu entry named, as the home's menu does. */
    protected static <T extends Activity> T openFromMenu(String name) {
        return start(shadowOf(tapMenu(name)).getNextStartedActivity());
    }
}
