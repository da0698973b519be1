package cek.resi.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for {@link AppOpenManager}. Calls its methods only if {@link MethodCallsLogger} has not
 * already handled them.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // ON_ANY calls are ignored because the observer only handles ON_START.
        if (onAny) return;
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Bit 1 marks that onStart was already dispatched: approveCall then returns false
                // and the duplicate is dropped.
                if (!logger.approveCall("onStart", 1)) {
                    return;
                }
            }
            // With no logger, every ON_START reaches onStart.
            appOpenManager.onStart();
        }
    }
}
