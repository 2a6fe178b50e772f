/*
 * Builds the loading page in code: a full-size FrameLayout holding a centred, wrap-content
 * ProgressBar.
 */
package com.dratavan.erban.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * The loading page that showLoading puts in a screen's status_layout: a spinner in the middle.
 */
public class LoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // A clickable root takes the taps, so the views under the page cannot be pressed while it
        // shows.
        root.setClickable(true);
        root.addView(new ProgressBar(inflater.getContext()),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }
}
