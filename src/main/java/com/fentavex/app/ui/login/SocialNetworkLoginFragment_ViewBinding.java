package com.fentavex.app.ui.login;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.fentavex.app.R;

/**
 * Binds the web view that shows the sign-in page. The LinkedIn and Xing fragments reach this
 * binding through their superclass.
 */
public class SocialNetworkLoginFragment_ViewBinding<T extends SocialNetworkLoginFragment> implements Unbinder {
  protected T target;

  public SocialNetworkLoginFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
