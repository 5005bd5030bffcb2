package compat;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** WindowInsetsControllerCompat under the name that DeferredAction shows the keyboard through. */
public final class InsetsController {
    public final Impl impl;

    public InsetsController(Window window, View view) {
        this(new WindowInsetsControllerCompat(window, view));
    }

    InsetsController(WindowInsetsControllerCompat controller) {
        this.impl = new Impl(controller);
    }

    public static final class Impl {
        private final WindowInsetsControllerCompat controller;

        Impl(WindowInsetsControllerCompat controller) {
            this.controller = controller;
        }

        public void showIme() {
            controller.show(WindowInsetsCompat.Type.ime());
        }
    }
}
