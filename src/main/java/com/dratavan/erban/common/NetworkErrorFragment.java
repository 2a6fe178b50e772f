/*
 * Shows a network-error page whose layout can be overridden through arguments. Taps on the root
 * are forwarded to the host's listener only when the network is reachable; otherwise a toast is
 * shown. An optional retry listener makes the layout's retry button visible.
 */
package com.dratavan.erban.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.onichat.R;
import com.dratavan.xchat_android_library.utils.NetworkUtil2;

public class NetworkErrorFragment extends AbsStatusFragment {

    private View.OnClickListener retryClickListener;

    public void setRetryClickListener(View.OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    private int layoutId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();

        if (bundle != null) {
            // getInt returns 0 when the key is missing, and the check below turns that into the
            // default layout. The key matches NoDataFragment.LAYOUT_ID_PARAM.
            layoutId = bundle.getInt("LAYOUTID");
        } else {
            layoutId = R.layout.fragment_network_error;
        }

        if (layoutId <= 0) {
            layoutId = R.layout.fragment_network_error;
        }

        View rootView = LayoutInflater.from(getActivity()).inflate(layoutId, container, false);
        // Setting a root listener here makes AbsStatusFragment.onViewCreated leave it alone. The
        // host's clickListener is then reached only through the network check below.
        rootView.setOnClickListener(rootClickListener);
        TextView retryButton = rootView.findViewById(R.id.btn_ok);
        // Any layout used with a retry listener must contain btn_ok, or the lookup above returns
        // null and this throws. Without a listener, the button keeps the visibility the layout
        // gives it.
        if (null != retryClickListener) {
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(retryClickListener);
        }
        return rootView;
    }

    private View.OnClickListener rootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads clickListener at tap time, so a listener set after the view was created still
            // takes effect.
            boolean res = NetworkUtil2.isNetworkAvailable(getActivity());
            if (!res) {
                showNetworkNotCapable();
                return;
            }

            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    };
    /**
     * Saves nothing extra: layoutId is read again from the retained arguments, and the listeners
     * are fields that exist only on this instance.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
