/*
 * Base fragment whose layout comes from the subclass's FragmentLayout annotation. getRootLayoutId
 * reports that id, while onCreateView inflates it, binds it, stores the binding and then runs the
 * view lookup and listener hooks.
 */
package com.dratavan.erban.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotation.FragmentLayout;

public abstract class BaseBindingFragment<V extends ViewDataBinding> extends BaseFragment {
    public V mBinding;

    @Override
    public int getRootLayoutId() {
        FragmentLayout annotation = this.getClass().getAnnotation(FragmentLayout.class);
        return annotation.value();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentLayout annotation = this.getClass().getAnnotation(FragmentLayout.class);
        // Inflated with attachToRoot false, so the fragment framework itself attaches the returned
        // root to container.
        V binding = DataBindingUtil.bind(inflater.inflate(annotation.value(), container, false));
        mBinding = binding;
        // Both hooks run after mBinding is assigned, so they can read it.
        onFindViews();
        onSetListener();
        return binding.getRoot();
    }
}
