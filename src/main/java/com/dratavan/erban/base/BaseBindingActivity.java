/*
 * Base activity that builds its content view through data binding, using the layout id from the
 * subclass's FragmentLayout annotation. It binds itself into that layout and then hands over to
 * the subclass's init.
 */
package com.dratavan.erban.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotation.FragmentLayout;

public abstract class BaseBindingActivity<V extends ViewDataBinding> extends BaseActivity implements View.OnClickListener {
    public V mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentLayout annotation = this.getClass().getAnnotation(FragmentLayout.class);
        // Requires the concrete class to carry FragmentLayout. The binding is stored before init,
        // so subclasses can use mBinding there.
        mBinding = DataBindingUtil.setContentView(this, annotation.value());
        // binds this activity as the layout's click handler variable
        mBinding.setVariable(1, this);
        init();
    }

    protected abstract void init();

    @Override
    public void onClick(View v) {
    }


    protected void start(Class clazz) {
        startActivity(new Intent(this, clazz));
    }
}
