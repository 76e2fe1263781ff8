/*
 * Loads script content for a list of script names off the main thread and keeps the parsed scripts
 * for later reads. A ScriptRequest supplies the cache key and the network call. The background
 * step reads the cache when the cached entry is fresh, fetches from the network otherwise, and
 * tags the result with where it came from. On the main thread, the result is parsed into
 * ResponseScript; a SUCCESS status writes the raw text back to the cache and replaces the stored
 * script list. Because the load is asynchronous, getScriptValues returns the earlier list until
 * onSuccess finishes.
 */
package com.selnonia.generic.myaccountcommonui;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.selnonia.generic.myaccountlibrary.AESHelper;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.cache.MyAccountCacheManager;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.ResponseWithSourceType;
import com.selnonia.generic.myaccountlibrary.restrequest.ScriptRequest;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScriptContentUtility {

    /**
     * Starts empty and is replaced only after a successful parse.
     */
    private List<ResponseScript.Scripts> mScripts = new ArrayList<>();

    protected SelnoniaLogger tfLogger;

    public void performGetScriptDetails(List<String> scriptNames, String pageId) {
        final ScriptRequest request = new ScriptRequest(scriptNames);
        tfLogger = new SelnoniaLogger("MyAccount.txt");
        tfLogger.add(pageId, "GetScriptDetails", "\n  ");
        Single.fromCallable(() -> {
            String result;
            int sourceType;
            try {
                // The freshness window is two hours, that is 7,200,000 ms; an older cache entry
                // falls through to the network.
                if (MyAccountCacheManager.isDataInCache(request.createCacheKey(), TimeUnit.HOURS.toMillis(2))) {
                    sourceType = 1; // cache
                    result = MyAccountCacheManager.loadDataFromCache(request.createCacheKey(), TimeUnit.HOURS.toMillis(2));
                } else {
                    sourceType = 2; // network
                    result = request.loadDataFromNetwork();
                }
            } catch (Exception e) {
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(""));
                MyAccountFirebaseLogs.crashlyticsLogException(e);
                // A failed load becomes an empty result with source 3, which onSuccess labels
                // "Unknown" and, being blank, only logs.
                result = "";
                sourceType = 3; // failed

            }
            return new ResponseWithSourceType(result, sourceType);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ResponseWithSourceType>() {
            @Override
            public void onSuccess(ResponseWithSourceType responseWithSourceType) {
                String result = responseWithSourceType.getResult();
                // Maps 1 to "Cache", 2 to "Network", and any other value (such as 3) to "Unknown".
                String sourceType = responseWithSourceType.getSourceType() == 1 ? "Cache" : responseWithSourceType.getSourceType() == 2 ? "Network" : "Unknown";
                // A blank result is only logged; nothing is parsed and mScripts keeps its earlier
                // value.
                if (result != null && TextUtils.isEmpty(result.trim())) {
                    tfLogger.add(pageId, "ScriptService onSuccess", "  Result" + "(" + sourceType + ") = " + result);
                } else {
                    tfLogger.add(pageId, "ScriptService onSuccess", "  Result" + "(" + sourceType + ") = " + result);

                    ObjectMapper mapper = new ObjectMapper();
                    // Unknown JSON fields are skipped instead of failing the parse.
                    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                    ResponseScript responseScript;
                    try {
                        responseScript = mapper.readValue(result, ResponseScript.class);

                        if (responseScript.getStatus().getResponseType().equals(ResponseStatus.SUCCESS)) {
                            // Cache service results
                            MyAccountCacheManager.saveDataToCache(result, request.createCacheKey());
                            // Replaces the whole list reference instead of appending to it.
                            mScripts = responseScript.getResponse().getScripts();
                        }
                    } catch (Exception e) {
                        // A parse failure leaves mScripts unchanged and logs the encrypted raw
                        // result for diagnosis.
                        MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), e.toString());
                        MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(result));
                        MyAccountFirebaseLogs.crashlyticsLogException(e);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The throwable is wrapped only to get a message for the local log.
                SpiceException spiceException = new SpiceException(throwable);
                tfLogger.add(pageId, "onRequestFailure", spiceException.getMessage());
                MyAccountFirebaseLogs.crashlyticsSetString(getClass().toString(), throwable.toString());
                MyAccountFirebaseLogs.crashlyticsLog(AESHelper.encrypt(throwable.getMessage()));
                MyAccountFirebaseLogs.crashlyticsLogException(new Exception(throwable));
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }

    /**
     * Returns the held list itself, so callers see the current contents and any later replacement
     * needs a new call.
     */
    public List<ResponseScript.Scripts> getScriptValues() {
        return mScripts;
    }
}
