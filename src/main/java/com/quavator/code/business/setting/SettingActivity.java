/*
 * Runs the settings screen. The layout is bound with the shared LocationCache singleton as a
 * variable, the two items get click handlers, and every finish sends an exit report.
 */
package com.quavator.code.business.setting;

import android.os.Bundle;

import base.BaseActivity;
import base.BaseBindingActivity;

import clicks.SettingFirstItemClick;
import clicks.SettingSecondItemClick;

import com.quavator.code.BR;
import com.quavator.code.R;
import com.quavator.code.data.bean.DataBindingConfig;

import config.LocationCache;

import databinding.SettingBinding;

public final class SettingActivity extends BaseBindingActivity<SettingBinding> {
    public static final int INITIAL_STATE = 0;

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Registers LocationCache.INSTANCE under BR.locationCache so that the layout's binding
        // expressions can read it.
        return new DataBindingConfig(R.layout.activity_setting)
                .addBindingParam(BR.locationCache, LocationCache.INSTANCE);
    }

    @Override
    public void finish() {
        super.finish();
        // This fires on every call to finish, after super.finish, with no isFinishing check. That
        // differs from the report screens, which report from onPause.
        BaseActivity.reportExit(this, this, "Extra", "从任意页面回退到首页");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding().firstItem.setOnClickListener(new SettingFirstItemClick(this));
        getBinding().secondItem.setOnClickListener(new SettingSecondItemClick(this));
    }
}
