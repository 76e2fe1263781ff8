package com.selnonia.generic.myaccountlibrary.restpojos.commonpojos;

import com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon;

import java.util.ArrayList;

/**
 * Body of the request that sends a two-step verification code: the code request itself and the
 * common block.
 */
public class TwoStepVerificationRequestCodeObj {

    private TwoStepVerificationCodeRequest twoStepVerificationCodeRequest;
    private RequestCommon common;

    public TwoStepVerificationCodeRequest getTwoStepVerificationCodeRequest() {
        return twoStepVerificationCodeRequest;
    }

    public void setTwoStepVerificationCodeRequest(TwoStepVerificationCodeRequest twoStepVerificationCodeRequest) {
        this.twoStepVerificationCodeRequest = twoStepVerificationCodeRequest;
    }

    public RequestCommon getCommon() {
        return common;
    }

    public void setCommon(RequestCommon common) {
        this.common = common;
    }

    /**
     * The parties asking for the code and the resource (line or email) that receives it.
     */
    public static class TwoStepVerificationCodeRequest {

        private ArrayList<RelatedParties> relatedParties;
        private ArrayList<Resource> resource;

        public ArrayList<RelatedParties> getRelatedParties() {
            return relatedParties;
        }

        public void setRelatedParties(ArrayList<RelatedParties> relatedParties) {
            this.relatedParties = relatedParties;
        }

        public ArrayList<Resource> getResource() {
            return resource;
        }

        public void setResource(ArrayList<Resource> resource) {
            this.resource = resource;
        }
    }
}
