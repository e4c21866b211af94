package com.zalroria.tunneltone.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.base.model.EventBusMessage;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The logged-in user. Kept in SharedPreferences so the login survives a restart; a user counts as
 * logged in while a sessionKey is held. Setters change the copy in memory, save() writes it.
 */
public class UserInfo {

    private static final String PREFS_NAME = "user_info";

    private static UserInfo instance;

    /** The application this copy was read for: a new application (process) reads it again. */
    private final BaseApplication application = BaseApplication.getInstance();

    private String sessionKey;
    private String accountNo;
    private String userName;
    private String linkPhone;
    private String nickName;
    private String sex;
    private String userAgeYear;
    /** 分为单位 (the server sends cents) */
    private double balance;

    private UserInfo() {
        SharedPreferences prefs = getPrefs();
        sessionKey = prefs.getString("sessionKey", "");
        accountNo = prefs.getString("accountno", "");
        userName = prefs.getString("userName", "");
        linkPhone = prefs.getString("linkPhone", "");
        nickName = prefs.getString("nickName", "");
        sex = prefs.getString("sex", "");
        userAgeYear = prefs.getString("userAgeYear", "");
        balance = Double.longBitsToDouble(prefs.getLong("balance", 0L));
    }

    public static synchronized UserInfo getInstance() {
        if (instance == null || instance.application != BaseApplication.getInstance()) {
            instance = new UserInfo();
        }
        return instance;
    }

    private SharedPreferences getPrefs() {
        return application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLoggined() {
        return !TextUtils.isEmpty(sessionKey);
    }

    /**
     * 保存登录信息
     */
    public void save(LoginInfo loginInfo) {
        sessionKey = loginInfo.sessionKey;
        accountNo = loginInfo.accountno;
        userName = loginInfo.userName;
        linkPhone = loginInfo.linkPhone;
        nickName = loginInfo.nickName;
        sex = loginInfo.sex;
        userAgeYear = loginInfo.userAgeYear;
        balance = loginInfo.balance;
        save();
    }

    public void save() {
        getPrefs().edit()
                .putString("sessionKey", sessionKey)
                .putString("accountno", accountNo)
                .putString("userName", userName)
                .putString("linkPhone", linkPhone)
                .putString("nickName", nickName)
                .putString("sex", sex)
                .putString("userAgeYear", userAgeYear)
                .putLong("balance", Double.doubleToLongBits(balance))
                .apply();
    }

    /**
     * 退出登录: forgets the user in memory and on disk, and tells the drawer (EventBus 8).
     */
    public void logOut() {
        sessionKey = "";
        accountNo = "";
        userName = "";
        linkPhone = "";
        nickName = "";
        sex = "";
        userAgeYear = "";
        balance = 0;
        getPrefs().edit().clear().apply();
        EventBus.getDefault().post(new EventBusMessage(8, ""));
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * The user name (the phone number) with its middle digits hidden, e.g. 138****5678.
     */
    public String getHiddenUserName() {
        String name = TextUtils.isEmpty(userName) ? linkPhone : userName;
        if (name == null || name.length() < 7) {
            return name;
        }
        return name.substring(0, 3) + "****" + name.substring(7);
    }

    public String getUserName() {
        return userName;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserAgeYear() {
        return userAgeYear;
    }

    public void setUserAgeYear(String userAgeYear) {
        this.userAgeYear = userAgeYear;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * The balance in yuan with two decimals (balance is held in cents).
     */
    public String getBalanceString() {
        return String.format(Locale.CHINA, "%.2f", balance / 100.0);
    }
}
