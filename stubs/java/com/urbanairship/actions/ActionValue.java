// Stand-in for the Airship SDK's action value: the argument of one push action.
package com.urbanairship.actions;

public class ActionValue {

    private final String value;

    public ActionValue(String value) {
        this.value = value;
    }

    public String getString() {
        return value;
    }
}
