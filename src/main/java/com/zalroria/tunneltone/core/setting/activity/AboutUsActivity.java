/*
 * Shows the About screen: it inflates the layout, binds the views and sets up the toolbar with a
 * back button. It then fills in the app version and, when one is cached, the customer hotline
 * number.
 */
package com.zalroria.tunneltone.core.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.application.BaseApplication;

public class AboutUsActivity extends LQBaseActivity {
    @Bind(R.id.tv_about_us_telno)
    TextView tvTelNo;

    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must come after setContentView, because the ids are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_about_us);
        showBackButton(R.drawable.btn_back);

        String version = getString(R.string.version_title, SystemUtils.getAppVersion(this));
        tvVersion.setText(version);

        // The cast assumes the cache entry under servicePhone is a String; any other type throws
        // ClassCastException.
        String servicePhone = (String) BaseApplication.getInstance().getCached("servicePhone");
        // When no number is cached or the cached number is empty, tvTelNo keeps the text the
        // layout gives it.
        if (!TextUtils.isEmpty(servicePhone)) {
            tvTelNo.setText(getString(R.string.customer_hotline_, servicePhone));
        }
    }
}
