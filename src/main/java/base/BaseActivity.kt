/*
 * Base pages. onCreate sets the subclass's content view, and dispatchTouchEvent sees each touch
 * before the views so it can close the page on an edge swipe. BaseBindingActivity builds that
 * content from a data-binding layout. Ad hooks use AdManager: reportView and reportExit take the
 * place's cached ad out and show it only if it has the expected type.
 */
package base

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ad.manager.AdManager
import com.quavator.code.data.bean.DataBindingConfig
import insertad.InsertAd
import logging.d
import nativead.NativeAd

/**
 * A page: its content is [inflateContentView]; while [canSwipeBack], a swipe from the left edge
 * closes it. Pages bind ad layouts to placements and report views and exits with those ads.
 */
abstract class BaseActivity : AppCompatActivity() {
    open val canSwipeBack: Boolean get() = true

    /**
     * X where the current gesture went down inside the edge strip, or -1 when it began elsewhere.
     */
    private var swipeStartX = -1f

    abstract fun inflateContentView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateContentView())
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (canSwipeBack) {
            // 24 dp in pixels. At density 2.0 the strip is 48 px, so a close needs a press left of
            // x 48 and a rightward move of over 192 px.
            val edge = SWIPE_EDGE_DP * resources.displayMetrics.density
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> swipeStartX = if (ev.x < edge) ev.x else -1f
                MotionEvent.ACTION_UP -> if (swipeStartX >= 0 && ev.x - swipeStartX > 4 * edge) {
                    finish()
                    // Consuming the UP keeps it from the views, so nothing under the finger is
                    // clicked as the page closes.
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /** Makes sure the place has an ad on hand for [layout]: requests one unless a fresh one is cached. */
    fun bindAdLayout(layout: FrameLayout, place: String) {
        if (!AdManager.isCacheFresh(place)) AdManager.requestAdForPlace(place)
    }

    /**
     * Takes the ad out of the cache, so a second call for the same place returns null until a new
     * request.
     */
    fun getAdByPlace(place: String) = AdManager.getAdByPlace(place)

    companion object {
        private const val SWIPE_EDGE_DP = 24

        /** Logs the page view and shows the place's cached ad in [adLayout]. */
        @JvmStatic fun reportView(activity: BaseActivity, place: String, page: String, adLayout: FrameLayout) {
            "View: $page".d()
            (activity.getAdByPlace(place) as? NativeAd)?.showIn(adLayout)
        }

        /** Logs the exit and shows the place's cached interstitial over [host]. */
        @JvmStatic fun reportExit(activity: BaseActivity, host: Activity, place: String, page: String) {
            "Exit: $page".d()
            (activity.getAdByPlace(place) as? InsertAd)?.showInsert(host)
        }
    }
}

/** A page whose content is the data binding of [getDataBindingConfig]'s layout. */
abstract class BaseBindingActivity<T : ViewDataBinding> : BaseActivity() {
    /**
     * Set by inflateContentView during super.onCreate, so subclasses may read it only after that
     * call.
     */
    lateinit var binding: T
        private set

    abstract fun getDataBindingConfig(): DataBindingConfig

    override fun inflateContentView(): View {
        val config = getDataBindingConfig()
        binding = DataBindingUtil.inflate(layoutInflater, config.layoutId, null, false)
        binding.lifecycleOwner = this
        val params = config.bindingParams
        // Each entry binds a variable, e.g. key BR.wifi (6) with a SecurityWifi. The bindings
        // shown here return false and keep nothing for an id they do not use.
        for (i in 0 until params.size()) binding.setVariable(params.keyAt(i), params.valueAt(i))
        return binding.root
    }
}
