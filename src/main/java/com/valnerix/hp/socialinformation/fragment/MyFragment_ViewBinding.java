/*
 * Connects MyFragment's fields to the views in an inflated layout, sends their clicks to
 * onViewClicked, and undoes all of it in unbind. For each id, the constructor finds the view in
 * source and casts it to the field's type. For clickable ids it also keeps the view in a private
 * field, so unbind can remove the listener later. Utils.findRequiredView throws with the given
 * description when an id is absent, so the layout must contain every id used here. unbind may run
 * only once, after which target and every kept reference are null.
 */
package com.valnerix.hp.socialinformation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnerix.hp.socialinformation.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; unbind sets this to null, which also marks the binding
     * as cleared.
     */
    private MyFragment target;

    /**
     * Kept apart from target's fields because ic_my_set has no field on the fragment, and because
     * unbind nulls target's fields before it detaches the listeners.
     */
    private View viewMyHead;
    private View viewMyLogin;
    private View viewMyFeedback;
    private View viewMyUpdate;
    private View viewMyAboutUs;
    private View viewMyClearCache;
    private View viewMyHistory;
    private View viewIcMySet;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // The description string becomes part of the exception message if the view is missing or
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.my_head, "field 'myHead' and method 'onViewClicked'");
        target.myHead = Utils.castView(view, R.id.my_head, "field 'myHead'", ImageView.class);
        viewMyHead = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a
        // quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_login, "field 'myLogin' and method 'onViewClicked'");
        target.myLogin = Utils.castView(view, R.id.my_login, "field 'myLogin'", TextView.class);
        viewMyLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views have no click binding, so each is looked up and cast in one step and no
        // separate reference is kept.
        target.myHide = Utils.findRequiredViewAsType(source, R.id.my_hide, "field 'myHide'", TextView.class);
        target.myBg = Utils.findRequiredView(source, R.id.my_bg, "field 'myBg'");
        target.myCL = Utils.findRequiredViewAsType(source, R.id.my_cL, "field 'myCL'", ConstraintLayout.class);
        target.myLayout = Utils.findRequiredViewAsType(source, R.id.my_layout, "field 'myLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.my_feedback, "field 'myFeedback' and method 'onViewClicked'");
        target.myFeedback = Utils.castView(view, R.id.my_feedback, "field 'myFeedback'", RelativeLayout.class);
        viewMyFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_update, "field 'myUpdate' and method 'onViewClicked'");
        target.myUpdate = Utils.castView(view, R.id.my_update, "field 'myUpdate'", RelativeLayout.class);
        viewMyUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_about_us, "field 'myAboutUs' and method 'onViewClicked'");
        target.myAboutUs = Utils.castView(view, R.id.my_about_us, "field 'myAboutUs'", RelativeLayout.class);
        viewMyAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_clear_cache, "field 'myClearCache' and method 'onViewClicked'");
        target.myClearCache = Utils.castView(view, R.id.my_clear_cache, "field 'myClearCache'", RelativeLayout.class);
        viewMyClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_history, "field 'myHistory' and method 'onViewClicked'");
        target.myHistory = Utils.castView(view, R.id.my_history, "field 'myHistory'", RelativeLayout.class);
        viewMyHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ic_my_set only triggers onViewClicked and has no field on the fragment, so the listener
        // holder below is its only reference.
        view = Utils.findRequiredView(source, R.id.ic_my_set, "method 'onViewClicked'");
        viewIcMySet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        // The first call clears target, so a repeat throws IllegalStateException instead of going
        // on to null listener fields.
        if (target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the view tree being destroyed.
        target.myHead = null;
        target.myLogin = null;
        target.myHide = null;
        target.myBg = null;
        target.myCL = null;
        target.myLayout = null;
        target.myFeedback = null;
        target.myUpdate = null;
        target.myAboutUs = null;
        target.myClearCache = null;
        target.myHistory = null;

        // Each anonymous listener captures target, so removing it breaks the
        // view-to-listener-to-fragment chain.
        viewMyHead.setOnClickListener(null);
        viewMyHead = null;

        viewMyLogin.setOnClickListener(null);
        viewMyLogin = null;

        viewMyFeedback.setOnClickListener(null);
        viewMyFeedback = null;

        viewMyUpdate.setOnClickListener(null);
        viewMyUpdate = null;

        viewMyAboutUs.setOnClickListener(null);
        viewMyAboutUs = null;

        viewMyClearCache.setOnClickListener(null);
        viewMyClearCache = null;

        viewMyHistory.setOnClickListener(null);
        viewMyHistory = null;

        viewIcMySet.setOnClickListener(null);
        viewIcMySet = null;
    }
}
