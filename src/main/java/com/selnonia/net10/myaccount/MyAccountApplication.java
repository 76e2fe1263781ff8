package com.selnonia.net10.myaccount;

import android.content.Context;
import android.content.SharedPreferences;

import com.newrelic.agent.android.NewRelic;
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues;
import com.selnonia.generic.myaccountcommonui.MyApplication;
import com.selnonia.generic.myaccountcommonui.qualtrics.QualtricsDataHelper;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;
import com.selnonia.generic.myaccountnsa.forgeRock.ForgeRockManager;

public class MyAccountApplication extends MyApplication {

    @Override
    public void onCreate() {
        // The parent setup runs before any global values below are set.
        super.onCreate();

        //Make the application context available throughout all code
        //We need this to get context to certain files, and it is the main application context that should not go away
        // throughout the life of the session. It should only go away is the application quit.
        GlobalLibraryValues.setAppContext(this);

        //***ADD YOUR NEW RELIC TOKEN***
        NewRelic.withApplicationToken(
                "YOUR_NEW_RELIC_APP_TOKEN"
        ).start(this.getApplicationContext());


        // The following are general brand constants
        GlobalOauthValues.setCLIENT_ID_RO(BrandConstants.CLIENT_ID_RO1);
        // Copies the brand OAuth client IDs and secrets into the shared library's globals.
        GlobalOauthValues.setCCU_CLIENT_ID(BrandConstants.CCU_CLIENT_ID);
        GlobalOauthValues.setCLIENT_SECRET_RO(BrandConstants.CLIENT_SECRET_RO1);
        GlobalOauthValues.setCLIENT_ID_RONS(BrandConstants.CLIENT_ID_RO2);
        GlobalOauthValues.setCLIENT_SECRET_RONS(BrandConstants.CLIENT_SECRET_RO2);
        GlobalOauthValues.setCLIENT_ID_ROLIMITED(BrandConstants.CLIENT_ID_RO_LIMITED);
        GlobalOauthValues.setCLIENT_SECRET_ROLIMITED(BrandConstants.CLIENT_SECRET_RO_LIMITED);

        //******IMPORTANT! Don't forget to send your apps brand code here******. Please check the API for brand codes
        GlobalLibraryValues.setBrand("NET10");
        //For the NET10 brand, which can run either NET10 or SELNONIA portions, set the SUBBRAND. The BRAND will stay NET10
        GlobalLibraryValues.setLibSubBrand("NET10");

        //getApplicationContext().getPackageName() is literally equivalent to BuildConfig.APPLICATION_ID
        GlobalLibraryValues.setClientAppName(getApplicationContext().getPackageName());

        // getPackageInfo throws NameNotFoundException if the package is not found. The version
        // then falls back to "unknown", so startup continues.
        try {
            GlobalLibraryValues.setClientAppVersion(String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
        } catch(Exception e) {
            GlobalLibraryValues.setClientAppVersion("unknown");
        }

        GlobalLibraryValues.setClientAppType("FULL");

        //Set default global values to use throughout the rest of the module
        CommonUIGlobalValues.isAccountCacheValid(false); //Make an api call first
        // Marking the cached lists invalid forces the first screens to fetch fresh data.
        CommonUIGlobalValues.setCreditCardListValid(false);  //Make an api call first
        CommonUIGlobalValues.setPaymentMethodListValid(false);  //Make an api call first
        CommonUIGlobalValues.setBxLibraryKey(BrandConstants.BXLIBRARY_KEY);
        // Default alert thresholds. Each very-low value is half its low value, for example data 20
        // and 10.
        CommonUIGlobalValues.setDataLowThreshold(20);  //Default thresholds
        CommonUIGlobalValues.setDataVeryLowThreshold(10);
        CommonUIGlobalValues.setSMSLowThreshold(20);
        CommonUIGlobalValues.setSMSVeryLowThreshold(10);
        CommonUIGlobalValues.setMinutesLowThreshold(20);
        CommonUIGlobalValues.setMinutesVeryLowThreshold(10);
        CommonUIGlobalValues.setMinutesLowThreshold(20);
        CommonUIGlobalValues.setMinutesVeryLowThreshold(10);
        CommonUIGlobalValues.setServiceDaysLowThreshold(14);
        CommonUIGlobalValues.setServiceDaysVeryLowThreshold(7);
        //Clear shared preferences for selected phone and selected ESN
        SharedPreferences sharedPref = GlobalLibraryValues.getAppContext().getSharedPreferences(CommonUIGlobalValues.PREFS_NAME, Context.MODE_PRIVATE);
        // sharedPref uses the context stored by setAppContext at the top of onCreate, so that call
        // must stay before this block.
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        // Reset on every process start, so a phone or ESN selected in an earlier run is not
        // restored.
        prefEditor.putInt(CommonUIGlobalValues.SAVED_POSITION, CommonUIGlobalValues.SAVED_POSITION_INVALID);
        prefEditor.putString(CommonUIGlobalValues.SAVE_POSITION_ESN, "");
        // apply writes to disk in the background without blocking onCreate. The new values are
        // visible in memory at once.
        prefEditor.apply();

        // The ForgeRock sign-in starts with the brand set above, against the backend's sign-in service.
        ForgeRockManager.getInstance().setContext(this);
        ForgeRockManager.getInstance().setBrand(GlobalLibraryValues.getBrand());
        ForgeRockManager.getInstance().start(RestfulURL.getBaseUrl() + "/am");

        // Runs last, after brand, context and thresholds are set.
        QualtricsDataHelper.initQualtricsSurveys(this);

    }

}
