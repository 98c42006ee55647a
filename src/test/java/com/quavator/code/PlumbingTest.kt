/*
 * Checks the app's shared plumbing under Robolectric: the splash shown on return from background,
 * the edge swipe that closes a page, lifecycle logging, install referrer storage, the data binding
 * mapper and BaseFragment's binding. Each test builds its own activities and reads what they
 * started through the application's shadow.
 */
package com.quavator.code

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import binding.FragmentFunctionBinding
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.quavator.code.base.ui.BaseFragment
import com.quavator.code.business.setting.SettingActivity
import com.quavator.code.business.start.PrivacyActivity
import com.quavator.code.business.start.StartPageActivity
import com.quavator.code.data.bean.DataBindingConfig
import common.MmkvStorage
import listeners.InstallReferrerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * A minimal BaseFragment whose only setting is its layout, used to see when the binding is set and
 * when it is cleared.
 */
class FunctionFragment : BaseFragment<FragmentFunctionBinding>() {
    override fun getBindingConfig() = DataBindingConfig(R.layout.fragment_function)
}

@RunWith(RobolectricTestRunner::class)
class PlumbingTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test fun returnFromBackgroundShowsSplashThatCloses() {
        // A first start opens nothing. Only a stop followed by a restart, a return from
        // background, starts StartPageActivity with is_finish_start_page, and that extra makes the
        // splash close instead of opening the main page.
        val page = Robolectric.buildActivity(PrivacyActivity::class.java).setup()
        assertNull(shadowOf(app).nextStartedActivity)
        page.pause().stop()
        page.restart().start()
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(StartPageActivity::class.java.name, splash.component!!.className)
        assertTrue(splash.getBooleanExtra("is_finish_start_page", false))
    }

    @Test fun swipeFromLeftEdgeClosesPagesThatAllowIt() {
        // The finger goes down at x 5, the left edge, and comes up at x 400 nine milliseconds
        // later, a swipe 395 pixels to the right.
        fun swiped(page: android.app.Activity) = page.apply {
            dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 100f, 0))
            dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 400f, 100f, 0))
        }.isFinishing
        // SettingActivity closes on the swipe and PrivacyActivity does not.
        assertTrue(swiped(Robolectric.buildActivity(SettingActivity::class.java).setup().get()))
        assertFalse(swiped(Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()))
    }

    @Test fun lifecycleStepsAreLogged() {
        Robolectric.buildActivity(PrivacyActivity::class.java).setup().pause().stop().destroy()
        val logged = ShadowLog.getLogs().map { it.msg }
        // Each lifecycle step is logged as the class's simple name followed by the step.
        listOf("created", "started", "resumed", "paused", "stopped", "destroyed")
            .forEach { assertTrue(it, "PrivacyActivity $it" in logged) }
    }

    @Test fun installReferrerStoredOnOkAndConnectionEndedOnAnyAnswer() {
        // This client answers at once with the referrer utm_source=x and records whether
        // endConnection was called.
        class Client : InstallReferrerClient() {
            var ended = false
            override fun isReady() = true
            override fun startConnection(listener: InstallReferrerStateListener) {}
            override fun endConnection() { ended = true }
            override fun getInstallReferrer() = ReferrerDetails(Bundle().apply { putString("install_referrer", "utm_source=x") })
        }
        val unavailable = Client()
        // SERVICE_UNAVAILABLE still ends the connection but stores nothing under install_referrer.
        InstallReferrerListener(unavailable).onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE)
        assertTrue(unavailable.ended)
        assertNull(MmkvStorage.mmkv!!.decodeString("install_referrer"))
        val ok = Client()
        InstallReferrerListener(ok).onInstallReferrerSetupFinished(InstallReferrerResponse.OK)
        assertTrue(ok.ended)
        assertEquals("utm_source=x", MmkvStorage.mmkv!!.decodeString("install_referrer"))
    }

    @Test fun mapperResolvesItsLayoutsByTag() {
        val mapper = DataBinderMapperImpl()
        val inflater = Robolectric.buildActivity(FragmentActivity::class.java).get().layoutInflater
        // Each tag has the form layout/<name>_0. For example, layout/activity_main_0 gives
        // activity_main and the class ActivityMainBinding, and getLayoutId maps the tag back to
        // the same id.
        DataBinderMapperImpl.LayoutTagLookup.tagLayoutIds.forEach { (tag, id) ->
            val name = tag.removePrefix("layout/").removeSuffix("_0")
            val binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, id, null, false)
            val expected = name.split("_").joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            assertEquals(expected, binding.javaClass.simpleName)
            assertEquals(id, mapper.getLayoutId(tag))
        }
        // A view tagged for activity_main, passed with the activity_setting layout, fails with a
        // message that names both.
        val wrong = View(app).apply { tag = "layout/activity_main_0" }
        val error = runCatching { mapper.getDataBinder(null, wrong, R.layout.activity_setting) }.exceptionOrNull()
        assertEquals("The tag for activity_setting is invalid. Received: layout/activity_main_0", error!!.message)
        val untagged = runCatching { mapper.getDataBinder(null, View(app), R.layout.activity_main) }.exceptionOrNull()
        assertEquals("view must have a tag", untagged!!.message)
        // activity_privacy is not in the mapper, so getDataBinder returns null and getLayoutId
        // returns 0.
        assertNull(mapper.getDataBinder(null, wrong, R.layout.activity_privacy))
        assertEquals(0, mapper.getLayoutId("layout/activity_privacy_0"))
        // BR ids convert back to their property names.
        assertEquals("locationCache", DataBindingUtil.convertBrIdToString(BR.locationCache))
    }

    @Test fun baseFragmentBindsItsLayoutWhileItHasAView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FunctionFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // While the fragment has a view, the binding's root is that view and the fragment is its
        // lifecycle owner. After the fragment is removed, the binding is null.
        val binding = fragment.binding
        assertSame(fragment.view, binding.root)
        assertSame(fragment, binding.lifecycleOwner)
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertNull(fragment.binding)
    }
}
