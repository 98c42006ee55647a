/*
 * Base fragment that inflates its layout through data binding, using the DataBindingConfig
 * supplied by the subclass. It sets every configured variable on the binding and keeps the binding
 * in a public field from onCreateView until onDestroyView clears it.
 */
package com.quavator.code.base.ui;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.quavator.code.data.bean.DataBindingConfig;

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public T binding;

    /**
     * Called each time the view is created, so the subclass may return a fresh config every time.
     */
    public abstract DataBindingConfig getBindingConfig();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DataBindingConfig dataBindingConfig = this.getBindingConfig();
        int layoutId = dataBindingConfig.getLayoutId();
        // DataBindingUtil.inflate returns null for a layout that is not a data binding layout, and
        // the next line then throws.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        binding.setLifecycleOwner(this);
        SparseArray<Object> bindingParams = dataBindingConfig.getBindingParams();
        // Keys are BR variable ids; setVariable returns false for an id the layout does not
        // declare, and that result is ignored here.
        if (bindingParams.size() != 0) {
            for (int i = 0, size = bindingParams.size(); i < size; i++) {
                binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i));
            }
        }
        // Unchecked cast, so T must be the binding class generated for the configured layout.
        this.binding = (T) binding;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.binding != null) {
            // After unbinding, the field is set to null so the fragment stops referring to the
            // destroyed views.
            this.binding.unbind();
        }
        this.binding = null;
    }
}
