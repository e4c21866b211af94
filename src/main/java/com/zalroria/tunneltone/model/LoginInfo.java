/*
 * Plain public-field holder for the signed-in user's account, session and balance data.
 */
package com.zalroria.tunneltone.model;

public class LoginInfo {

    public String sex;
    public String accountno;
    public String userName;
    public String linkPhone;
    public String sessionKey;
    public String nickName;
    public String userAgeYear;
    public String balNo;
    public double balance;
    public int userType;
}
