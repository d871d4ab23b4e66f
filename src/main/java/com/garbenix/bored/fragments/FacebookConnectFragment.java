/*
 * Shows a Facebook login button, and every login outcome ends the page. onActivityCreated builds a
 * CallbackManager and registers the login callback, and onActivityResult passes the login
 * activity's result to that manager, which then calls back. Success, cancel and error each call
 * pageFinished(), as does a missing page.
 */
package com.garbenix.bored.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.garbenix.bored.R;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.TBButton;

/**
 * Asks the player to connect with Facebook. Whatever the login's outcome, the page finishes.
 */
public class FacebookConnectFragment extends BaseFragment {
  /**
   * The page goes into the arguments under "mPage", so the framework keeps it when the fragment is
   * re-created.
   */
  public static FacebookConnectFragment newInstance(Page page) {
    FacebookConnectFragment fragment = new FacebookConnectFragment();
    Bundle args = new Bundle();
    args.putParcelable("mPage", page);
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.login_button) LoginButton loginButton;

  private CallbackManager callbackManager;

  @Override public int getOverlayToInflate() {
    return 0;
  }

  @Override public int getViewToInflate() {
    return R.layout.fragment_facebook;
  }

  @Override public TBButton[] getButtons() {
    return new TBButton[] {};
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // With no page, no callback manager is made and the page finishes at once.
    if (mPage != null) {
      callbackManager = CallbackManager.Factory.create();
      // The login activity answers this fragment, which hands the result to callbackManager.
      loginButton.setFragment(this);
      loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
        @Override public void onSuccess(LoginResult loginResult) {
          pageFinished();
        }

        @Override public void onCancel() {
          pageFinished();
        }

        @Override public void onError(FacebookException error) {
          pageFinished();
        }
      });
    } else {
      pageFinished();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // callbackManager stays null until onActivityCreated has run with a page, so results that come
    // before that, or with no page, are dropped.
    if (callbackManager != null) {
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override protected void showOverlayView(String correctAnswer) {
  }
}
