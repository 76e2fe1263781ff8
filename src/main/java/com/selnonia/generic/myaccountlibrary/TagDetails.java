package com.selnonia.generic.myaccountlibrary;

/**
 * One device of the account as kept (gson JSON) in the notification device list: its MIN, ESN and
 * the nickname the user gave it.
 */
public class TagDetails {

    private String min;
    private String esn;
    private String nickName;

    public String getMin() {
        return min;
    }

    public String getEsn() {
        return esn;
    }

    public String getNickName() {
        return nickName;
    }
}
