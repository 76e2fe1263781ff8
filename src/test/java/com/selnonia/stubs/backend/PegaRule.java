package com.selnonia.stubs.backend;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The backend stand-in of BackendRule plus the Pega stand-in on a free HTTPS port of this machine,
 * which the Pega link points at; HTTPS connections trust its certificate during the test.
 */
public class PegaRule extends BackendRule {

    private PegaServer pega;
    private SSLSocketFactory defaultFactory;

    @Override
    protected void before() throws Throwable {
        super.before();
        pega = PegaServer.start(0, store());
        System.setProperty(GlobalLibraryValues.PEGA_PORT_PROPERTY, String.valueOf(pega.port()));
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(pega.clientContext().getSocketFactory());
    }

    @Override
    protected void after() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        System.clearProperty(GlobalLibraryValues.PEGA_PORT_PROPERTY);
        pega.stop();
        super.after();
    }
}
