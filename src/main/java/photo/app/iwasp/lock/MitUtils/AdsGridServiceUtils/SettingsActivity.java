/*
 * Shows the settings screen with rate, more-apps and privacy links and, once ads arrive, a grid of
 * promoted apps. The activity becomes the MitGridAds listener by implementing its callback.
 * MitGridAds fills arrSettingAppAdData from the network and calls back, and the callback binds
 * that list to the grid through AdsGridAdapter. Tapping a grid cell opens the store page for that
 * entry's package name through PlayStoreGo.
 */
package photo.app.iwasp.lock.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import photo.app.iwasp.lock.MitUtils.PlayStoreGo;
import photo.app.iwasp.lock.R;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, MitGridAds.OnMitAdsLoad {

    LinearLayout btnRateNow, btnMoreApps, layoutAdsView, layoutAdstext;
    ImageView btnBack;

    MitGridAds mitGridAds;
    GridView adsGridView;
    Activity mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);

        init();
        adsGridView = findViewById(R.id.ads_gridview);
        layoutAdstext = findViewById(R.id.layout_adstext);
        // mContext and the views are set before MitGridAds is built, because its callback uses
        // them.
        mContext = this;
        mitGridAds = new MitGridAds(mContext);
    }

    private void init() {
        btnRateNow = findViewById(R.id.btn_ratenowST);
        btnMoreApps = findViewById(R.id.btn_moreappsST);
        btnBack = findViewById(R.id.btn_Back);
        layoutAdsView = findViewById(R.id.layout_adsview_setting);
        adsGridView = findViewById(R.id.ads_gridview);

        btnRateNow.setOnClickListener(this);
        btnMoreApps.setOnClickListener(this);
        findViewById(R.id.text_privacy).setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // This replaces the listener set just above, so the back button finishes the activity
        // instead of reaching onClick.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_moreappsST:
                PlayStoreGo.onClickMoreApps(this);
                break;
            case R.id.btn_ratenowST:
                PlayStoreGo.onClickRateUs(this);
                break;
            case R.id.text_privacy:
                PlayStoreGo.onClickPrivacy(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onMitGridLoading() {
        if (mitGridAds.arrSettingAppAdData.size() != 0) {
            layoutAdsView.setVisibility(View.VISIBLE);
            adsGridView.setVisibility(View.VISIBLE);
            layoutAdstext.setVisibility(View.VISIBLE);
            AdsGridAdapter adapter = new AdsGridAdapter(mContext, R.layout.ads_griditem, mitGridAds.arrSettingAppAdData);
            adsGridView.setAdapter(adapter);
            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position indexes the same list the adapter shows, so cell i maps to
                    // entry i.
                    String package_name = mitGridAds.arrSettingAppAdData.get(i).getPackage_name();
                    PlayStoreGo.onClickToGoPlayStore(mContext,package_name);
                }
            });
        }
    }
}
