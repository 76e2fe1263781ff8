// Stand-in for the account backend's payment history and script texts (URL ids 804 and 805).
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;

/**
 * GET ?accountId=: one payment per order in the account's "orders" (those the purchase flow
 * recorded included), newest first, with the amounts, fees and total computed from the stored
 * price, discount and fees; 10200 for no such account. GET ?scriptIds=a,b (scripts): the texts of
 * the named scripts from the data file; unknown ids are left out.
 */
public class PaymentHistoryHandler extends BackendHandler {

    private final boolean scripts;

    public PaymentHistoryHandler(BackendStore store, boolean scripts) {
        super(store, "GET");
        this.scripts = scripts;
    }

    @Override
    protected JsonNode answer(Request request) throws BackendError {
        String brand = request.brand();
        if (scripts) {
            ObjectNode body = success("status");
            ArrayNode list = body.putObject("response").putArray("scripts");
            for (String id : request.query.getOrDefault("scriptIds", "").split(",")) {
                String text = store.script(id);
                if (text != null) {
                    list.addObject().put("scriptId", id).put("scriptContent", text);
                }
            }
            return body;
        }
        ObjectNode account = store.findAccount(brand, "accountId", request.query.get("accountId"));
        if (account == null) {
            return failure("status", 10200, "Account not found");
        }
        JsonNode labels = store.feeLabels();
        ObjectNode body = success("status");
        ArrayNode orders = body.putObject("response").putArray("orders");
        synchronized (store) {
            for (JsonNode stored : account.path("orders")) {
                orders.insert(0, payment(account, stored, labels));
            }
        }
        return body;
    }

    private ObjectNode payment(JsonNode account, JsonNode stored, JsonNode labels) {
        BigDecimal price = stored.path("price").decimalValue();
        BigDecimal discount = stored.path("discount").decimalValue();
        BigDecimal salesTax = stored.path("salesTax").decimalValue();
        BigDecimal e911 = stored.path("e911Fee").decimalValue();
        BigDecimal regulatory = stored.path("regulatoryFee").decimalValue();
        ObjectNode order = store.mapper().createObjectNode();
        order.put("id", stored.path("orderId").asText());
        ObjectNode payment = order.putObject("billingAccount").putObject("payment");
        payment.put("id", stored.path("orderId").asText());
        payment.put("paymentDate", stored.path("orderDate").asText());
        payment.put("status", stored.path("status").asText());
        payment.put("type", stored.path("isRecurring").asBoolean() ? "AUTO_REFILL" : "PURCHASE");
        payment.put("baseAmount", price);
        payment.put("discountAmount", discount);
        payment.put("totalAmount", price.subtract(discount).add(salesTax).add(e911).add(regulatory));
        ObjectNode card = payment.putObject("paymentMethod").put("type", "CREDITCARD").putObject("creditCard");
        card.put("accountNumber", "************" + stored.path("cardLast4").asText());
        card.put("type", stored.path("cardType").asText());
        for (JsonNode method : account.path("paymentMethods")) {
            if (method.path("id").asText().equals(stored.path("paymentMethodId").asText())) {
                card.put("nickName", method.path("nickname").asText());
            }
        }
        payment.putObject("taxes").put("salesTax", salesTax).put("e911FlatTax", e911).put("rcrfTax", regulatory)
                .put("e911FlatLabel", labels.path("e911FeeLabel").asText());
        // Sales tax and the E911 fee are taxes ("T"), the regulatory fee a surcharge ("S").
        ArrayNode items = payment.putArray("taxItems");
        String[] names = {"salesTaxLabel", "e911FeeLabel", "regulatoryFeeLabel"};
        BigDecimal[] amounts = {salesTax, e911, regulatory};
        for (int i = 0; i < names.length; i++) {
            ObjectNode item = items.addObject().put("description", labels.path(names[i]).asText()).put("amount", amounts[i]);
            item.putArray("taxItemExtension").addObject().put("name", "taxSurchargeInd").put("value", i < 2 ? "T" : "S");
        }
        payment.put("totalMandatoryTaxAmount", salesTax.add(e911));
        payment.put("totalOtherTaxAmount", regulatory);
        return order;
    }
}
