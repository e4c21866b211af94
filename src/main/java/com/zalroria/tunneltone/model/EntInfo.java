/*
 * Enterprise details persisted through LitePal, whose DataSupport base maps the private fields to
 * table columns and supplies the save and query methods. The getters and setters only read and
 * write the fields; storage happens when the inherited methods are called.
 */
package com.zalroria.tunneltone.model;

import org.litepal.crud.DataSupport;

/**
 * Inheriting DataSupport is what makes this class persistable; the field names become the column
 * names, so renaming a field changes the stored schema.
 */
public class EntInfo extends DataSupport{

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
