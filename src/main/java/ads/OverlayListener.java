package ads;

/**
 * Told about an ad overlay's events; BridgeCell carries it across a parcel as a binder.
 */
public interface OverlayListener {
}
