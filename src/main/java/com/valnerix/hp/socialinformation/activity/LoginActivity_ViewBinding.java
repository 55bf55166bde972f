/*
 * Connects LoginActivity to its layout. The constructor finds each required view by id and casts
 * it into the matching activity field. For the back, login, register and forgot-password views it
 * also attaches a click listener that passes the clicked view to onViewClicked, which switches on
 * its id. The two text inputs are bound as fields only. unbind clears every field, detaches the
 * four listeners and throws if called a second time.
 */
package com.valnerix.hp.socialinformation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnerix.hp.socialinformation.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The four views that carry listeners are kept separately so unbind can detach exactly those
   * listeners.
   */
  private View viewAcBack;

  private View viewLoginBtn;

  private View viewLoginZc;

  private View viewLoginWjmm;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView then checks that the view is an
    // ImageView and fails with the quoted description if it is not.
    view = Utils.findRequiredView(source, R.id.ac_back, "field 'acBack' and method 'onViewClicked'");
    target.acBack = Utils.castView(view, R.id.ac_back, "field 'acBack'", ImageView.class);
    viewAcBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view lets a single onViewClicked handle all four buttons by id.
        target.onViewClicked(v);
      }
    });
    target.loginUser = Utils.findRequiredViewAsType(source, R.id.login_user, "field 'loginUser'", EditText.class);
    target.loginPaw = Utils.findRequiredViewAsType(source, R.id.login_paw, "field 'loginPaw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_zc, "field 'loginZc' and method 'onViewClicked'");
    target.loginZc = Utils.castView(view, R.id.login_zc, "field 'loginZc'", TextView.class);
    viewLoginZc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wjmm, "field 'loginWjmm' and method 'onViewClicked'");
    target.loginWjmm = Utils.castView(view, R.id.login_wjmm, "field 'loginWjmm'", TextView.class);
    viewLoginWjmm = view;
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
    LoginActivity target = this.target;
    // Reading target into a local first lets the fields be cleared after this binding has already
    // marked itself unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acBack = null;
    target.loginUser = null;
    target.loginPaw = null;
    target.loginBtn = null;
    target.loginZc = null;
    target.loginWjmm = null;

    viewAcBack.setOnClickListener(null);
    viewAcBack = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewLoginZc.setOnClickListener(null);
    viewLoginZc = null;
    viewLoginWjmm.setOnClickListener(null);
    viewLoginWjmm = null;
  }
}
