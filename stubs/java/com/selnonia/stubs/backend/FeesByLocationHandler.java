// Stand-in for the account backend's plan fees by billing location (URL id 123).
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * POST {billingZipCode, state, planDetailsList[{partNumber, price}], ...}. It prices each plan with
 * the zip code's sales tax rate, flat E911 fee and regulatory rate from the data file. An unknown
 * zip code, or one in another state than the one given, answers 10018; a plan with neither a price
 * nor a known part number answers 11400.
 */
public class FeesByLocationHandler extends BackendHandler {

    public FeesByLocationHandler(BackendStore store) {
        super(store, "POST");
    }

    @Override
    protected JsonNode answer(Request request) throws BackendError {
        request.brand();
        JsonNode body = request.json();
        String zip = body.path("billingZipCode").asText();
        JsonNode rates = store.taxRates(zip);
        String state = body.path("state").asText("");
        if (rates == null || (!state.isEmpty() && !state.equalsIgnoreCase(rates.path("state").asText()))) {
            return failure("status", 10018, "Invalid zip code " + zip);
        }
        ObjectNode answer = success("status");
        answer.set("labels", store.feeLabels());
        ArrayNode items = answer.putArray("planFeesByLocation");
        for (JsonNode plan : body.path("planDetailsList")) {
            String partNumber = plan.path("partNumber").asText();
            String price = plan.path("price").asText("");
            if (price.isEmpty()) {
                JsonNode known = store.plan(partNumber);
                if (known == null) {
                    return failure("status", 11400, "Service plan not found: " + partNumber);
                }
                price = known.path("price").asText();
            }
            BigDecimal base = new BigDecimal(price);
            BigDecimal salesTax = base.multiply(rates.path("salesTaxRate").decimalValue());
            BigDecimal e911 = rates.path("e911Fee").decimalValue();
            BigDecimal regulatory = base.multiply(rates.path("regulatoryRate").decimalValue());
            ObjectNode item = items.addObject();
            item.put("partNumber", partNumber);
            item.put("zipCode", zip);
            item.put("price", money(base));
            item.put("salesTax", money(salesTax));
            item.put("e911Fee", money(e911));
            item.put("regulatoryFee", money(regulatory));
            item.put("totalPrice", money(base.add(salesTax.setScale(2, RoundingMode.HALF_UP))
                    .add(e911.setScale(2, RoundingMode.HALF_UP)).add(regulatory.setScale(2, RoundingMode.HALF_UP))));
        }
        return answer;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
