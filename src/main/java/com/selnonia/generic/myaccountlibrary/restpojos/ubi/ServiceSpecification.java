package com.selnonia.generic.myaccountlibrary.restpojos.ubi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One named value of a related service in a usage/balance response, with the type of its value
 * (for example a unit such as MB).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceSpecification {
    private String name;
    private String value;
    private String valueType;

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

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}
