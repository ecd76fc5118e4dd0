/*
 * Lets the keyboard service pull its KeyboardBridge from Hilt's service component and wire it in
 * through KeyboardBinder by calling inject with itself.
 */
package keyboard;

import com.fenvelio.ime.keyboard.keyboard.ime.FenveLioSoftKeyboardBase;
import com.fenvelio.ime.keyboard.keyboard.ime.KeyboardBinder;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import theme.KeyboardBridge;

/** Hilt entry point of the keyboard service: its component hands the service the KeyboardBridge. */
@EntryPoint
@InstallIn(ServiceComponent.class)
public interface KeyboardServiceInjector {
    KeyboardBridge keyboardBridge();

    default void inject(FenveLioSoftKeyboardBase service) {
        KeyboardBinder.bindDependencies(service, keyboardBridge());
    }
}
