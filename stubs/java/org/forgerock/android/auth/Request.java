// Stand-in for the ForgeRock SDK (not served): one HTTP request of the sign-in, as interceptors see it.
package org.forgerock.android.auth;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** An immutable request: URL, method, headers (in order) and form body. */
public class Request {
    private final URL url;
    final String method;
    final List<String[]> headers;
    final String body;

    private Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = new ArrayList<>(builder.headers);
        body = builder.body;
    }

    public URL url() {
        return url;
    }

    /** The last value of a header, or null. */
    public String header(String name) {
        String value = null;
        for (String[] header : headers) {
            if (header[0].equalsIgnoreCase(name)) {
                value = header[1];
            }
        }
        return value;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.method = method;
        builder.headers.addAll(headers);
        builder.body = body;
        return builder;
    }

    public static class Builder {
        private URL url;
        private String method = "GET";
        private final List<String[]> headers = new ArrayList<>();
        private String body;

        public Builder url(String value) {
            try {
                url = new URL(value);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        Builder post(String formBody) {
            method = "POST";
            body = formBody;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
