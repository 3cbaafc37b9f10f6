/*
 * Runs the first login step: the user types a phone number and picks a country, which defaults to
 * 中国大陆/+86 unless extras pre-fill the country and phone. Every text change updates inputPhone and
 * then re-evaluates the submit button and the warning, and for the mainland a number not starting
 * with "1" disables submit. Submit checks the length for the mainland, builds the full number and
 * queries getNameByPhone. An isRegister of "1" forwards to LoginSencodActivity and "0" to
 * RegisterNewActivity, and both pass country and phone extras and finish this screen. Picking a
 * country re-applies the length filter and re-runs the button check.
 */
package com.torleza.uliaobao.Activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Base.LoginBaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.LoginFirstBean;
import com.torleza.uliaobao.Bean.LoginFirstJavaBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.PhoneInputFormatter;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.pickView.CountryPickView;
import com.torleza.uliaobao.View.CustomView.EditTextWithClear;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 登录页面,输入手机号及国家区号
 */
public class LoginFirstActivity extends LoginBaseActivity {

	private FrameLayout contactLayout;
	private TextView contactText;
	private TextView submitButton;
	private TextView countryText;
	private TextView cancelButton;
	private TextView warnText;
	private EditTextWithClear phoneInput;
	private LoginFirstBean loginInfo;
	private String inputPhone;
	private String countryCode;
	private String countryName;
	private String phoneNumber;
	/**
	 * Kept between calls, so getFullPhone returns the previous value, or null, when the input is
	 * empty or the country is unset.
	 */
	private String fullPhoneNumber;
	/**
	 * Together with isSmsLogin, this is read from extras in initData and suppresses the enter
	 * animation in onStart; while both are false the slide animations are used.
	 */
	private boolean isSecondFlow;
	private boolean isSmsLogin = false;
	private String registerFlag;
	private String userName;
	private String telAndCode;
	private LinearLayout countrySelectLayout;
	private View pickViewContainer;
	private CountryPickView countryPicker;
	private Intent intent;

	@Override
	protected int getLayoutId() {
		return R.layout.login_first_activity;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// When the screen is reached from the second or SMS login flow, the transition is removed
		// so it replaces the previous screen without sliding.
		if (isSecondFlow || isSmsLogin) {
			overridePendingTransition(0, 0);
		} else {
			overridePendingTransition(R.anim.down_to_up_enter, R.anim.up_to_down_exit);
		}
	}

	@Override
	protected void initViews() {
		contactLayout = (FrameLayout) findViewById(R.id.contact_login_first);
		contactText = (TextView) findViewById(R.id.contact_login_first_tv);
		submitButton = (TextView) findViewById(R.id.submit_login_first_tv);
		cancelButton = (TextView) findViewById(R.id.cancle_login_first_tv);
		countryText = (TextView) findViewById(R.id.country_tv);
		countrySelectLayout = (LinearLayout) findViewById(R.id.country_select_view);
		warnText = (TextView) findViewById(R.id.warn_login_first_tv);
		pickViewContainer = findViewById(R.id.select_country_pickview_login_first);
		phoneInput = (EditTextWithClear) findViewById(R.id.tel_et);
	}

	@Override
	protected void initData() {
		intent = getIntent();
		if (intent != null) {
			countryCode = intent.getStringExtra("countryCode");
			countryName = intent.getStringExtra("countryName");
			phoneNumber = intent.getStringExtra("phone");
			isSecondFlow = intent.getBooleanExtra("secondFlage", false);
			isSmsLogin = intent.getBooleanExtra("smsLoginFlage", false);
		}
		// This must run before applyPhoneFilter, because the filter choice depends on countryName.
		initCountryDefault();
		PhoneInputFormatter.attachFormatter(phoneInput);
		if (!TextUtils.isEmpty(phoneNumber)) {
			inputPhone = phoneNumber;
			phoneInput.setText(phoneNumber);
		}
		// For the mainland, a pre-filled number longer than 11 digits is cleared here, so
		// inputPhone is read again afterwards instead of reusing the extra.
		applyPhoneFilter();
		inputPhone = phoneInput.getText().toString().trim();
		// 联系客服
		bindCallClick(contactText, contactLayout);
		bindListeners();
		updateSubmitButton();
	}
	
	/**
	 * Strips spaces and prefixes the country code for any country other than 中国大陆. For example,
	 * "+44" with "7700 900123" gives "+447700900123", while a mainland "138 0013 8000" gives
	 * "13800138000".
	 */
	private String getFullPhone() {
		String str = phoneInput.getText().toString().trim();
		if (!TextUtils.isEmpty(str)) {
			
			String str2 = str.replaceAll(" ", "");
			if (!TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(countryCode)) {
				if (!TextUtils.equals(countryName,"中国大陆")) {
					fullPhoneNumber = countryCode + str2;
				} else {
					fullPhoneNumber = str2;
				}
			}
		}
		return fullPhoneNumber;
	}
	/**
	 * 检查手机号是否注册过
	 * @throws UnsupportedEncodingException 
	 */
	private void checkPhoneRegistered() throws UnsupportedEncodingException {
		JavaHttpBean javaHttpBean = new JavaHttpBean();
		ToastUtil.logDebug("mTelAndCode", telAndCode+"uuuuuuuuuu");
		// URL-encoding turns the leading "+" into "%2B", for example "+447700900123" becomes
		// "%2B447700900123". A null full number sends an empty phoneNo.
		String strz = getFullPhone() != null ? URLEncoder.encode(getFullPhone(), "UTF-8") : "";
		
		javaHttpBean.setUrl("https://api.shop.example/v2/login/getNameByPhone?phoneNo=" + strz);
		new NetworkRequest(this).get(javaHttpBean, new NetworkRequest.ResponseCallback() {
			@Override
			public void isSuccess(String obj, int currentRequest_id) {
				try {
					if (200 == currentRequest_id && !obj.isEmpty()) {
						Gson mygson = new Gson();
						LoginFirstJavaBean firstJavaBean = mygson.fromJson(obj, LoginFirstJavaBean.class);
						// The code is compared as text, so a numeric 0 from Gson also matches. Any
						// other code shows the server's message.
						if ("0".equals("" + firstJavaBean.getCode())) {
							loginInfo = firstJavaBean.getData();
							String loginVerifyNumber = loginInfo.getLoginVerifyNum();
							String forgetPwdVerifyNum = loginInfo.getForgetPwdVerifyNum();
							String registerVerifyNum = loginInfo.getRegisterVerifyNum();
							String loginNum = loginInfo.getLoginNum();
							userName = loginInfo.getName();
							registerFlag = loginInfo.getIsRegister();
							phoneNumber = phoneInput.getText().toString().trim();
							// Registered users go on to the password or verification step together
							// with the server's verify and login counters. An isRegister value
							// other than "1" or "0" does nothing.
							if (TextUtils.equals(registerFlag, "1")) {
								hideKeyboard();
								intent = new Intent(LoginFirstActivity.this, LoginSencodActivity.class);
								intent.putExtra("countryName", countryName);
								intent.putExtra("countryCode", countryCode);
								intent.putExtra("loginVerifyNum", loginVerifyNumber);
								intent.putExtra("forgetPwdVerifyNum", forgetPwdVerifyNum);
								intent.putExtra("loginNum", loginNum);
								intent.putExtra("phone", phoneInput.getText().toString().trim());
								intent.putExtra("name", userName);
								startActivity(intent);
								finish();
							} else if (TextUtils.equals(registerFlag, "0")) {
								hideKeyboard();
								intent = new Intent(LoginFirstActivity.this, RegisterNewActivity.class);
								intent.putExtra("countryName", countryName);
								intent.putExtra("countryCode", countryCode);
								intent.putExtra("registerVerifyNum", registerVerifyNum);
								intent.putExtra("phone", phoneInput.getText().toString().trim());
								startActivity(intent);
								finish();
							}
						} else {
							ToastUtil.showToast(LoginFirstActivity.this, firstJavaBean.getMessage());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


	}

	/**
	 * The mainland limit of 13 characters leaves room for two spaces beyond the 11 digits, while
	 * other countries allow 24. setText("") fires the text watcher, which refreshes inputPhone and
	 * the button state.
	 */
	private void applyPhoneFilter() {
		if (TextUtils.equals(countryName, "中国大陆")) {
			String str = phoneInput.getText().toString().trim();
			if (!(TextUtils.isEmpty(str)) && str.replaceAll(" ", "").length() > 11) {
				phoneInput.setText("");
			}
			phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
		} else {
			phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
		}
	}

	/**
	 * Only fills the default when no country name came in the intent. A country code passed
	 * without a name is overwritten with "+86".
	 */
	private void initCountryDefault() {
		if (TextUtils.isEmpty(countryName)) {
			countryName = "中国大陆";
			countryCode = "+86";
		}
		countryText.setText(countryName);
	}

	private void bindListeners() {
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		countrySelectLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();
				showCountryPicker();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String str = phoneInput.getText().toString().trim();
					String phone = str.replaceAll(" ", "");
					// 根据国家校验手机号
					if (!TextUtils.isEmpty(countryName) && TextUtils.equals(countryName, "中国大陆")) {
						if (phone.length() == 11) {
							checkPhoneRegistered();
						} else {
							warnText.setVisibility(View.VISIBLE);
						}
					} else {
						warnText.setVisibility(View.GONE);
						checkPhoneRegistered();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		phoneInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// inputPhone keeps the formatter's spaces, which only matters for the emptiness
				// check and the leading-"1" test.
				inputPhone = s.toString().trim();
				updateSubmitButton();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Enables submit whenever some text is present, but updateWarnVisibility runs last and can
	 * disable it again, so the two must stay in this order.
	 */
	private void updateSubmitButton() {
		if (!TextUtils.isEmpty(inputPhone)) {
			ToastUtil.logDebug("ccccccc", inputPhone.length() + "yyyyyyy");
			submitButton.setEnabled(true);
			submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_2_radius_login));
			submitButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grag_2_radius_login));
			submitButton.setTextColor(getResources().getColor(R.color.eidtext_input_color));
			submitButton.setEnabled(false);
			warnText.setVisibility(View.GONE);
			ToastUtil.logDebug("ddddd", "dddd");
		}
		updateWarnVisibility();
	}


	private void updateWarnVisibility() {

		if (!TextUtils.isEmpty(inputPhone)) {
			if (TextUtils.equals("中国大陆", countryName)) {
				// For example, a mainland input of "2" shows the warning and greys out submit even
				// though the field is not empty.
				if (!inputPhone.startsWith("1")) {
					warnText.setVisibility(View.VISIBLE);
					submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grag_2_radius_login));
					submitButton.setTextColor(getResources().getColor(R.color.eidtext_input_color));
					submitButton.setEnabled(false);
				} else {
					warnText.setVisibility(View.GONE);
				}
			}
		} else {
			warnText.setVisibility(View.GONE);
		}
	}

	/**
	 * A new picker is created on each tap, seeded with the current countryName.
	 */
	private void showCountryPicker() {
		countryPicker = new CountryPickView(LoginFirstActivity.this, countrySelectLayout, pickViewContainer, countryName, new CountryPickView.CountryPickListener() {
			@Override
			public void onCountryPicked(String name, String code) {
				countryCode = code;
				countryName = name;
				countryText.setText(name);
				// Switching to the mainland can clear an over-long number through
				// applyPhoneFilter, and the button is then re-evaluated for the new country.
				applyPhoneFilter();
				updateSubmitButton();
				// updateSubmitButton only touches the warning for the mainland, so a warning left
				// from the mainland is hidden here once another country is chosen.
				if (countryName != null && !TextUtils.equals("中国大陆", countryName)) {
					warnText.setVisibility(View.GONE);
				}
			}
		});
	}
}
