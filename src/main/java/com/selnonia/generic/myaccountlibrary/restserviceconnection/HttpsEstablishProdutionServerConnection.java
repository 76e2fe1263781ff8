/*
 * Opens a configured HTTPS connection to a given URL, with TLS, optional certificate transparency
 * checking and fixed timeouts. tryGetSSLContext supplies the socket factory; SetupConnection opens
 * the connection through New Relic instrumentation and installs that factory. When
 * GlobalLibraryValues enables it, SetupConnection also wraps the hostname verifier in a
 * certificate transparency verifier whose failures are logged to Firebase. SetupConnection throws
 * a NullPointerException instead of returning null when no connection could be opened.
 */
package com.selnonia.generic.myaccountlibrary.restserviceconnection;

import com.appmattus.certificatetransparency.CTHostnameVerifierBuilder;
import com.appmattus.certificatetransparency.CTLogger;
import com.appmattus.certificatetransparency.VerificationResult;
import com.appmattus.certificatetransparency.loglist.LogListResult;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;

import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpsEstablishProdutionServerConnection {
    private HttpsURLConnection httpsConnection = null;

    /**
     * Prefers a TLSv1.3 context initialized with the platform's default key managers, trust
     * managers and random source (the three nulls). If TLSv1.3 is unavailable, getInstance throws,
     * the exception is swallowed, and the platform default context is tried next. A null result
     * means both attempts failed.
     */
    private SSLContext tryGetSSLContext() {
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLSv1.3");
            if (null != context) {
                context.init(null, null, null);
            }
        } catch (Exception ex) {
        }

        if (null == context) {
            try {
                context = SSLContext.getDefault();
            } catch (Exception ex) {
            }
        }
        return context;
    }

    public HttpsURLConnection SetupConnection(String url) {
        SSLContext sslContext = tryGetSSLContext();
        URL myurl;

        if (sslContext != null) {
            try {
                myurl = new URL(url);
                // The instrumentation call wraps the opened connection. A URL that is not HTTPS
                // fails the cast, and that exception, like a malformed URL, is swallowed here and
                // reported by the check below.
                httpsConnection = (HttpsURLConnection) URLConnectionInstrumentation.openConnection(myurl.openConnection());
                httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception ex) {
            }
        }

        // With no context or a failed open, the method throws with a message saying whether the
        // SSLContext existed and, if so, its protocol, e.g. "SSLContext : TLSv1.3".
        if (httpsConnection == null) {
            StringBuffer buf = new StringBuffer("httpsConnection not initialized\n");
            if (sslContext != null)
                buf.append("SSLContext : " + sslContext.getProtocol());
            else
                buf.append("SSLContext : not initialized");
            throw new NullPointerException(buf.toString());
        }

        // Checking if CT is enabled and setting up the verifier
        if (GlobalLibraryValues.isCTEnable()) {
            HostnameVerifier hostnameVerifier = null;
            try {
                // The certificate transparency verifier wraps the connection's current hostname
                // verifier, so normal hostname checking still happens underneath.
                hostnameVerifier = (HostnameVerifier) new CTHostnameVerifierBuilder(httpsConnection.getHostnameVerifier())
                        .setLogger(new CTLogger() {
                            @Override
                            public void log(String s, VerificationResult verificationResult) {

                                // Results are handled case by case. Success is silent. A log-list
                                // zip that failed to load with an IllegalArgumentException is
                                // ignored. Every other result is logged to Firebase and thrown
                                // from inside this callback as a RuntimeException.
                                if (verificationResult instanceof VerificationResult.Success) {
                                } else if (verificationResult instanceof VerificationResult.Failure.LogServersFailed) {
                                    VerificationResult.Failure.LogServersFailed lsf = (VerificationResult.Failure.LogServersFailed) verificationResult;
                                    final boolean isException = lsf.getLogListResult() instanceof LogListResult.Invalid.LogListZipFailedLoadingWithException;
                                    if (isException) {
                                        LogListResult.Invalid.LogListZipFailedLoadingWithException lzf = (LogListResult.Invalid.LogListZipFailedLoadingWithException) lsf.getLogListResult();
                                        if (lzf.getException() instanceof IllegalArgumentException) {
                                            return;
                                        } else {
                                            MyAccountFirebaseLogs.setEventLogs("CTHostnameVerifierBuilder", verificationResult.toString(), "", "");
                                            throw new RuntimeException(verificationResult.toString());
                                        }
                                    } else {
                                        MyAccountFirebaseLogs.setEventLogs("CTHostnameVerifierBuilder", verificationResult.toString(), "", "");
                                        throw new RuntimeException(verificationResult.toString());
                                    }
                                } else {
                                    MyAccountFirebaseLogs.setEventLogs("CTHostnameVerifierBuilder", verificationResult.toString(), "", "");
                                    throw new RuntimeException(verificationResult.toString());
                                }
                            }
                        })
                        .setFailOnError(false)
                        .build();

            } catch (Exception ex) {
                // If building the verifier fails, the failure is only logged. hostnameVerifier
                // stays null, so the connection keeps its original verifier.
                MyAccountFirebaseLogs.setEventLogs("CTHostnameVerifierBuilder", ex.getMessage(), "", "");
            }

            if (hostnameVerifier != null) {
                httpsConnection.setHostnameVerifier(hostnameVerifier);
            }
        }

        httpsConnection.setConnectTimeout(30000);  // set timeout to 30 seconds
        httpsConnection.setReadTimeout(60000); // set timeout to 60 seconds

        // Nothing here connects. The connection is returned configured but still unopened.
        return httpsConnection;

    }


}
