/*
 * Carries an ad overlay request across a process boundary as a Parcelable. Both public
 * constructors call the full constructor and wrap the listener in a BinderWrapper, so the listener
 * always reaches its field through the same unwrap step. writeToParcel writes every field in a
 * fixed order under one header and turns the listener back into a binder. CREATOR is what the
 * platform uses to rebuild the object from such a parcel.
 */
package ads;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import client.ParcelCreator;

import common.ParcelWriter;

import dynamic.BinderWrapper;

import parcel.ParcelableBase;

/**
 * Parcelable form of an ad overlay request: ad strings or a launch intent, a listener carried as a
 * binder, and a close-on-tap flag.
 */
public final class AdOverlayRequest extends ParcelableBase {
    /**
     * The platform looks this static field up by name when it unparcels the class, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<AdOverlayRequest> CREATOR = new ParcelCreator(3);

    public final String adUnitId;

    public final String adSlotName;

    public final String adMarkup;

    public final String mediationId;

    public final String adFormat;

    public final String adUrl;

    public final String adLabel;

    public final Intent launchIntent;

    public final OverlayListener listener;

    public final boolean closeOnTap;

    /**
     * Intent-only form: all ad strings are null and closeOnTap is false.
     */
    public AdOverlayRequest(Intent intent, OverlayListener overlayListener) { this(null, null, null, null, null, null, null, intent, new BinderWrapper(overlayListener), false); }

    /**
     * Ad-strings form: launchIntent is null, closeOnTap is false, and the listener is wrapped into
     * a binder for the full constructor.
     */
    public AdOverlayRequest(String adUnitId, String adSlotName, String adMarkup, String mediationId, String adFormat, String adUrl, String adLabel, OverlayListener overlayListener) { this(adUnitId, adSlotName, adMarkup, mediationId, adFormat, adUrl, adLabel, null, new BinderWrapper(overlayListener), false); }

    /**
     * The listener arrives as an IBinder and is unwrapped here, so both public constructors and
     * the binder path store it the same way.
     */
    public AdOverlayRequest(String adUnitId, String adSlotName, String adMarkup, String mediationId, String adFormat, String adUrl, String adLabel, Intent launchIntent, IBinder listenerBinder, boolean closeOnTap) {
        this.adUnitId = adUnitId;
        this.adSlotName = adSlotName;
        this.adMarkup = adMarkup;
        this.mediationId = mediationId;
        this.adFormat = adFormat;
        this.adUrl = adUrl;
        this.adLabel = adLabel;
        this.launchIntent = launchIntent;
        // fromBinder and then unwrap recover the object behind the binder. The cast throws
        // ClassCastException if that object is not an OverlayListener.
        this.listener = (OverlayListener) BinderWrapper.unwrap(BinderWrapper.fromBinder(listenerBinder));
        this.closeOnTap = closeOnTap;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each field is tagged with a fixed id from 2 to 11. Any reader of this parcel must use
        // the same ids, so never renumber or reuse one.
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.adUnitId);
        ParcelWriter.writeString(parcel, 3, this.adSlotName);
        ParcelWriter.writeString(parcel, 4, this.adMarkup);
        ParcelWriter.writeString(parcel, 5, this.mediationId);
        ParcelWriter.writeString(parcel, 6, this.adFormat);
        ParcelWriter.writeString(parcel, 7, this.adUrl);
        ParcelWriter.writeString(parcel, 8, this.adLabel);
        // launchIntent is written as a nested parcelable and passes on the caller's flags. It is
        // null in the ad-strings form.
        ParcelWriter.writeParcelable(parcel, 9, this.launchIntent, flags);
        // The listener is wrapped back into a binder, mirroring the unwrap in the constructor.
        ParcelWriter.writeBinder(parcel, 10, new BinderWrapper(this.listener));
        ParcelWriter.writeBoolean(parcel, 11, this.closeOnTap);
        // Takes the position returned by beginHeader; every field write must come between the two
        // calls.
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
