package com.selnonia.generic.myaccountnsa;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selnonia.generic.myaccountcommonlib.security.Log;
import com.selnonia.generic.myaccountnsa.model.DeviceInfo;
import com.selnonia.generic.myaccountnsa.model.IdTokenPayload;

import java.nio.charset.Charset;

public class Utils {

    public static String deviceId(String data) {
        return decodeBioToken(data).getDeviceID();
    }

    /**
     * Decode a base64-encoded bioToken string.
     *
     * @param data String bioToken to be decoded
     * @return {@link DeviceInfo} object if the token is valid
     */
    public static DeviceInfo decodeBioToken(String data) {
        try {
            Gson gson = new GsonBuilder().setLenient().create();
            return gson.fromJson(base64Decode(data), DeviceInfo.class);

        } catch (Exception e) {
            Log.e("Log -->" ,"Log --> " + "decodeBioToken" +  e.getMessage());
            throw new RuntimeException(e);
        }
    }


    /**
     * Decode an ID Token JWT string
     *
     * @param token JWT to be decoded
     * @return {@link IdTokenPayload} representation of the JWT input
     */
    public static IdTokenPayload decodeJWT(String token) {
        try {
            String[] parts = splitToken(token);

            Gson gson = new GsonBuilder().setLenient().create();
            IdTokenPayload idToken = gson.fromJson(base64Decode(parts[1]), IdTokenPayload.class);
            Log.d("Log -->" ,"Log --> " +  idToken.getAccountID());
            return idToken;
        } catch (Exception e) {
            Log.e("Log -->" ,"Log --> " + "decodeJWT" +  e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * JWT String split by "."
     *
     * @param token      String
     * @return the three parts of the token
     * @throws RuntimeException if the token does not have 3 parts.
     */
    private static String[] splitToken(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 2 && token.endsWith(".")) {
            //Tokens with alg='none' have empty String as Signature.
            parts = new String[]{parts[0], parts[1], ""};
        }
        try {
            if (parts.length != 3) {
                throw new Exception(
                        String.format("The token was expected to have 3 parts, but got %s.", parts.length)
                );
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return parts;
    }

    /**
     * Decode a URL-safe base64 string to text
     *
     * @param jwt String
     * @return String
     */
    private static String base64Decode(String jwt) {
        String result = new String();
        try {
            result = new String(Base64.decode(jwt, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), Charset.defaultCharset());
        } catch (IllegalArgumentException e) {
            Log.e("Log -->" ,"Log --> " + "base64Decode" +  e.getMessage());
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Decode bioToken from a jwt string.
     *
     * @param jwt String
     * @return BioToken String
     */
    public static String getBioTokenFromJWTToken(String jwt) {
        try {
          return Utils.decodeJWT(jwt).getBioToken();
        } catch (Exception e) {
            Log.e("Log -->" ,"Log --> " + "getBioTokenFromJWTToken" +  e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Decode email from a jwt string.
     *
     * @param jwt String
     * @return Email String
     */
    public static String getEmail(String jwt) {
        try {
            return Utils.decodeJWT(jwt).getEmail();
        } catch (Exception e) {
            Log.e("Log -->" ,"Log --> " + "getEmail" +  e.getMessage());
            throw new RuntimeException((e));
        }
    }

    /**
     * Decode account id from a jwt string.
     *
     * @param jwt String
     * @return Account id String
     */
    public static String getAccountId(String jwt) {
        try {
            return Utils.decodeJWT(jwt).getAccountID();
        } catch (Exception e) {
            Log.e("Log -->" ,"Log --> " + "getAccountID " + e.getMessage());
            throw new RuntimeException(e);
        }
    }
}
