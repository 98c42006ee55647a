/*
 * Runs the splash screen. onCreate starts a countdown coroutine, plays the Lottie intro once,
 * requests ads for each configured placement, and launches a load coroutine. Both coroutines run
 * on the lifecycle scope, so an ad listener that cancels that scope also stops them. loadSplashAd
 * picks a listener by the start ad's type. navigateToMain either just finishes or opens
 * MainActivity with a "start_to_main" extra. The back key is swallowed, and onPause releases the
 * animation when the screen finishes.
 */
package com.quavator.code.business.start;

import ad.manager.AdManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import base.BaseActivity;
import base.SplashCountdownBlock;

import com.airbnb.lottie.LottieAnimationView;
import com.quavator.code.R;
import com.quavator.code.business.main.MainActivity;
import com.quavator.code.data.bean.AppConfiguration;

import config.AppConfig;
import config.LocationCache;

import databinding.StartPageBinding;

import fullscreenad.FullScreenAd;

import insertad.InsertAd;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import startup.LottieEndListener;
import startup.StartPageLoadBlock;
import startup.StartPageTimeoutCallback;

public final class StartPageActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;

    public StartPageBinding binding;

    public boolean navigated;

    @Override
    public View inflateContentView() {
        View root = getLayoutInflater().inflate(R.layout.activity_start_page, null, false);
        // id tracks the view being looked up, so the exception at the end names the missing view.
        int id = R.id.guideline3;
        Guideline guideline3 = ViewBindings.findChildViewById(root, R.id.guideline3);
        if (guideline3 != null) {
            id = R.id.guideline6;
            Guideline guideline6 = ViewBindings.findChildViewById(root, R.id.guideline6);
            if (guideline6 != null) {
                id = R.id.lottie_animation_view;
                LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(root,
                        R.id.lottie_animation_view);
                if (lottieAnimationView != null) {
                    ConstraintLayout rootLayout = (ConstraintLayout) root;
                    binding = new StartPageBinding(rootLayout, guideline3, guideline6, lottieAnimationView);
                    return rootLayout;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns false when there is no "Start" ad. Otherwise it returns true unless a listener
     * nulled the ref before the return; a listener that fires later does not change the result. An
     * object of any other type is left without a listener, but it still makes the method return
     * true.
     */
    public final boolean loadSplashAd(boolean showOnly) {
        // A fresh ref is made on each call, so the listeners from one call can clear only that
        // call's ref.
        Ref.ObjectRef<Object> splashAdRef = new Ref.ObjectRef<>();
        Object splashAd = getAdByPlace("Start");
        splashAdRef.element = splashAd;
        if (splashAd != null) {
            if (splashAd instanceof InsertAd) {
                InsertAd insertAd = (InsertAd) splashAd;
                insertAd.setAdListener(new InsertAdListener(splashAdRef, showOnly, this));
                // navigateToMain runs before showInsert, so the main screen is launched and this
                // activity is asked to finish before the interstitial is shown with this activity
                // as its host.
                navigateToMain();
                insertAd.showInsert(this);
            } else if (splashAd instanceof FullScreenAd) {
                FullScreenAd fullScreenAd = (FullScreenAd) splashAd;
                // The full-screen ad is attached but not shown here. Navigation waits for the
                // listener's onAdDismiss.
                fullScreenAd.attach(this);
                fullScreenAd.setAdListener(new FullScreenAdListener(splashAdRef, showOnly, this));
            }
        }
        // the listeners clear the reference once the ad has been shown
        return splashAdRef.element != null;
    }

    public final void navigateToMain() {
        Intent intent = getIntent();
        // When the launching intent carries is_finish_start_page set to true, the activity only
        // finishes and MainActivity is not started.
        if (intent != null && intent.getBooleanExtra("is_finish_start_page", false)) {
            finish();
            return;
        }
        Intent mainIntent = new Intent(this, MainActivity.class);
        StartToMainIntentInitializer.INSTANCE.invoke(mainIntent);
        startActivity(mainIntent);
        // Finishing after startActivity removes the splash from the back stack, so back from the
        // main screen does not return to it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 配置启动页时间
        Integer startPageTime = LocationCache.INSTANCE.getConfig().getStartPageTime();
        // The time is in seconds, with 3 used when the config value is null. For example, 5 gives
        // 5000 ms and null gives 3000 ms.
        long timeSplashMillis = (startPageTime != null ? startPageTime.intValue() : 3) * 1000;
        StartPageTimeoutCallback timeoutCallback = new StartPageTimeoutCallback(this);
        // The countdown runs on the lifecycle scope, so it is cancelled when that scope is
        // cancelled, including by an ad exposure with showOnly false.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new SplashCountdownBlock(timeSplashMillis, timeoutCallback));
        LottieAnimationView animationView = binding.animationView;
        // The animation plays frames 0 to 74 once. Cancelling before playAnimation stops any run
        // already in progress, and LottieEndListener receives both the view and this activity.
        animationView.setMinAndMaxFrame(0, 74);
        animationView.setRepeatCount(0);
        animationView.cancelAnimation();
        LottieEndListener endListener = new LottieEndListener(animationView, this);
        animationView.addAnimatorListener(endListener);
        animationView.playAnimation();
        // 填充各个广告位本地缓存
        AdManager adManager = AdManager.INSTANCE;
        Map<String, AppConfiguration.AdConfig> adConfigMap = AdManager.adConfigMap;
        if (adConfigMap.isEmpty()) {
            // 说明缓存已被清除
            adManager.loadAdConfigs();
        }
        // For example, with loadFinishTime 2 and AppConfig.enabled false, "Finish" and "Report"
        // are skipped but "Start" is still requested. With loadFinishTime 0, every key is
        // requested.
        for (String place : adConfigMap.keySet()) {
            // Once loadFinishTime is positive, "Finish" and "Report" are requested only while the
            // AppConfig is enabled. Every other placement is always requested.
            if (LocationCache.INSTANCE.getConfig().getLoadFinishTime() > 0
                    && ("Finish".equals(place) || "Report".equals(place))) {
                if (!AppConfig.enabled) {
                    continue;
                }
            }
            adManager.requestAdForPlace(place);
        }
        // The load coroutine is launched only after every ad request above has been issued.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new StartPageLoadBlock(this));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key release keeps the default back handling from closing the
            // splash.
            return true; // 拦截掉返回键
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs only when the screen is actually closing. Removing the listeners stops
        // LottieEndListener from acting on a screen that is going away, while a temporary pause
        // leaves the animation running.
        if (isFinishing()) {
            LottieAnimationView animationView = binding.animationView;
            animationView.cancelAnimation();
            animationView.removeAllAnimatorListeners();
        }
    }

    @Override
    public boolean getCanSwipeBack() {
        return false;
    }
}
