package cek.resi.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.Map;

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
    public final void a(Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // ON_ANY calls are ignored because the observer only handles ON_START.
        if (onAny) return;
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Bit 1 marks that onStart was already dispatched.
                Integer calls = (Integer) ((Map) logger.h).get("onStart");
                int mask;
                if (calls != null) {
                    mask = calls;
                } else {
                    mask = 0;
                }
                // A set bit means onStart already ran for this dispatch, so the duplicate is
                // dropped.
                boolean alreadyCalled = (mask & 1) != 0;
                ((Map) logger.h).put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            // With no logger, every ON_START reaches onStart.
            appOpenManager.onStart();
        }
    }
}
