/*
 * Custom views named in layouts, each with the two-argument constructor that inflation calls.
 * ReportCard adds a lookup of its action button, which throws if the layout lacks it.
 */
package com.quavator.code.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.quavator.code.R

/**
 * Only the constructor; styling comes from the layout's attributes.
 */
class CommonButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)

/** A back bar: its text beside a back arrow; the page handles its click. */
class NavigationBarLeft(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)

/** A result card; its children come from the layout, its action button is R.id.card_action. */
class ReportCard(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Static so Java and binding code can call ReportCard.getClickTarget(card).
     */
    companion object {
        /** The card's click target. */
        @JvmStatic fun getClickTarget(card: ReportCard): View =
            card.findViewById<View>(R.id.card_action)!!
    }
}
