/*
 * Runs the privacy consent screen. inflateContentView checks that five child views exist before
 * building the binding. onCreate skips straight to StartPageActivity when consent is already
 * stored in MMKV, and otherwise wires the agree and close buttons. Swipe-back is turned off.
 */
package com.quavator.code.business.start;

import actions.PrivacyAgreeClick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import base.BaseActivity;

import com.quavator.code.R;
import com.quavator.code.ui.views.CommonButton;

import common.MmkvStorage;

import databinding.PrivacyBinding;

import startup.PrivacyCloseClick;

public final class PrivacyActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;

    public PrivacyBinding binding;

    @Override
    public View inflateContentView() {
        View root = getLayoutInflater().inflate(R.layout.activity_privacy, null, false);
        // id tracks the view being looked up, so the exception names the first view that is
        // missing. For example, if iv_close is absent, the message carries that view's resource
        // name.
        int id = R.id.bt_agree;
        CommonButton btAgree = ViewBindings.findChildViewById(root, R.id.bt_agree);
        if (btAgree != null) {
            id = R.id.guideline7;
            Guideline guideline7 = ViewBindings.findChildViewById(root, R.id.guideline7);
            if (guideline7 != null) {
                id = R.id.iv_close;
                ImageView ivClose = ViewBindings.findChildViewById(root, R.id.iv_close);
                if (ivClose != null) {
                    id = R.id.textView13;
                    TextView textView13 = ViewBindings.findChildViewById(root, R.id.textView13);
                    if (textView13 != null) {
                        id = R.id.textView14;
                        TextView textView14 = ViewBindings.findChildViewById(root, R.id.textView14);
                        if (textView14 != null) {
                            // This is reached only when all five views were found. The cast throws
                            // ClassCastException if the layout's root is a different type.
                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                            binding = new PrivacyBinding(rootLayout, btAgree, guideline7, ivClose, textView13,
                                    textView14);
                            return rootLayout;
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean getCanSwipeBack() {
        // Returning false turns off the base class's swipe-back for this screen.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is false, so when the "pass_privacy" key has never been written the consent
        // screen stays up.
        if (MmkvStorage.mmkv.decodeBool("pass_privacy", false)) {
            startActivity(new Intent(this, StartPageActivity.class));
            // finish does not end onCreate, so the two listeners below are still attached even on
            // the path that skips the screen.
            finish();
        }
        binding.agreeButton.setOnClickListener(new PrivacyAgreeClick(this));
        binding.closeButton.setOnClickListener(new PrivacyCloseClick(this));
    }
}
