/*
 * Points the common web-view fragment at the address from UriProvider.getErbanTopMessageUrl() by
 * assigning the inherited url field when its arguments are initialised.
 */
package com.dratavan.erban.headline;

import android.os.Bundle;

import com.my.onichat.R;
import com.dratavan.erban.ui.webview.CommonWebViewFragment;
import com.dratavan.xchat_android_core.UriProvider;

import annotation.FragmentLayout;

@FragmentLayout(R.layout.fragment_common_web_view)
public class HeadLineFragment extends CommonWebViewFragment {

    @Override
    protected void onInitArguments(Bundle arguments) {
        url = UriProvider.getErbanTopMessageUrl();
    }
}
