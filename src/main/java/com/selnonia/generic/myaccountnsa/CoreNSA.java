/*
 * Holds ForgeRock SDK settings taken from a JSON environment object and uses them to start the SDK
 * and run an authentication journey. The constructor copies six strings out of the Server, Oauth
 * and Journeys sections into fields. init hands them to FRAuth.start, and login reuses the auth
 * service name as the journey to run, so init is expected to run before login.
 */
package com.selnonia.generic.myaccountnsa;

import android.content.Context;

import com.google.gson.JsonObject;

import org.forgerock.android.auth.FRAuth;
import org.forgerock.android.auth.FROptions;
import org.forgerock.android.auth.FROptionsBuilder;
import org.forgerock.android.auth.FRSession;
import org.forgerock.android.auth.Node;
import org.forgerock.android.auth.NodeListener;
import org.forgerock.android.auth.RequestInterceptorRegistry;

public class CoreNSA {
    private String f_url, f_realm,  f_clientId, f_redirectUri, f_scope, f_authService;
    private Context ctx;
    private JsonObject env;

    public CoreNSA(Context ctx, JsonObject env){
        this.ctx = ctx;
        this.env = env;
        // Every section and key must be present: a missing section yields null here, and a missing
        // key makes get return null, so the string reads below throw NullPointerException.
        JsonObject server =  env.getAsJsonObject("Server");
        JsonObject oauth =  env.getAsJsonObject("Oauth");
        JsonObject journeys =  env.getAsJsonObject("Journeys");

        this.f_url =  server.get("forgerock_url").getAsString();
        this.f_realm =  server.get("forgerock_realm").getAsString();
        this.f_clientId =  oauth.get("forgerock_oauth_client_id").getAsString();
        this.f_redirectUri =  oauth.get("forgerock_oauth_redirect_uri").getAsString();
        this.f_scope =  oauth.get("forgerock_oauth_scope").getAsString();
        this.f_authService =  journeys.get("forgerock_auth_service").getAsString();
    }

    public void init(){

        // Each builder block ends with return null because the configuration lambdas must return a
        // value. Only the server URL and realm, the OAuth client id, redirect URI and scope, and
        // the auth service name are set.
        FROptions frOptions = FROptionsBuilder.build(fROptionsBuilder -> { fROptionsBuilder.server(ServerBuilder -> {
            ServerBuilder.setUrl(f_url);
            ServerBuilder.setRealm(f_realm);
            return null;
        });
            fROptionsBuilder.oauth(OAuthBuilder -> {
                OAuthBuilder.setOauthClientId(f_clientId);
                OAuthBuilder.setOauthRedirectUri(f_redirectUri);
                OAuthBuilder.setOauthScope(f_scope);
                return null;
            });
            fROptionsBuilder.service(ServiceBuilder -> {
                ServiceBuilder.setAuthServiceName(f_authService);
                return null;
            });
            return null;
        });

        FRAuth.start(ctx, frOptions);
    }

    public void login(String user, String pass){
        RequestInterceptorRegistry.getInstance().register();
        // The journey named by f_authService runs asynchronously and reports callbacks, success or
        // an exception through this listener.
        FRSession.authenticate(ctx, this.f_authService, new NodeListener<FRSession>() {
            @Override
            public void onCallbackReceived(Node node) {
            }

            @Override
            public void onSuccess(FRSession result) {
            }

            @Override
            public void onException(Exception e) {
            }
        });
    }
}
