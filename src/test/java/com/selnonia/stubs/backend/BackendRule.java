package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.Device;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder;
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestOrderItem;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList;
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderEstimateRequest;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in on a free localhost port for one test, from the project's data
 * file, points RestfulURL at it and sets the app's brand and CCU client as MyAccountApplication
 * does.
 */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0, new File(BackendServer.DEFAULT_DATA_FILE));
        System.setProperty(RestfulURL.BASE_URL_PROPERTY, server.baseUrl());
        GlobalLibraryValues.setBrand("NET10");
        GlobalOauthValues.setCCU_CLIENT_ID("YOUR_CCU_CLIENT_ID");
        GlobalLibraryValues.setxEncRidEncryptedMin("");
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(RestfulURL.BASE_URL_PROPERTY);
    }

    public BackendStore store() {
        return server.store();
    }

    /** Parses an answer the way the app's listeners do. */
    public <T> T parse(String json, Class<T> type) throws Exception {
        return new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).readValue(json, type);
    }

    /**
     * Sends the purchase flow's order request for plan NT10UNL35 on line 3055550101 of account
     * 100200300, paid with its stored card PM-7001, and returns the backend's answer.
     */
    public String order(String action, String zip, boolean recurring) throws Exception {
        GlobalOauthValues.setAccountId("100200300");
        Device device = new Device();
        device.setDeviceMin("3055550101");
        ResponsePlanList.PlanList.Plan plan = new ResponsePlanList.PlanList.Plan();
        plan.setPlanId("NT10UNL35");
        RedemptionRequestDataHolder holder = new RedemptionRequestDataHolder();
        holder.setOrderItems(new ArrayList<>(List.of(new RedemptionRequestOrderItem(device))));
        holder.setSelectedPlan(plan);
        holder.setProductOrderEstmateZipCode(zip);
        CommonProductOrderEstimateRequest request = new CommonProductOrderEstimateRequest(action, recurring);
        request.requestBuilderforProductOrderEstimate(holder);
        request.setOrderItems(request.buildOrderItemsEstimate(holder));
        request.setPaymentMethodId("PM-7001");
        return request.loadDataFromNetwork();
    }

    /**
     * Runs the main looper until the condition holds (the requests run on the spice service), for
     * up to 30 s: a class's first screen can take seconds while Robolectric instruments its classes.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }
}
