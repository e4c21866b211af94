/*
 * Shows the user rules page. onCreate sets the layout, binds the WebView, sets the toolbar and
 * title, then loads law.html from the app assets. Binding must come before loadUrl, because the
 * field stays null until then.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;

public class UserRuleActivity extends LQBaseActivity {

    @Bind(R.id.wb_user_rule)
    WebView wb_user_rule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_rule);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_user_rule);
        wb_user_rule.loadUrl("file:///android_asset/law.html");
    }
}
