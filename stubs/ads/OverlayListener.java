// Stand-in for the Mobile Ads SDK's insides, which are not served here: the listener of an ad overlay.
package ads;

/**
 * Told about an ad overlay's events; AdOverlayRequest carries it across a parcel as a binder.
 */
public interface OverlayListener {
}
