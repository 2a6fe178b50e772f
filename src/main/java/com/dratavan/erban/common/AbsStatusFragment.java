/*
 * A base for full-screen status fragments that reports root-view taps to a listener supplied by
 * the host. onViewCreated installs that listener on the root only when the subclass has not
 * already set one. onDestroyView drops it, so the host must set it again for a recreated view.
 */
package com.dratavan.erban.common;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.my.onichat.R;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

public abstract class AbsStatusFragment extends Fragment {

    protected View.OnClickListener clickListener;

    public void setRootClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clickListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Subclasses that set their own root listener in onCreateView keep it here and are
        // expected to forward to clickListener themselves.
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(clickListener);
        }
    }


    public void showNetworkNotCapable() {
        ToastUtils2.show(R.string.str_network_not_capable);
    }
}
