/*
 * Handles events from a full-screen start ad on behalf of StartPageActivity. Dismissing the ad
 * moves on to the main screen. Exposure clears the holder shared with loadSplashAd and, unless
 * showOnly is set, cancels the activity's lifecycle scope, which cancels the coroutines launched
 * there.
 */
package com.quavator.code.business.start;

import adlistener.AdListenerBase;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScopeKt;

import logging.Logger;

public final class FullScreenAdListener extends AdListenerBase {
    /**
     * This is the same ObjectRef that loadSplashAd tests before returning, so a null written here
     * can change that method's result.
     */
    public final Ref.ObjectRef<Object> holder;
    public final boolean showOnly;
    public final StartPageActivity activity;

    public FullScreenAdListener(Ref.ObjectRef<Object> holder, boolean showOnly, StartPageActivity activity) {
        super();
        this.holder = holder;
        this.showOnly = showOnly;
        this.activity = activity;
    }

    @Override
    public void onAdDismiss() {
        // For this ad type, navigation waits for dismissal, whereas the interstitial path
        // navigates before the ad is shown.
        activity.navigateToMain();
    }

    @Override
    public void onAdExposure() {
        Logger.d("Start 启动页全屏广告已展示");
        // Same exposure rule as the insert listener: clear the holder, and unless showOnly is set,
        // cancel the lifecycle scope.
        holder.element = null;
        if (!showOnly) {
            CoroutineScopeKt.cancel(LifecycleOwnerKt.getLifecycleScope(activity), null);
        }
    }
}
