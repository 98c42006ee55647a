/*
 * Holds the splash page's callbacks: the countdown's end, the ad-loading block, the Lottie loop
 * listener and the privacy close button. The countdown and the ad block share the page's navigated
 * flag, so whichever acts first leaves the page and the other then does nothing.
 */
package startup

import ad.manager.AdManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.quavator.code.business.start.StartPageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The splash countdown's end: leaves for the main page unless the page has already left. */
class StartPageTimeoutCallback(private val activity: StartPageActivity) : () -> Unit {
    override fun invoke() {
        // The flag is set before navigating, so a second call or a later ad cannot leave the page
        // again.
        if (activity.navigated) return
        activity.navigated = true
        activity.navigateToMain()
    }
}

/**
 * Waits for the Start ad and shows it through loadSplashAd; a shown ad marks the page navigated,
 * so that the countdown does not leave as well. A launch block.
 */
class StartPageLoadBlock(private val activity: StartPageActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Polls every 200 ms, and the loop ends only when the Start cache is fresh or the scope is
        // cancelled.
        while (!AdManager.isCacheFresh("Start")) delay(200)
        // If loadSplashAd returns false, the flag stays false and the countdown still leaves.
        if (!activity.navigated) activity.navigated = activity.loadSplashAd(false)
    }
}

/** Once the intro has played, keeps the animation going in a loop until the page leaves. */
class LottieEndListener(
    private val animationView: LottieAnimationView,
    private val activity: Activity
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (activity.isFinishing) return
        animationView.repeatCount = LottieDrawable.INFINITE
        animationView.playAnimation()
    }
}

class PrivacyCloseClick(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = activity.finish()
}
