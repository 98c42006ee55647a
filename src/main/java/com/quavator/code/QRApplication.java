/*
 * Sets up process-wide state when the application starts. It stores the context in LocationCache,
 * initializes MMKV and publishes its default instance through MmkvStorage, and fills AppConfig
 * with the main-screen intent, flags and the app's label and icon. It then launches background
 * coroutines in BackgroundTaskState's scope: four are always launched, and GlobalConfigFetchByGap
 * is launched only while the tracker reports the app is not in the foreground. Finally it starts
 * Adjust, connects to the install referrer client and registers two activity lifecycle callbacks.
 * Any throwable escapes onCreate unchanged.
 */
package com.quavator.code;

import common.MmkvStorage;

import background.AppInitCoroutine;
import background.AppInitErrorLog;
import background.BackgroundTracker;
import app.background.GlobalConfigFetchByGap;
import app.background.LocationLookupCoroutineKt;
import background.LocationLookupErrorLog;
import app.background.MaxConnectionTimeCheck;
import background.MaxConnectionTimeErrorLog;
import background.ServerListFetchErrorLog;
import background.ConfigFetchErrorLog;
import app.background.VpsListFetchCoroutineKt;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.android.installreferrer.api.InstallReferrerClient;
import com.quavator.code.business.main.MainActivity;
import com.tencent.mmkv.MMKV;

import config.AppConfig;

import common.BackgroundTaskState;
import config.LocationCache;

import listeners.ActivityLifecycleLogger;
import listeners.ForegroundListener;
import listeners.InstallReferrerListener;

import foreground.ActivityCallbacks;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class QRApplication extends Application {

    @Override
    public void onCreate() {
        // getApplicationInfo declares a checked exception; it is rethrown unchanged
        try {
            // The superclass is called first, before any of the app's own state is set.
            super.onCreate();
            Context context = this;

            // Assigned before the coroutines below are launched, so they already see it set.
            LocationCache.context=context;

            // MMKV.initialize must come before defaultMMKV, and both run before the background
            // tasks start.
            MMKV.initialize(this);
            MmkvStorage.mmkv= MMKV.defaultMMKV();

            AppConfig.mainIntent=new Intent(context, MainActivity.class);
            AppConfig.enabled=true;
            AppConfig.mode=0;

            // GET_META_DATA is passed as the flag. loadLabel resolves the application's label
            // resource to text, and icon is a resource id.
            ApplicationInfo app= context.getPackageManager()
                      .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            AppConfig.appName=app.loadLabel(context.getPackageManager()).toString();
            AppConfig.appIcon=app.icon;

            // the tracker is held lazily
            BackgroundTracker tracker=BackgroundTracker.instance.getValue();

            {
                // Each block fetches the same BackgroundTaskState again. With
                // CoroutineStart.DEFAULT the coroutine is scheduled at once, so onCreate does not
                // wait for it to finish.
                BackgroundTaskState background=BackgroundTaskState.getInstance();
                BuildersKt.launch(background.scope,EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,
                        new AppInitCoroutine(background,AppInitErrorLog.INSTANCE,null));
            }

            // The foreground flag is read only once, at this point; when it is already true, this
            // config fetch is not started here. The tracker is also passed into the task.
            if(!tracker.foreground.get()) {
                BackgroundTaskState background=BackgroundTaskState.getInstance();
                BuildersKt.launch(
                        background.scope,EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,
                        (scope, continuation) -> new GlobalConfigFetchByGap(
                        background,ConfigFetchErrorLog.INSTANCE,
                        null,tracker).run(scope, continuation)
                );
            }

            {
                BackgroundTaskState background=BackgroundTaskState.getInstance();
                // The top-level Kotlin suspend function is called from Java by passing the
                // continuation explicitly as its last argument.
                BuildersKt.launch(background.scope,EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,
                        (scope, continuation) -> VpsListFetchCoroutineKt.VpsListFetchCoroutine(
                                background,ServerListFetchErrorLog.INSTANCE,null,continuation)
                );
            }

            {
                BackgroundTaskState background=BackgroundTaskState.getInstance();
                BuildersKt.launch(background.scope,EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,
                        (scope, continuation) -> LocationLookupCoroutineKt.LocationLookupCoroutine(
                        background,LocationLookupErrorLog.INSTANCE,null,continuation)
                );
            }

            {
                BackgroundTaskState background=BackgroundTaskState.getInstance();
                BuildersKt.launch(background.scope,EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,
                        (scope, continuation) -> new MaxConnectionTimeCheck(
                        background,MaxConnectionTimeErrorLog.INSTANCE,null).run(scope, continuation)
                );
            }

            // Adjust is configured for the production environment, and Adjust.onCreate takes this
            // config.
            AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
            Adjust.onCreate(config);
            registerActivityLifecycleCallbacks(new ActivityLifecycleLogger());
            // The listener is given the same client it was built from.
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(new InstallReferrerListener(referrerClient));
            // The listener is set before the callbacks are registered, so no lifecycle event can
            // see it unset.
            ActivityCallbacks foreground = new ActivityCallbacks();
            foreground.listener = new ForegroundListener(this);
            registerActivityLifecycleCallbacks(foreground);
        } catch (Throwable thrown) {
            // The declared return type only lets this compile as a throw; rethrow itself always
            // throws before returning.
            throw rethrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, and the cast is erased at run time, so
     * any Throwable, including checked ones, propagates as-is without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
