/*
 * Binds the Facebook LoginButton with ID login_button into FacebookConnectFragment and clears it
 * on unbind. The lookup is required, so a layout without that button fails at bind time. A second
 * unbind throws IllegalStateException.
 */
package com.garbenix.bored.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.garbenix.bored.R;

public class FacebookConnectFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FacebookConnectFragment target;

  @UiThread
  public FacebookConnectFragment_ViewBinding(FacebookConnectFragment target, View source) {
    super(target, source);

    this.target = target;

    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", LoginButton.class);
  }

  @Override
  public void unbind() {
    FacebookConnectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;

    super.unbind();
  }
}
