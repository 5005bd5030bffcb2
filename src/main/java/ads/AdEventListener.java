/*
 * On each o callback, calls i0 on the owning overlay's adWebView when one is set.
 */
package ads;

import com.google.android.gms.internal.ads.mv;
import com.google.android.gms.internal.ads.wu;

public final class AdEventListener implements mv {

    public final AdOverlay owner;

    public AdEventListener(AdOverlay overlay) { this.owner = overlay; }

    @Override
    public final void o(String key, int code, String value, boolean flag){
        // All four arguments are ignored, and the web view is read at call time.
        wu webView = this.owner.adWebView;
        if(webView != null){
            webView.i0();
        }
    }
}
