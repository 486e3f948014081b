/*
 * Second step of setting a passcode: collects four digits on the same kind of keypad and checks
 * them against the code that PasscodeActivity stored under "prf_set_pin_code". Taps append to a
 * hidden EditText whose TextWatcher fills the dots. At four characters it either writes the
 * lock-mode flags and closes with a toast, or clears the input and shakes the keypad so the user
 * can retry. The hidden field is the only input state, and findID must run before init because
 * init uses the views it finds. A banner ad loads only when a network is available.
 */
package photo.app.iwasp.lock.activities.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import photo.app.iwasp.lock.MitUtils.DcDataLoad.DcDataName;
import photo.app.iwasp.lock.R;
import photo.app.iwasp.lock.utils.BitmapUtils;
import photo.app.iwasp.lock.utils.SpUtil;

public class PasscodeConfirmActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Matches the length at which the first screen stores its code, so a full entry here can be
	 * compared with it.
	 */
	public static final int USER_PIN_MAX_CHAR = 4;
	private static final String TAG = "PinLockFragment_";
	BitmapUtils bitmapUtils;
	ImageView imgPinLockConfirmBackground;
	DcDataName dcDataName;
	Activity mContext;
	/**
	 * Keypad table that the shake animation runs on after a mismatch.
	 */
	TableLayout table_layout;
	EditText mUserAccessCode;
	TextView txtClear, txtCancel;
	ImageView imgRound_1, imgRound_2, imgRound_3, imgRound_4;
	private TextView mOneButton, mTwoButton, mThreeButton, mFourButton, mFiveButton, mSixButton, mSevenButton,
			mEightButton,
			mNineButton, mZeroButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_passcode_confirm);

		adView = findViewById(R.id.banner_adView);

		// No request is made offline; the listener is attached either way.
		if (isOnline()) {

			AdRequest adRequest = new AdRequest.Builder()
					.build();
			adView.loadAd(adRequest);
		}
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e("TAG", "onAdLoaded: loaded");

				// Code to be executed when an ad finishes loading.
			}

			@Override
			public void onAdFailedToLoad(final int adError) {
				Log.e("TAG", "onAdFailedToLoad: fail");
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
		bitmapUtils = new BitmapUtils(this);
		dcDataName = new DcDataName(this);
		// init reads views assigned in findID, so this order is required.
		findID();
		init();

	}

	private void findID() {
		mUserAccessCode = findViewById(R.id.edt_pass);
		mUserAccessCode.setVisibility(View.GONE);
		table_layout = findViewById(R.id.activity_login_pad_table_layout);
		txtClear = findViewById(R.id.txt_Clear);
		txtCancel = findViewById(R.id.txt_Cancel);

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

		imgRound_1 = findViewById(R.id.pin_code_round1);
		imgRound_2 = findViewById(R.id.pin_code_round2);
		imgRound_3 = findViewById(R.id.pin_code_round3);
		imgRound_4 = findViewById(R.id.pin_code_round4);

		imgPinLockConfirmBackground = findViewById(R.id.img_PinLockConfirm_Background);

		mOneButton.setOnClickListener(this);
		mTwoButton.setOnClickListener(this);
		mThreeButton.setOnClickListener(this);
		mFourButton.setOnClickListener(this);
		mFiveButton.setOnClickListener(this);
		mSixButton.setOnClickListener(this);
		mSevenButton.setOnClickListener(this);
		mEightButton.setOnClickListener(this);
		mNineButton.setOnClickListener(this);
		mZeroButton.setOnClickListener(this);
		txtClear.setOnClickListener(this);
		txtCancel.setOnClickListener(this);
	}

	private void init() {
		imgPinLockConfirmBackground.setImageBitmap(bitmapUtils.getBackgroundBitmap());
		// Same preference key and getter as the first screen, so both steps give the keys the same
		// background.
		int sl_shape_position = SpUtil.getInstance().getInt("prf_selected_pinlock_shape_position");

		mOneButton.setBackground(dcDataName.getDcSingleShapePasscodeHover(sl_shape_position));
		mTwoButton.setBackground(dcDataName.getDcSingleShapePasscodeHover(sl_shape_position));
		mThreeButton.setBackground(dcDataName.getDcSingleShapePasscodeHover(sl_shape_position));
		mFourButton.setBackground(dcDataName.getDcSingleShapePasscodeHover(sl_shape_position));
		mFiveButton.setBackground(dcDataName.getDcSingleShapePasscodeHover(sl_shape_position));
		mSixButton.setBackground(dcDataName.getDcSingleShapePasscodeHover(sl_shape_position));
		mSevenButton.setBackground(dcDataName.getDcSingleShapePasscodeHover(sl_shape_position));
		mEightButton.setBackground(dcDataName.getDcSingleShapePasscodeHover(sl_shape_position));
		mNineButton.setBackground(dcDataName.getDcSingleShapePasscodeHover(sl_shape_position));
		mZeroButton.setBackground(dcDataName.getDcSingleShapePasscodeHover(sl_shape_position));

		this.setFontColor(sl_shape_position);

		// Cleared before the watcher exists, so this does not count as an attempt.
		onRefreshDot();
		this.setEditTextListener();
	}

	/**
	 * Digit labels turn black for indexes 0, 3, 4, 9, 11, 15, 17 and 19; other indexes keep the
	 * layout's text color.
	 */
	private void setFontColor(int sl_shape_position) {
		//0
		if (sl_shape_position == 0) {
			setAllTextFontColor();
		}
		//3
		if (sl_shape_position == 3) {
			setAllTextFontColor();
		}
		//4
		if (sl_shape_position == 4) {
			setAllTextFontColor();
		}
		//9
		if (sl_shape_position == 9) {
			setAllTextFontColor();
		}
		//11
		if (sl_shape_position == 11) {
			setAllTextFontColor();
		}
		//15
		if (sl_shape_position == 15) {
			setAllTextFontColor();
		}
		//17
		if (sl_shape_position == 17) {
			setAllTextFontColor();
		}
		//19
		if (sl_shape_position == 19) {
			setAllTextFontColor();
		}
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.zero_button:
				if (mUserAccessCode.getText().length() < USER_PIN_MAX_CHAR) {
					mUserAccessCode.append(mZeroButton.getText());
				}
				break;
			case R.id.one_button:
				if (mUserAccessCode.getText().length() < USER_PIN_MAX_CHAR) {
					mUserAccessCode.append(mOneButton.getText());
				}
				break;
			case R.id.two_button:
				if (mUserAccessCode.getText().length() < USER_PIN_MAX_CHAR) {
					mUserAccessCode.append(mTwoButton.getText());
				}
				break;
			case R.id.three_button:
				if (mUserAccessCode.getText().length() < USER_PIN_MAX_CHAR) {
					mUserAccessCode.append(mThreeButton.getText());
				}
				break;
			case R.id.four_button:
				if (mUserAccessCode.getText().length() < USER_PIN_MAX_CHAR) {
					mUserAccessCode.append(mFourButton.getText());
				}
				break;
			case R.id.five_button:
				if (mUserAccessCode.getText().length() < USER_PIN_MAX_CHAR) {
					mUserAccessCode.append(mFiveButton.getText());
				}
				break;
			case R.id.six_button:
				if (mUserAccessCode.getText().length() < USER_PIN_MAX_CHAR) {
					mUserAccessCode.append(mSixButton.getText());
				}
				break;
			case R.id.seven_button:
				if (mUserAccessCode.getText().length() < USER_PIN_MAX_CHAR) {
					mUserAccessCode.append(mSevenButton.getText());
				}
				break;
			case R.id.eight_button:
				if (mUserAccessCode.getText().length() < USER_PIN_MAX_CHAR) {
					mUserAccessCode.append(mEightButton.getText());
				}
				break;
			case R.id.nine_button:
				if (mUserAccessCode.getText().length() < USER_PIN_MAX_CHAR) {
					mUserAccessCode.append(mNineButton.getText());
				}
				break;
			case R.id.txt_Clear:
				onRefreshDot();
				break;
			case R.id.txt_Cancel:
				// Cancel closes without setting the flags; the code saved by the first screen
				// under "prf_set_pin_code" is left as it is.
				finish();
				break;
		}
	}

	private void setEditTextListener() {

		mUserAccessCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				try {
					changeRoundPinBG(mUserAccessCode.getText().length());
					if (mUserAccessCode.getText().length() == USER_PIN_MAX_CHAR) {

						Toast toast;

						// A missing stored code reads as "", which never equals a four-character
						// entry. For digit strings equalsIgnoreCase acts as an exact match: stored
						// "1592" accepts only 1, 5, 9, 2 in that order.
						if (SpUtil.getInstance().getString("prf_set_pin_code", "")
								.equalsIgnoreCase(mUserAccessCode.getText().toString())) {

							// These three flags record that a regular passcode is set and the
							// pattern lock is off; they are written only after a match.
							SpUtil.getInstance().putBoolean("prf_set_pin", true);
							SpUtil.getInstance().putBoolean("prf_set_regular_pin_lock", true);
							SpUtil.getInstance().putBoolean("prf_set_shape_pattern_lock", false);

							// The toast uses the application context, so it still shows after this
							// activity finishes.
							finish();
							toast = Toast.makeText(getApplicationContext(),
									"Set passcode successfully", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							// onRefreshDot empties the field from inside this callback, which
							// re-enters afterTextChanged with length 0; that nested call fills no
							// dot and skips the check, so there is no loop.
							onRefreshDot();
							mUserAccessCode.setText("");
							// Shakes the keypad table to signal the mismatch; the user can type
							// again at once.
							animWrongPASS();

						}
					}
				} catch (Exception e) {
					Log.e(TAG, "" + e);
				}
			}
		});
	}

	/**
	 * Fills only the dot at position number; earlier dots stay filled because the buffer grows one
	 * digit at a time and is emptied only through onRefreshDot. Numbers outside 1 to 4 change
	 * nothing.
	 */
	public void changeRoundPinBG(int number) {

		if (number == 1) {
			imgRound_1.setBackgroundResource(R.drawable.pin_code_round_full);
		} else if (number == 2) {
			imgRound_2.setBackgroundResource(R.drawable.pin_code_round_full);
		} else if (number == 3) {
			imgRound_3.setBackgroundResource(R.drawable.pin_code_round_full);
		} else if (number == 4) {
			imgRound_4.setBackgroundResource(R.drawable.pin_code_round_full);
		}
	}

	/**
	 * Resets all dots and the buffer; once the watcher is attached, the setText fires it with
	 * empty text.
	 */
	public void onRefreshDot() {
		imgRound_1.setBackgroundResource(R.drawable.pin_code_round_empty);
		imgRound_2.setBackgroundResource(R.drawable.pin_code_round_empty);
		imgRound_3.setBackgroundResource(R.drawable.pin_code_round_empty);
		imgRound_4.setBackgroundResource(R.drawable.pin_code_round_empty);
		mUserAccessCode.setText("");
	}

	public void animWrongPASS() {
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.shake);

		table_layout.startAnimation(anim);

	}


	/**
	 * Back only finishes this screen; no flags are written.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	AdView adView;


	/**
	 * True only when an active network exists and is connected or connecting; no active network
	 * gives false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}
}
