package com.selnonia.generic.myaccountlibrary.restpojos.ubi;

/**
 * A service answer with where it came from: 1 the cache, 2 the network, 3 neither (failed).
 */
public class ResponseWithSourceType {
    private final String result;
    private final int sourceType;

    public ResponseWithSourceType(String result, int sourceType) {
        this.result = result;
        this.sourceType = sourceType;
    }

    public String getResult() {
        return result;
    }

    public int getSourceType() {
        return sourceType;
    }
}
