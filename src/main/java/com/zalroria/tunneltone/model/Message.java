package com.zalroria.tunneltone.model;

import java.io.Serializable;

/**
 * A message of the message box or the home broadcast list, filled by Gson. accountno "0" marks a
 * broadcast; createtime is a millisecond string; status is 0 unread, 1 read. Serializable because
 * it travels to MessageDetailActivity as the extra "desc".
 */
public class Message implements Serializable {

    private String messageno;
    /** "1000" system, "1030" consume, "1050" coupon, "1090" recharge */
    private String messagetype;
    private String title;
    private String accountno;
    private String content;
    private String createtime;
    private int status;

    public String getMessageno() {
        return messageno;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public String getTitle() {
        return title;
    }

    public String getAccountno() {
        return accountno;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
