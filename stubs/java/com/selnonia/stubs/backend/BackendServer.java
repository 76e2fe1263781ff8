// Stand-in for the account backend: a local HTTP server that the app's base URL points at.
package com.selnonia.stubs.backend;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Starts the backend stand-in on localhost: one handler per endpoint, all on one BackendStore
 * loaded from the data file. Later issues register their endpoints in start(). Run it with
 * "java ... com.selnonia.stubs.backend.BackendServer [port] [data file]" (port 8480 and
 * stubs/backend/accounts.json by default, port 0 picks a free one); point the app at it with the
 * system property myaccount.backend.url (see RestfulURL).
 */
public class BackendServer {

    public static final String DEFAULT_DATA_FILE = "stubs/backend/accounts.json";

    private final HttpServer server;
    private final BackendStore store;

    private BackendServer(HttpServer server, BackendStore store) {
        this.server = server;
        this.store = store;
    }

    public static BackendServer start(int port, File dataFile) throws IOException {
        BackendStore store = new BackendStore(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/oauth/token", new TokenHandler(store));
        server.createContext(AccountStatusHandler.PATH, new AccountStatusHandler(store));
        server.createContext("/customer-mgmt/v1/two-step-verification/code",
                new VerificationCodeHandler(store, VerificationCodeHandler.Route.LINE));
        server.createContext("/customer-mgmt/v1/two-step-verification/code/email",
                new VerificationCodeHandler(store, VerificationCodeHandler.Route.LINE_EMAIL));
        server.createContext("/customer-mgmt/v1/two-step-verification/email-code",
                new VerificationCodeHandler(store, VerificationCodeHandler.Route.EMAIL));
        server.createContext("/price-mgmt/v1/fees-by-location", new FeesByLocationHandler(store));
        server.createContext("/customer-mgmt/v1/partner-account/callator", new PartnerAccountHandler(store));
        server.createContext("/customer-mgmt/v1/email/validate", new ValidateEmailHandler(store));
        server.createContext("/customer-mgmt/v1/push-message/status", new PushMessageStatusHandler(store));
        SignInEndpoints.register(server, store);
        server.createContext("/order-mgmt/v1/product-order", new ProductOrderHandler(store));
        server.createContext("/customer-mgmt/v1/marketing-segment", new PurchaseLookupHandler(store, PurchaseLookupHandler.Kind.SEGMENT));
        server.createContext("/product-mgmt/v1/service-plans", new PurchaseLookupHandler(store, PurchaseLookupHandler.Kind.PLANS));
        server.createContext("/customer-mgmt/v1/payment-methods", new PurchaseLookupHandler(store, PurchaseLookupHandler.Kind.PAYMENT_METHODS));
        server.createContext("/product-mgmt/v1/fcc-cards", new PurchaseLookupHandler(store, PurchaseLookupHandler.Kind.FCC_CARDS));
        server.createContext("/customer-mgmt/v1/account/details", new AccountDetailsHandler(store, AccountDetailsHandler.Kind.DETAILS));
        server.createContext("/customer-mgmt/v1/balance", new AccountDetailsHandler(store, AccountDetailsHandler.Kind.BALANCE));
        server.createContext("/customer-mgmt/v1/device/validate", new AccountDetailsHandler(store, AccountDetailsHandler.Kind.VALIDATE));
        server.createContext("/customer-mgmt/v1/profile", new ProfileHandler(store, ProfileHandler.Route.READ));
        server.createContext("/customer-mgmt/v1/profile/contact-information", new ProfileHandler(store, ProfileHandler.Route.CONTACT));
        server.createContext("/customer-mgmt/v1/profile/login-information", new ProfileHandler(store, ProfileHandler.Route.LOGIN));
        server.createContext("/payment-mgmt/v1/payment-history", new PaymentHistoryHandler(store, PaymentHistoryHandler.Route.HISTORY));
        server.createContext("/payment-mgmt/v1/payment-history/details", new PaymentHistoryHandler(store, PaymentHistoryHandler.Route.DETAILS));
        server.createContext("/content-mgmt/v1/scripts", new PaymentHistoryHandler(store, PaymentHistoryHandler.Route.SCRIPTS));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return new BackendServer(server, store);
    }

    public BackendStore store() {
        return store;
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8480;
        File data = new File(args.length > 1 ? args[1] : DEFAULT_DATA_FILE);
        BackendServer backend = start(port, data);
        System.out.println("Backend stand-in serving " + data + " at " + backend.baseUrl());
        PegaServer pega = PegaServer.start(Integer.getInteger(GlobalLibraryValues.PEGA_PORT_PROPERTY, 8443), backend.store());
        System.out.println("Pega stand-in at https://localhost:" + pega.port() + "/pega");
    }
}
