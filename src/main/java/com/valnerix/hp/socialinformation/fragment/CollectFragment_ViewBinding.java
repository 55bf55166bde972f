/*
 * Binds CollectFragment's views: the constructor fills two of the target's fields from the source
 * view and sends clicks on the home link to onViewClicked, and unbind undoes those steps.
 */
package com.valnerix.hp.socialinformation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnerix.hp.socialinformation.R;

public class CollectFragment_ViewBinding implements Unbinder {
    private CollectFragment target;

    private View collectToHomeView;

    @UiThread
    public CollectFragment_ViewBinding(final CollectFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source; the string names the member
        // in that error message.
        target.collectView = Utils.findRequiredView(source, R.id.collect_view, "field 'collectView'");
        target.grScRecycler = Utils.findRequiredViewAsType(source, R.id.gr_sc_recycler, "field 'grScRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.collect_toHome, "method 'onViewClicked'");
        collectToHomeView = view;
        // DebouncingOnClickListener drops extra clicks that arrive too soon after one it has just
        // handled, so fast taps do not switch tabs twice.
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
        CollectFragment target = this.target;
        // Clearing target on the first call makes any second unbind throw instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collectView = null;
        target.grScRecycler = null;

        // Removing the listener drops the click handler, so the view no longer holds a path back
        // to the fragment.
        collectToHomeView.setOnClickListener(null);
        collectToHomeView = null;
    }
}
