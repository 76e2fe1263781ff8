/*
 * Keeps the name of the selected environment in the private PREF_NSA preferences and builds a
 * ForgeRock configuration from the bundled nsa_env.json asset. getForgeRockEnvConfig reads the
 * asset as UTF-8 text, maps it with Gson onto ForgeRockEnvConfig, and then replaces the server URL
 * with the host argument before returning it.
 */
package com.selnonia.generic.myaccountnsa.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selnonia.generic.myaccountcommonlib.security.Log;
import com.selnonia.generic.myaccountnsa.model.ForgeRockEnvConfig;

import java.io.IOException;
import java.io.InputStream;

public class GlobalNSAValues {

    private static final String NSA_ENV_KEY ="NSA_ENV_KEY";
    /**
     * Returned by getNSAEnv when no environment name has been stored yet.
     */
    private static final String DefaultNSAEnvKey = "dev";
    /**
     * Assigned only by setNSAEnv; getNSAEnv opens the preferences itself.
     */
    private static SharedPreferences shared;
    public static final String PREF_NSA= "PREF_NSA";

    //nsa_env
    public static final String forgerock_url = "forgerock_url";
    /**
     * These key names are the same strings CoreNSA reads from its Server, Oauth and Journeys
     * sections.
     */
    public static final String forgerock_realm = "forgerock_realm";
    public static final String forgerock_oauth_client_id = "forgerock_oauth_client_id";
    public static final String forgerock_oauth_scope = "forgerock_oauth_scope";
    public static final String forgerock_oauth_redirect_uri = "forgerock_oauth_redirect_uri" ;
    public static final String forgerock_auth_service = "forgerock_auth_service";

    public static String getNSAEnv(Context context){
        return context.getSharedPreferences(PREF_NSA, Context.MODE_PRIVATE).getString(NSA_ENV_KEY, DefaultNSAEnvKey);
    }
    public static void setNSAEnv(Context context, String value) {
        shared = context.getSharedPreferences(PREF_NSA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(NSA_ENV_KEY, value);
        // commit writes synchronously before returning, so a later getNSAEnv sees the new value.
        editor.commit();
    }

    public static ForgeRockEnvConfig getForgeRockEnvConfig(Context context, String envName, String host) throws IOException {
        String nsa = ReadFromResourceRaw(context);
        Gson gson = new Gson();
        ForgeRockEnvConfig env = gson.fromJson(nsa, ForgeRockEnvConfig.class);
        // If the asset JSON has no server section, Gson leaves the server config null and this
        // call throws NullPointerException; an empty asset makes fromJson return null, with the
        // same result.
        env.getServerConfig().setForgerock_url(host);
        Log.d("Log ", "Log -->" +  env.getServerConfig().getForgerock_realm());
        Log.d("Log ", "Log --> " + env.getServerConfig().getForgerock_url());
        Log.d("Log ", "Log --> " + env.getOauthConfig().getForgerock_oauth_client_id());
        Log.d("Log ", "Log --> " + env.getOauthConfig().getForgerock_oauth_scope());
        Log.d("Log ", "Log --> " + env.getOauthConfig().getForgerock_oauth_client_id());
        Log.d("Log ", "Log --> " + env.getJourneys().getForgerock_auth_service());
        Log.println("test --> " + env.getServerConfig().getForgerock_url());

        return env;
    }

    private static String ReadFromResourceRaw(Context context) throws  IOException {
        String envjson = null;
        envjson = readJsonFromAssets(context, "nsa_env.json");
        Log.d("Log " , "Log --> " + "nsa_env.json");
        return envjson;
    }

    private static String readJsonFromAssets(Context context, String filename) throws IOException {
        try {
            InputStream is = context.getAssets().open(filename);
            // The buffer is sized from available() and filled by a single read, so the whole asset
            // is expected to arrive in one call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return  new String(buffer, "UTF-8");
        } catch (IOException e) {
            // fall back to the default env file below
        }

        // Reached only when the first open or read throws IOException; it retries with
        // nsa_env.json, and an IOException from this attempt propagates to the caller.
        filename = "nsa_env.json";
        InputStream is = context.getAssets().open(filename);
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();
        return  new String(buffer, "UTF-8");


    }
}
