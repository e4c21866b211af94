/*
 * Serializable holder for six enterprise strings, with the same field set as EntInfo but no
 * persistence base class. Each field stays null until its setter is called, and the setters do no
 * checks or trimming.
 */
package com.zalroria.tunneltone.model;

import java.io.Serializable;

/**
 * Being Serializable lets the whole object be written out as one value, for example when it is
 * passed between components. No serialVersionUID is declared, so the runtime computes one from the
 * class shape.
 */
public class AppLoginInfo implements Serializable{

    private String entAddress;
    private String entLogpic;
    private String entName;
    private String entTelno;
    private String entEmail;
    private String entId;

    public String getEntAddress() {
        return entAddress;
    }

    public void setEntAddress(String entAddress) {
        this.entAddress = entAddress;
    }

    public String getEntLogpic() {
        return entLogpic;
    }

    public void setEntLogpic(String entLogpic) {
        this.entLogpic = entLogpic;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntTelno() {
        return entTelno;
    }

    public void setEntTelno(String entTelno) {
        this.entTelno = entTelno;
    }

    public String getEntEmail() {
        return entEmail;
    }

    public void setEntEmail(String entEmail) {
        this.entEmail = entEmail;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }
}
