/*
 * A Runnable whose work is chosen by kind. Kind 0 starts or skips the consent update for the main
 * activity, and kind 1 brings up the soft keyboard for a view. Any other value refreshes the
 * registration or auth token of an installations client. The show flag means something different
 * in each branch: skip consent, prefer the insets controller, or force a token refresh. Each
 * branch casts target to the type it expects, so the kind and target passed to the constructor
 * must agree.
 */
package grid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import appcore.AppInstance;

import com.cybetro.grid_puzzle.shared.ui.main.MainActivity;

import compat.DispatchRunnable;

import consent.ConsentComponent;
import consent.ConsentInfo;
import consent.Provider;

import consentapi.ConsentRequestParams;

import consentupdate.ConsentUpdater;

import installations.InstallationException;
import installations.InstallationsClient;
import installations.ProcessLock;
import installations.TokenUtils;

import installationstore.InstallationEntry;
import installationstore.RegistrationStatus;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class DeferredAction implements Runnable {

    public final Object target;
    public final int kind;
    public final boolean show;

    public DeferredAction(int kind, Object target, boolean show) {
        this.kind = kind;
        this.target = target;
        this.show = show;
    }

    /**
     * Shortcut for kind 0 with the main activity as target.
     */
    public DeferredAction(boolean show, MainActivity activity) {
        this.kind = 0;
        this.show = show;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                boolean showDirectly = this.show;
                MainActivity mainActivity = (MainActivity) target;

                // With show set, the consent step is skipped and the activity continues directly.
                if (showDirectly) {
                    mainActivity.proceedAfterConsent();
                    return;
                }

                if (!showDirectly) {
                    mainActivity.getClass();

                    ConsentInfo consentInfo = (ConsentInfo) ((Provider) ConsentComponent.get(mainActivity).consentInfoProvider).get();
                    ConsentRequestParams builder = new ConsentRequestParams();

                    builder.underAgeOfConsent = false;
                    ConsentRequestParams params = new ConsentRequestParams(builder);
                    ConsentFlow successListener = new ConsentFlow(mainActivity);
                    ConsentFlow failureListener = new ConsentFlow(mainActivity);
                    // Setting updateRequested under the lock is what later makes ConsentFlow read
                    // the stored consent status rather than treating it as 0.
                    synchronized (consentInfo.lock) {
                        consentInfo.updateRequested = true;
                    }
                    consentInfo.requestParams = params;
                    // The update runs on the updater's executor, with two ConsentFlow instances
                    // passed as the success and failure listeners.
                    ConsentUpdater updater = consentInfo.updater;
                    ((Executor) updater.executor).execute(new DispatchRunnable(updater, mainActivity, params, successListener, failureListener, 3, 0));
                }
                return;
            case 1:
                View view = (View) target;
                // When show is false, or no insets controller can be found, the branch falls back
                // to InputMethodManager.
                if (show) {
                    WindowInsetsControllerCompat controller = null;
                    // From API 30 the view's own insets controller is used; older versions need
                    // one built from the hosting activity's window.
                    if (Build.VERSION.SDK_INT >= 30) {
                        controller = ViewCompat.getWindowInsetsController(view);
                    } else {
                        // Walk the context wrappers up to the hosting activity
                        Context context = view.getContext();
                        while (true) {
                            // A context that is not a ContextWrapper ends the walk with no
                            // controller, for example when the chain never reaches an Activity.
                            if (!(context instanceof ContextWrapper)) {
                                break;
                            } else if (context instanceof Activity) {
                                Window window = ((Activity) context).getWindow();
                                if (window != null) {
                                    controller = new WindowInsetsControllerCompat(window, view);
                                }
                                break;
                            } else {
                                context = ((ContextWrapper) context).getBaseContext();
                            }
                        }
                    }
                    if (controller != null) {
                        controller.show(WindowInsetsCompat.Type.ime());
                        return;
                    }
                }
                Context viewContext = view.getContext();
                InputMethodManager inputMethodManager = ContextCompat.getSystemService(viewContext, InputMethodManager.class);
                // SHOW_IMPLICIT asks for the keyboard without forcing it.
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                return;
            default:
                InstallationsClient client = (InstallationsClient) target;
                // Here show means forceRefresh: fetch a new token even if the current one is still
                // valid.
                boolean forceRefresh = show;

                client.getClass();

                InstallationEntry entry;
                // The entry is read while holding both the in-process LOCK and a cross-process
                // lock. The cross-process lock is released in finally even if the read throws, and
                // is skipped when it is null.
                synchronized (InstallationsClient.LOCK) {
                    AppInstance app = client.app;
                    app.checkNotDeleted();
                    ProcessLock processLock = ProcessLock.acquire(app.context);

                    try {
                        entry = client.store.readEntry();
                    }
                    finally {
                        if (processLock != null) {
                            processLock.release();
                        }
                    }
                }
                InstallationEntry updated;
                try {
                    RegistrationStatus status = entry.status;
                    // Entries with a register error, or never registered, go through registration;
                    // all others only need a token.
                    if (status != RegistrationStatus.REGISTER_ERROR && status != RegistrationStatus.UNREGISTERED) {
                        if (!forceRefresh) {
                            TokenUtils utils = client.utils;
                            utils.getClass();
                            boolean expired;

                            if (!TextUtils.isEmpty(entry.authToken)) {
                                long expiry = entry.tokenCreated + entry.expiresIn;
                                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                                utils.clock.getClass();

                                // Times are compared in seconds. A token created at 1000 with
                                // expiresIn 3600 expires at 4600 and stays valid while now plus
                                // EXPIRY_BUFFER is at most 4600, so it is refreshed before it
                                // actually runs out.
                                if (expiry >= timeUnit.toSeconds(System.currentTimeMillis()) + TokenUtils.EXPIRY_BUFFER) {
                                    expired = false;
                                } else {
                                    expired = true;
                                }
                            } else {
                                expired = true;
                            }

                            // A still-valid token needs no persistence and no listener
                            // notification.
                            if (!expired) {
                                return;
                            }
                        }
                        updated = client.fetchAuthToken(entry);
                    } else {
                        updated = client.registerInstallation(entry);
                    }
                } catch (InstallationException e) {
                    client.notifyFailure();
                    return;
                }
                // The new entry is stored before the cached entry is updated, and the installation
                // ID is cached only after a successful registration.
                client.persistEntry(updated);
                client.updateCachedEntry(entry, updated);

                if (updated.status == RegistrationStatus.REGISTERED) {
                    client.updateCachedId(updated.id);
                }
                RegistrationStatus newStatus = updated.status;
                // Statuses that mean registration failed or must be redone report a failure; any
                // other status delivers the updated entry to listeners.
                if (newStatus == RegistrationStatus.REGISTER_ERROR) {
                    new InstallationException();
                    client.notifyFailure();
                } else if (newStatus == RegistrationStatus.NOT_GENERATED || newStatus == RegistrationStatus.ATTEMPT_MIGRATION) {
                    new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                    client.notifyFailure();
                } else {
                    client.notifyEntry(updated);
                }
                return;
        }
    }
}
