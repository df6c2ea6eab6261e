/*
 * Loads the URL passed in the "url" intent extra into a WebView with JavaScript enabled. Link
 * navigation stays inside the view, and the activity title is set from each page's title as it
 * arrives.
 */
package com.bririvan.fcassistant.activitys;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;

/**
 * Shows the page of the "url" extra, titled by the page's own title.
 */
public class WebViewActivity extends BaseTitleActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        super.initView();
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes tapped links load in this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
