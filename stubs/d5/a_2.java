// Stand-in for the Mobile Ads SDK's insides, which are not served here: the page's signals
// interface. No signals are collected here, so every query gets an empty answer.
package d5;

public final class a_2 {
    public String getClickSignals(String query) {
        return "";
    }
}
