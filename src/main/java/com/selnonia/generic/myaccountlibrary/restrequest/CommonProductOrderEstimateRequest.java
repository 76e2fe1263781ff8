package com.selnonia.generic.myaccountlibrary.restrequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.octo.android.robospice.request.SpiceRequest;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestOrderItem;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.util.ArrayList;

/**
 * A product order to the order backend (URL id 901): action "ESTIMATE" prices it (plan prices,
 * taxes and fees by the zip code, discounts, total) and "SUBMIT" places it with a stored payment
 * method, which the backend records. The body carries the account, the zip code, the order type
 * and date, whether the order enrols in auto-refill, and one item per line with its plan and
 * add-on plans. The answer (a ResponseEstimateOrder) is returned unparsed.
 */
public class CommonProductOrderEstimateRequest extends SpiceRequest<String> {

    private final ObjectMapper mapper = new ObjectMapper();
    private final ObjectNode body = mapper.createObjectNode();

    public CommonProductOrderEstimateRequest(String action, boolean isRecurring) {
        super(String.class);
        body.put("action", action);
        body.put("isRecurring", isRecurring);
    }

    /** The account and zip code of a re-up purchase. */
    public void requestBuilderforProductOrderEstimate(RedemptionRequestDataHolder holder) {
        body.put("accountId", GlobalOauthValues.getAccountId());
        body.put("zipCode", holder.getProductOrderEstmateZipCode());
    }

    /** The account, billing account and zip code of an activation purchase. */
    public void requestBuilderforProductOrderEstimate(ActivationRequestDataHolder holder) {
        body.put("accountId", GlobalOauthValues.getAccountId());
        body.put("billingAccountId", holder.getBillingAccountId());
        body.put("zipCode", holder.getProductOrderEstmateZipCode());
    }

    /** One item per line of a single-line re-up: the line's MIN with the selected plan and upsells. */
    public ArrayNode buildOrderItemsEstimate(RedemptionRequestDataHolder holder) {
        ArrayNode items = mapper.createArrayNode();
        for (RedemptionRequestOrderItem orderItem : holder.getOrderItems()) {
            String serial = orderItem.getDevice() == null ? null : orderItem.getDevice().getDeviceMin();
            addItem(items, serial, holder.getSelectedPlan(), holder.getSelectedUpSellsPlansList());
            break;
        }
        return items;
    }

    /** One item for every line of a multi-line re-up, each with the selected plan. */
    public ArrayNode buildOrderItemsMultiLineEstimate(RedemptionRequestDataHolder holder) {
        ArrayNode items = mapper.createArrayNode();
        for (RedemptionRequestOrderItem orderItem : holder.getOrderItems()) {
            String serial = orderItem.getDevice() == null ? null : orderItem.getDevice().getDeviceMin();
            addItem(items, serial, holder.getSelectedPlan(), holder.getSelectedUpSellsPlansList());
        }
        return items;
    }

    /** The activated device with its selected plan. */
    public ArrayNode buildOrderItemsEstimate(ActivationRequestDataHolder holder) {
        ArrayNode items = mapper.createArrayNode();
        addItem(items, holder.getDeviceSerialNumber(), holder.getSelectedPlan(), null);
        return items;
    }

    private void addItem(ArrayNode items, String serial, ResponsePlanList.PlanList.Plan plan,
                         ArrayList<ResponsePlanList.PlanList.Plan> addOns) {
        ObjectNode item = items.addObject();
        item.put("productSerialNumber", serial);
        item.put("planId", plan == null ? null : plan.getPlanId());
        ArrayNode addOnIds = item.putArray("addOnPlanIds");
        if (addOns != null) {
            for (ResponsePlanList.PlanList.Plan addOn : addOns) {
                addOnIds.add(addOn.getPlanId());
            }
        }
    }

    public void setOrderItems(ArrayNode orderItems) {
        body.set("orderItems", orderItems);
    }

    public void setOrderDate(String orderDate) {
        body.put("orderDate", orderDate);
    }

    public void setType(String type) {
        body.put("type", type);
    }

    /** The stored payment method a submitted order is paid with. */
    public void setPaymentMethodId(String paymentMethodId) {
        body.put("paymentMethodId", paymentMethodId);
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        String url = RestfulURL.getUrl(901, GlobalLibraryValues.getBrand());
        body.put("language", GlobalLibraryValues.getLanguage());
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        String json = mapper.writeValueAsString(body);
        return new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU, url, "POST", json, getClass().toString()).executeRequest();
    }
}
