/*
 * Gives the keyboard service its dependency-injection component: getComponentManager creates a
 * ServiceComponentManager lazily under a lock, and onCreate injects the service through
 * KeyboardServiceInjector before the superclass onCreate runs.
 */
package com.fenvelio.ime.keyboard.keyboard.ime;

import com.fenvelio.ime.LifecycleInputMethodService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import keyboard.KeyboardServiceInjector;

abstract class GeneratedComponentInputMethodService extends LifecycleInputMethodService implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    protected void injectDependencies() {
        // The flag limits injection to one run per service instance.
        if (!injected) {
            injected = true;
            KeyboardServiceInjector injectable = (KeyboardServiceInjector) generatedComponent();
            // The cast assumes the runtime object is a FenveLioSoftKeyboardBase.
            FenveLioSoftKeyboardBase service = UnsafeCasts.unsafeCast(this);
            injectable.inject(service);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injects before super.onCreate, so subclass code that runs after its own super call
        // already has its dependencies.
        injectDependencies();
        super.onCreate();
    }


    /** Returns the component manager, creating it on first use. */
    public final ServiceComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new instance of the component manager.
     */
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

}
