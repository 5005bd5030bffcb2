/*
 * Checks four ad-side parts one at a time on a Robolectric activity. An AdTask is run around an
 * AdOverlay, which must set a cached bitmap as the window background. A second AdTask is run
 * around ur, after which g_2.config is read. AdContainerLayout must decline touch interception
 * whether touchBlocked is set or not. AdEventListener must reach the overlay's adWebView only
 * after that field is set.
 */
package libparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;

import ads.AdContainerLayout;
import ads.AdEventListener;
import ads.AdOverlay;
import ads.AdTask;

import com.google.android.gms.internal.ads.g_2;
import com.google.android.gms.internal.ads.ur;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.AdServices;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdPartsTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void overlayTaskShowsTheCachedBitmapAsWindowBackground() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The overlay's options name the key bg, so the bitmap is stored in the shared cache under
        // that key first.
        AdServices.INSTANCE.bitmapCache.bitmaps.put("bg", bitmap);
        new AdTask(new AdOverlay(activity, new AdOverlay.Options("bg", true, 0f))).execute();
        // Idling the main looper runs any work the task posted there before the background is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame requires the very bitmap from the cache.
        assertSame(bitmap, ((BitmapDrawable) activity.getWindow().getDecorView().getBackground()).getBitmap());
    }

    @Test
    public void reporterTaskConfiguresFromItsSourceAndSwallowsAFailure() {
        new AdTask(new ur(RuntimeEnvironment.getApplication(), "app", "21.0")).execute();
        assertEquals("app", g_2.config.app);
        assertEquals("21.0", g_2.config.version);
        // A null context is passed here. The earlier values must stay, and no exception may escape
        // execute().
        new AdTask(new ur(null, "other", "22.0")).execute();
        assertEquals("app", g_2.config.app);
    }

    @Test
    public void containerNeverInterceptsTouches() {
        AdContainerLayout layout = new AdContainerLayout(activity, "unit", "slot", "banner");
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // The same down event is offered with touchBlocked false and then true, and both answers
        // must be false.
        assertFalse(layout.onInterceptTouchEvent(down));
        layout.touchBlocked = true;
        assertFalse(layout.onInterceptTouchEvent(down));
    }

    @Test
    public void anyEventTellsTheOwnersWebViewWhenOneIsSet() {
        AdOverlay overlay = new AdOverlay(activity, null);
        AdEventListener listener = new AdEventListener(overlay);
        // An event sent before adWebView is set must pass without effect or error.
        listener.o("k", 0, "v", false);
        int[] told = {0};
        // A one-element array counts the calls, because a Java lambda can only capture effectively
        // final locals.
        overlay.adWebView = () -> told[0]++;
        listener.o("k", 1, null, true);
        // Exactly one call, from the event sent after the field was set.
        assertEquals(1, told[0]);
    }
}
