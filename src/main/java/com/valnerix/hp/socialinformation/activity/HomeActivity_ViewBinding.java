/*
 * Connects HomeActivity to its inflated layout. The constructor looks up the title, recycler,
 * refresh layout and progress bar by id and stores them in the activity's fields. It also sends
 * clicks on the return view to onViewClicked. unbind undoes both, clearing the fields and the
 * listener, and may be called only once.
 */
package com.valnerix.hp.socialinformation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnerix.hp.socialinformation.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    private View viewAllReturn;

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the quoted field if the id is missing
        // from the layout or the view has another type.
        target.allTitle = Utils.findRequiredViewAsType(source, R.id.all_title, "field 'allTitle'", TextView.class);
        target.allRecycler = Utils.findRequiredViewAsType(source, R.id.all_recycler, "field 'allRecycler'", RecyclerView.class);
        target.allSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.all_SmartRefreshLayout, "field 'allSmartRefreshLayout'", SmartRefreshLayout.class);
        target.allProgressBar = Utils.findRequiredViewAsType(source, R.id.all_ProgressBar, "field 'allProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.all_return, "method 'onViewClicked'");
        viewAllReturn = view;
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
        HomeActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allTitle = null;
        target.allRecycler = null;
        target.allSmartRefreshLayout = null;
        target.allProgressBar = null;

        viewAllReturn.setOnClickListener(null);
        viewAllReturn = null;
    }
}
