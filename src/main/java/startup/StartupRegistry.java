package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.cybetro.grid_puzzle.hashi.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide registry. It creates each Initializer class at most once and caches the result
 * of create by class.
 */
public final class StartupRegistry {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance
     * without locking on every read.
     */
    public static volatile StartupRegistry instance = null;
    public static final Object lock = new Object();
    public final Context appContext;
    public final HashSet discovered;
    public final HashMap initialized;

    public StartupRegistry(Context context) {
        // Holds only the application context, so the singleton keeps no activity alive.
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static StartupRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StartupRegistry(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        boolean isInitializer;
        String startup = this.appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                Iterator<String> it = bundle.keySet().iterator();
                while (true) {
                    isInitializer = true;
                    if (!it.hasNext()) {
                        break;
                    }
                    String key = it.next();
                    // Only metadata entries whose value equals the androidx_startup string are
                    // treated as class names to load; other keys are ignored.
                    if (startup.equals(bundle.getString(key, null))) {
                        Class<?> cls = Class.forName(key);
                        // Classes that load but do not implement Initializer are skipped
                        // without error.
                        if (!Initializer.class.isAssignableFrom(cls)) {
                            isInitializer = false;
                        }
                        if (isInitializer) {
                            this.discovered.add(cls);
                        }
                    }
                }
                // Runs over every class discovered so far, including those from earlier calls.
                // Components that already ran are returned from the cache.
                Iterator components = this.discovered.iterator();
                while (components.hasNext()) {
                    initializeComponent((Class) components.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                // A listed class that cannot be loaded aborts discovery wrapped in
                // StartupException, and the remaining components are not initialized.
                throw new StartupException(e);
            }
        }
    }

    /**
     * initializing holds the classes being built on the current call chain. A class is removed from it
     * only after create succeeds.
     */
    public final Object initializeComponent(Class cls, HashSet initializing) {
        // One thread at a time, so no component is created twice and the cache stays whole.
        synchronized (lock) {
            Object result;
            try {
                if (Trace.isEnabled()) {
                    Trace.beginSection(cls.getSimpleName());
                }
                // A class still in the set is being initialized further up the call chain.
                if (initializing.contains(cls)) {
                    throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
                }
                HashMap initialized = this.initialized;
                if (!initialized.containsKey(cls)) {
                    initializing.add(cls);
                    try {
                        // Each component needs a no-argument constructor. Any failure here, in a
                        // dependency or in create, is rethrown wrapped in StartupException.
                        Initializer component = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List dependencies = component.dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class dependency : (List<Class>) dependencies) {
                                if (!initialized.containsKey(dependency)) {
                                    initializeComponent(dependency, initializing);
                                }
                            }
                        }
                        // Dependencies have already been created above, so their results are in the
                        // cache before this component's create runs.
                        result = component.create(this.appContext);
                        initializing.remove(cls);
                        initialized.put(cls, result);
                    } catch (Throwable throwable) {
                        throw new StartupException(throwable);
                    }
                } else {
                    result = initialized.get(cls);
                }
            } finally {
                Trace.endSection();
            }
            return result;
        }
    }
}
