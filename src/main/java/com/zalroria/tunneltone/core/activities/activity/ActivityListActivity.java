package com.zalroria.tunneltone.core.activities.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;

/**
 * 活动: shows the activity page whose URL comes in the extra "startUpAds" (a banner page); opened
 * without one (the home toolbar's right button) the page stays blank.
 */
public class ActivityListActivity extends LQBaseActivity {

    WebView wvActivityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_activity_list);
        showBackButton(R.drawable.btn_back);

        wvActivityList = (WebView) findViewById(R.id.wv_activity_list);
        wvActivityList.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        wvActivityList.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("startUpAds");
        if (!TextUtils.isEmpty(url)) {
            wvActivityList.loadUrl(url);
        }
    }
}
