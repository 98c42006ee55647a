/*
 * Hand-written ViewDataBinding classes for the app's layouts. PlainBinding tags the root with the
 * binding, takes no variables and only tracks whether a rebind is pending. Subclasses add views
 * found by id, and SettingBinding and SecurityReportBinding add real variables. Layouts with
 * nothing to bind get a bare subclass.
 */
package binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.quavator.code.R
import com.quavator.code.ui.views.CommonButton
import databinding.SecurityReportBinding
import databinding.SettingBinding

/** A binding of a layout without variables, as the data-binding compiler writes one. */
open class PlainBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * Starts true so the first pending-bindings pass runs executeBindings once.
     */
    private var dirty = true

    init {
        setRootTag(root)
    }

    /**
     * False marks the id as unknown; BaseBindingActivity ignores the result, so the value is
     * dropped.
     */
    override fun setVariable(variableId: Int, value: Any?) = false

    /**
     * Dirty is set before requestRebind, so the scheduled rebind finds pending work.
     */
    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings() = dirty

    override fun executeBindings() {
        // Only clears the flag; subclasses call super, then write their views.
        dirty = false
    }

    /**
     * No observables are registered, so no field change asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}

class ActivityMainBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    /**
     * The !! makes construction fail at once if activity_main lacks one of these ids.
     */
    val connectButton: CommonButton = root.findViewById(R.id.connect_button)!!
    val settingButton: View = root.findViewById(R.id.setting_button)!!
    val statusText: TextView = root.findViewById(R.id.status_text)!!
}

/**
 * These two take their views and variables from the databinding package's classes.
 */
class ActivitySettingBinding(component: DataBindingComponent?, root: View) : SettingBinding(component, root)
class ActivitySecurityReportBinding(component: DataBindingComponent?, root: View) : SecurityReportBinding(component, root)

// Layouts whose pages are not in this app: just their tagged root.
class ActivityCreateContactVcardBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
class ActivityCreateQrCodeBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
class ActivityCreateResultBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
class ActivityCreateTextBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
class ActivityHistoryBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
class ActivityNetworkTestBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
class ActivityScanSuccessBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
class ActivityScanningBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
class ActivitySelectServerBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
class ActivityVpnResultBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
class FragmentFunctionBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
class FragmentVpnBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
class LayoutNetworkSpeedReportBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
class LayoutNodeItemBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
