/*
 * Checks a fresh install: storage and the location context are set up at start, the app name is
 * Secure VPN, and the privacy page shows its agree button.
 */
package com.quavator.code

import android.view.View
import com.quavator.code.business.start.PrivacyActivity
import common.MmkvStorage
import config.AppConfig
import config.LocationCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    @Test fun freshInstallShowsPrivacyAgreeButton() {
        assertNotNull(MmkvStorage.mmkv)
        assertNotNull(LocationCache.context)
        assertEquals("Secure VPN", AppConfig.appName)
        val activity = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        val agree = activity.requireViewById<View>(R.id.bt_agree)
        assertEquals(View.VISIBLE, agree.visibility)
        // The binding's agreeButton is the very view with id bt_agree.
        assertEquals(activity.binding.agreeButton, agree)
    }
}
