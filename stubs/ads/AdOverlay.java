// Stand-in for the Mobile Ads SDK's insides, which are not served here: an ad overlay on its
// activity, with the options of its background and the ad's web view.
package ads;

import android.app.Activity;

import com.google.android.gms.internal.ads.wu;

public final class AdOverlay {
    public final Activity context;
    public final Info overlayInfo;
    public wu adWebView;

    public AdOverlay(Activity context, Options options) {
        this.context = context;
        this.overlayInfo = new Info(options);
    }

    public static final class Info {
        public final Options options;

        public Info(Options options) {
            this.options = options;
        }
    }

    public static final class Options {
        public final String bitmapKey;
        public final boolean blurEnabled;
        public final float blurRadius;

        public Options(String bitmapKey, boolean blurEnabled, float blurRadius) {
            this.bitmapKey = bitmapKey;
            this.blurEnabled = blurEnabled;
            this.blurRadius = blurRadius;
        }
    }
}
