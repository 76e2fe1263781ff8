package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import java.io.Serializable;

/**
 * A name/value pair of an external reference. It is Serializable because the Parcelable
 * ExternalReference holds a list of them.
 */
public class Extension implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
