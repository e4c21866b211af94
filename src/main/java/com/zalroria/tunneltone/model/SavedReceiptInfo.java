package com.zalroria.tunneltone.model;

import org.litepal.crud.DataSupport;

/**
 * The last receipt form sent for an account, kept by LitePal so that ReceiptActivity can prefill
 * the next one. LitePal persists these fields as table columns (queried by accountno).
 */
public class SavedReceiptInfo extends DataSupport {

    private String accountno;
    private String billType; // "1" 单位, "2" 个人
    private String billTitle;
    private String address;
    private String billCode;
    private String bankName;
    private String bankAccount;
    private String telNo;
    private String remark;

    /** LitePal builds rows read back from the table through this constructor. */
    public SavedReceiptInfo() {
    }

    public SavedReceiptInfo(String accountno, String billType, String billTitle, String address, String billCode,
                            String bankName, String bankAccount, String telNo, String remark) {
        this.accountno = accountno;
        this.billType = billType;
        this.billTitle = billTitle;
        this.address = address;
        this.billCode = billCode;
        this.bankName = bankName;
        this.bankAccount = bankAccount;
        this.telNo = telNo;
        this.remark = remark;
    }

    public String getBillType() {
        return billType;
    }

    public String getBillTitle() {
        return billTitle;
    }

    public String getAddress() {
        return address;
    }

    public String getBillCode() {
        return billCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getTelNo() {
        return telNo;
    }

    public String getRemark() {
        return remark;
    }
}
