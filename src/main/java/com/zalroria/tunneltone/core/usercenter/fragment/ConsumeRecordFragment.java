/*
 * Shows the user's consumption records in a paged pull-to-refresh list, filtered by a time range
 * and a vehicle plate chosen from pickers. The fragment serves as both data source and callback
 * for two API managers: paramsForAPI supplies the shared filter fields timeType and plateNo, and
 * onAPIManagerDidSuccess turns the response's "data" field into records for the adapter or into
 * options for the vehicle picker. Choosing a time or a plate stores it in its field first and then
 * reloads the first page, so the next request carries it. Tapping a record with status 1 or 2
 * opens the payment screen for that record.
 */
package com.zalroria.tunneltone.core.usercenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.bigkoo.pickerview.OptionsPickerView;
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
import com.zalroria.tunneltone.core.myvehicle.apimanager.APIGetVehiclesByAccountNoManager;
import com.zalroria.tunneltone.core.usercenter.adapter.ConsumeRecordAdapter;
import com.zalroria.tunneltone.core.usercenter.apimanager.APIGetConsumeRecordManager;
import com.zalroria.tunneltone.model.ConsumeRecord;
import com.zalroria.tunneltone.model.ConsumeRecordTimeType;
import com.zalroria.tunneltone.model.ConsumeRecordVehiclePlateNo;
import com.zalroria.tunneltone.model.VehicleInfo;
import com.zalroria.tunneltone.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeRecordFragment extends LQBaseFragment implements
        APIManagerCallBack, APIManagerDataSource {
    /**
     * Record list manager; its loadData, loadFirstPage and loadNextPage results come back through
     * onAPIManagerDidSuccess or onAPIManagerDidFail, using this fragment's parameters.
     */
    @ApiManager
    APIGetConsumeRecordManager getConsumeRecordManager;
    /**
     * Vehicle list manager, loaded only when the vehicle selector is tapped; its result feeds
     * showVehiclePicker.
     */
    @ApiManager
    APIGetVehiclesByAccountNoManager getVehicleManager;
    @Bind(R.id.lv_record)
    PullToRefreshListView lvConsumeRecord;
    @Bind(R.id.tv_no_record)
    TextView tvNoRecord;
    @Bind(R.id.tv_select_consume_time)
    TextView tvSelectConsumeTime;
    @Bind(R.id.tv_consume_select_vehicle)
    TextView tvConsumeSelectVehicle;
    ConsumeRecordAdapter recordAdapter;
    //时间选择
    public OptionsPickerView timePicker;
    /**
     * Index into timeOptions, from 0 to 5, sent as the timeType parameter; it starts at 0, the
     * first option.
     */
    int timeType = 0;
    String[] timeOptions = new String[]{"全部", "最近三天", "最近一周", "最近半个月", "最近一个月", "最近三个月"};

    //车牌号选择
    public OptionsPickerView vehiclePicker;
    /**
     * Selected plate filter; an empty value or "全部" means no plate parameter is sent, as
     * paramsForAPI checks.
     */
    String plateNo = "";
    /**
     * Options behind the vehicle picker, rebuilt on each vehicle load with "全部" at index 0, so
     * picker row n maps to vehicle n-1.
     */
    final ArrayList<ConsumeRecordVehiclePlateNo> plateNoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_consume_record, container, false);
        ButterKnife.bind(this, rootView);
        initListView();
        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so the records refresh with the current filters whenever the
        // user returns to the screen.
        getConsumeRecordManager.loadData();
    }
    @Override
    protected void fetchData() {

    }
    private void initListView() {
        recordAdapter = new ConsumeRecordAdapter(getActivity());
        lvConsumeRecord.setAdapter(recordAdapter);
        lvConsumeRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击进入微信支付
                ConsumeRecord item = (ConsumeRecord) recordAdapter.getItem(position - 1);
                // Only records in status 1 or 2 lead to payment; taps on any other record do
                // nothing.
                if (item != null && (item.status == 1 || item.status == 2)) {
                    Intent intent = new Intent(getActivity(), WXPayEntryActivity.class);
                    intent.putExtra("carparBalid", item.carparBalid);
                    intent.putExtra("isPaySuccess", false);
                    intent.putExtra("pay_type", 1);
                    startActivity(intent);
                }
            }
        });
        // BOTH enables pulling down to reload page one and pulling up to append the next page.
        lvConsumeRecord.setMode(PullToRefreshBase.Mode.BOTH);
        lvConsumeRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getConsumeRecordManager.loadFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getConsumeRecordManager.loadNextPage();
            }
        });

    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        Map<String, String> params = new HashMap<String, String>();
        if (manager instanceof APIGetConsumeRecordManager) {
            params.put("timeType", String.valueOf(timeType));
            // Example: with plateNo "" or "全部" only timeType is sent; once a vehicle is picked its
            // plate is sent as well.
            if (!StringUtils.isEmpty(plateNo)&& !plateNo.equals("全部")) {
                params.put("plateNo", plateNo);
            }
        } else if (manager instanceof APIGetVehiclesByAccountNoManager) {

        }
        // The vehicle manager gets an empty map.
        return params;
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        // The list field is null after onDestroyView unbinds the view, so a response arriving
        // later skips the refresh-complete call.
        if (lvConsumeRecord != null) {
            lvConsumeRecord.onRefreshComplete();
        }
        // getString and getJSONArray below throw JSONException when "data" is absent; the catch
        // then leaves the list and picker unchanged, but the progress is still hidden.
        JSONObject responseData = (JSONObject) manager.fetchDataWithReformer();
        if (manager instanceof APIGetConsumeRecordManager) {
            try {
                String dataStr = responseData.getString("data");
                List<ConsumeRecord> recordList = gson.fromJson(dataStr, new TypeToken<List<ConsumeRecord>>() {
                }.getType());
                // isLoadingMore separates a pull-up page, which is appended, from a first-page
                // load, which replaces the list, so a filter change drops the old rows.
                if (manager.isLoadingMore) {
                    recordAdapter.addItems(recordList);
                } else {
                    recordAdapter.setItems(recordList);
                }
                //判断有无消费记录
                if (!recordAdapter.isEmpty()) {
                    tvNoRecord.setVisibility(View.GONE);
                } else {
                    tvNoRecord.setVisibility(View.VISIBLE);
                    tvNoRecord.setText(R.string.no_consume_record);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (manager instanceof APIGetVehiclesByAccountNoManager) {
            try {
                JSONArray data = responseData.getJSONArray("data");
                List<VehicleInfo> vehicleList = gson.fromJson(data.toString(), new TypeToken<List<VehicleInfo>>() {
                }.getType());
                // When there are no vehicles no picker appears, but the progress shown on tap is
                // still hidden below.
                if (vehicleList.size() > 0) {
                    showVehiclePicker(vehicleList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs for both managers and closes the progress started in onClick for the vehicle load.
        hideProgress();
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        if (lvConsumeRecord != null) {
            lvConsumeRecord.onRefreshComplete();
        }
        if (manager instanceof APIGetConsumeRecordManager) {
            // Only record failures show a toast; a failed vehicle load just hides the progress.
            ToastUtils.showToast(manager.errorMessage);
        }
        hideProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_select_consume_time, R.id.tv_consume_select_vehicle})
    public void onClick(View view) {
        // Both bound views route here; the view's id decides which picker flow starts.
        switch (view.getId()) {
            case R.id.tv_select_consume_time:
                //时间弹窗
                showTimePicker();
                break;
            case R.id.tv_consume_select_vehicle:
                //获取车辆记录，车牌弹窗
                showProgress("");
                getVehicleManager.loadData();
                break;
        }
    }

    private void showTimePicker() {
        // A new picker is built on each call; timePicker keeps the latest one so dismissPicker can
        // close it.
        timePicker = new OptionsPickerView(getActivity());
        final ArrayList<ConsumeRecordTimeType> timeTypes = new ArrayList<>();
        // Six entries, one per timeOptions element, each with a timeType equal to its index;
        // picking row 2 sets timeType 2.
        for (int i = 0; i < 6; i++) {
            timeTypes.add(new ConsumeRecordTimeType(i, timeOptions[i]));
        }
        timePicker.setPicker(timeTypes);
        // Preselects the current filter, so reopening the picker shows the last choice.
        timePicker.setSelectOptions(timeType);
        timePicker.setTitle("选择时间");
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvSelectConsumeTime.setText(timeTypes.get(options1).timeString);
                // The choice is stored before page one is reloaded, so paramsForAPI sends the new
                // timeType.
                timeType = timeTypes.get(options1).timeType;
                //刷新消费记录列表
                getConsumeRecordManager.loadFirstPage();
            }
        });
        timePicker.show();
    }

    private void showVehiclePicker(List<VehicleInfo> vehicleList) {
        vehiclePicker = new OptionsPickerView(getActivity());

        // Cleared first so repeated taps do not stack duplicate options.
        plateNoList.clear();
        plateNoList.add(new ConsumeRecordVehiclePlateNo("全部"));
        int vehicleListSize = vehicleList.size();
        int selectIndex = 0;
        for (int i = 0; i < vehicleListSize; ++i) {
            VehicleInfo vehicleInfo = vehicleList.get(i);
            String vehicleNO = vehicleInfo.getPlateno() ;
            ConsumeRecordVehiclePlateNo vehiclePlateNo =
                    new ConsumeRecordVehiclePlateNo(vehicleInfo.getPlateno());
            plateNoList.add(vehiclePlateNo);
            // Matches the current filter in order to preselect it; i + 1 skips the "全部" row, so a
            // match at vehicle 2 selects row 3. With no match, or with plateNo "全部", row 0 stays
            // selected, and duplicate plates select the last match.
            if (plateNo.equals(vehicleNO)) {
                selectIndex = i + 1;
            }

        }
        vehiclePicker.setPicker(plateNoList);
        vehiclePicker.setSelectOptions(selectIndex);
        vehiclePicker.setTitle("选择车牌");
        vehiclePicker.setCyclic(false);
        vehiclePicker.setCancelable(true);
        vehiclePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Picking row 0 stores "全部", which paramsForAPI drops, so the reload is
                // unfiltered.
                plateNo = plateNoList.get(options1).plateNoString;
                tvConsumeSelectVehicle.setText(plateNo);
                //刷新消费记录列表
                getConsumeRecordManager.loadFirstPage();
            }
        });
        vehiclePicker.show();
    }

    /**
     * Closes whichever picker is showing, checking the vehicle picker first, and returns true; at
     * most one picker closes per call. Returns false when neither is open, so a caller can tell
     * whether anything was dismissed.
     */
    public boolean dismissPicker() {
        if (vehiclePicker != null && vehiclePicker.isShowing()) {
            vehiclePicker.dismiss();
        } else if (timePicker != null && timePicker.isShowing()) {
            timePicker.dismiss();
        } else {
            return false;
        }
        return true;
    }
}
