/*
 * Shows one web page under a title. openWebActivity puts the address and title into the starting
 * Intent, and onCreate reads them back to fill the title view and load the page. The back key
 * steps through the WebView's history before it closes the screen.
 */
package com.syvevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalroria.tunneltone.R;

/**
 * A plain page screen: a title over a WebView showing one address.
 */
public class WebActivity extends Activity {

    /**
     * openWebActivity and onCreate share these extra keys. If the two sides use different names,
     * onCreate reads null for the page and the title.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private WebView webView;

    public static void openWebActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        TextView titleText = (TextView) findViewById(R.id.tv_web_title);
        webView = (WebView) findViewById(R.id.web_view);
        titleText.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // The WebView decodes pages that declare no charset of their own as UTF-8.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Links open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
