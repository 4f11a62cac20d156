package com.fentavex.app.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.adjust.Adjust;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.scribe.oauth.OAuthService;

/**
 * Shows a social network's sign-in page in a web view. The subclass supplies the OAuth service, the
 * web view client that catches the redirect, and the way the first page is loaded. The result is
 * posted on the event bus by the subclass.
 */
public abstract class SocialNetworkLoginFragment extends Fragment {

    @Inject
    EventBus eventBus;

    @Inject
    Adjust adjust;

    @BindView(R.id.webview)
    WebView webView;

    OAuthService service;

    protected abstract OAuthService getOAuthService();

    protected abstract WebViewClient getWebViewClient();

    protected abstract void loadAuthUrl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);
        // Built here, while attached, because the subclasses read their keys from the resources.
        service = getOAuthService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_network_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sign-in pages need JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(getWebViewClient());
        loadAuthUrl();
    }
}
