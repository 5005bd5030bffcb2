// Stand-in for the Mobile Ads SDK's insides, which are not served here: the signals generator on
// its context (m). No signals are collected here, so every request gets an empty answer.
package d5;

import android.content.Context;
import android.os.Bundle;

public final class b_2 {
    public final Context m;

    public b_2(Context m) {
        this.m = m;
    }

    public String F3(Context context, String query, String format, Bundle extras, String requestId) {
        return "";
    }
}
