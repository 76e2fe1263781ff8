package com.selnonia.generic.myaccountcommonui.activity.deeplinks;

import java.io.Serializable;

/**
 * The action a deep link asks the home screen to take, handed to HomeActivity as extra "deep_link".
 */
public class DeepLink implements Serializable {

    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
