/*
 * Handles events from the start page interstitial. A click logs and calls subImpNum on the shared
 * LocationCache. Exposure clears the holder that loadSplashAd shares with this listener and,
 * unless showOnly is set, cancels the start page's lifecycle scope, which stops the countdown and
 * load coroutines launched in onCreate.
 */
package com.quavator.code.business.start;

import adlistener.AdListenerBase;

import androidx.lifecycle.LifecycleOwnerKt;

import config.LocationCache;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScopeKt;

import logging.Logger;

public final class InsertAdListener extends AdListenerBase {
    public final Ref.ObjectRef<Object> holder;
    /**
     * Copied directly from the showOnly argument of loadSplashAd.
     */
    public final boolean showOnly;
    public final StartPageActivity activity;

    public InsertAdListener(Ref.ObjectRef<Object> holder, boolean showOnly, StartPageActivity activity) {
        super();
        this.holder = holder;
        this.showOnly = showOnly;
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        Logger.d("Start 启动页插页广告被点击了");
        LocationCache.INSTANCE.subImpNum();
    }

    @Override
    public void onAdExposure() {
        Logger.d("Start 启动页插页广告已展示");
        // Clearing the shared holder marks the ad as exposed. Unless showOnly is set, the
        // lifecycle scope is cancelled.
        holder.element = null;
        if (!showOnly) {
            CoroutineScopeKt.cancel(LifecycleOwnerKt.getLifecycleScope(activity), null);
        }
    }
}
