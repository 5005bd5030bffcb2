// Stand-in for Crashlytics' insides, which are not served here: the provider of Crashlytics'
// settings.
package g2;

public final class l_2 {
}
