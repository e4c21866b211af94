/*
 * Shows the parking fee for a chosen vehicle and lets the user pick a coupon before paying, while
 * a child PaymentCommonFragment holds the actual pay amount and pay button. Pull-to-refresh,
 * reloadFee or a returned vehicle starts the fee query. Its success stores the first ParkFee, and
 * showing that fee starts the coupon query when the receivable amount is positive and useCoupon is
 * set. Both managers get their request parameters from paramsForAPI and report back through the
 * two onAPIManager callbacks. The show and clear helpers change shared state and views only while
 * both fragments are added.
 */
package com.zalroria.tunneltone.core.payment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.TimeUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.fragment.LQBaseFragment;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.base.interfaces.PayValues;
import com.zalroria.tunneltone.base.model.EventBusMessage;
import com.zalroria.tunneltone.core.myvehicle.activity.MyVehicleActivity;
import com.zalroria.tunneltone.core.payment.APIManager.APICouponAvailableManager;
import com.zalroria.tunneltone.core.payment.APIManager.APIQueryFeeManager;
import com.zalroria.tunneltone.core.usercenter.activity.CouponActivity;
import com.zalroria.tunneltone.model.Coupon;
import com.zalroria.tunneltone.model.ParkFee;
import com.zalroria.tunneltone.model.VehicleInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is both callback and data source for its API managers, so every request and reply
 * for this screen passes through this instance.
 */
public class PaymentFragment extends LQBaseFragment implements APIManagerCallBack, APIManagerDataSource, PayValues {

    @Bind(R.id.tv_plate_no)
    TextView tvPlateNo;
    @Bind(R.id.tv_park_name)
    TextView tvParkName;
    @Bind(R.id.tv_in_time)
    TextView tvInTime;
    @Bind(R.id.tv_payment)
    TextView tvPayment;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.ptrsv_payment)
    PullToRefreshScrollView ptrsvPayment;
    /**
     * paramsForAPI supplies this manager's parameters, and the onAPIManager callbacks handle its
     * replies.
     */
    @ApiManager
    APIQueryFeeManager queryFeeManager;
    @ApiManager
    APICouponAvailableManager couponAvailableManager;

    /**
     * Holds the first record of the last successful fee query. It is null until one succeeds and
     * is reset by clearParkFee. The coupon area and the coupon query both depend on it.
     */
    ParkFee parkFee;
    /**
     * Holds the applied coupon. It is set from the coupon query or the coupon page result and
     * nulled by clearCoupon.
     */
    Coupon coupon;

    PaymentCommonFragment commonFragment;

    /**
     * Plate sent with the fee query. It stays empty until a vehicle is chosen or showParkFee
     * overwrites it with the plate in the fee result.
     */
    String plateNo = "";
    String plateColor = "";

    /**
     * When false, showParkFee skips the automatic coupon query. It turns false when the coupon
     * page is cancelled and true again when a coupon is picked there.
     */
    boolean useCoupon = true;

    public static PaymentFragment newInstance() {
        return new PaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_payment, container, false);
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so the subscribers below receive
        // messages only while the view exists.
        EventBus.getDefault().register(this);

        initViews();

        return rootView;
    }

    /**
     * 重新加载费用
     */
    public void reloadFee() {
        // The progress indicator shown here is dismissed by hideProgress in either API callback.
        showProgress("");
        queryFeeManager.loadData();
    }

    /**
     * Left empty, so nothing loads through this hook; the fee loads only through refresh,
     * reloadFee or a vehicle result.
     */
    @Override
    protected void fetchData() {

    }


    private void initViews() {
        // The child fragment must be created here before any API reply, because later code reaches
        // into commonFragment.actualPayFee and would find it null otherwise.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        commonFragment = PaymentCommonFragment.newInstance(1);
        transaction.replace(R.id.container_common_payment, commonFragment);
        transaction.commit();
        // Pull-to-refresh re-queries the fee without the progress indicator, and both callbacks
        // end the refresh animation.
        ptrsvPayment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                queryFeeManager.loadData();
            }
        });
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager apiBaseManager) {
        // ptrsvPayment may already be null here if the view was unbound before the reply arrived.
        if (ptrsvPayment != null) {
            ptrsvPayment.onRefreshComplete();
        }
        // Both reply kinds are read as JSON objects whose "data" field holds a JSON array string,
        // which the inherited gson then parses.
        JSONObject json = (JSONObject) apiBaseManager.fetchDataWithReformer();
        if (apiBaseManager instanceof APIQueryFeeManager) {
            try {
                String data = json.getString("data");
                List<ParkFee> parkFees = gson.fromJson(data, new TypeToken<List<ParkFee>>() {
                }.getType());
                // Only the first fee record is used. A null or empty list means the current plate
                // has no entry record, and the fee and coupon are cleared.
                if (parkFees != null && parkFees.size() > 0) {
                    parkFee = parkFees.get(0);
                    // The fee is set here as well as in showParkFee, so the child's amount updates
                    // even when showParkFee skips its body because a fragment is detached.
                    commonFragment.actualPayFee.setFee(parkFee.getReceivableAmount());
                    showParkFee();
                } else {
                    ToastUtils.showToast(plateNo + "没有入场信息");
                    clearParkFee();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (apiBaseManager instanceof APICouponAvailableManager) {
            try {
                String data = json.getString("data");
                List<Coupon> couponList = gson.fromJson(data, new TypeToken<List<Coupon>>() {
                }.getType());
                if (couponList != null && couponList.size() > 0) {
                    // The first available coupon is applied automatically.
                    coupon = couponList.get(0);
                    showCoupon();
                } else {
                    clearCoupon();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        hideProgress();
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager apiBaseManager) {
        // A failed fee query shows the manager's error message and clears the fee. A failed coupon
        // query shows a fixed message and clears only the coupon.
        hideProgress();
        if (ptrsvPayment != null) {
            ptrsvPayment.onRefreshComplete();
        }
        if (apiBaseManager instanceof APIQueryFeeManager) {
            ToastUtils.showToast(apiBaseManager.errorMessage);
            clearParkFee();
        } else if (apiBaseManager instanceof APICouponAvailableManager) {
            ToastUtils.showToast(plateNo + "没有优惠券信息");
            clearCoupon();
        }
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager apiBaseManager) {
        // With no parkFee, the coupon query gets an empty map. useType 1001 is the same value that
        // openCouponPage passes to the coupon page.
        Map<String, String> map = new HashMap<>();
        if (apiBaseManager instanceof APIQueryFeeManager) {
            map.put("plateNo", plateNo);
            map.put("plateColor", plateColor);
        } else if (apiBaseManager instanceof APICouponAvailableManager) {
            if (parkFee != null) {
                map.put("fee", parkFee.getReceivableAmount() + "");
                map.put("parkId", parkFee.getParkId());
                map.put("useType", String.valueOf(1001));
            }
        }
        return map;
    }

    @Subscribe
    public void onEventBackgroundThread(EventBusMessage msg) {
        // Message type 3 closes the hosting activity, and other types are ignored.
        switch (msg.type) {
            case 3:
                getActivity().finish();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusMessage msg) {
        // On type 4 the pay button is re-enabled at once, while cancelPay runs 500 ms later
        // through a Handler bound to the calling thread's looper.
        switch (msg.type) {
            case 4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commonFragment.cancelPay();
                    }
                }, 500);
                commonFragment.setPayButtonEnabled(true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the callbacks check ptrsvPayment for null.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ly_select_car, R.id.layout_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_select_car:
                Intent intent = new Intent(getActivity(), MyVehicleActivity.class);
                // Code 1113 goes out both as an extra and as the request code. onActivityResult
                // reads the chosen VehicleInfo from the "vehicle" extra when the result is OK.
                intent.putExtra("req_code", 1113);
                startActivityForResult(intent, 1113);
                break;
            case R.id.layout_coupon:
                // The coupon page opens only when a fee exists and its isCoupon flag equals 1.
                // Otherwise a toast explains why it did not open.
                if (parkFee == null) {
                    ToastUtils.showToastResId(R.string.notice_no_park_fee);
                    return;
                }
                if (parkFee != null && parkFee.getIsCoupon() == 1) {
                    openCouponPage();
                } else {
                    ToastUtils.showToast("本次缴费暂不支持优惠券");
                }
            default:

                break;
        }
    }

    /**
     * Passes the fee, park id and useType to the coupon page and waits on request code 442, which
     * onActivityResult handles.
     */
    private void openCouponPage() {
        if (parkFee != null) {
            Intent intent = new Intent(getActivity(), CouponActivity.class);
            intent.putExtra("from_payment", true);
            intent.putExtra("fee", parkFee.getReceivableAmount());
            intent.putExtra("parkId", parkFee.getParkId());
            intent.putExtra("useType", 1001);
            startActivityForResult(intent, 442);

        } else {
            ToastUtils.showToastResId(R.string.no_park_fee);
        }
    }

    private void clearParkFee() {
        // getString and the child's views need both fragments attached. While either is detached
        // nothing is cleared, not even parkFee.
        if (commonFragment.isAdded() && this.isAdded()) {
            this.parkFee = null;
            // Clearing the fee also drops any coupon, then zeroes the pay amount and disables
            // paying.
            clearCoupon();
            tvParkName.setText(R.string.no_park_info);
            tvInTime.setText(R.string.no_park_info);
            tvPayment.setText(R.string.no_park_info);

            commonFragment.actualPayFee.setFee(0);
            commonFragment.setActualPayFeeText(getString(R.string.no_park_info_money));
            commonFragment.setPayButtonEnabled(false);
        }
    }

    private void showParkFee() {
        if (commonFragment.isAdded() && this.isAdded()) {
            commonFragment.actualPayFee.setFee(parkFee.getReceivableAmount());
            // The plate is replaced with the one returned, so a later refresh queries the same
            // vehicle again.
            plateColor = parkFee.getPlateColor();
            plateNo = parkFee.getPlateNo();
            tvParkName.setText(parkFee.getParkName());
            // inTimestamp must be a numeric string, because Long.parseLong throws
            // NumberFormatException on anything else.
            tvInTime.setText(TimeUtils.formatMinute(Long.parseLong(parkFee.getInTimestamp())));
            tvPayment.setText(getString(R.string.money_rmb_string, parkFee.getFeeString()));
            commonFragment.setActualPayFeeText(commonFragment.actualPayFee.getActualPayFeeString() + "元");
            tvPlateNo.setText(parkFee.getPlateNo());

            // Paying is disabled only when the raw fee is exactly zero, whereas the coupon check
            // below uses the receivable amount.
            if (parkFee.getFee() == 0d) {
                commonFragment.setPayButtonEnabled(false);
            } else {
                commonFragment.setPayButtonEnabled(true);
            }

            if (parkFee.getReceivableAmount() > 0 && useCoupon) {
                couponAvailableManager.loadData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched on both result code and request code. A cancelled 423 result does
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1113) {
            VehicleInfo vehicleInfo = (VehicleInfo) data.getSerializableExtra("vehicle");
            if (vehicleInfo != null) {
                plateNo = vehicleInfo.getPlateno();
                plateColor = vehicleInfo.getPlatecolor();
                tvPlateNo.setText(plateNo);
                queryFeeManager.loadData();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 442) {
            // The coupon page returns its choice under the "from_payment" key. A null choice
            // clears any earlier coupon instead of keeping it.
            coupon = (Coupon) data.getSerializableExtra("from_payment");
            if (coupon != null) {
                useCoupon = true;
                showCoupon();
            } else {
                clearCoupon();
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 423) {

        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 442) {
            // Cancelling the coupon page removes the coupon and stops later fee results from
            // auto-applying one until a coupon is picked again.
            useCoupon = false;
            clearCoupon();
        }
    }

    private void showCoupon() {
        if (commonFragment.isAdded() && this.isAdded()) {
            if (coupon != null) {
                // The pay text below is read back from actualPayFee after the coupon amount is set
                // on it.
                commonFragment.actualPayFee.setCouponAt(coupon.getCouponAt());
                String couponAt = commonFragment.actualPayFee.getCouponAtString();
                tvCoupon.setText(getString(R.string.money_rmb_string, couponAt));
                commonFragment.setActualPayFeeText(commonFragment.actualPayFee.getActualPayFeeString() + "元");
            }
        }
    }

    private void clearCoupon() {
        if (commonFragment.isAdded() && this.isAdded()) {
            coupon = null;
            // -1L is the value given to actualPayFee when clearing, before the pay text is rebuilt
            // from it.
            commonFragment.actualPayFee.setCouponAt(-1L);
            commonFragment.setActualPayFeeText(getString(R.string.money_rmb_string, commonFragment.actualPayFee.getActualPayFeeString()));
            tvCoupon.setText("未选择优惠券");
        }
    }

    /**
     * Returns the current fee, or null when none has loaded or it was cleared.
     */
    public ParkFee getParkFee() {
        return parkFee;
    }

    /**
     * Returns the applied coupon, or null when none is applied.
     */
    public Coupon getCoupon() {
        return coupon;
    }
}
