// Stand-in for the Pega offer server: an HTTPS listener on localhost that answers offers from the backend store.
package com.selnonia.stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves POST /pega/Container (body {"min"}: answers {"min", "offers": [{"action", "subAction"}]},
 * the offers of the line's account that the line has not answered yet) and POST
 * /pega/CaptureResponse (body: a PegaOffer, {"min", "offer": {"action", "subAction"}, "timeStamp",
 * "offerStatus"}; the outcome is recorded in the account's "pegaOutcomes"). An unknown line gives
 * 404, an offer the line was not made or a missing status 400. The self-signed certificate for
 * localhost is made with the JDK's keytool at each start; the app trusts it through clientContext().
 */
public class PegaServer {

    private final HttpsServer server;
    private final KeyStore keyStore;

    private PegaServer(HttpsServer server, KeyStore keyStore) {
        this.server = server;
        this.keyStore = keyStore;
    }

    public static PegaServer start(int port, BackendStore store) throws Exception {
        char[] password = UUID.randomUUID().toString().toCharArray();
        KeyStore keyStore = selfSignedKeyStore(password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/pega/Container", new OfferHandler(store));
        server.createContext("/pega/CaptureResponse", new OutcomeHandler(store));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return new PegaServer(server, keyStore);
    }

    /** Makes a key pair and a certificate for localhost in a temporary PKCS12 file and loads it. */
    private static KeyStore selfSignedKeyStore(char[] password) throws Exception {
        File file = File.createTempFile("pega-stand-in", ".p12");
        file.delete();
        try {
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "pega", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(password))
                    .redirectErrorStream(true).start();
            process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                keyStore.load(in, password);
            }
            return keyStore;
        } finally {
            file.delete();
        }
    }

    /** A client context that trusts this server's certificate only. */
    public SSLContext clientContext() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("pega", keyStore.getCertificate("pega"));
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** The account holding the line, of any brand (the Pega bodies name no brand), or a 404. */
    static ObjectNode accountOfLine(BackendStore store, String min) throws BackendHandler.BackendError {
        synchronized (store) {
            for (JsonNode account : store.accounts()) {
                for (JsonNode device : account.path("devices")) {
                    if (device.path("min").asText().equals(min)) {
                        return (ObjectNode) account;
                    }
                }
            }
        }
        throw new BackendHandler.BackendError(404, 10200, "Line not found");
    }

    /** Whether the line has recorded an outcome for the offer. */
    static boolean answered(JsonNode account, String min, JsonNode offer) {
        for (JsonNode outcome : account.path("pegaOutcomes")) {
            if (outcome.path("min").asText().equals(min) && outcome.path("action").equals(offer.path("action"))
                    && outcome.path("subAction").equals(offer.path("subAction"))) {
                return true;
            }
        }
        return false;
    }

    /** The offers of the line's account that the line has not answered, in the account's order. */
    static class OfferHandler extends BackendHandler {

        OfferHandler(BackendStore store) {
            super(store, "POST");
        }

        @Override
        protected boolean needsToken() {
            return false;
        }

        @Override
        protected JsonNode answer(Request request) throws BackendError {
            String min = request.json().path("min").asText();
            ObjectNode account = accountOfLine(store, min);
            ObjectNode answer = store.mapper().createObjectNode().put("min", min);
            ArrayNode offers = answer.putArray("offers");
            synchronized (store) {
                for (JsonNode offer : account.path("pegaOffers")) {
                    if (!answered(account, min, offer)) {
                        offers.add(offer.deepCopy());
                    }
                }
            }
            return answer;
        }
    }

    /** Records what the user did with an offer made to the line, and answers the record. */
    static class OutcomeHandler extends BackendHandler {

        OutcomeHandler(BackendStore store) {
            super(store, "POST");
        }

        @Override
        protected boolean needsToken() {
            return false;
        }

        @Override
        protected JsonNode answer(Request request) throws BackendError {
            JsonNode body = request.json();
            String min = body.path("min").asText();
            JsonNode offer = body.path("offer");
            String status = body.path("offerStatus").asText();
            if (status.isEmpty()) {
                throw new BackendError(400, 10008, "Required field offerStatus missing");
            }
            ObjectNode account = accountOfLine(store, min);
            synchronized (store) {
                for (JsonNode made : account.path("pegaOffers")) {
                    if (made.path("action").equals(offer.path("action")) && made.path("subAction").equals(offer.path("subAction"))) {
                        ObjectNode outcome = account.withArray("pegaOutcomes").addObject().put("min", min);
                        outcome.set("action", made.path("action"));
                        outcome.set("subAction", made.path("subAction"));
                        outcome.put("offerStatus", status).put("timeStamp", body.path("timeStamp").asLong());
                        return outcome.deepCopy();
                    }
                }
            }
            throw new BackendError(400, 10201, "Offer not made to this line");
        }
    }
}
