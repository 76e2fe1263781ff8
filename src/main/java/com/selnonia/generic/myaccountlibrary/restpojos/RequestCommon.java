package com.selnonia.generic.myaccountlibrary.restpojos;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restcommon.RestConstants;

/**
 * The common block of a request: brand, source system and language of the calling app.
 */
public class RequestCommon {

    private String brandName;
    private String sourceSystem;
    private String language;

    /**
     * Fills every field from the app's current settings.
     */
    public void setAll() {
        brandName = GlobalLibraryValues.getBrand();
        sourceSystem = RestConstants.SERVICE_SOURCESYSTEM;
        language = GlobalLibraryValues.getLanguage();
    }

    public String getBrandName() {
        return brandName;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public String getLanguage() {
        return language;
    }
}
