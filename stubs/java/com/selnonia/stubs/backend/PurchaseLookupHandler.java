// Stand-in for the backend's plan catalogue (URL id 904), zip code marketing segment (903), stored payment methods (905)
// and the plans' FCC broadband facts cards (906).
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;

/**
 * GET. The marketing segment (?zipCode=) answers the zip code's state as location.state, or 10018
 * for a zip code the store has no rates for. The catalogue answers planList.plans (each store plan
 * with its price after the auto-refill discount as the enrollment promotion) and
 * planList.servicePlanCategories. The payment methods (?accountId=) answer the account's stored cards
 * (id, type and last four digits), or 10200 for an unknown account. The FCC cards answer fccCards,
 * one card per store plan: its part number and its name and monthly price ("$35.00").
 */
public class PurchaseLookupHandler extends BackendHandler {

    public enum Kind { SEGMENT, PLANS, PAYMENT_METHODS, FCC_CARDS }

    private final Kind kind;

    public PurchaseLookupHandler(BackendStore store, Kind kind) {
        super(store, "GET");
        this.kind = kind;
    }

    @Override
    protected JsonNode answer(Request request) throws BackendError {
        String brand = request.brand();
        ObjectNode answer = success("status");
        if (kind == Kind.PAYMENT_METHODS) {
            ObjectNode account = store.findAccount(brand, "accountId", request.query.get("accountId"));
            if (account == null) {
                return failure("status", 10200, "Account not found");
            }
            ArrayNode methods = answer.putArray("paymentMethods");
            for (JsonNode stored : account.path("paymentMethods")) {
                String number = stored.path("accountNumber").asText();
                ObjectNode method = methods.addObject();
                method.put("id", stored.path("id").asText());
                method.put("type", stored.path("type").asText());
                method.putObject("paymentMethodCC").put("type", stored.path("cardType").asText())
                        .put("cardLast4", number.substring(Math.max(0, number.length() - 4)));
            }
            return answer;
        }
        if (kind == Kind.SEGMENT) {
            String zip = request.query.getOrDefault("zipCode", "");
            JsonNode rates = store.taxRates(zip);
            if (rates == null) {
                return failure("status", 10018, "Invalid zip code " + zip);
            }
            answer.putObject("location").put("state", rates.path("state").asText()).put("zipCode", zip);
            return answer;
        }
        if (kind == Kind.FCC_CARDS) {
            ArrayNode cards = answer.putArray("fccCards");
            for (JsonNode stored : store.plans()) {
                ObjectNode card = cards.addObject();
                card.put("clfyPartNumber", stored.path("partNumber").asText());
                card.putObject("planDescription").put("planName", stored.path("name").asText())
                        .put("monthlyPlanPriceValue", "$" + stored.path("price").asText());
            }
            return answer;
        }
        ObjectNode planList = answer.putObject("planList");
        ArrayNode plans = planList.putArray("plans");
        for (JsonNode stored : store.plans()) {
            BigDecimal price = new BigDecimal(stored.path("price").asText());
            BigDecimal discount = new BigDecimal(stored.path("autoRefillDiscount").asText("0"));
            ObjectNode plan = plans.addObject();
            plan.put("planId", stored.path("partNumber").asText());
            plan.put("planName", stored.path("name").asText());
            plan.put("planPrice", stored.path("price").asText());
            plan.put("planDescription", stored.path("description").asText());
            plan.put("planDescription2", stored.path("name").asText());
            plan.put("planGroup", stored.path("group").asText());
            plan.put("planType", "SERVICE_PLAN");
            plan.put("planServiceDays", stored.path("serviceDays").asText());
            plan.put("planRecurring", true);
            plan.put("promoSavings", discount.doubleValue());
            plan.putObject("enrollmentPromotion").put("planPromoPrice", price.subtract(discount).toPlainString());
        }
        planList.set("servicePlanCategories", store.planCategories());
        return answer;
    }
}
