package com.callator.mobile.sdk.model;

/**
 * An entity with a display name, such as a selectable interest.
 */
public class NamedObject extends DataObject {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
