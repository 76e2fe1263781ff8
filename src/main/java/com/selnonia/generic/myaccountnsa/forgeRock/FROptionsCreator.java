/*
 * Turns a ForgeRockEnvConfig into the SDK's FROptions by filling nested builder lambdas for the
 * server, OAuth, optional endpoint paths and service sections. The constructor only stores the
 * config, and create() reads it. The server and OAuth sections must therefore be non-null when
 * create() is called.
 */
package com.selnonia.generic.myaccountnsa.forgeRock;

import com.selnonia.generic.myaccountnsa.model.ForgeRockEnvConfig;

import org.forgerock.android.auth.FROptions;
import org.forgerock.android.auth.FROptionsBuilder;


public class FROptionsCreator {

    /**
     * This reference is read afresh on every create() call, so changes made to the same object
     * show up in the next options built.
     */
    private ForgeRockEnvConfig config;

    public FROptionsCreator(ForgeRockEnvConfig config) {
        this.config = config;
    }

    public FROptions create() {

        // Each nested lambda works only through the builder it is handed. Its null return carries
        // no data.
        return  FROptionsBuilder.build(builder -> {
            builder.server(builder1->{
                builder1.setUrl(config.getServerConfig().getForgerock_url());
                builder1.setRealm(config.getServerConfig().getForgerock_realm());
                builder1.setTimeout(config.getServerConfig().getForgerock_timeout());
                builder1.setCookieName(config.getServerConfig().getForgerock_cookie_name());
                return null;
            });

            builder.oauth(builder1->{
                builder1.setOauthClientId(config.getOauthConfig().getForgerock_oauth_client_id());
                builder1.setOauthRedirectUri(config.getOauthConfig().getForgerock_oauth_redirect_uri());
                builder1.setOauthScope(config.getOauthConfig().getForgerock_oauth_scope());
                builder1.setOauthThresholdSeconds(config.getOauthConfig().getForgerock_oauth_threshold());
                return null;
            });
            // The endpoint-path section is optional. When it is null, none of the six endpoint
            // setters run.
            if(config.getUrlPath()!=null) {
                builder.urlPath(builder1->{
                    builder1.setAuthenticateEndpoint(config.getUrlPath().getForgerock_authenticate_endpoint());
                    builder1.setAuthorizeEndpoint(config.getUrlPath().getForgerock_authorize_endpoint());
                    builder1.setTokenEndpoint(config.getUrlPath().getForgerock_token_endpoint());
                    builder1.setRevokeEndpoint(config.getUrlPath().getForgerock_revoke_endpoint());
                    builder1.setEndSessionEndpoint(config.getUrlPath().getForgerock_endsession_endpoint());
                    builder1.setUserinfoEndpoint(config.getUrlPath().getForgerock_userinfo_endpoint());
                    return null;
                });
            }
            // The service block is supplied with no settings of its own.
            builder.service(builder1 -> null);
            return null;
        });
    }
}
