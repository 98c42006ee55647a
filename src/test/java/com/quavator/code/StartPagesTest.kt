/*
 * Covers the privacy page and the splash: agreeing, the countdown to the main page, the Lottie
 * intro, Start ads of each type and which placements the splash preloads. Lottie runs on the
 * calling thread and the tests advance the main looper by hand, so timing is exact to the
 * millisecond.
 */
package com.quavator.code

import ad.manager.AdManager
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.widget.TextView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieTask
import com.quavator.code.business.main.MainActivity
import com.quavator.code.business.start.PrivacyActivity
import com.quavator.code.business.start.StartPageActivity
import androidx.lifecycle.lifecycleScope
import common.MmkvStorage
import kotlinx.coroutines.isActive
import config.AppConfig
import config.LocationCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class StartPagesTest : AppTest() {
    @Before fun syncLottie() {
        // Lottie loads compositions on this executor, and running them inline makes the animation
        // ready as soon as the page is set up.
        LottieTask.EXECUTOR = java.util.concurrent.Executor(Runnable::run)
    }

    private fun splash(intent: Intent? = null) = Robolectric.buildActivity(StartPageActivity::class.java, intent).setup()

    private fun Activity.started() = shadowOf(this).nextStartedActivity

    /**
     * Each "place:type" becomes an ad entry with unit u; for example, "Start:insert" gives place
     * Start and type insert. loadFinishTime is 3.
     */
    private fun ads(vararg placeTypes: String) = config(
        """{"loadFinishTime":3,"ads":[${placeTypes.joinToString { val (p, t) = it.split(":"); """{"place":"$p","type":"$t","unitId":"u"}""" }}]}"""
    )

    @Test fun privacyFirstRunCloseLeaves() {
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        assertEquals(privacy.getString(R.string.privacy_title), privacy.requireViewById<TextView>(R.id.textView13).text)
        assertFalse(privacy.isFinishing)
        privacy.binding.closeButton.performClick()
        assertTrue(privacy.isFinishing)
        assertNull(privacy.started())
    }

    @Test fun agreeStoresAndOpensSplashThenPrivacyForwards() {
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        privacy.binding.agreeButton.performClick()
        // Agreeing stores pass_privacy, so a later privacy page forwards to the splash at once and
        // finishes.
        assertTrue(MmkvStorage.mmkv!!.decodeBool("pass_privacy", false))
        assertEquals(StartPageActivity::class.java.name, privacy.started().component!!.className)
        assertTrue(privacy.isFinishing)
        val again = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        assertEquals(StartPageActivity::class.java.name, again.started().component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test fun splashCountdownLeavesForMainOnceAndIgnoresBack() {
        config("""{"startPageTime":2}""")
        val page = splash().get()
        // Back, pressed down and released, does not close the splash.
        page.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        page.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(page.isFinishing)
        // With startPageTime 2 nothing has started at 1900 ms, and by 2100 ms the main page has
        // started with start_to_main.
        ShadowLooper.idleMainLooper(1900, MILLISECONDS)
        assertNull(page.started())
        ShadowLooper.idleMainLooper(200, MILLISECONDS)
        val main = page.started()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("start_to_main", false))
        // Five more seconds start nothing else, so the page leaves once and finishes.
        ShadowLooper.idleMainLooper(5, SECONDS)
        assertNull(page.started())
        assertTrue(page.isFinishing)
    }

    @Test fun lottieIntroPlaysOnceThenLoopsUntilThePageLeaves() {
        val controller = splash()
        val animation = controller.get().binding.animationView
        // The intro spans frames 0 to about 74.
        assertEquals(0f, animation.minFrame)
        assertEquals(74f, animation.maxFrame, 1f)
        val drawable = animation.drawable as LottieDrawable
        drawable.setVisible(true, false)
        assertTrue(animation.isAnimating)
        // When the intro ends, the end listener restarts it as a loop, and finishing and pausing
        // the page stops it.
        drawable.endAnimation() // the intro's end
        assertTrue(animation.isAnimating)
        controller.get().finish()
        controller.pause()
        assertFalse(animation.isAnimating)
    }

    @Test fun splashInsertAdLeavesFirstThenShows() {
        ads("Start:insert")
        val page = splash().get()
        // An insert ad starts the main page first and then shows its dialog over it.
        assertEquals(MainActivity::class.java.name, page.started().component!!.className)
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        ShadowLooper.idleMainLooper()
        assertFalse(page.lifecycleScope.isActive) // exposure cancels the countdown
        val impressions = LocationCache.impNum
        // Clicking the ad lowers LocationCache.impNum by one.
        shadowOf(ad).clickOn(android.R.id.text1)
        assertEquals(impressions - 1, LocationCache.impNum)
    }

    @Test fun splashFullScreenAdLeavesWhenDismissed() {
        ads("Start:fullscreen")
        val page = splash().get()
        // A fullscreen ad holds the page. After five seconds the countdown is cancelled, and
        // nothing has started until the close button is clicked.
        ShadowLooper.idleMainLooper(5, SECONDS)
        assertFalse(page.lifecycleScope.isActive)
        assertNull(page.started())
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(android.R.id.closeButton)
        assertEquals(MainActivity::class.java.name, page.started().component!!.className)
    }

    @Test fun returningSplashClosesInsteadOfOpeningMain() {
        // With is_finish_start_page the splash finishes itself instead of opening the main page.
        val page = splash(Intent().putExtra("is_finish_start_page", true)).get()
        ShadowLooper.idleMainLooper(3, SECONDS)
        assertTrue(page.isFinishing)
        assertNull(page.started())
    }

    @Test fun splashRequestsPlacementsByTheFinishReportRule() {
        val places = listOf("Finish", "Report", "Extra")
        // With AppConfig.enabled false and loadFinishTime 3, only Extra is preloaded; with
        // loadFinishTime 0, Finish and Report are preloaded as well. The caches are then emptied,
        // and with enabled true and loadFinishTime 3 all three load again.
        AppConfig.enabled = false
        ads("Finish:insert", "Report:native", "Extra:insert")
        splash()
        assertEquals(listOf(false, false, true), places.map(AdManager::isCacheFresh))
        config("""{"loadFinishTime":0}""") // the filled map stays; no reload
        splash()
        assertEquals(listOf(true, true, true), places.map(AdManager::isCacheFresh))
        places.forEach(AdManager::getAdByPlace)
        config("""{"loadFinishTime":3}""")
        AppConfig.enabled = true
        splash()
        assertEquals(listOf(true, true, true), places.map(AdManager::isCacheFresh))
    }

    @Test fun cachedAdIsFreshUntilItsExpiryAndHandedOverOnce() {
        ads("Extra:insert")
        AdManager.loadAdConfigs()
        AdManager.requestAdForPlace("Extra")
        assertTrue(AdManager.isCacheFresh("Extra"))
        // A cached ad goes stale after CACHE_EXPIRY_MS but can still be taken once, and the next
        // take returns null.
        ShadowLooper.idleMainLooper(AdManager.CACHE_EXPIRY_MS, MILLISECONDS)
        assertFalse(AdManager.isCacheFresh("Extra"))
        assertTrue(AdManager.getAdByPlace("Extra") is insertad.InsertAd)
        assertNull(AdManager.getAdByPlace("Extra"))
    }
}
