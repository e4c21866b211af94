/*
 * Collects a plate number and plate color for a vehicle and returns them to the caller as a
 * result. Intent extras can pre-fill the number and select a color. Typed text is copied into
 * three color labels, and the radio buttons are kept exclusive by hand, which updates the color
 * code field. On OK the number is normalized and checked: it must be non-empty and valid, and the
 * same number and color must not already be in the cached vehicle list. Only then is RESULT_OK
 * returned with both values.
 */
package com.zalroria.tunneltone.core.myvehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.InputLowerToUpper;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.model.VehicleInfo;
import com.rey.material.widget.Button;

import java.util.List;

public class AddVehiclePlateNoActivity extends LQBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.et_plate_no) EditText etPlateNo;
    @Bind(R.id.rb_plate_blue) RadioButton rbPlateBlue;
    @Bind(R.id.tv_blue) TextView tvBlue;
    @Bind(R.id.rb_plate_yellow) RadioButton rbPlateYellow;
    @Bind(R.id.tv_yellow) TextView tvYellow;
    @Bind(R.id.rb_plate_black) RadioButton rbPlateBlack;
    @Bind(R.id.tv_black) TextView tvBlack;
    @Bind(R.id.btn_ok) Button btnOk;

    /**
     * Color code of the checked button: "02" blue, "01" yellow, "03" black. It starts as blue even
     * before any button is checked.
     */
    String plateColor = "02";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
        // Binding has to come before init(), because init() uses the bound views.
        ButterKnife.bind(this);
        init();
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_add_vehicle);

        // The local plateColor shadows the field; only a non-empty extra is copied into the field
        // below.
        final String plateNo = getIntent().getStringExtra("plateNo");
        final String plateColor = getIntent().getStringExtra("plateColor");
        if (!StringUtils.isEmpty(plateNo)) {
            etPlateNo.setText(plateNo);
        }

        // A non-empty extra that matches none of the three codes is still stored in the field, but
        // no radio button is checked.
        if (!StringUtils.isEmpty(plateColor)) {
            this.plateColor = plateColor;
            if (this.plateColor.equals("02")) {
                rbPlateBlue.setChecked(true);
            } else if (this.plateColor.equals("01")) {
                rbPlateYellow.setChecked(true);
            } else if (this.plateColor.equals("03")) {
                rbPlateBlack.setChecked(true);
            }
        }
    }

    private void init() {
        rbPlateBlack.setOnCheckedChangeListener(this);
        rbPlateBlue.setOnCheckedChangeListener(this);
        rbPlateYellow.setOnCheckedChangeListener(this);

        // The watcher is added before the text is set from the extra, so a pre-filled number also
        // appears in the three labels.
        etPlateNo.addTextChangedListener(plateNoWatcher);
        etPlateNo.requestFocus();

        // One transformation instance is shared by the input field and all three labels so they
        // all display the same way.
        final InputLowerToUpper inputLowerToUpper = new InputLowerToUpper();
        etPlateNo.setTransformationMethod(inputLowerToUpper);
        tvBlack.setTransformationMethod(inputLowerToUpper);
        tvBlue.setTransformationMethod(inputLowerToUpper);
        tvYellow.setTransformationMethod(inputLowerToUpper);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the cursor after any pre-filled text each time the screen resumes.
        etPlateNo.setSelection(etPlateNo.getText().length());
    }

    @OnClick({R.id.btn_ok, R.id.layout_blue, R.id.layout_yellow, R.id.layout_black})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                SystemUtils.hideSoftInput(view);
                // The button stays disabled while the input is checked; each rejection below
                // enables it again before returning, and success ends the activity.
                btnOk.setEnabled(false);
                // Spaces are removed and the text is uppercased before validation, e.g. "ab 12 3"
                // becomes "AB123".
                final String plateNo = etPlateNo.getText().toString().replaceAll(" ", "").toUpperCase();
                if (TextUtils.isEmpty(plateNo)) {
                    ToastUtils.showToast(getString(R.string.notice_no_plate_no));
                    btnOk.setEnabled(true);
                    return;
                } else if (!SystemUtils.isValidPlateNo(plateNo)) {
                    ToastUtils.showToast(getString(R.string.notice_wrong_plate_no));
                    btnOk.setEnabled(true);
                    return;
                }

                if (TextUtils.isEmpty(plateColor)) {
                    ToastUtils.showToast(getString(R.string.notice_no_plate_color));
                    btnOk.setEnabled(true);
                    return;
                }

                // A duplicate needs both the same number and the same color, e.g. "AB123" with
                // "02" is rejected if cached, but "AB123" with "01" is accepted. A missing or
                // empty cache skips the check.
                final Object object = BaseApplication.getInstance().getCached("vehicleList");
                if (object != null) {
                    final List<VehicleInfo> vehicleInfoList = (List<VehicleInfo>) object;
                    if (vehicleInfoList != null && !vehicleInfoList.isEmpty()) {
                        for (VehicleInfo vehicleInfo : vehicleInfoList) {
                            final String curPlateNo = vehicleInfo.getPlateno();
                            final String curPlateColor = vehicleInfo.getPlatecolor();
                            if (plateNo.equals(curPlateNo)) {
                                if (plateColor.equals(curPlateColor)) {
                                    ToastUtils.showToast("该车辆已存在");
                                    btnOk.setEnabled(true);
                                    return;
                                }
                            }
                        }
                    }
                }

                // The caller reads the normalized number and the color code from the extras
                // "plateNo" and "plateColor".
                final Intent intent = new Intent();
                intent.putExtra("plateNo", plateNo);
                intent.putExtra("plateColor", plateColor);
                setResult(RESULT_OK, intent);
                finish();

                break;
            case R.id.layout_blue:
                rbPlateBlue.setChecked(true);
                break;
            case R.id.layout_yellow:
                rbPlateYellow.setChecked(true);
                break;
            case R.id.layout_black:
                rbPlateBlack.setChecked(true);
                break;
        }
    }

    /**
     * Copies the raw typed text into the three labels on every edit, before any trimming or
     * uppercasing.
     */
    TextWatcher plateNoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            final String plateNo = editable.toString();
            tvBlack.setText(plateNo);
            tvBlue.setText(plateNo);
            tvYellow.setText(plateNo);
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other two buttons calls this listener again with isChecked false, and
        // such calls are ignored, so only the newly checked button sets plateColor.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_plate_blue:
                    rbPlateYellow.setChecked(false);
                    rbPlateBlack.setChecked(false);
                    plateColor = "02";
                    break;
                case R.id.rb_plate_yellow:
                    rbPlateBlack.setChecked(false);
                    rbPlateBlue.setChecked(false);
                    plateColor = "01";
                    break;
                case R.id.rb_plate_black:
                    rbPlateYellow.setChecked(false);
                    rbPlateBlue.setChecked(false);
                    plateColor = "03";
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The soft keyboard is hidden with etPlateNo before super.onDestroy() runs.
        SystemUtils.hideSoftInput(etPlateNo);
        super.onDestroy();
    }
}
