/*
 * Loads the account's vehicles into a pull-to-refresh list and lets the user add, review or remove
 * a vehicle, switch automatic toll deduction on or off, and grant or revoke authorization. Each
 * action records its target in selectedVehicle (and, for the toggle, the switch) and starts one of
 * six API managers. paramsForAPI supplies that manager's parameters, and the success and failure
 * callbacks branch on the manager's type. Removal, authorization changes and returns from the add
 * or review screens reload the list, while toggles patch the held vehicle in place. When started
 * with "req_code" 1113 or 1114, tapping a row returns that vehicle to the caller and finishes.
 */
package com.zalroria.tunneltone.core.myvehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.StringUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.DialogUtils;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;
import com.zalroria.tunneltone.core.myvehicle.adapter.MyVehicleAdapter;
import com.zalroria.tunneltone.core.myvehicle.apimanager.APIDeleteAuthManager;
import com.zalroria.tunneltone.core.myvehicle.apimanager.APIGetVehiclesByAccountNoManager;
import com.zalroria.tunneltone.core.myvehicle.apimanager.APIRemoveVehicleManager;
import com.zalroria.tunneltone.core.myvehicle.apimanager.APISetAuthManager;
import com.zalroria.tunneltone.core.myvehicle.apimanager.APISetVehicleCloseEtcManager;
import com.zalroria.tunneltone.core.myvehicle.apimanager.APISetVehicleOpenEtcManager;
import com.zalroria.tunneltone.core.usercenter.activity.LoginActivity;
import com.zalroria.tunneltone.model.UserInfo;
import com.zalroria.tunneltone.model.VehicleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的车辆
 */

public class MyVehicleActivity extends LQBaseActivity implements AdapterView.OnItemClickListener,APIManagerCallBack,APIManagerDataSource,PropertyKeys {

    /**
     * Assigned by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @Bind(R.id.lv_vehicles)
    PullToRefreshListView lvCars;
    MyVehicleAdapter adapter;
    /**
     * The rows on screen; adapter callbacks index it directly with their position. A successful
     * list load replaces it with a new list rather than refilling it.
     */
    List<VehicleInfo> vehicles = new ArrayList<>();
    /**
     * Read from the "req_code" extra, 0 when absent; only 1113 and 1114 make row taps pick a
     * vehicle.
     */
    int requestCodeFromCaller;

    @Bind(R.id.layout_cars_notice)
    LinearLayout layoutCarsNotice;
    @Bind(R.id.tv_notice_my_vehicle)
    TextView tvNoticeMyVehicle;

    @ApiManager
    APIGetVehiclesByAccountNoManager getVehicleManager;
    @ApiManager
    APIRemoveVehicleManager removeVehicleManager;
    @ApiManager
    APISetVehicleOpenEtcManager openEtcManager;
    @ApiManager
    APISetVehicleCloseEtcManager closeEtcManager;
    @ApiManager
    APISetAuthManager setAuthManager;
    @ApiManager
    APIDeleteAuthManager deleteAuthManager;

    /**
     * Target of the pending vehicle request, read by paramsForAPI; while it is null those requests
     * go out without a vehicleId.
     */
    VehicleInfo selectedVehicle;
    /**
     * Switch toggled for a pending deduction request, kept so a failure can set it back.
     */
    SwitchButton selectedSwitch;
    AlertView authAlertView;
    /**
     * Starts empty; only the confirm button of the grant dialog sets it.
     */
    String authMobilePhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vehicle);
        ButterKnife.bind(this);
        setUpToolbar();
        // initListView uses lvCars, so it must follow ButterKnife.bind; vehicleClickCallback is a
        // field initializer and is already set by now.
        initListView();

        requestCodeFromCaller = getIntent().getIntExtra("req_code",0);
        showLoading("正在加载车辆列表");
        // First load; the progress shown above is dismissed by whichever result callback runs.
        getVehicleManager.loadData();
    }

    private void setUpToolbar(){
        setTitle(R.string.title_my_vehicle);
        setSupportActionBar(getToolbar());
        showRightButton(R.drawable.btn_add);
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Request code 1111 makes onActivityResult reload the list when the add screen returns
        // RESULT_OK.
        startActivityForResult(new Intent(this,ReviewVehicleActivity.class),1111);
    }

    /**
     * Row buttons report through vehicleClickCallback, while plain row taps go to onItemClick. A
     * pull-down reruns the list request, and both result callbacks end the refresh.
     */
    private void initListView() {
        adapter = new MyVehicleAdapter(getApplicationContext(),vehicleClickCallback);
        lvCars.setAdapter(adapter);
        lvCars.setOnItemClickListener(this);
        lvCars.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getVehicleManager.loadData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Adding (1111) and reviewing (1112) both reload the list on RESULT_OK; results that are
        // not RESULT_OK change nothing.
        if (resultCode == RESULT_OK && requestCode == 1111) {
            getVehicleManager.loadData();
        }else if(resultCode == RESULT_OK && requestCode == 1112 ){
            getVehicleManager.loadData();
        } else if (resultCode == RESULT_OK && requestCode == 1114) {
            Intent i = new Intent();
            VehicleInfo vehicle = data != null ? (VehicleInfo)data.getSerializableExtra("vehicle") : null;
            i.putExtra("vehicle", vehicle);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Stores the vehicle before the dialog opens, so the confirm button's request carries its id.
     * Cancel sends nothing and leaves selectedVehicle set.
     */
    private void showRemoveDialog(int pos){
        this.selectedVehicle = vehicles.get(pos);

        DialogUtils.iOSDialogBuilder builder = new DialogUtils.iOSDialogBuilder();
        builder.setTitle("提示").setMessage(getString(R.string.notice_remove_vehicle_confirm,selectedVehicle.getPlateno()))
                .setPositive(getString(R.string.ok), new DialogUtils.PositiveClickListener() {
                    @Override
                    public void onClick() {
                        showLoading(getString(R.string.notice_removing_vehicle));
                        removeVehicleManager.loadData();
                    }
                }).setNegative(getString(R.string.cancel), new DialogUtils.NegativeClickListener() {
            @Override
            public void onClick() {
                adapter.closeAllSwipeLayouts();
            }
        });
        alertView = builder.create(this);
        alertView.show();
        // Swipe layouts close as soon as the dialog opens, and again on cancel.
        adapter.closeAllSwipeLayouts();
    }

    /**
     * Each action stores the target in selectedVehicle before calling loadData. Both result
     * callbacks of a vehicle request clear it (the list's leave it to a request still pending),
     * so only one vehicle request should be pending at a time.
     */
    MyVehicleAdapter.VehicleClickCallback vehicleClickCallback = new MyVehicleAdapter.VehicleClickCallback() {
        @Override
        public void onDeleteClick(int pos) {
            showRemoveDialog(pos);
        }

        @Override
        public void onReviewClick(int pos) {
            Intent intent = new Intent(MyVehicleActivity.this,ReviewVehicleActivity.class);
            intent.putExtra("vehicle",vehicles.get(pos));
            startActivityForResult(intent,1112);
        }

        @Override
        public void onEtcSwitchChanged(int pos, SwitchButton button, boolean isChecked) {
            VehicleInfo vehicle = vehicles.get(pos);

            // The stored flag, not isChecked, picks the request. For example, isEtc 1 sends a
            // close. Any value other than 0 or 1 sends nothing and shows no progress.
            if (vehicle.getIsEtc() == 1) {
                showLoading("正在关闭自动代扣");
                selectedVehicle = vehicle;
                selectedSwitch = button;
                closeEtcManager.loadData();
            } else if (vehicle.getIsEtc() == 0) {
                showLoading("正在开启自动代扣");
                selectedVehicle = vehicle;
                selectedSwitch = button;
                openEtcManager.loadData();
            }

        }

        @Override
        public void onAuthClick(int pos) {
            showAuthDialog(pos);
        }
    };

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        Map<String, String> params = new HashMap<>();

        if (manager instanceof APIGetVehiclesByAccountNoManager) {
        } else if (manager instanceof APIRemoveVehicleManager) {
            if (selectedVehicle != null) {
                params.put("vehicleId",selectedVehicle.getVehicleId());
            }
        } else if (manager instanceof APISetVehicleOpenEtcManager) {
            if (selectedVehicle != null) {
                params.put("vehicleId", selectedVehicle.getVehicleId());
            }
        } else if (manager instanceof APISetVehicleCloseEtcManager) {
            if (selectedVehicle != null) {
                params.put("vehicleId", selectedVehicle.getVehicleId());
            }
        } else if (manager instanceof APISetAuthManager) {
            if (selectedVehicle != null) {
                params.put("vehicleId", selectedVehicle.getVehicleId());
                // authMobilePhone holds the number typed into the auth dialog when its confirm button
                // was pressed.
                params.put("mobilePhone",authMobilePhone);
            }
        } else if (manager instanceof APIDeleteAuthManager) {
            if (selectedVehicle != null) {
                params.put("vehicleId", selectedVehicle.getVehicleId());
            }
        }

        return params;
    }
    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        dismissLoading();
        // Ends any pull-to-refresh in progress, whichever request finished.
        if (lvCars != null)
            lvCars.onRefreshComplete();
        // Only the list branch reads this object; its "data" array holds the vehicles.
        JSONObject object = (JSONObject)manager.fetchDataWithReformer();

        if (manager instanceof APIGetVehiclesByAccountNoManager) {
            // Emptied first, so if "data" is missing the exception is only printed and vehicles
            // stays empty.
            vehicles.clear();
            adapter.notifyDataSetChanged();
            try {
                JSONArray array = object.getJSONArray("data");
                // Gson returns a new list, so vehicles now points at a different object; it
                // reaches the adapter through setItems, and the adapter is then attached again.
                vehicles = gson.fromJson(array.toString(),new TypeToken<List<VehicleInfo>>(){}.getType());
                if (vehicles.size() > 0) {
                    adapter.setItems(vehicles);
                    lvCars.setAdapter(adapter);

                    lvCars.setVisibility(View.VISIBLE);
                    layoutCarsNotice.setVisibility(View.GONE);
                    // Cached under "vehicleList" only when non-empty, so an empty result leaves
                    // any earlier cached list in place.
                    BaseApplication.getInstance().putCached("vehicleList",vehicles);
                } else {
                    // No vehicles: the list is hidden and the notice layout shown instead.
                    lvCars.setVisibility(View.GONE);
                    layoutCarsNotice.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (manager instanceof APIRemoveVehicleManager) {
            ToastUtils.showToastResId(R.string.remove_success);
            // Removal and both authorization changes reload the whole list rather than editing
            // vehicles locally.
            getVehicleManager.loadData();
        } else if (manager instanceof APISetVehicleOpenEtcManager) {
            ToastUtils.showToast("开启通行自动扣费成功");
            // selectedVehicle is an element of vehicles, so setting isEtc and notifying redraws
            // that row without a reload.
            selectedVehicle.setIsEtc(1);
            adapter.notifyDataSetChanged();
        } else if (manager instanceof APISetVehicleCloseEtcManager) {
            showAlert("您已经关闭通行收费站网络专用车道的自动扣费功能，请选择人工车道！",false);
            selectedVehicle.setIsEtc(0);
            adapter.notifyDataSetChanged();
        } else if (manager instanceof APISetAuthManager) {
            ToastUtils.showToast("授权成功");
            getVehicleManager.loadData();
        } else if (manager instanceof APIDeleteAuthManager) {
            ToastUtils.showToast("取消授权成功");
            getVehicleManager.loadData();
        }
        // Cleared on every success but the list's, which may answer while a vehicle request is
        // pending, so a later request cannot reuse a stale target.
        if (!(manager instanceof APIGetVehiclesByAccountNoManager)) {
            selectedVehicle = null;
            selectedSwitch = null;
        }
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        dismissLoading();
        if (lvCars != null)
            lvCars.onRefreshComplete();
        // Any failure while not logged in also opens the login screen; the error toast below is
        // shown either way.
        if (!UserInfo.getInstance().isLoggined()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        ToastUtils.showToast(manager.errorMessage);
        if (manager instanceof APIGetVehiclesByAccountNoManager) {

        } else if (manager instanceof APIRemoveVehicleManager) {

        } else if (manager instanceof APISetVehicleOpenEtcManager) {
            if (selectedSwitch != null) {
                // The switch had moved to on; this sets it back off without firing the change
                // listener, so onEtcSwitchChanged does not send another request.
                selectedSwitch.setCheckedNoEvent(false);
            }
        } else if (manager instanceof APISetVehicleCloseEtcManager) {
            if (selectedSwitch != null) {
                selectedSwitch.setCheckedNoEvent(true);
            }
        } else if (manager instanceof APISetAuthManager) {

        } else if (manager instanceof APIDeleteAuthManager) {

        }
        // Cleared on every failure but the list's as well, matching the success path.
        if (!(manager instanceof APIGetVehiclesByAccountNoManager)) {
            selectedVehicle = null;
            selectedSwitch = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (requestCodeFromCaller == 1113) {
            Intent i = new Intent();
            VehicleInfo vehicle = vehicles.get(position -1);
            i.putExtra("vehicle",vehicle);
            setResult(RESULT_OK,i);
            finish();
        } else if(requestCodeFromCaller == 1114) {
            Intent i = new Intent();
            VehicleInfo vehicle = vehicles.get(position -1);
            i.putExtra("vehicle",vehicle);
            setResult(RESULT_OK,i);
            finish();
        }
    }

    /**
     * With no linked phone the dialog shows an editable number field and a confirm button that
     * sends a grant. With a linked phone it shows that number read-only and a button that revokes.
     * selectedVehicle is set first and stays set if the dialog is cancelled.
     */
    private void showAuthDialog(int pos){
        selectedVehicle = vehicles.get(pos);
        String mobile = selectedVehicle.getAuthLinkPhone();
        final ViewGroup dialogView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.dialog_vehicle_auth,null);
        final EditText accountInput = (EditText)dialogView.findViewById(R.id.et_account);
        // A null or empty linked phone selects the grant branch.
        if (mobile == null || StringUtils.isEmpty(mobile)) {
            accountInput.setEnabled(true);
            authAlertView = new AlertView("提示", null, null, null,
                    new String[]{"确定"},
                    this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // The keyboard is hidden before the dialog is dismissed, for either button.
                    SystemUtils.hideSoftInput(dialogView);
                    if (o instanceof AlertView) {
                        if (position == 0) {
                            // Read when the button is pressed; the typed text, even empty, is sent
                            // as is with no check here.
                            authMobilePhone = accountInput.getText().toString();
                            ((AlertView) o).dismiss();
                            setAuthManager.loadData();
                        }
                    }
                }
            });
        } else {
            accountInput.setText(mobile);
            accountInput.setEnabled(false);
            authAlertView = new AlertView("提示", null, null, null,
                    new String[]{"取消授权"},
                    this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    SystemUtils.hideSoftInput(dialogView);
                    if (o instanceof AlertView) {
                        if (position == 0) {
                            ((AlertView) o).dismiss();
                            deleteAuthManager.loadData();
                        }
                    }
                }
            });
        }
        authAlertView.setCancelable(true);
        // Shift the dialog up while the soft keyboard is showing for the input
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // isActive() with no argument reports whether the input method is active for any
                // view. For example, gaining focus while it is active gives a bottom margin of
                // 120, and losing focus gives 0.
                boolean isOpen = imm.isActive();
                authAlertView.setMarginBottom(isOpen && hasFocus ? 120 : 0);
            }
        });
        // The inflated input layout is added into the alert before it is shown.
        authAlertView.addExtView(dialogView);
        alertView = authAlertView;
        authAlertView.show();
    }
}
