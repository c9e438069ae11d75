/*
 * Follows the screens that the app opens on its own, starting from the manifest's launcher intent.
 * Each pass starts the pending intent and advances the paused main looper by three seconds of
 * virtual time, so delayed posts such as the splash timer fire. It then prints the visible texts
 * and saves a bitmap of the window. The pass takes the next intent the screen started, and the
 * walk ends when a screen starts none.
 */
package com.calvevia.schoolparent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, with Robolectric as its host: launches the launcher activity as a user does, lets
 * the main looper run, follows the activities the app starts, prints what each screen shows and saves
 * it as target/screens/<Activity>.png. Not a test: run it with `mvn -q test -Dtest=AppRun`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppTestCase {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            Activity activity = start(intent);
            // Three seconds is longer than the splash's two-second delay, so its Runnable has run
            // and started the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // A condition that is already true makes await run exactly one idle pass and return.
            await(() -> true);
            System.out.println("== " + activity.getLocalClassName());
            View decor = activity.getWindow().getDecorView();
            print(decor);
            save(decor, activity.getClass().getSimpleName());
            // getNextStartedActivity removes the intent it returns and gives null when none is
            // left, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE is skipped together with all its
     * children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Buttons and EditTexts are TextViews too, so an empty login field prints its hint
            // instead of nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, String name) throws Exception {
        // The decor view must already be laid out by setup(), because a bitmap of zero width or
        // height cannot be created.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // The folder is made relative to the working directory, which is the project root under
        // Maven.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (saved " + file + ")");
    }
}
