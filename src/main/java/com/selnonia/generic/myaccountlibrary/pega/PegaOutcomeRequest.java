/*
 * Posts a body supplied by the caller to the offer service's CaptureResponse path and hands back
 * the reply text. It follows the same sequence as the offer request: optional token and feature
 * headers, 20 s timeouts, the body written and closed before the status is read, and the reply
 * read only on HTTP 200.
 */
package com.selnonia.generic.myaccountlibrary.pega;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.selnonia.generic.myaccountcommonlib.security.WelrorelUtilities;
import com.selnonia.generic.myaccountcommonlib.security.Log;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class  PegaOutcomeRequest {

	/**
	 * Written byte by byte through writeBytes, which drops the high byte of each char.
	 */
	private String requestBody;


	public PegaOutcomeRequest(String requestBody) {
		this.requestBody = requestBody;
	}


	/**
	 * Network call that blocks the calling thread; it returns null for any status other than 200
	 * and throws on I/O failure.
	 */
	public String loadDataFromNetwork() throws Exception {
		String jsonResponse;

		URL url = new URL(GlobalLibraryValues.getPegaLink()+"/CaptureResponse");
		Log.d("Pege Outcome Req URL:  ", url.toString());
		HttpsURLConnection urlConnection = (HttpsURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
		urlConnection.setRequestMethod("POST");

		String welrorelToken = WelrorelUtilities.getWelrorelToken();
		// The token header is only added when a token exists.
		if (welrorelToken != null) {
			urlConnection.setRequestProperty("X-D-Token",welrorelToken);
		}

		if (GlobalLibraryValues.isFRSupported()) {
			urlConnection.setRequestProperty("Fr-Enabled", "true");
		}

		urlConnection.setConnectTimeout(20000);
		urlConnection.setReadTimeout(20000);
		urlConnection.setDoOutput(true);

		try {
			DataOutputStream printout = new DataOutputStream(urlConnection.getOutputStream());
			try {
				printout.writeBytes(requestBody);
				printout.flush ();
			} finally {
				printout.close ();
			}

			// Reading the status after the output stream is closed is what completes the request.
			if (urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
				//read
				BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));
				try {
					String line = null;
					StringBuffer data = new StringBuffer();
					// Line breaks in the reply are lost because readLine removes them.
					while ((line = reader.readLine()) != null) {
						data.append(line);
					}
					jsonResponse = data.toString();
				} finally {
					reader.close();
				}

			} else {
				jsonResponse = null;
			}
			// The return inside try still lets the finally block disconnect before the value
			// reaches the caller.
			return jsonResponse;
		} finally {
			urlConnection.disconnect();
		}
	}

}
