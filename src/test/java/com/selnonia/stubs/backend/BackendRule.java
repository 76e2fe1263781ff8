package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;

import org.junit.rules.ExternalResource;

import java.io.File;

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
}
