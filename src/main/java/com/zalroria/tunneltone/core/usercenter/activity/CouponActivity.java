/*
 * Shows the user's coupons in one of two modes, chosen by the "from_payment" intent flag. In
 * payment mode it reads parkId, fee and useType from the intent and loads the applicable coupons
 * through couponAvailableManager. There, tapping a coupon returns it with RESULT_OK, and the
 * "without coupon" row lets the user leave with RESULT_CANCELED. Otherwise it loads every coupon
 * through couponManager, and the row is hidden. Pulling down reloads the first page and pulling up
 * loads the next. On success the list is replaced or extended, depending on the manager's
 * isLoadingMore, and the empty-state text is toggled.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;
import com.zalroria.tunneltone.core.usercenter.adapter.CouponAdapter;
import com.zalroria.tunneltone.core.usercenter.apimanager.APICouponAvailableManager;
import com.zalroria.tunneltone.core.usercenter.apimanager.APICouponManager;
import com.zalroria.tunneltone.model.Coupon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends LQBaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, APIManagerCallBack, APIManagerDataSource, PropertyKeys {
    /**
     * These three fields are set only in payment mode, and are sent as the request parameters for
     * the available-coupons call.
     */
    int useType;
    String parkId;
    long fee;
    @Bind(R.id.lv_coupon)
    PullToRefreshListView lvCoupon;
    @Bind(R.id.tv_no_coupon)
    TextView tvNoCoupon;
    @Bind(R.id.cb_without_coupon)
    CheckBox cbWithoutCoupon;
    @Bind(R.id.layout_without_coupon)
    RelativeLayout layoutWithoutCoupon;
    @ApiManager
    APICouponManager couponManager;
    /**
     * Decides which manager every load, refresh and page request goes through.
     */
    boolean fromPayment;
    CouponAdapter adapter;
    @ApiManager
    APICouponAvailableManager couponAvailableManager;

    /**
     * The last coupon tapped, or null until the user taps one.
     */
    Coupon selectedCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_coupon);
        showBackButton(R.drawable.btn_back);

        // If the extra is missing, the screen opens in plain list mode.
        fromPayment = getIntent().getBooleanExtra("from_payment", false);
        setupListView();
        cbWithoutCoupon.setOnCheckedChangeListener(this);
        loadCoupons();

    }

    /**
     * The extras are read before loadData, because paramsForAPI reads those fields when the
     * request is built.
     */
    private void loadCoupons() {
        showLoading(getString(R.string.notice_loading_coupon));
        if (fromPayment) {
            parkId = getIntent().getStringExtra("parkId");
            fee = getIntent().getLongExtra("fee", 0);
            // If the extras are missing, fee defaults to 0 and useType to 1001.
            useType = getIntent().getIntExtra("useType", 1001);
            couponAvailableManager.loadData();
            layoutWithoutCoupon.setVisibility(View.VISIBLE);
        } else {
            couponManager.loadData();
            layoutWithoutCoupon.setVisibility(View.GONE);
        }
    }

    private void setupListView() {

        adapter = new CouponAdapter(getApplicationContext());
        lvCoupon.setAdapter(adapter);
        lvCoupon.setOnItemClickListener(this);
        // Mode.BOTH turns on both the pull-down refresh and the pull-up next-page load handled
        // below.
        lvCoupon.setMode(PullToRefreshBase.Mode.BOTH);
        lvCoupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (fromPayment) {
                    couponAvailableManager.loadFirstPage();
                } else {
                    couponManager.loadFirstPage();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (fromPayment) {
                    couponAvailableManager.loadNextPage();
                } else {
                    couponManager.loadNextPage();
                }
            }
        });
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        dismissLoading();
        // The refresh indicator is stopped on every response, including the first load.
        if (lvCoupon != null) {
            lvCoupon.onRefreshComplete();
        }
        JSONObject data = (JSONObject) manager.fetchDataWithReformer();
        try {
            String dataStr = data.getString("data");
            if (manager instanceof APICouponAvailableManager) {
                List<Coupon> coupons = gson.fromJson(dataStr, new TypeToken<List<Coupon>>() {
                }.getType());
                // A next-page response is appended and any other response replaces the list. For
                // example, a first page of 10 followed by a next page of 10 leaves 20 items.
                if (manager.isLoadingMore) {
                    adapter.addItems(coupons);
                } else {
                    adapter.setItems(coupons);
                }
                // The "no coupon" text shows only when the adapter holds no items after this
                // response.
                if (!adapter.isEmpty()) {
                    tvNoCoupon.setVisibility(View.GONE);
                } else {
                    tvNoCoupon.setVisibility(View.VISIBLE);
                }
            } else if (manager instanceof APICouponManager) {
                List<Coupon> coupons = gson.fromJson(dataStr, new TypeToken<List<Coupon>>() {
                }.getType());
                if (manager.isLoadingMore) {
                    adapter.addItems(coupons);
                } else {
                    adapter.setItems(coupons);
                }
                if (!adapter.isEmpty()) {
                    tvNoCoupon.setVisibility(View.GONE);
                } else {
                    tvNoCoupon.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        dismissLoading();
        if (lvCoupon != null) {
            lvCoupon.onRefreshComplete();
        }
        // Either manager's failure shows the server's error text; the list is left as it was.
        ToastUtils.showToast(manager.errorMessage);
        if (manager instanceof APICouponAvailableManager) {

        } else if (manager instanceof APICouponManager) {

        }
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        Map<String, String> paramsMap = new HashMap<>();
        if (manager instanceof APICouponAvailableManager) {
            // The fee goes out as a decimal string; for example, 1500 is sent as "1500".
            paramsMap.put("fee", "" + fee);
            paramsMap.put("parkId", parkId);
            paramsMap.put("useType", String.valueOf(useType));
        } else if (manager instanceof APICouponManager) {

        }
        return paramsMap;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh header shifts list positions by one.
        selectedCoupon = adapter.getItem(position - 1);

        // In payment mode a tap returns the coupon at once. Otherwise the tap is only remembered.
        if (fromPayment) {
            Intent intent = new Intent();
            intent.putExtra("from_payment", selectedCoupon);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @OnClick({R.id.layout_without_coupon, R.id.btn_submit_without_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_without_coupon:
                // Tapping anywhere on the row flips the checkbox.
                cbWithoutCoupon.setChecked(!cbWithoutCoupon.isChecked());
                break;
            case R.id.btn_submit_without_coupon:
                // A checked box always cancels, even if a coupon was tapped. An unchecked box
                // returns the tapped coupon, or cancels if none was tapped.
                if (cbWithoutCoupon.isChecked()) {
                    setResult(RESULT_CANCELED);
                } else {
                    if (selectedCoupon != null) {
                        Intent intent = new Intent();
                        intent.putExtra("from_payment", selectedCoupon);
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                }
                finish();
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.cb_without_coupon) {
            // This sets the box to the state it already has. CompoundButton does not call its
            // listener again for an unchanged state, so this does not loop.
            cbWithoutCoupon.setChecked(isChecked);
        }
    }
}
