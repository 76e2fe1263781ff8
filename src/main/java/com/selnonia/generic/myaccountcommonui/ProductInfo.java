/*
 * Jackson-bound holder for a product's id, serial number and resource category, where unknown JSON
 * properties are ignored when it is read.
 */
package com.selnonia.generic.myaccountcommonui;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class ProductInfo {

    @JsonProperty("id")
    private String id;

    /**
     * The JSON names "serialNumber" and "resourceCategory" map to fields whose names differ from
     * them.
     */
    @JsonProperty("serialNumber")
    private String productserialnumber;

    @JsonProperty("resourceCategory")
    private String productcategory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductserialnumber() {
        return productserialnumber;
    }

    public void setProductserialnumber(String productserialnumber) {
        this.productserialnumber = productserialnumber;
    }

    public String getProductcategory() {
        return productcategory;
    }

    public void setProductcategory(String productcategory) {
        this.productcategory = productcategory;
    }
}
