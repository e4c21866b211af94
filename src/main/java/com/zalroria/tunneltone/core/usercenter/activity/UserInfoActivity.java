/*
 * Shows and edits the logged-in user's name, sex and birth date, and sends them through
 * APIModifyAccountManager. onCreate binds the views, builds the date picker, installs the radio
 * listener and fills the fields from UserInfo. After that, date picks and radio checks update
 * userAgeYear and sex. Tapping modify disables the button, shows loading and calls loadData. As
 * data source the activity supplies the request map in paramsForAPI, and as callback it receives
 * the outcome. Only on success are the same values written into UserInfo and saved, and the screen
 * then closes.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.TimeUtils;

import com.bigkoo.pickerview.TimePickerView;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.core.usercenter.apimanager.APIModifyAccountManager;
import com.zalroria.tunneltone.model.UserInfo;
import com.rey.material.widget.Button;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends LQBaseActivity implements APIManagerCallBack, APIManagerDataSource {
    @Bind(R.id.rb_male)
    RadioButton rbMale;
    @Bind(R.id.rb_female)
    RadioButton rbFemale;
    @Bind(R.id.tv_user_age_year)
    TextView tvUserAgeYear;
    @Bind(R.id.et_user_real_name)
    EditText etUserRealName;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    @Bind(R.id.btn_modify)
    Button btnModify;
    /**
     * onClick uses this field and nothing in this class assigns it, so it must already be set when
     * the modify button is tapped.
     */
    @ApiManager
    APIModifyAccountManager modifyAccountManager;

    /**
     * Created once in initTimePicker and reused for every tap on the age view.
     */
    TimePickerView timePicker;
    /**
     * These two fields are what gets sent. userAgeYear stays null until a date is picked or a
     * logged-in profile supplies one, and sex is "" until a button or the profile sets it.
     */
    String userAgeYear;
    String sex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding has to come before any step below that touches the view fields, which are null
        // until then.
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_user_info);
        initTimePicker();

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked events are ignored, so unchecking the other button from here does not
                // overwrite sex. The two buttons are kept exclusive by hand.
                if (isChecked) {
                    switch (buttonView.getId()) {
                        case R.id.rb_male:
                            sex = getString(R.string.sex_male);
                            rbFemale.setChecked(false);
                            break;
                        case R.id.rb_female:
                            sex = getString(R.string.sex_female);
                            rbMale.setChecked(false);
                            break;
                    }
                }
            }
        };
        rbMale.setOnCheckedChangeListener(listener);
        rbFemale.setOnCheckedChangeListener(listener);
        // Runs after the listeners are attached, so its setChecked calls also pass through the
        // listener and rewrite sex from the string resources.
        fillUserInfo();
    }

    private void initTimePicker() {
        //设置选择时间
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // Limits the year column to 1900 through the current year, and the picker opens on today.
        timePicker.setRange(1900, Calendar.getInstance().get(Calendar.YEAR));
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Stores the picked day as text in DATE_FORMAT_DATE. The same string is displayed
                // and later sent as userAgeYear, so it holds a full date and not only a year.
                userAgeYear = TimeUtils.getTime(date.getTime(), TimeUtils.DATE_FORMAT_DATE);
                tvUserAgeYear.setText(userAgeYear);
            }
        });
    }

    /**
     * 填充个人信息：
     */
    private void fillUserInfo() {
        if (UserInfo.getInstance().isLoggined()) {
            // Displays the hidden form of the user name rather than the stored name itself.
            tvUserPhone.setText(UserInfo.getInstance().getHiddenUserName());
            String nickName = UserInfo.getInstance().getNickName();
            // Skips a missing name and the literal text "null", so the field stays empty instead
            // of showing that word.
            if (nickName != null && !StringUtils.isEmpty(nickName) && !nickName.equals("null"))
                etUserRealName.setText(nickName);

            // Replaces whatever sex held with the stored value, which may be null or empty; in
            // that case no button gets checked.
            sex = UserInfo.getInstance().getSex();

            userAgeYear = UserInfo.getInstance().getUserAgeYear();
            tvUserAgeYear.setText(userAgeYear);
            // Only "男" and "女" check a button. Any other stored value leaves both unchecked while
            // sex keeps that value.
            if (!TextUtils.isEmpty(sex)) {
                switch (sex) {
                    case "男":
                        rbMale.setChecked(true);
                        rbFemale.setChecked(false);
                        break;
                    case "女":
                        rbMale.setChecked(false);
                        rbFemale.setChecked(true);
                        break;
                }
            }
        }
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        // Loading and the button are reset before the type check, so they recover whichever
        // manager reports.
        dismissLoading();
        btnModify.setEnabled(true);
        if (manager instanceof APIModifyAccountManager) {
            ToastUtils.showToastResId(R.string.modify_success);
            // The local profile changes only after the server accepts. It uses the fields
            // paramsForAPI sent, with the name read again from the edit text.
            UserInfo.getInstance().setUserAgeYear(userAgeYear);
            UserInfo.getInstance().setSex(sex);
            UserInfo.getInstance().setNickName(etUserRealName.getText().toString());
            UserInfo.getInstance().save();
            finish();
        }
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        dismissLoading();
        btnModify.setEnabled(true);
        if (manager instanceof APIModifyAccountManager) {
            // The manager's error message is formatted into the notice. Nothing is saved, and the
            // re-enabled button allows another try.
            ToastUtils.showToast(getString(R.string.notice_modify_user_info_fail, manager.errorMessage));
        }
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        // Any other manager gets an empty map. userAgeYear goes in as null if no date was ever
        // picked or loaded.
        Map<String, String> params = new HashMap<>();
        if (manager instanceof APIModifyAccountManager) {
            params.put("custname", etUserRealName.getText().toString());
            params.put("sex", sex);
            params.put("userAgeYear", userAgeYear);
        }
        return params;
    }

    @OnClick({R.id.tv_user_age_year, R.id.btn_modify, R.id.tv_user_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_age_year:
                timePicker.show();
                break;
            case R.id.btn_modify:
                // Disabling first blocks a second request while one is running; both callbacks
                // enable the button again.
                btnModify.setEnabled(false);
                showLoading("");
                modifyAccountManager.loadData();
                break;
            case R.id.tv_user_phone:
                // Request code 1122 is the one onActivityResult checks for.
                startActivityForResult(new Intent(this, ChangePhoneActivity.class), 1122);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful phone change closes this screen too; a cancelled or other result keeps it
        // open.
        if (requestCode == 1122 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
