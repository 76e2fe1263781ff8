// Stand-in for the ForgeRock SDK (not served): builds FROptions section by section.
package org.forgerock.android.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FROptionsBuilder {
    private final FROptions options = new FROptions();

    public static FROptions build(Function1<FROptionsBuilder, Unit> block) {
        FROptionsBuilder builder = new FROptionsBuilder();
        block.invoke(builder);
        return builder.options;
    }

    public void server(Function1<ServerBuilder, Unit> block) {
        block.invoke(new ServerBuilder());
    }

    public void oauth(Function1<OAuthBuilder, Unit> block) {
        block.invoke(new OAuthBuilder());
    }

    public void urlPath(Function1<UrlPathBuilder, Unit> block) {
        block.invoke(new UrlPathBuilder());
    }

    public void service(Function1<ServiceBuilder, Unit> block) {
        block.invoke(new ServiceBuilder());
    }

    public class ServerBuilder {
        public void setUrl(String value) {
            options.url = value;
        }

        public void setRealm(String value) {
            options.realm = value;
        }

        public void setTimeout(int value) {
            options.timeout = value;
        }

        public void setCookieName(String value) {
            options.cookieName = value;
        }
    }

    public class OAuthBuilder {
        public void setOauthClientId(String value) {
            options.oauthClientId = value;
        }

        public void setOauthRedirectUri(String value) {
            options.oauthRedirectUri = value;
        }

        public void setOauthScope(String value) {
            options.oauthScope = value;
        }

        public void setOauthThresholdSeconds(long value) {
            options.oauthThresholdSeconds = value;
        }
    }

    public class UrlPathBuilder {
        public void setAuthenticateEndpoint(String value) {
            options.authenticateEndpoint = value;
        }

        public void setAuthorizeEndpoint(String value) {
            options.authorizeEndpoint = value;
        }

        public void setTokenEndpoint(String value) {
            options.tokenEndpoint = value;
        }

        public void setRevokeEndpoint(String value) {
            options.revokeEndpoint = value;
        }

        public void setEndSessionEndpoint(String value) {
            options.endSessionEndpoint = value;
        }

        public void setUserinfoEndpoint(String value) {
            options.userinfoEndpoint = value;
        }
    }

    public class ServiceBuilder {
        public void setAuthServiceName(String value) {
            options.authServiceName = value;
        }
    }
}
