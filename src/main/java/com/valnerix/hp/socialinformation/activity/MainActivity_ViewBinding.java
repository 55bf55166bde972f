/*
 * Attaches click listeners to MainActivity's four tab views and its close button, each passing the
 * clicked view to onViewClicked, which tells them apart by id. No fields are assigned here,
 * because MainActivity finds its views itself in bindViews. unbind detaches all five listeners and
 * throws if called again.
 */
package com.valnerix.hp.socialinformation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnerix.hp.socialinformation.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These references are kept only so unbind can remove the listeners from the same views.
   */
  private View viewTabInformation;

  private View viewTabVideo;

  private View viewTabCollect;

  private View viewTabMy;

  private View viewMainX;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.main_tab_information, "method 'onViewClicked'");
    viewTabInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_video, "method 'onViewClicked'");
    viewTabVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_collect, "method 'onViewClicked'");
    viewTabCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_my, "method 'onViewClicked'");
    viewTabMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close button's click arrives here after its touch listener in MainActivity returns
    // false, so the menu toggle in onViewClicked runs when the press is released.
    view = Utils.findRequiredView(source, R.id.main_x, "method 'onViewClicked'");
    viewMainX = view;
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
    // target is checked and cleared directly here, since no fields of the activity need clearing
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTabInformation.setOnClickListener(null);
    viewTabInformation = null;
    viewTabVideo.setOnClickListener(null);
    viewTabVideo = null;
    viewTabCollect.setOnClickListener(null);
    viewTabCollect = null;
    viewTabMy.setOnClickListener(null);
    viewTabMy = null;
    viewMainX.setOnClickListener(null);
    viewMainX = null;
  }
}
