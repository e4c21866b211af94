/*
 * String constants that name the fields of API requests and responses, plus other keyed values
 * such as extras and cache entries. Classes implement this interface to use the names unqualified.
 * Because it extends PropertyValues, implementers also inherit every value constant, and all
 * entries are implicitly public static final.
 */
package com.zalroria.tunneltone.base.interfaces;

/**
 * 大部分的常量字段的 key
 */
public interface PropertyKeys extends PropertyValues {
    // 接口请求的字段
    String deviceId = "devId";
    String deviceType = "devType";
    String md5Key = "md5";

    String sessionKey = "sessionKey";
    String pageIndex = "pageIndex";
    String pageSize = "pageSize";
    //接口响应的字段
    String data = "data";
    String okFlag = "isOk";
    String description = "desc";
    String errorCode = "errorCode";
    String errorMessage = "error";
    String requestCode = "req_code";

    String appLoginInfo = "appLoginInfo";

    //登录接口相关字段
    String userName = "userName";
    String passWord = "passWord";
    String linkPhone = "linkPhone";
    /**
     * Lookups match the string value, not the constant name, and the two differ in case in places
     * such as accountNo and custName, so keep the string exactly as written.
     */
    String accountNo="accountno";
    String nickName = "nickName";

    String codeType = "codeType";
    String codeNo = "codeNo";
    String code = "code";

    String servicePhone = "servicePhone";
    String balance = "balance";
    String sex = "sex";
    String custName = "custname";
    String userAgeYear = "userAgeYear";
    /**
     * These two values are upper-case with underscores, unlike their neighbours; case must be kept
     * for them to match.
     */
    String etcDriving = "ETC_DRIVING";
    String etcCarHead = "ETC_CARHEAD";
    String mobilePhone = "mobilePhone";
    String platTransNo = "platTransNo";

    String custNo = "custNo";
    String timeType = "timeType";
    String rechargeMethods = "rechargeMethods";
    /**
     * Named packageName because package is a Java keyword; the key string itself is still package.
     */
    String packageName = "package";
    /**
     * Snake-case strings like this one differ in form from the camel-case request fields, and only
     * the exact text matters.
     */
    String rechargePaymentInfo = "recharge_payment_info";
    String fee = "fee";

    String plateNo = "plateNo";
    String plateColor = "plateColor";
    String vehicle = "vehicle";
    String vehicleList = "vehicleList";

    String selectVehicle = "selectVehicle";
    String vehicleKeyCode = "vehiclekeyCode";
    String imgJson = "imgJson";

    String vehicleId = "vehicleId";
    String voucherCode = "voucherCode";

    //意见反馈
    String idKey = "id";
    String opinionDesc = "opinionDesc";
    String opinionType = "opinionType";

    //版本更新
    String updateTime = "updateTime";
    String appType = "appType";
    String versionsNo = "versionsNo";
    String unreadCount = "unReadcount";
    String downloadUrl = "downloadUrl";

    //下载相关
    String downloadId = "downloadId";
    String downloadFilePath = "downloadFilePath";
    String url = "url";
    String actionStartDownload = "action_start_download";
    String actionStopDownload = "action_stop_download";

    String rechargeRecord = "rechargeRecord";
    String feeIds = "feeIds";

    //开票相关
    String billTitle = "billTitle";
    String address = "address";
    String personName = "personName";
    String telNo = "telNo";
    String billType = "billType";
    String isAdd = "isAdd";
    String billCode = "billCode";
    String openBlank = "openBlank";
    String blankCode = "blankCode";

    String remark = "remark";
    String carPicName = "carPicName";
    String carPicPath = "carPicPath";
    String size = "size";
    String type = "type";
    /**
     * Holds a MIME type value rather than a field name.
     */
    String imageJpegType = "image/jpeg";
    String originalName = "originalName";
    String state = "state";
    /**
     * Holds the upper-case word SUCCESS, so any comparison against it must keep that case.
     */
    String success = "SUCCESS";
    String rechargeRecordFee = "recharge_record_fee";

    String messageNo = "messageno";

    String amMessageList = "amMessageList";
    String status = "status";
    String carparBalanceId = "carparBalid";

    //基础数据相关
    String inSerialsNumber = "inSerialsNumber";
    String optType = "optType";
    String optDesc = "optDesc";
    String optTableId = "optTbid";
    String optTableName = "optTbname";
    String funCode = "funCode";
    String funName = "funName";

    String isPaySuccess = "isPaySuccess";
    String startUpAds = "startUpAds";
    /**
     * Same string as PropertyValues.tunnelName, so either constant yields tunnel.
     */
    String tunnel = "tunnel";//隧道
    String parkId = "parkId";

    String videoNo = "videoNo";
    String payType = "pay_type";
    String rechargeInDebt = "recharge_in_debt";
    String feeInDebt = "fee_in_debt";
    String couponCode = "couponCode";
    String couponFee = "couponFee";
    String orderNo = "orderNo";
    String useType = "useType";
    /**
     * parkIdValue and parkId hold the same string, so either gives the same key.
     */
    String parkIdValue = "parkId";

    String rechargeRecordFragmentType = "recharge_record_fragment_type";

    String rechargeRecordFeeIds = "recharge_record_fee_ids";


    String isFirstLaunch = "isFirstLaunch";

    //支付 MD5-Token 相关
    String timeStamp = "timeStamp";
    String appId = "appId";
    String secret = "secret";
    String sign = "sign";
    String osType = "osType";
    /**
     * Unlike most entries, androidOs and apiVersion read as values rather than field names.
     */
    String androidOs = "android";
    String version = "version";
    String apiVersion = "v0.1";
    String signType = "signType";
}
