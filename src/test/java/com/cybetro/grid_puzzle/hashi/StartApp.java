/*
 * Opens the launcher activity with the same screen qualifiers as the other tests, then renders its
 * decor view into a bitmap.
 */
package com.cybetro.grid_puzzle.hashi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would, under Robolectric, and saves what the first screen shows
 * to target/start.png. It is left out of the test run; README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartApp {
    /**
     * The launcher is named as a string and loaded at run time, so this class compiles without a
     * reference to it.
     */
    static final String LAUNCHER = "com.cybetro.grid_puzzle.shared.ui.main.MainActivity";

    @Test
    public void start() throws Exception {
        // asSubclass throws if the named class is not an Activity. Class.forName throws if it is
        // not on the test classpath.
        Class<? extends Activity> launcher = Class.forName(LAUNCHER).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        View screen = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view at the configured screen size, so its width
        // and height are non-zero here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
