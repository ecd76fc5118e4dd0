/*
 * Lets an input method service act as the lifecycle, view-model-store and saved-state owner that
 * AndroidX views look for. The saved-state registry is restored empty in onCreate.
 * prepareInputView publishes the service on the input window's decor view, and onDestroy clears
 * the view-model store.
 */
package com.fenvelio.ime;

import android.inputmethodservice.InputMethodService;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

/**
 * An input method service that is a lifecycle, view-model-store and saved-state owner, so that
 * LiveData can be observed against it and Compose views work in its window. The subclass supplies
 * the lifecycle (getLifecycle).
 */
public abstract class LifecycleInputMethodService extends InputMethodService
        implements LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner {

    private final SavedStateRegistryController savedStateRegistryController =
            SavedStateRegistryController.create(this);
    /**
     * One store for the whole life of the service, shared by everything that looks it up on the
     * view tree.
     */
    private final ViewModelStore viewModelStore = new ViewModelStore();

    @Override
    public void onCreate() {
        super.onCreate();
        // The service keeps no state between runs, so the registry starts empty. This must run
        // while the lifecycle is still INITIALIZED.
        savedStateRegistryController.performRestore(null);
    }

    /**
     * Puts this service on the input window's view tree as its lifecycle, view-model-store and
     * saved-state owner; Compose views look them up there when they are attached.
     */
    protected void prepareInputView() {
        // InputMethodService.getWindow returns the input Dialog; its getWindow is the platform
        // Window whose decor view roots the input view tree.
        View decorView = getWindow().getWindow().getDecorView();
        // Must run before Compose views join the input window, since they read these owners when
        // attached.
        ViewTreeLifecycleOwner.set(decorView, this);
        ViewTreeViewModelStoreOwner.set(decorView, this);
        ViewTreeSavedStateRegistryOwner.set(decorView, this);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @NonNull
    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistryController.getSavedStateRegistry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing calls onCleared on each held ViewModel, so none outlives the service.
        viewModelStore.clear();
    }
}
