/*
 * Fetches lists of promoted apps from a remote service and notifies a listener as each list is
 * filled. The constructor reads the network country code, gets the base URL from LoadMakSekure,
 * creates empty lists, takes the hosting Activity as the listener when it implements OnMitAdsLoad,
 * and starts loading when ConnectivityReceiver reports a connection. On the first run, loading
 * posts a one-time download counter request, then a POST to the display_ads endpoint. The response
 * is parsed into lists keyed by place id. The public lists are shared state that the listener
 * reads from inside its callback.
 */
package photo.app.iwasp.lock.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.app.iwasp.lock.LockApplication;
import photo.app.iwasp.lock.MitUtils.LoadMakSekure;

/**
 * Loads grid ad data from the ad service
 */
public class MitGridAds {

    /**
     * The callback takes no arguments, so the receiver has to read the public lists to see what
     * arrived.
     */
    public interface OnMitAdsLoad{
        void onMitGridLoading();
    }
    public OnMitAdsLoad onMitAdsLoad;

    public void setListener(OnMitAdsLoad onMitAdsLoad){this.onMitAdsLoad=onMitAdsLoad;}
    /**
     * Key of a boolean flag, stored in preferences named after the package, that marks the
     * download counter as already sent.
     */
    private static String INSTALL_PREF = "install_pref";
    /**
     * Each list is filled only from the response place whose id matches it; arrHotAppAdData,
     * arrTestAdData and arrMainPgSinglebtnAdData get no entries in this class.
     */
    public ArrayList<AdsDataGetSet> arrMainPageAdData, arrSettingAppAdData, arrExitAppAdData, arrHotAppAdData, arrTrendingAppAdData, arrTestAdData, arrMainPgSinglebtnAdData;
    Activity mContext;
    /**
     * Base URL from the native library; endpoint names such as display_ads are appended to it with
     * no separator added.
     */
    private String APP_URL = "";
    /**
     * Holds the body of the last download counter response.
     */
    private String result = "";
    private String clickedpackagename = "";
    private LoadMakSekure loadMakSekure;
    String countryCodeValue;
    public MitGridAds(Activity context) {
        mContext = context;
        // ISO country code of the registered network, sent as the country field; it is an empty
        // string when the code is unavailable.
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        countryCodeValue = tm.getNetworkCountryIso();
        loadMakSekure = new LoadMakSekure(mContext);
        APP_URL = loadMakSekure.MitAdsService();
        arrMainPageAdData = new ArrayList<>();
        arrSettingAppAdData = new ArrayList<>();
        arrExitAppAdData = new ArrayList<>();
        arrHotAppAdData = new ArrayList<>();
        arrTrendingAppAdData = new ArrayList<>();
        arrTestAdData = new ArrayList<>();
        arrMainPgSinglebtnAdData = new ArrayList<>();
        setListener(onMitAdsLoad);
        // The Activity becomes the listener only if it implements the interface, and the show
        // methods call the listener with no null check, so any other caller must set one before a
        // response arrives.
        if (mContext instanceof OnMitAdsLoad){
            onMitAdsLoad =(OnMitAdsLoad) mContext;
        }

        // With no connection nothing is requested and the lists stay empty; setAdsGridContent can
        // be called later to load them.
        if (ConnectivityReceiver.isConnected()) {
            setAdsGridContent();
        }
    }

    /**
     * Both requests are asynchronous, so this returns before any list is filled.
     */
    public void setAdsGridContent() {

        // DOWNLOAD COUNTER
        if (!checkNewInstall()) {
            updateDownloadCounter();
        }


        getAdData();
    }

    /**
     * Returns false on the first call ever, storing the flag at once, and true on every later
     * call, even across launches. Example: on a fresh install the flag is absent, so it is stored
     * as true, false is returned and the counter is sent; on the next launch true is returned and
     * the counter is skipped.
     */
    private boolean checkNewInstall() {
        boolean appInstalled = false;
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        appInstalled = prefs.getBoolean(INSTALL_PREF, false);
        if (!appInstalled) {
            prefs.edit().putBoolean(INSTALL_PREF, true).apply();
        }
        return appInstalled;
    }

    /**
     * Every show method fires the same callback, so the listener cannot tell which place triggered
     * it.
     */
    private void showMainPageAppAd() {
        if (arrMainPageAdData != null) {
            onMitAdsLoad.onMitGridLoading();
        }
    }
    private void showTrendingAppAd(){
        if (arrTrendingAppAdData != null){
            onMitAdsLoad.onMitGridLoading();
        }
    }
    private void showSettingAppAd() {
        if(arrSettingAppAdData != null){
            onMitAdsLoad.onMitGridLoading();
        }
    }

    private void showExitAppAd() {
        if(arrExitAppAdData != null){
            onMitAdsLoad.onMitGridLoading();
        }
    }

    /**
     * Posts a form-encoded body holding the package name and country code. On success the body
     * goes to setGridAdsResponse; a failure is only logged and leaves the lists unchanged.
     */
    private void getAdData() {

        try {
            String url = (APP_URL + AdsStaticData.GETAD_URL);
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    setGridAdsResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls this when it builds the body, so it sends the country code read
                    // in the constructor.
                    Map<String, String> params = new HashMap<>();
                    params.put(AdsStaticData.KEY_PACKAGENAME, mContext.getPackageName());
                    params.put(AdsStaticData.KEY_COUNTRYCODE, countryCodeValue);
                    return params;
                }
                @Override
                public String getBodyContentType() {
                    return AdsStaticData.STR_ADDHEADER;
                }
            };
            LockApplication.getInstance().addToRequestQueue(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an object with a places array whose items have an id and an ads array of name,
     * package_name and icon. For ids 1, 7, 4 and 2 it appends each ad to the main, trending,
     * setting or exit list, then fires the callback once for that place. Other ids are skipped,
     * and entries add to any already in a list. Example: places [{id "4", ads [a, b]}, {id "9"}]
     * adds two items to arrSettingAppAdData and calls onMitGridLoading once.
     */
    private void setGridAdsResponse(String response) {
        String appName;
        String packageName;
        String appIcon;

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray placesarray = jsonObject.getJSONArray("places");

            for (int i = 0; i < placesarray.length(); i++) {
                JSONObject placesobject = placesarray.getJSONObject(i);
                // getString turns a numeric id into text, so both 4 and "4" match the checks
                // below.
                String placeId = placesobject.getString("id");

                // Main Page Grid Ad setup
                if (placeId.equalsIgnoreCase("1")) {

                    // A missing key in any ad throws JSONException, which stops parsing all
                    // remaining places; lists already filled and callbacks already fired stay as
                    // they are.
                    JSONArray adsArray = placesobject.getJSONArray("ads");

                    for (int k = 0; k < adsArray.length(); k++) {
                        JSONObject adObject = adsArray.getJSONObject(k);
                        appName = adObject.getString("name");
                        packageName = adObject.getString("package_name");
                        appIcon = adObject.getString("icon");

                        AdsDataGetSet adsDataGetSet = new AdsDataGetSet();
                        adsDataGetSet.setApp_name(appName);
                        adsDataGetSet.setPackage_name(packageName);
                        adsDataGetSet.setApp_icon(appIcon);
                        arrMainPageAdData.add(adsDataGetSet);
                    }
                    Log.e("TAG", "size: " + arrMainPageAdData.size());
                    showMainPageAppAd();
                }

                //Trending App Ads
                if(placeId.equalsIgnoreCase("7")){
                    JSONArray arrTrending = placesobject.getJSONArray("ads");
                    for (int j = 0; j < arrTrending.length(); j++){
                        JSONObject objTrending = arrTrending.getJSONObject(j);
                        appName = objTrending.getString("name");
                        packageName = objTrending.getString("package_name");
                        appIcon = objTrending.getString("icon");

                        AdsDataGetSet adsDataGetSet = new AdsDataGetSet();
                        adsDataGetSet.setApp_name(appName);
                        adsDataGetSet.setPackage_name(packageName);
                        adsDataGetSet.setApp_icon(appIcon);
                        arrTrendingAppAdData.add(adsDataGetSet);
                    }
                    showTrendingAppAd();
                }

                //Setting App Ads
                if (placeId.equalsIgnoreCase("4")) {
                    JSONArray response_temp = placesobject.getJSONArray("ads");
                    for (int z = 0; z < response_temp.length(); z++) {
                        JSONObject object = response_temp.getJSONObject(z);
                        appName = object.getString("name");
                        packageName = object.getString("package_name");
                        appIcon = object.getString("icon");

                        AdsDataGetSet adsDataGetSet = new AdsDataGetSet();
                        adsDataGetSet.setApp_name(appName);
                        adsDataGetSet.setPackage_name(packageName);
                        adsDataGetSet.setApp_icon(appIcon);
                        arrSettingAppAdData.add(adsDataGetSet);
                    }
                    showSettingAppAd();
                }
                if (placeId.equalsIgnoreCase("2")) {
                    JSONArray response_temp = placesobject.getJSONArray("ads");
                    for (int y = 0; y < response_temp.length(); y++) {
                        JSONObject object = response_temp.getJSONObject(y);
                        appName = object.getString("name");
                        packageName = object.getString("package_name");
                        appIcon = object.getString("icon");
                        AdsDataGetSet adsDataGetSet = new AdsDataGetSet();
                        adsDataGetSet.setApp_name(appName);
                        adsDataGetSet.setPackage_name(packageName);
                        adsDataGetSet.setApp_icon(appIcon);
                        arrExitAppAdData.add(adsDataGetSet);
                    }
                    showExitAppAd();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the package name to download_app, keeps the reply in result and ignores errors. The
     * install flag is set before this request, so a send that fails is not repeated.
     */
    private void updateDownloadCounter() {
        try {
            String url = (APP_URL + "download_app");

            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    result = response;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put(AdsStaticData.KEY_PACKAGENAME, mContext.getPackageName());
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return AdsStaticData.STR_ADDHEADER;
                }
            };
            // Adding request to request queue
            LockApplication.getInstance().addToRequestQueue(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
