/*
 * Binds VideoFragment's list, refresh layout and progress bar to their ids in source, and sends
 * clicks on video_search to onViewClicked. unbind reverses this once: it nulls the three fields
 * and detaches the search listener, and a second call throws IllegalStateException.
 */
package com.valnerix.hp.socialinformation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnerix.hp.socialinformation.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    /**
     * Only the search view is kept here, because it has a listener to detach but no field on the
     * fragment.
     */
    private View viewVideoSearch;

    @UiThread
    public VideoFragment_ViewBinding(final VideoFragment target, View source) {
        this.target = target;

        target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_RecyclerView, "field 'videoRecyclerView'", RecyclerView.class);
        target.videoSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.video_SmartRefreshLayout, "field 'videoSmartRefreshLayout'", SmartRefreshLayout.class);
        target.videoProgressBar = Utils.findRequiredViewAsType(source, R.id.video_ProgressBar, "field 'videoProgressBar'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.video_search, "method 'onViewClicked'");
        viewVideoSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFragment target = this.target;
        if (target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoRecyclerView = null;
        target.videoSmartRefreshLayout = null;
        // These nulls are what the fragment's checks on videoProgressBar and
        // videoSmartRefreshLayout rely on when a response arrives after the view is gone.
        target.videoProgressBar = null;

        viewVideoSearch.setOnClickListener(null);
        viewVideoSearch = null;
    }
}
