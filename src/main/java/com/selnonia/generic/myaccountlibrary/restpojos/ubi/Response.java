/*
 * Models the response block of a usage/balance answer as Jackson reads it: a configuration plus
 * accounts, each account holding a service whose products list RelatedService entries. To cross
 * Android component boundaries, the whole object goes into a Parcel as one JSON string written by
 * the shared MAPPER and is read back the same way by CREATOR. A parcelled copy therefore carries
 * only what Jackson serialises through the getters. Either direction falls back to an empty value
 * on a Jackson failure instead of throwing.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.ubi;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The "response" block of a usage/balance (UBI) response: the display configuration and the
 * customer accounts with their services. It goes into a Parcel as its JSON text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response implements Parcelable {

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel source) {
            try {
                // Reads the single string that writeToParcel wrote; a failed write left "{}",
                // which parses to a Response with default fields.
                return MAPPER.readValue(source.readString(), Response.class);
            } catch (IOException e) {
                // A parse failure gives an empty Response (null configuration, empty account
                // list), so the receiver gets an empty answer rather than an exception.
                return new Response();
            }
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    /**
     * One ObjectMapper shared by every instance and both Parcel directions; here it is only used
     * to read and write, never configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private Configuration configuration;
    /**
     * Empty by default so that a missing array reads as no accounts.
     */
    private List<CustomerAccount> customerAccount = new ArrayList<>();

    public Response() {
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public List<CustomerAccount> getCustomerAccount() {
        return customerAccount;
    }

    public void setCustomerAccount(List<CustomerAccount> customerAccount) {
        this.customerAccount = customerAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // Writes exactly one string per object; createFromParcel reads that same single
            // string, so any extra write here needs a matching read there.
            dest.writeString(MAPPER.writeValueAsString(this));
        } catch (IOException e) {
            dest.writeString("{}");
        }
    }

    /**
     * Which balance layout shows the response (displayConfigId) and when the balance was taken.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Configuration {
        private String displayConfigId;
        private String balanceUpdatedOn;

        public String getDisplayConfigId() {
            return displayConfigId;
        }

        public void setDisplayConfigId(String displayConfigId) {
            this.displayConfigId = displayConfigId;
        }

        public String getBalanceUpdatedOn() {
            return balanceUpdatedOn;
        }

        public void setBalanceUpdatedOn(String balanceUpdatedOn) {
            this.balanceUpdatedOn = balanceUpdatedOn;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CustomerAccount {
        private Service service;

        public Service getService() {
            return service;
        }

        public void setService(Service service) {
            this.service = service;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Service {
        private List<Product> products = new ArrayList<>();

        public List<Product> getProducts() {
            return products;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Product {
        private List<RelatedService> relatedServices = new ArrayList<>();

        public List<RelatedService> getRelatedServices() {
            return relatedServices;
        }

        public void setRelatedServices(List<RelatedService> relatedServices) {
            this.relatedServices = relatedServices;
        }
    }
}
