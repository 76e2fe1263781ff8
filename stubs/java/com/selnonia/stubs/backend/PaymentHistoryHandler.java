// Stand-in for the account backend's payment history, a payment's lines and script texts (URL ids 804-806).
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;

/**
 * GET ?accountId=: one payment per order in the account's "orders" (those the purchase flow
 * recorded included), newest first, with the amounts, fees and total computed from the stored
 * price, discount and fees; 10200 for no such account. GET details ?accountId=&paymentId=: the
 * order's lines, one transaction per device, computed the same way; 10200 for no such payment.
 * GET ?scriptIds=a,b (scripts): the texts of
 * the named scripts from the data file; unknown ids are left out.
 */
public class PaymentHistoryHandler extends BackendHandler {

    /** What the handler serves. */
    public enum Route { HISTORY, DETAILS, SCRIPTS }

    private final Route route;

    public PaymentHistoryHandler(BackendStore store, Route route) {
        super(store, "GET");
        this.route = route;
    }

    @Override
    protected JsonNode answer(Request request) throws BackendError {
        String brand = request.brand();
        if (route == Route.SCRIPTS) {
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
        if (route == Route.DETAILS) {
            synchronized (store) {
                for (JsonNode stored : account.path("orders")) {
                    if (stored.path("orderId").asText().equals(request.query.get("paymentId"))) {
                        ArrayNode transactions = body.putObject("response").putArray("transactions");
                        for (JsonNode line : stored.path("items")) {
                            transactions.add(transaction(line, labels));
                        }
                        return body;
                    }
                }
            }
            return failure("status", 10200, "Payment not found");
        }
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
        taxItems(payment, labels, salesTax, e911, regulatory);
        return order;
    }

    /** One line of an order: its device, subtotal, fees, discount and total. */
    private ObjectNode transaction(JsonNode line, JsonNode labels) {
        BigDecimal price = line.path("price").decimalValue();
        BigDecimal discount = line.path("discount").decimalValue();
        BigDecimal salesTax = line.path("salesTax").decimalValue();
        BigDecimal e911 = line.path("e911Fee").decimalValue();
        BigDecimal regulatory = line.path("regulatoryFee").decimalValue();
        ObjectNode transaction = store.mapper().createObjectNode();
        transaction.putObject("device").put("min", line.path("productSerialNumber").asText(""));
        transaction.put("transactionTotal", price);
        transaction.putObject("taxes").put("e911FlatAmount", e911).put("rcrfTax", regulatory)
                .put("totalAmountWithDiscountAndTax", price.subtract(discount).add(salesTax).add(e911).add(regulatory));
        transaction.putObject("discounts").put("autoRefillDiscount", discount);
        taxItems(transaction, labels, salesTax, e911, regulatory);
        return transaction;
    }

    /** Sales tax and the E911 fee are taxes ("T"), the regulatory fee a surcharge ("S"). */
    private static void taxItems(ObjectNode target, JsonNode labels, BigDecimal salesTax, BigDecimal e911, BigDecimal regulatory) {
        ArrayNode items = target.putArray("taxItems");
        String[] names = {"salesTaxLabel", "e911FeeLabel", "regulatoryFeeLabel"};
        BigDecimal[] amounts = {salesTax, e911, regulatory};
        for (int i = 0; i < names.length; i++) {
            ObjectNode item = items.addObject().put("description", labels.path(names[i]).asText()).put("amount", amounts[i]);
            item.putArray("taxItemExtension").addObject().put("name", "taxSurchargeInd").put("value", i < 2 ? "T" : "S");
        }
        target.put("totalMandatoryTaxAmount", salesTax.add(e911));
        target.put("totalOtherTaxAmount", regulatory);
    }
}
