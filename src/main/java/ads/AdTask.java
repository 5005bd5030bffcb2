/*
 * Runs one of three background jobs chosen by the constructor: loading a cached bitmap for an
 * overlay and blurring it if asked, refreshing the ad debug logging flag from the advertising ID
 * client, or configuring a reporter. Each constructor stores a task type with its matching
 * payload. execute switches on the type and casts the payload back, so type and payload must stay
 * paired.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.google.android.gms.internal.ads.bo;
import com.google.android.gms.internal.ads.ds;
import com.google.android.gms.internal.ads.g_2;
import com.google.android.gms.internal.ads.ur;

import identifier.AdIdClient;

import java.io.IOException;

import sdk.AdServices;

import services.ServicesUnavailableException;

import util.AdLog;
import util.MainThread;
import util.Task;

public final class AdTask extends Task {

    public AdTask(Context context){
        this.taskType = 1;
        this.payload = context;
    }

    public AdTask(ur reporterSource) { this.taskType = 2; this.payload = reporterSource; }

    public AdTask(AdOverlay overlay) { this.taskType = 0; this.payload = overlay; }

    /**
     * Holds the lock on source.a while passing a new bo, built from source.e and source.f.k, to
     * g_2.i. An IllegalArgumentException is logged as a warning and not rethrown.
     */
    private void configureCsiReporter() {
        ur source = (ur) this.payload;
        bo config = new bo(source.e, source.f.k);

        synchronized (source.a) {
            try {
                g_2.i(source.h, config);
            } catch (IllegalArgumentException e) {
                AdLog.warn("Cannot config CSI reporter.", e);
            }
        }
    }

    public final int taskType;
    public final Object payload;

    @Override
    public void execute() {
        boolean adIdDebugEnabled = false;

        // Arrow cases do not fall through, and any type other than 0 or 1, including 2, reaches
        // the default branch.
        switch (this.taskType) {
            case 0 -> { // shows the cached background bitmap, blurred when the options ask for it
                AdOverlay overlay = (AdOverlay) this.payload;
                Bitmap bmp = (Bitmap) AdServices.INSTANCE.bitmapCache.bitmaps.get(overlay.overlayInfo.options.bitmapKey);
                // With no cached bitmap under the options' key, nothing is posted.
                if (bmp != null) {
                    Context ctx = overlay.context;
                    float blurRadius = overlay.overlayInfo.options.blurRadius;

                    BitmapDrawable drawable = null;

                    // ScriptIntrinsicBlur accepts radii above 0 and up to 25. A radius of 0, a
                    // negative radius or 30 skips the blur and uses the bitmap as is, while 12.5
                    // is blurred.
                    if (overlay.overlayInfo.options.blurEnabled && !(blurRadius <= 0.0f) && !(blurRadius > 25.0f)) {
                        try {
                            // Scaling to the same width and height yields a separate input bitmap
                            // for the blur to read.
                            Bitmap input = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), false);
                            Bitmap output = Bitmap.createBitmap(input);

                            RenderScript rs = RenderScript.create(ctx);
                            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                            Allocation in = Allocation.createFromBitmap(rs, input);
                            Allocation out = Allocation.createFromBitmap(rs, output);

                            blur.setRadius(blurRadius);
                            blur.setInput(in);
                            blur.forEach(out);
                            out.copyTo(output);
                            rs.destroy();

                            drawable = new BitmapDrawable(ctx.getResources(), output);

                        } catch (RuntimeException e) {
                            // A RenderScript failure falls back to the unblurred bitmap rather
                            // than dropping the drawable.
                            drawable = new BitmapDrawable(ctx.getResources(), bmp);
                        }
                    } else {
                        drawable = new BitmapDrawable(ctx.getResources(), bmp);
                    }

                    // Posted, together with this task, to the main thread's handler.
                    MainThread.handler.post(new androidx.appcompat.widget.j_2(this, drawable, 15));
                }
            }
            case 1 -> { // refreshes whether ad debug logging is enabled
                Context context = (Context) this.payload;
                try {
                    // Stays false if the lookup throws, so a failure records logging as disabled.
                    adIdDebugEnabled = AdIdClient.isAdIdFakeForDebugLogging(context);
                } catch (IOException | IllegalStateException | ServicesUnavailableException e) {
                    AdLog.error("Fail to get isAdIdFakeForDebugLogging", e);
                }
                // Both static values are written under the lock on ds.b, so readers holding that
                // lock see them change together.
                synchronized (ds.b) {
                    ds.c = true;
                    ds.d = adIdDebugEnabled;
                }
                AdLog.info("Update ad debug logging enablement as " + adIdDebugEnabled);
            }
            default -> {
                configureCsiReporter();
            }
        }
    }
}
