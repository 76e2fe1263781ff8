/*
 * Holds one related service of a usage/balance answer as Jackson reads it, with unknown JSON
 * fields skipped. Response.Product lists these, and each pairs its category with two lists of
 * name/value/type entries.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.ubi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of a device's service in a usage/balance response (category SERVICE_PLAN, DATA_ADDON,
 * ...), with its balances as characteristics and its plan limits as specifications.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RelatedService {
    private String category;
    /**
     * Starts empty rather than null, so an answer without this array still gives a list to loop
     * over; a setter call can still replace it with null.
     */
    private List<ServiceCharacteristic> serviceCharacteristics = new ArrayList<>();
    private List<ServiceSpecification> serviceSpecification = new ArrayList<>();

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ServiceCharacteristic> getServiceCharacteristics() {
        return serviceCharacteristics;
    }

    public void setServiceCharacteristics(List<ServiceCharacteristic> serviceCharacteristics) {
        this.serviceCharacteristics = serviceCharacteristics;
    }

    public List<ServiceSpecification> getServiceSpecification() {
        return serviceSpecification;
    }

    public void setServiceSpecification(List<ServiceSpecification> serviceSpecification) {
        this.serviceSpecification = serviceSpecification;
    }
}
