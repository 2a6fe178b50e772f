/*
 * Shows the network troubleshooting page by reusing CommonWebViewFragment with its url field set
 * from UriProvider.
 */
package com.dratavan.erban.ui.net;

import android.os.Bundle;

import com.my.onichat.R;
import com.dratavan.erban.ui.webview.CommonWebViewFragment;
import com.dratavan.xchat_android_core.UriProvider;

import annotation.FragmentLayout;

@FragmentLayout(R.layout.fragment_common_web_view)
public class NetBrokenSolutionFragment extends CommonWebViewFragment {


    public static NetBrokenSolutionFragment newInstance() {
        return new NetBrokenSolutionFragment();
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        // The bundle is not read; url comes only from UriProvider.getNetworkBrokenSolutionUrl().
        url = UriProvider.getNetworkBrokenSolutionUrl();
    }

}
