/*
 * Lists recharge records in a paged pull-to-refresh list, built from the consumption screen's
 * layout with its filter bar hidden. newInstance passes a record type and fee ids through the
 * arguments, and onCreateView reads them before creating the adapter that takes them. Each start
 * reloads the list through getRechargeRecordManager, whose responses fill or extend the adapter
 * and toggle the empty-state text; an EventBus message of type 5 also reloads page one. Callers
 * read the adapter's selected rows through getSelectedRecords.
 */
package com.zalroria.tunneltone.core.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.fragment.LQBaseFragment;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.base.model.EventBusMessage;
import com.zalroria.tunneltone.core.usercenter.adapter.RechargeRecordAdapter;
import com.zalroria.tunneltone.core.usercenter.apimanager.APIGetRechargeRecordManager;
import com.zalroria.tunneltone.model.RechargeRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录界面
 */
public class RechargeRecordFragment extends LQBaseFragment implements
        APIManagerCallBack, APIManagerDataSource {
    @ApiManager
    APIGetRechargeRecordManager getRechargeRecordManager;
    @Bind(R.id.lv_record)
    PullToRefreshListView lvRechargeRecord;
    @Bind(R.id.tv_no_record)
    TextView tvNoRecord;

    RechargeRecordAdapter recordAdapter;
    /**
     * Limits the progress indicator to the first start; later starts reload without it.
     */
    boolean firstLoad = true;
    @Bind(R.id.layout_consume_record_select)
    LinearLayout layoutConsumeRecordSelect;
    //记录类型
    int recordType = 1;
    /**
     * Defaults used when no arguments are set; both values are handed to the adapter in
     * initListView.
     */
    String feeIds = "";

    /**
     * Stores both values in the fragment arguments, where onCreateView reads them back; getInt
     * there falls back to 1 when the type key is missing.
     */
    public static RechargeRecordFragment newInstance(int recordType, String feeIds) {
        RechargeRecordFragment rechargeRecordFragment = new RechargeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("recharge_record_fragment_type", recordType);
        bundle.putString("recharge_record_fee_ids", feeIds);
        rechargeRecordFragment.setArguments(bundle);
        return rechargeRecordFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_consume_record, container, false);
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its views are bound.
        EventBus.getDefault().register(this);
        // The shared layout carries the consumption filter bar, which this screen does not offer.
        layoutConsumeRecordSelect.setVisibility(View.GONE);
        // The arguments are read before initListView because the adapter is constructed with
        // recordType and feeIds.
        if (getArguments() != null) {
            recordType = getArguments().getInt("recharge_record_fragment_type", 1);
            feeIds = getArguments().getString("recharge_record_fee_ids");
        }
        initListView();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstLoad) {
            showProgress("");
            firstLoad = false;
        }
        // Runs on every start, so returning to the screen fetches the records again.
        getRechargeRecordManager.loadData();
    }

    @Override
    protected void fetchData() {

    }

    private void initListView() {
        recordAdapter = new RechargeRecordAdapter(getActivity(), recordType, feeIds);
        lvRechargeRecord.setAdapter(recordAdapter);
        // Pulling down reloads page one, and pulling up appends the next page.
        lvRechargeRecord.setMode(PullToRefreshBase.Mode.BOTH);
        lvRechargeRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRechargeRecordManager.loadFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRechargeRecordManager.loadNextPage();
            }
        });

    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        Map<String, String> params = new HashMap<String, String>();

        // The recharge request is sent with an empty parameter map.
        if (manager instanceof APIGetRechargeRecordManager) {

        }

        return params;
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        // The field is null after ButterKnife.unbind in onDestroyView, so a late response skips
        // the refresh-complete call.
        if (lvRechargeRecord != null) {
            lvRechargeRecord.onRefreshComplete();
        }
        JSONObject responseData = (JSONObject) manager.fetchDataWithReformer();

        if (manager instanceof APIGetRechargeRecordManager) {
            try {
                String dataStr = responseData.getString("data");
                List<RechargeRecord> recordList = gson.fromJson(dataStr, new TypeToken<List<RechargeRecord>>() {
                }.getType());
                // A pull-up page is appended; a first-page load, including one triggered by a type
                // 5 event, replaces the rows.
                if (manager.isLoadingMore) {
                    recordAdapter.addItems(recordList);
                } else {
                    recordAdapter.setItems(recordList);
                }
                // The notice follows the adapter's whole content, so an empty later page leaves
                // earlier rows visible and the notice hidden.
                if (!recordAdapter.isEmpty()) {
                    tvNoRecord.setVisibility(View.GONE);
                } else {
                    tvNoRecord.setVisibility(View.VISIBLE);
                    tvNoRecord.setText(R.string.no_recharge_record);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Hides the first-start progress; this also runs when "data" is missing and the
        // JSONException is caught.
        hideProgress();
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        if (lvRechargeRecord != null) {
            lvRechargeRecord.onRefreshComplete();
        }
        if (manager instanceof APIGetRechargeRecordManager) {
            // Shows the manager's error text; the progress is hidden either way.
            ToastUtils.showToast(manager.errorMessage);
        }
        hideProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Usable only after onCreateView, because recordAdapter is created in initListView.
     */
    public List<RechargeRecord> getSelectedRecords() {
        return recordAdapter.getSelected();
    }


    @Subscribe
    public void onEventMainThread(EventBusMessage eventBusMessage) {
        // Type 5 reloads the first page; every other type is ignored.
        switch (eventBusMessage.type) {
            case 5:
                //刷新数据
                getRechargeRecordManager.loadFirstPage();
                break;
            default:
                break;
        }
    }
}
