/*
 * Lets the user pick the look of the PIN lock's number keys and previews it live on the ten keys.
 * onCreate requests a banner ad when online. findID then binds the views and click handlers, and
 * init reads the saved shape position, styles the keys with it and fills a horizontal list with
 * twenty shape bitmaps. Tapping a list item saves its position and cross-fades each key to the new
 * shape, and that position also decides whether the key text is black or white. The edit and
 * back-shape buttons switch between the menu panel and the shape panel, and Done opens
 * PasscodeActivity.
 */
package photo.app.iwasp.lock.activities.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import photo.app.iwasp.lock.MitUtils.DcDataLoad.DcDataName;
import photo.app.iwasp.lock.R;
import photo.app.iwasp.lock.utils.BitmapUtils;
import photo.app.iwasp.lock.utils.SpUtil;

public class PasscodeSetActivity extends AppCompatActivity implements View.OnClickListener{

    AdView adView;

    Activity mContext;
    RecyclerView shapeRecyclerView;
    ShapeListAdapter shapeListAdapter;
    ImageView btnBackShape;
    ImageView btnBack;
    ImageView btnPinLockShapeEdit;
    ImageView btnPinLockShapeDone;
    ImageView imgPinLockBackground;
    LinearLayout layoutMenu;
    LinearLayout layoutPinLockShape;

    //Pin Lock
   private TextView mOneButton;
   private TextView mTwoButton;
   private TextView mThreeButton;
   private TextView mFourButton;
   private TextView mFiveButton;
   private TextView mSixButton;
   private TextView mSevenButton;
   private TextView mEightButton;
   private TextView mNineButton;
   private TextView mZeroButton;
    Animation anim_in , anim_out;

    //Extra
    DcDataName dcDataName;
    BitmapUtils bitmapUtils;
    /**
     * Index into the shape list, read in init from the prf_selected_pinlock_shape_position key;
     * setShapePreference uses it to pick both the key background and the text colour.
     */
    int intGetPinShapePosition;
    /**
     * Holds the twenty shape bitmaps loaded in init; the adapter shows this same list, so its
     * order gives the positions that are saved and tested by the colour rules.
     */
    ArrayList<Bitmap> shapePasscodeArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_passcode_set);

        adView = findViewById(R.id.banner_adView);

        // The ad request is built only when a network is connected or connecting; offline, nothing
        // is loaded, though the listener below is still attached.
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


        //To Initialize values
        mContext = this;
        bitmapUtils = new BitmapUtils(this);
        dcDataName = new DcDataName(this);
        // findID must run before init, because init writes through views that findID looks up,
        // such as the ten key fields and the recycler view.
        findID();   //Find views
        init();     //Internal initialisation

    }

    private void findID(){
        shapeRecyclerView = findViewById(R.id.shape_recyclerview);
        mOneButton = findViewById(R.id.one_button);
        mTwoButton = findViewById(R.id.two_button);
        mThreeButton = findViewById(R.id.three_button);
        mFourButton = findViewById(R.id.four_button);
        mFiveButton = findViewById(R.id.five_button);
        mSixButton = findViewById(R.id.six_button);
        mSevenButton = findViewById(R.id.seven_button);
        mEightButton = findViewById(R.id.eight_button);
        mNineButton = findViewById(R.id.nine_button);
        mZeroButton = findViewById(R.id.zero_button);

        btnBackShape = findViewById(R.id.btn_back_shape);
        btnBack = findViewById(R.id.btn_back);
        layoutMenu =  findViewById(R.id.layout_menu);
        layoutPinLockShape =  findViewById(R.id.layout_PinLockShape);

        btnPinLockShapeEdit = findViewById(R.id.btn_PinLockShapeEdit);
        btnPinLockShapeDone = findViewById(R.id.btn_PinLockShapeDone);
        imgPinLockBackground = findViewById(R.id.img_PinLock_Background);

        // Only these four buttons are routed to onClick; the number keys get no listener here, so
        // on this screen they only preview the shape.
        btnBack.setOnClickListener(this);
        btnBackShape.setOnClickListener(this);
        btnPinLockShapeEdit.setOnClickListener(this);
        btnPinLockShapeDone.setOnClickListener(this);
    }



    private void setShapePreference(){
        // The backdrop behind the keys comes from BitmapUtils, the same call the pattern screens
        // use for their background.
        imgPinLockBackground.setImageBitmap(bitmapUtils.getBackgroundBitmap());

        // One drawable is built from the saved shape and set as the background of all ten keys, so
        // they share that instance.
        Drawable drawable = new BitmapDrawable(getResources(), dcDataName.getDcSingleShapePasscode(intGetPinShapePosition));
        mOneButton.setBackground(drawable);
        mTwoButton.setBackground(drawable);
        mThreeButton.setBackground(drawable);
        mFourButton.setBackground(drawable);
        mFiveButton.setBackground(drawable);
        mSixButton.setBackground(drawable);
        mSevenButton.setBackground(drawable);
        mEightButton.setBackground(drawable);
        mNineButton.setBackground(drawable);
        mZeroButton.setBackground(drawable);

        setFontColor(intGetPinShapePosition);
    }

    private void init(){

        // Must be read before setShapePreference, which styles the keys from this field.
        intGetPinShapePosition = SpUtil.getInstance().getInt("prf_selected_pinlock_shape_position");
        setShapePreference();

        //setting the Applock ALL Shape List
        if(shapePasscodeArrayList.isEmpty()) {
            // Shapes 0 through 19 are loaded one by one; the emptiness guard stops the list from
            // being filled twice if init runs again on this instance.
            for (int i = 0; i < 20; i++) {
                Bitmap shapeBitmap = dcDataName.getDcSingleShapePasscode(i);
                shapePasscodeArrayList.add(shapeBitmap);
            }
        }

        if(shapePasscodeArrayList != null) {

            // Horizontal, non-reversed layout, so the shapes scroll sideways in a single row.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            shapeRecyclerView.setLayoutManager(mLayoutManager);
            shapeRecyclerView.setItemAnimator(new DefaultItemAnimator());
            shapeListAdapter = new ShapeListAdapter(this, shapePasscodeArrayList);
            shapeRecyclerView.setAdapter(shapeListAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            // Edit shows the shape panel and hides the menu, and btn_back_shape does the reverse,
            // so after either tap only one of the two panels is visible.
            case R.id.btn_PinLockShapeEdit:
                layoutPinLockShape.setVisibility(View.VISIBLE);
                layoutMenu.setVisibility(View.GONE);
                break;

            // The chosen shape is already saved on each list tap, so Done only moves on to
            // PasscodeActivity and closes this screen.
            case R.id.btn_PinLockShapeDone:
                startActivity(new Intent(getApplicationContext(), PasscodeActivity.class));
                finish();
                break;

            case R.id.btn_back_shape:
                layoutPinLockShape.setVisibility(View.GONE);
                layoutMenu.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Adapter over the shape bitmaps; each row shows one shape, and a tap applies that shape to
     * the preview keys and saves its position.
     */
    public class ShapeListAdapter extends RecyclerView.Adapter<ShapeListAdapter.MyViewHolder> {
        private ArrayList<Bitmap> arrShape;
        Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView shape_thumbnail;

            public MyViewHolder(View view) {
                super(view);
                shape_thumbnail = view.findViewById(R.id.shape_thumbnail);
            }
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_shape_list_view, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Uses getAdapterPosition rather than the position argument, and the click handler
            // reads it again at tap time, so a rebound holder reports its current row.
            final Drawable drawable = new BitmapDrawable(getResources(), arrShape.get(holder.getAdapterPosition()));
            holder.shape_thumbnail.setBackground(drawable);
            holder.shape_thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved before the animations start, so the choice is kept even if the screen
                    // closes mid-fade; the next init reads this key back.
                    SpUtil.getInstance().putInt("prf_selected_pinlock_shape_position", holder.getAdapterPosition());
                    Drawable drawable = new BitmapDrawable(getResources(), arrShape.get(holder.getAdapterPosition()));
                    // Each of the ten keys gets the same drawable and position. For example,
                    // tapping row 3 fades every key to shape 3, and because 3 is in the black-text
                    // set, all digits turn black. Tapping row 5 sets each key's text to white as
                    // that key's own fade ends.
                    ImageViewAnimatedChange(mOneButton, drawable, holder.getAdapterPosition());
                    ImageViewAnimatedChange(mTwoButton, drawable, holder.getAdapterPosition());
                    ImageViewAnimatedChange(mThreeButton, drawable, holder.getAdapterPosition());
                    ImageViewAnimatedChange(mFourButton, drawable, holder.getAdapterPosition());
                    ImageViewAnimatedChange(mFiveButton, drawable, holder.getAdapterPosition());
                    ImageViewAnimatedChange(mSixButton, drawable, holder.getAdapterPosition());
                    ImageViewAnimatedChange(mSevenButton, drawable, holder.getAdapterPosition());
                    ImageViewAnimatedChange(mEightButton, drawable, holder.getAdapterPosition());
                    ImageViewAnimatedChange(mNineButton, drawable, holder.getAdapterPosition());
                    ImageViewAnimatedChange(mZeroButton, drawable, holder.getAdapterPosition());
                }
            });
        }


        @Override
        public int getItemCount() {
            return arrShape.size();
        }
        /**
         * Keeps a reference to the list passed in, so the adapter shows the activity's shape list
         * itself rather than a copy.
         */
        public ShapeListAdapter(Context context, ArrayList<Bitmap> arrShapes) {
            mContext = context;
            arrShape = arrShapes;
        }
    }

    /**
     * Cross-fades one key to a new background. fade_out runs first, and its end callback swaps the
     * background, sets the text colour and starts fade_in, so the swap happens while the key is
     * faded out. Positions 0, 3, 4, 9, 11, 15, 17 and 19 turn every key's text black; any other
     * position turns only this key's text white.
     */
    public void ImageViewAnimatedChange(final TextView view, final Drawable newImage, int pos) {
        // Fresh animations are loaded on each call and replace the anim_out and anim_in fields.
        anim_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        anim_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        anim_out.setAnimationListener(new Animation.AnimationListener()
        {   @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation)
            {
                view.setBackground(newImage);
                if (pos== 0){setAllTextFontColor();
                }else if (pos== 3){  setAllTextFontColor();
                }else if (pos== 4){ setAllTextFontColor();
                }else if (pos== 9){ setAllTextFontColor();
                }else if (pos== 11){ setAllTextFontColor();
                }else if (pos== 15){ setAllTextFontColor();
                }else if (pos== 17){ setAllTextFontColor();
                }else if (pos== 19){ setAllTextFontColor();
                }else {view.setTextColor(Color.WHITE);}
                anim_in.setAnimationListener(new Animation.AnimationListener()
                {   @Override public void onAnimationStart(Animation animation) {}
                    @Override public void onAnimationRepeat(Animation animation) {}
                    @Override public void onAnimationEnd(Animation animation) {}
                });
                view.startAnimation(anim_in);          }
        });    view.startAnimation(anim_out);}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Sets the text colour of all ten keys at once. The same eight positions as in
     * ImageViewAnimatedChange give black, and every other value, including any above 19, gives
     * white. For example, a saved position of 9 gives black digits and 10 gives white.
     */
    private void setFontColor(int pos) {

        if (pos== 0){setAllTextFontColor();
        }else if (pos== 3){  setAllTextFontColor();
        }else if (pos== 4){ setAllTextFontColor();
        }else if (pos== 9){ setAllTextFontColor();
        }else if (pos== 11){ setAllTextFontColor();
        }else if (pos== 15){ setAllTextFontColor();
        }else if (pos== 17){ setAllTextFontColor();
        }else if (pos== 19){ setAllTextFontColor();
        } else {setTextFontColor();}
    }
    private void setAllTextFontColor() {
        mOneButton.setTextColor(Color.BLACK);
        mTwoButton.setTextColor(Color.BLACK);
        mThreeButton.setTextColor(Color.BLACK);
        mFourButton.setTextColor(Color.BLACK);
        mFiveButton.setTextColor(Color.BLACK);
        mSixButton.setTextColor(Color.BLACK);
        mSevenButton.setTextColor(Color.BLACK);
        mEightButton.setTextColor(Color.BLACK);
        mNineButton.setTextColor(Color.BLACK);
        mZeroButton.setTextColor(Color.BLACK);
    }
    private void setTextFontColor() {
        mOneButton.setTextColor(Color.WHITE);
        mTwoButton.setTextColor(Color.WHITE);
        mThreeButton.setTextColor(Color.WHITE);
        mFourButton.setTextColor(Color.WHITE);
        mFiveButton.setTextColor(Color.WHITE);
        mSixButton.setTextColor(Color.WHITE);
        mSevenButton.setTextColor(Color.WHITE);
        mEightButton.setTextColor(Color.WHITE);
        mNineButton.setTextColor(Color.WHITE);
        mZeroButton.setTextColor(Color.WHITE);
    }

    /**
     * Returns false when there is no active network, and true when the active one is connected or
     * connecting, which is enough to attempt an ad request.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
}
