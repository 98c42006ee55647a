/*
 * Runs the boost result screen. inflateContentView inflates the layout by hand, checks that every
 * required child view exists, and stores them in binding. onCreate then attaches the ad container,
 * reveals each report card whose feature flag is on, and wires click handlers. binding is assigned
 * only in inflateContentView, so every later read of it depends on that method having succeeded
 * first. onPause sends an exit report when the screen closes, and onWindowFocusChanged sends a
 * view report, each under the "Report" placement name.
 */
package com.quavator.code.business.security_boost;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import base.BaseActivity;

import clicks.BoostReportButtonClick;
import clicks.BoostSecurityCardClick;
import clicks.BoostTestCardClick;

import com.quavator.code.R;
import com.quavator.code.ui.views.NavigationBarLeft;
import com.quavator.code.ui.views.ReportCard;

import common.ViewUtils;

import config.FeatureFlags;

import databinding.BoostReportBinding;

public final class BoostReportActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;

    /**
     * Null until inflateContentView finds every view; after that it holds the root and all eleven
     * children.
     */
    public BoostReportBinding binding;

    /**
     * Gates the exit report in onPause. It starts true, and nothing in this class changes it.
     */
    public boolean reportOnExit = true;

    @Override
    public View inflateContentView() {
        // The layout is inflated with no parent and is not attached, so whoever calls this method
        // receives the root and decides where it goes.
        View root = getLayoutInflater().inflate(R.layout.activity_boost_report, null, false);
        // id always holds the view currently being looked up, so the exception at the end names
        // the first view that is missing. For example, if imageView16 is absent, id is
        // R.id.imageView16 when the throw runs.
        int id = R.id.ad_layout;
        FrameLayout adLayout = ViewBindings.findChildViewById(root, R.id.ad_layout);
        if (adLayout != null) {
            id = R.id.ad_nav_layout;
            LinearLayout adNavLayout = ViewBindings.findChildViewById(root, R.id.ad_nav_layout);
            if (adNavLayout != null) {
                id = R.id.imageView14;
                ImageView imageView14 = ViewBindings.findChildViewById(root, R.id.imageView14);
                if (imageView14 != null) {
                    id = R.id.imageView16;
                    ImageView imageView16 = ViewBindings.findChildViewById(root, R.id.imageView16);
                    if (imageView16 != null) {
                        id = R.id.navigationBarLeft3;
                        NavigationBarLeft navigationBarLeft3 = ViewBindings.findChildViewById(root,
                                R.id.navigationBarLeft3);
                        if (navigationBarLeft3 != null) {
                            id = R.id.reportCard_connect;
                            ConstraintLayout reportCardConnect = ViewBindings.findChildViewById(root,
                                    R.id.reportCard_connect);
                            if (reportCardConnect != null) {
                                id = R.id.reportCard_security;
                                ReportCard reportCardSecurity = ViewBindings.findChildViewById(root,
                                        R.id.reportCard_security);
                                if (reportCardSecurity != null) {
                                    id = R.id.reportCard_test;
                                    ReportCard reportCardTest = ViewBindings.findChildViewById(root,
                                            R.id.reportCard_test);
                                    if (reportCardTest != null) {
                                        id = R.id.textView23;
                                        TextView textView23 = ViewBindings.findChildViewById(root,
                                                R.id.textView23);
                                        if (textView23 != null) {
                                            id = R.id.textView46;
                                            TextView textView46 = ViewBindings.findChildViewById(root,
                                                    R.id.textView46);
                                            if (textView46 != null) {
                                                id = R.id.tv_button;
                                                TextView tvButton = ViewBindings.findChildViewById(root,
                                                        R.id.tv_button);
                                                if (tvButton != null) {
                                                    // This is reached only after all eleven lookups
                                                    // succeed. The cast throws ClassCastException if the
                                                    // layout's root is not a ConstraintLayout.
                                                    ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                    binding = new BoostReportBinding(rootLayout, adLayout, adNavLayout,
                                                            imageView14, imageView16, navigationBarLeft3,
                                                            reportCardConnect, reportCardSecurity, reportCardTest,
                                                            textView23, textView46, tvButton);
                                                    return rootLayout;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the numeric id
        // into its full resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad container is bound under the same "Report" placement name used by the view report
        // below.
        bindAdLayout(binding.adLayout, "Report");
        // Cards are only ever shown here, never hidden, so a card whose flag is off keeps the
        // visibility set in the layout.
        boolean boostVpnEnabled = FeatureFlags.isEnabled("boost_vpn");
        boolean boostSecurityEnabled = FeatureFlags.isEnabled("boost_security");
        boolean boostSpeedTestEnabled = FeatureFlags.isEnabled("boost_speed_test");
        if (boostVpnEnabled) {
            ViewUtils.show(binding.reportCardConnect);
        }
        if (boostSecurityEnabled) {
            ViewUtils.show(binding.reportCardSecurity);
        }
        if (boostSpeedTestEnabled) {
            ViewUtils.show(binding.reportCardTest);
        }
        // Each handler receives this activity. The connect card gets no click handler here, and
        // the security and test cards get theirs on the target that ReportCard.getClickTarget
        // returns rather than on the card itself.
        binding.navigationBarLeft.setOnClickListener(new BoostReportButtonClick(this));
        ReportCard.getClickTarget(binding.reportCardSecurity)
                .setOnClickListener(new BoostSecurityCardClick(this));
        ReportCard.getClickTarget(binding.reportCardTest)
                .setOnClickListener(new BoostTestCardClick(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing separates closing the screen from a pause caused by another window on top.
        // The exit report therefore goes out only on close, and only while reportOnExit is still
        // true.
        if (isFinishing() && reportOnExit) {
            BaseActivity.reportExit(this, this, "Extra", "从任意页面回退到首页");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every regain of focus sends the report again, for example after a dialog closes or the
        // user comes back from another activity.
        if (hasFocus) {
            BaseActivity.reportView(this, "Report", "Boost结果页", binding.adLayout);
        }
    }
}
