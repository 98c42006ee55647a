/*
 * Drives the result pages (main, boost report, security report and settings) and checks where each
 * click leads and what config flags and ad placements make visible. Helpers build each page with
 * an optional SecurityWifi extra, fill servers and ads from a local backend and the config, and
 * read started activities from the activity's shadow.
 */
package com.quavator.code

import ad.manager.AdManager
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavator.code.business.main.MainActivity
import com.quavator.code.business.security_boost.BoostReportActivity
import com.quavator.code.business.security_boost.SecurityReportActivity
import com.quavator.code.business.setting.SettingActivity
import com.quavator.code.data.bean.Location
import com.quavator.code.data.bean.SecurityWifi
import common.VpsListRepository
import config.AppConfig
import config.LocationCache
import vpn.VpnManager
import vpn.VpsConnectManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ResultPagesTest : AppTest() {
    /**
     * The security_data extra is null unless a SecurityWifi is given, and the page then shows
     * empty texts.
     */
    private inline fun <reified T : Activity> start(wifi: SecurityWifi? = null) = Robolectric.buildActivity(
        T::class.java, Intent(RuntimeEnvironment.getApplication(), T::class.java).putExtra("security_data", wifi)
    ).setup()

    /**
     * nextStartedActivity removes what it returns, so a second call sees the next start or null.
     */
    private fun Activity.next() = shadowOf(this).nextStartedActivity
    private inline fun <reified T> Activity.opens() = assertEquals(T::class.java.name, next()?.component?.className)
    private fun Activity.view(id: Int) = requireViewById<View>(id)
    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()
    /**
     * Clicks the card_action view inside the given card, not the card itself.
     */
    private fun Activity.card(id: Int) = view(id).requireViewById<View>(R.id.card_action).performClick()
    /**
     * Searches the view tree depth first for a TextView with exactly this text.
     */
    private fun View.hasText(t: String): Boolean =
        (this is TextView && text == t) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(t) })

    private fun servers(json: String) {
        backend("servers.json" to json)
        // Fetches synchronously so the list is filled before the page is built.
        runBlocking { VpsListRepository.fetch() }
    }

    private fun ads(place: String, type: String) {
        // Saves one ad of the given type at the place, with unit u, and loadAdConfigs then reads
        // it from the saved config.
        config("""{"ads":[{"place":"$place","type":"$type","unitId":"u"}]}""")
        AdManager.loadAdConfigs()
    }

    @Test fun connectRunsTunnelAndOpensBoostReportOnce() {
        servers("""[{"name":"a","host":"h"}]""")
        config("""{"loadFinishTime":0}""")
        val main = start<MainActivity>().get()
        main.binding.connectButton.performClick()
        // Waits until the connection records its start time, then runs pending main-thread work
        // before the tunnel and the started page are checked.
        waitUntil { VpnManager.getInstance().startTime > 0 }
        ShadowLooper.idleMainLooper()
        assertTrue(VpsConnectManager.getService().connected)
        main.opens<BoostReportActivity>()
        // Three more seconds of looper time must start nothing else, so the report opens only
        // once.
        repeat(3) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        assertNull(main.next())
    }

    @Test fun connectWithoutServerShowsError() {
        servers("[]")
        val main = start<MainActivity>().get()
        main.binding.connectButton.performClick()
        ShadowLooper.idleMainLooper()
        // With an empty server list the status shows no_server and the tunnel stays down.
        assertEquals(main.getString(R.string.no_server), main.binding.statusText.text.toString())
        assertFalse(VpsConnectManager.getService().connected)
    }

    @Test fun settingsButtonOpensSettings() {
        val main = start<MainActivity>().get()
        main.binding.settingButton.performClick()
        main.opens<SettingActivity>()
    }

    @Test fun boostCardsShowByFlags() {
        val cards = listOf(R.id.reportCard_connect, R.id.reportCard_security, R.id.reportCard_test)
        val off = start<BoostReportActivity>().get()
        // Each boost card stays hidden until its flag (boost_vpn, boost_security or
        // boost_speed_test) is true in the config.
        cards.forEach { assertEquals(View.GONE, off.view(it).visibility) }
        config("""{"flags":{"boost_vpn":true,"boost_security":true,"boost_speed_test":true}}""")
        val on = start<BoostReportActivity>().get()
        cards.forEach { assertEquals(View.VISIBLE, on.view(it).visibility) }
    }

    @Test fun boostReportLeadsOn() {
        val nav = start<BoostReportActivity>().get()
        nav.binding.navigationBarLeft.performClick()
        assertTrue(nav.isFinishing)
        val security = start<BoostReportActivity>().get()
        // The security card opens the security report, and the test card opens the main page.
        security.card(R.id.reportCard_security)
        security.opens<SecurityReportActivity>()
        val test = start<BoostReportActivity>().get()
        test.card(R.id.reportCard_test)
        test.opens<MainActivity>()
    }

    @Test fun boostReportShowsReportAdOnFocus() {
        ads("Report", "native")
        val a = start<BoostReportActivity>().get()
        a.onWindowFocusChanged(true)
        // The native Report ad is placed only when the window gains focus, and its view carries
        // the text Ad.
        assertTrue(a.view(R.id.ad_layout).hasText("Ad"))
    }

    @Test fun exitReportShowsExtraAdUnlessCardLedOn() {
        ads("Extra", "insert")
        fun shownOnExit(ctl: ActivityController<out Activity>, leave: (Activity) -> Unit): Boolean {
            // Requests the Extra ad first so that a cached one is ready, then counts the dialogs
            // before leaving and pausing the page.
            AdManager.requestAdForPlace("Extra")
            val before = ShadowDialog.getShownDialogs().size
            leave(ctl.get())
            ctl.pause()
            return ShadowDialog.getShownDialogs().size > before && ShadowDialog.getLatestDialog().isShowing
        }
        // Leaving through the test card shows no ad and keeps the Extra ad cached. Finishing the
        // boost report or the settings page shows the ad as a dialog.
        assertFalse(shownOnExit(start<BoostReportActivity>()) { it.card(R.id.reportCard_test) })
        assertTrue(AdManager.isCacheFresh("Extra"))
        assertTrue(shownOnExit(start<BoostReportActivity>()) { it.finish() })
        assertTrue(shownOnExit(start<SettingActivity>()) { it.finish() })
    }

    @Test fun securityReportShowsWifiData() {
        val a = start<SecurityReportActivity>(SecurityWifi("Home", "WPA2")).get()
        val none = start<SecurityReportActivity>().get()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Home", "WPA2"), listOf(a.text(R.id.wifi_name), a.text(R.id.wifi_security)))
        // Without wifi data both fields are empty.
        assertEquals("", none.text(R.id.wifi_name) + none.text(R.id.wifi_security))
    }

    @Test fun securityCardShowsByFlagAndOpensBoostReport() {
        // The report card stays hidden until security_boost is set.
        assertEquals(View.GONE, start<SecurityReportActivity>().get().view(R.id.report_card).visibility)
        config("""{"flags":{"security_boost":true}}""")
        val a = start<SecurityReportActivity>().get()
        assertEquals(View.VISIBLE, a.view(R.id.report_card).visibility)
        a.card(R.id.report_card)
        a.opens<BoostReportActivity>()
    }

    @Test fun settingsShowLocationAndShareAndRate() {
        // The location is set before the page is built, and its city appears in location_text
        // after a looper pass.
        LocationCache.location = Location("1.2.3.4", "CN", "Beijing")
        val a = start<SettingActivity>().get()
        ShadowLooper.idleMainLooper()
        assertTrue(a.text(R.id.location_text).contains("Beijing"))
        // The first item shares the app name through ACTION_SEND, and the second opens the store
        // page by a market URI.
        a.binding.firstItem.performClick()
        val share = a.next()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(AppConfig.appName))
        a.binding.secondItem.performClick()
        val rate = a.next()
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=com.quavator.code", rate.dataString)
    }
}
