/*
 * Runs the security result screen on a data-binding base. getDataBindingConfig names the layout,
 * and onCreate uses getBinding to attach the ad container, reveal the report card when its flag is
 * on, wire the card's click, and hand the SecurityWifi from the launching intent to the layout.
 * The exit and view reporting follow the same rules as the boost report screen.
 */
package com.quavator.code.business.security_boost;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;
import base.BaseBindingActivity;

import clicks.SecurityReportCardClick;

import com.quavator.code.R;
import com.quavator.code.data.bean.DataBindingConfig;
import com.quavator.code.data.bean.SecurityWifi;
import com.quavator.code.ui.views.ReportCard;

import common.ViewUtils;

import config.FeatureFlags;

import databinding.SecurityReportBinding;

public final class SecurityReportActivity extends BaseBindingActivity<SecurityReportBinding> {
    public static final int INITIAL_STATE = 0;

    public boolean reportOnExit = true;

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // No extra binding variables are registered here; the wifi variable is set later in
        // onCreate.
        return new DataBindingConfig(R.layout.activity_security_report);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindAdLayout(getBinding().adLayout, "Report");
        // This flag key, "security_boost", is a different string from the "boost_security" key
        // that the boost report checks.
        boolean boostSecurityEnabled = FeatureFlags.isEnabled("security_boost");
        if (boostSecurityEnabled) {
            ViewUtils.show(getBinding().reportCard);
        }
        ReportCard.getClickTarget(getBinding().reportCard)
                .setOnClickListener(new SecurityReportCardClick(this));
        Intent intent = getIntent();
        // If the intent is null or lacks "security_data", wifi is null and the layout is bound to
        // null.
        SecurityWifi wifi = intent != null ? intent.getParcelableExtra("security_data") : null;
        getBinding().setWifi(wifi);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing() && reportOnExit) {
            BaseActivity.reportExit(this, this, "Extra", "从任意页面回退到首页");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            BaseActivity.reportView(this, "Report", "Security结果页", getBinding().adLayout);
        }
    }
}
