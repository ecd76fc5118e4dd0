/*
 * Dispatches OperationResult events to registered ICallback listeners on the main thread. call
 * posts one Runnable per registered listener to a main-looper Handler. Each Runnable invokes its
 * listener only if the listener's getType equals the result's type. UserPreference uses this to
 * announce LOGIN and LOGOUT.
 */
package com.fenvelio.ime.intelligent.model;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Operation {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A concurrent key set lets listeners register or unregister while call is iterating, without
     * a ConcurrentModificationException.
     */
    private final Set<ICallback> callbacks = ConcurrentHashMap.newKeySet();


    private static final class Holder {
        private static final com.fenvelio.ime.intelligent.model.Operation INSTANCE = new com.fenvelio.ime.intelligent.model.Operation();

        static com.fenvelio.ime.intelligent.model.Operation getInstance() {
            return INSTANCE;
        }
    }

    public static com.fenvelio.ime.intelligent.model.Operation getInstance() {
        return com.fenvelio.ime.intelligent.model.Operation.Holder.getInstance();
    }

    /**
     * Delivery is deferred even when called on the main thread. A listener removed after call has
     * posted still gets the event, because its Runnable is already queued.
     */
    public void call(OperationResult operationResult) {
        callbacks.stream().map(iCallback -> new Runnable() {
            @Override
            public void run() {
                if (iCallback == null) return;
                if (operationResult == null) return;
                if (iCallback.getType() == operationResult.getType()) {
                    iCallback.call(operationResult);
                }
            }
        }).forEach(handler::post);

    }

    public void registerCallback(ICallback callback) {
        if (callback == null) return;
        callbacks.add(callback);
    }

    public void unregisterCallback(ICallback callback) {
        if (callback == null) return;
        callbacks.remove(callback);
    }
}
