package com.fenvelio.ime.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import ime.BaseActivity;

/**
 * Base of MainActivity that creates its Hilt component and injects it once a context is available.
 */
public abstract class InjectableActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {
  /**
   * Injects MainActivity's @Inject fields; Hilt's generated activity component implements it. It
   * stands where Hilt's generated MainActivity_GeneratedInjector would, since this class is the
   * hand-copied Hilt_MainActivity and MainActivity itself is not @AndroidEntryPoint.
   */
  @EntryPoint
  @InstallIn(dagger.hilt.android.components.ActivityComponent.class)
  public interface ActivityComponent {
    void inject(MainActivity activity);
  }

  private final Object componentLock = new Object();
  private volatile ActivityComponentManager componentManager;

  /**
   * The listener is added in the constructor, so it exists before onCreate makes a context
   * available.
   */
  InjectableActivity() {
    super();
    registerInjector();
  }

  private void registerInjector() {
    // Defer injection until onContextAvailable is called
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }
  /**
   * Double-checked locking: the volatile field plus the lock mean createComponentManager runs at
   * most once across threads.
   */
  public final ActivityComponentManager getComponentManager() {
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
   * Creates the component manager. This method can be overridden instead of {@link
   * #getComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt view models can be created for this activity.
    return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  private boolean injected = false;

  /** Injects the activity. */
  protected void inject() {
    // The flag makes injection happen once even if the listener fires again. The cast requires the
    // concrete class to be MainActivity.
    if (!injected) {
      injected = true;
      ((ActivityComponent) generatedComponent()).inject(((MainActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
