// Stand-in for the order backend's product order: estimate and submit (URL id 901).
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * POST {action: ESTIMATE|SUBMIT, isRecurring, accountId, zipCode, type, orderDate, paymentMethodId,
 * orderItems[{productSerialNumber, planId, addOnPlanIds[]}]}. Each line is priced from the store:
 * plan and add-on prices, less the plan's auto-refill discount when the order enrols in
 * auto-refill, plus the zip code's sales tax and regulatory rate on that amount and its flat E911
 * fee. The answer gives each line's price and the order's totals, flat and itemised (mandatory
 * taxes marked T, surcharges S). SUBMIT also needs a payment method stored on the account; the
 * order is then recorded on the account and answered with its id, lines, bill and payment. An
 * unknown zip code answers 10018, an unknown plan 11400, an unknown account 10200, an unknown
 * payment method 10300.
 */
public class ProductOrderHandler extends BackendHandler {

    private static final String[] FEES = {"salesTax", "e911Fee", "regulatoryFee"};

    public ProductOrderHandler(BackendStore store) {
        super(store, "POST");
    }

    @Override
    protected JsonNode answer(Request request) throws BackendError {
        String brand = request.brand();
        JsonNode body = request.json();
        boolean submit = body.path("action").asText().equals("SUBMIT");
        boolean recurring = body.path("isRecurring").asBoolean();
        String zip = body.path("zipCode").asText("");
        JsonNode rates = store.taxRates(zip);
        if (rates == null) {
            return failure("status", 10018, "Invalid zip code " + zip);
        }
        ObjectNode account = store.findAccount(brand, "accountId", body.path("accountId").asText(null));
        JsonNode card = null;
        if (submit) {
            if (account == null) {
                return failure("status", 10200, "Account not found");
            }
            for (JsonNode method : account.path("paymentMethods")) {
                if (method.path("id").asText().equals(body.path("paymentMethodId").asText())) {
                    card = method;
                }
            }
            if (card == null) {
                return failure("status", 10300, "Payment method not found");
            }
        }
        ArrayNode lines = store.mapper().createArrayNode();
        BigDecimal[] totals = new BigDecimal[5];
        java.util.Arrays.fill(totals, BigDecimal.ZERO.setScale(2));
        for (JsonNode item : body.path("orderItems")) {
            JsonNode plan = store.plan(item.path("planId").asText());
            if (plan == null) {
                return failure("status", 11400, "Service plan not found: " + item.path("planId").asText());
            }
            BigDecimal base = new BigDecimal(plan.path("price").asText());
            for (JsonNode addOnId : item.path("addOnPlanIds")) {
                JsonNode addOn = store.plan(addOnId.asText());
                if (addOn == null) {
                    return failure("status", 11400, "Service plan not found: " + addOnId.asText());
                }
                base = base.add(new BigDecimal(addOn.path("price").asText()));
            }
            BigDecimal discount = recurring ? new BigDecimal(plan.path("autoRefillDiscount").asText("0")) : BigDecimal.ZERO;
            BigDecimal taxable = base.subtract(discount);
            BigDecimal[] line = {money(base), money(discount), money(taxable.multiply(rates.path("salesTaxRate").decimalValue())),
                    money(rates.path("e911Fee").decimalValue()), money(taxable.multiply(rates.path("regulatoryRate").decimalValue()))};
            for (int i = 0; i < totals.length; i++) {
                totals[i] = totals[i].add(line[i]);
            }
            ObjectNode entry = lines.addObject();
            entry.put("productSerialNumber", item.path("productSerialNumber").asText(null));
            entry.put("planId", plan.path("partNumber").asText());
            entry.put("planDescription", plan.path("description").asText());
            entry.put("serviceDays", plan.path("serviceDays").asText());
            putAmounts(entry, line);
        }
        ObjectNode answer = success("status");
        ObjectNode order = answer.putObject("estimateOrderResponse");
        ObjectNode orderPrice = price(order.putObject("orderPrice"), totals);
        JsonNode labels = store.feeLabels();
        ArrayNode extensions = orderPrice.putArray("orderPriceExtensions");
        extensions.addObject().put("name", "e911FlatText").put("value", labels.path("e911FeeLabel").asText());
        ArrayNode taxItems = orderPrice.putArray("taxItems");
        String[] labelNames = {"salesTaxLabel", "e911FeeLabel", "regulatoryFeeLabel"};
        for (int i = 0; i < FEES.length; i++) {
            ObjectNode taxItem = taxItems.addObject();
            taxItem.put("description", labels.path(labelNames[i]).asText());
            taxItem.put("amount", totals[i + 2]);
            taxItem.putArray("taxItemExtension").addObject().put("name", "taxSurchargeInd").put("value", i < 2 ? "T" : "S");
        }
        orderPrice.put("totalMandatoryTaxAmount", totals[2].add(totals[3]));
        orderPrice.put("totalOtherTaxAmount", totals[4]);
        ArrayNode items = order.putArray("orderItems");
        for (JsonNode line : lines) {
            ObjectNode item = items.addObject();
            price(item.putObject("orderPrice"), amounts(line));
            item.putObject("orderProductInfo").put("productSerialNumber", line.path("productSerialNumber").asText(null));
        }
        if (submit) {
            placeOrder(answer, account, card, body, lines, totals, recurring);
        }
        return answer;
    }

    /** Records the order and adds its id, lines, bill and payment to the answer. */
    private void placeOrder(ObjectNode answer, ObjectNode account, JsonNode card, JsonNode body, ArrayNode lines,
                            BigDecimal[] totals, boolean recurring) {
        String orderId = "ORD-" + System.currentTimeMillis() + "-" + (account.path("orders").size() + 1);
        String number = card.path("accountNumber").asText();
        String last4 = number.substring(Math.max(0, number.length() - 4));
        ObjectNode record = store.mapper().createObjectNode();
        record.put("orderId", orderId);
        record.put("orderDate", body.path("orderDate").asText(LocalDate.now().toString()));
        record.put("zipCode", body.path("zipCode").asText());
        record.put("isRecurring", recurring);
        record.put("status", "COMPLETED");
        record.put("paymentMethodId", card.path("id").asText());
        record.put("cardType", card.path("cardType").asText());
        record.put("cardLast4", last4);
        putAmounts(record, totals);
        record.set("items", lines);
        store.recordOrder(account, record);

        ObjectNode order = (ObjectNode) answer.get("estimateOrderResponse");
        order.put("orderId", orderId);
        ArrayNode summaryItems = order.putArray("orderItemsSummary");
        for (JsonNode line : lines) {
            ObjectNode item = summaryItems.addObject();
            item.putArray("orderItemExtension").addObject().put("name", "planDescription").put("value", line.path("planDescription").asText());
            price(item.putObject("orderItemPrice"), amounts(line));
            ObjectNode product = item.putObject("product");
            product.put("productSerialNumber", line.path("productSerialNumber").asText(null));
            ObjectNode services = product.putObject("relatedServices");
            services.put("isEnrolled", recurring);
            services.putArray("serviceSpecification").addObject().put("name", "serviceDays")
                    .put("value", line.path("serviceDays").asText()).put("valueType", "DAYS");
        }
        ObjectNode billing = order.putObject("billingAccount");
        ObjectNode bill = billing.putObject("customerBill");
        bill.put("billNo", orderId);
        bill.putObject("customerBillingCycle").put("chargeDate", record.path("orderDate").asText()).put("isRecurring", recurring);
        bill.putObject("tax").put("totalAmountWithDiscountAndTax", total(totals));
        ObjectNode payment = billing.putObject("customerPayment");
        payment.put("isRecurring", recurring);
        payment.putObject("paymentMeanV2").putObject("creditCardV2").put("accountNumber", "************" + last4)
                .put("type", card.path("cardType").asText()).put("nickname", card.path("nickname").asText());
        billing.putObject("payment").putObject("paymentMethod").put("paymentType", "CREDITCARD");
    }

    /** Price, tax and discount blocks from amounts {price, discount, salesTax, e911Fee, regulatoryFee}. */
    private ObjectNode price(ObjectNode target, BigDecimal[] a) {
        target.putObject("price").put("amount", a[0]).put("currencyCode", "USD");
        ObjectNode tax = target.putObject("tax");
        tax.put("totalDiscount", a[1].negate());
        tax.put("salesTaxTaxes", a[2]);
        tax.put("e911FlatAmount", a[3]);
        tax.put("e911RateAmount", 0.0);
        tax.put("ostRateAmount", 0.0);
        tax.put("ostFlatAmount", 0.0);
        tax.put("usfTax", 0.0);
        tax.put("rcrfTax", a[4]);
        tax.put("totalAmountWithDiscountAndTax", total(a));
        ArrayNode discounts = target.putArray("discounts");
        if (a[1].signum() > 0) {
            discounts.addObject().putObject("specifications").put("name", "AUTOREFILL_DISCOUNT").put("value", a[1].toPlainString());
        }
        return target;
    }

    private static BigDecimal total(BigDecimal[] a) {
        return a[0].subtract(a[1]).add(a[2]).add(a[3]).add(a[4]);
    }

    private static void putAmounts(ObjectNode target, BigDecimal[] a) {
        target.put("price", a[0]);
        target.put("discount", a[1]);
        for (int i = 0; i < FEES.length; i++) {
            target.put(FEES[i], a[i + 2]);
        }
        target.put("total", total(a));
    }

    private static BigDecimal[] amounts(JsonNode line) {
        return new BigDecimal[]{line.path("price").decimalValue(), line.path("discount").decimalValue(),
                line.path("salesTax").decimalValue(), line.path("e911Fee").decimalValue(), line.path("regulatoryFee").decimalValue()};
    }

    private static BigDecimal money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP);
    }
}
