/*
 * Second step of setting a pattern lock: the pattern drawn on the previous screen arrives as an
 * intent extra and is compared with a new drawing. A banner ad is requested when online, then init
 * shows the background and registers the Lock9View callback. On a match, the pattern and the
 * lock-type flags are saved and the screen closes; on a mismatch, only a toast is shown. The reset
 * text sends the user back to PatternActivity to draw a new first pattern.
 */
package photo.app.iwasp.lock.activities.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import photo.app.iwasp.lock.R;
import photo.app.iwasp.lock.base.AppConstants;
import photo.app.iwasp.lock.utils.BitmapUtils;
import photo.app.iwasp.lock.utils.Lock9View;
import photo.app.iwasp.lock.utils.SpUtil;

public class PatternConfirmActivity extends AppCompatActivity implements View.OnClickListener {

    AdView adView;

    private static final String TAG = "ConfirmPatternActivity_";
    TextView txtResetPattern;
    ImageView btnBack;
    ImageView imgPatternBackground;
    Lock9View lock9View;
    BitmapUtils bitmapUtils;
    boolean isPasscodeSet;
    boolean isPatternSet;
    String strPattern;
    Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pattern_confirm);

        adView = findViewById(R.id.banner_adView);

        if (isOnline()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "onAdLoaded: loaded");
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG", "onAdFailedToLoad: fail");
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        mContext = this;
        // Both flags are read once, at creation, so they hold the lock state from before this
        // confirmation.
        isPatternSet = SpUtil.getInstance().getBoolean("prf_set_shape_pattern_lock", false);
        isPasscodeSet = SpUtil.getInstance().getBoolean("prf_set_regular_pin_lock", false);

        bitmapUtils = new BitmapUtils(PatternConfirmActivity.this);
        findID();
        // findID must come before init, which uses lock9View and the background view that findID
        // binds.
        init();
    }

    private void findID(){
        btnBack = findViewById(R.id.btn_back);
        txtResetPattern = findViewById(R.id.txt_ResetPattern);
        lock9View = findViewById(R.id.lock_9_view);
        imgPatternBackground = findViewById(R.id.img_Pattern_Background);
        txtResetPattern.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    private void init() {
        imgPatternBackground.setImageBitmap(bitmapUtils.getBackgroundBitmap());

        try {
            // Set on every entry to this screen, before the callback is registered.
            AppConstants.pattern_flag =  true;
            // The first pattern, as PatternActivity hands it on.
            strPattern = getIntent().getStringExtra("prf_shape_pattern_style");

            lock9View.setCallBack(new Lock9View.CallBack() {
                @SuppressLint("ApplySharedPref")
                @Override
                public void onFinish(String pattern) {
                    // The comparison ignores case, so the new string must equal the first one
                    // apart from letter case.
                    if (strPattern.equalsIgnoreCase(pattern)) {
                        // The pattern lock is switched on and the regular PIN lock off in the same
                        // step, so after a match the pattern is the lock type in use, and the
                        // confirmed string replaces any stored pattern.
                        SpUtil.getInstance().putBoolean("prf_set_pin", true);
                        SpUtil.getInstance().putBoolean("prf_set_shape_pattern_lock", true);
                        SpUtil.getInstance().putBoolean("prf_set_regular_pin_lock", false);
                        SpUtil.getInstance().putString("prf_shape_pattern_style", pattern);
                        // The toast uses the application context, so it still shows after finish
                        // closes this screen.
                        finish();
                        Toast toast = Toast.makeText(getApplicationContext(), "Set Pattern Successfully ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // On a mismatch the first pattern is kept, and the user can try again on
                        // this screen.
                        Toast toast = Toast.makeText(getApplicationContext(), "Pattern not matched. Try again", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
        } catch (Exception e) {
            // The try only guards the callback registration; the comparison runs later inside the
            // callback, outside this block.
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;

            // Reset starts the first step again and closes this screen, so the unconfirmed pattern
            // is dropped without being saved.
            case R.id.txt_ResetPattern:
                startActivity(new Intent(getApplicationContext(), PatternActivity.class));
                finish();

                break;
        }
    }

    /**
     * Leaving here writes nothing: the unconfirmed pattern is dropped, and the stored pattern and
     * lock flags stay as they were.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Same check as the other screens: with no active network it returns false, and no ad is
     * requested.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
}
