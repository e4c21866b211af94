package com.zalroria.tunneltone.model;

import java.io.Serializable;

/**
 * Invoice state of a recharge record (RechargeRecord.amFeeAddNoteInfo), filled by Gson.
 * status 1 means invoicing; billType "3" means issued; viewUrl opens the issued invoice.
 */
public class FeeAddNoteInfo implements Serializable {

    private int status;
    private String billType;
    private String viewUrl;

    public int getStatus() {
        return status;
    }

    public String getBillType() {
        return billType;
    }

    public String getViewUrl() {
        return viewUrl;
    }
}
