package photo.app.iwasp.lock.activities.main;

import android.annotation.SuppressLint;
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
import photo.app.iwasp.lock.utils.BitmapUtils;
import photo.app.iwasp.lock.utils.Lock9View;

/**
 * First step of setting a pattern lock. The drawn pattern is handed to PatternConfirmActivity,
 * which asks for it again.
 */
public class PatternActivity extends AppCompatActivity implements View.OnClickListener {

    AdView adView;

    private static final String TAG = "SetPatternLockActivity_";
    TextView txtCancelSetPattern;
    ImageView btnBack;
    ImageView imgPatternLockBackground;
    Lock9View lock9View;
    BitmapUtils bitmapUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pattern);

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

        bitmapUtils = new BitmapUtils(this);
        findID();
        init();
    }

    private void findID(){
        txtCancelSetPattern = findViewById(R.id.txt_CancelSetPattern);
        btnBack = findViewById(R.id.btn_back);
        lock9View = findViewById(R.id.lock_9_view);
        imgPatternLockBackground = findViewById(R.id.img_PatternLock_Background);
        txtCancelSetPattern.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    private void init() {

        imgPatternLockBackground.setImageBitmap(bitmapUtils.getBackgroundBitmap());

        try {
            lock9View.setCallBack(new Lock9View.CallBack() {
                @SuppressLint("ApplySharedPref")
                @Override
                public void onFinish(String pattern) {
                    // Patterns shorter than four characters are rejected, and the user stays here
                    // to redraw.
                    if (pattern.length() < 4) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Please select 4 digit ", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        // Not stored yet: PatternConfirmActivity stores it and sets the lock flags
                        // only when it is drawn again, so the active pattern stays until then.
                        Intent intent = new Intent(getApplicationContext(), PatternConfirmActivity.class);
                        intent.putExtra("prf_shape_pattern_style", pattern);
                        startActivity(intent);
                        // Finished so that leaving the confirm screen does not return here.
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;

            // Cancel and Back both just close, and nothing is written.
            case R.id.txt_CancelSetPattern:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * A connection that is connecting counts as online, the same as when fully connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
}
