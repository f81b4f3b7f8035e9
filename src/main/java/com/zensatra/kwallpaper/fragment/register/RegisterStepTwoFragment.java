/*
 * Collects the password for a new account and registers it with the server. A step-1
 * RegisterStepEvent supplies the account and the register model; submitting validates the password
 * and calls ApiRequests.register with the device id. On a success code it posts a step-2 event
 * carrying the account and the returned UserInfo for the next step. A checkbox toggles whether the
 * password is shown.
 */
package com.zensatra.kwallpaper.fragment.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.event.RegisterStepEvent;
import com.zensatra.kwallpaper.bean.response.UserInfoData;
import com.zensatra.kwallpaper.fragment.BaseFragment;
import com.zensatra.kwallpaper.utils.DeviceInfo;
import com.zensatra.kwallpaper.utils.ToastUtil;
import com.zensatra.kwallpaper.widget.ProgressButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterStepTwoFragment extends BaseFragment implements View.OnClickListener {

    private String account;
    private EditText passwordInput;
    private ProgressButton nextButton;
    private TextView stepText;
    /**
     * Defaults to true until a step-1 event sets it; that event sets it true only when its
     * register model is 0.
     */
    private boolean isPhoneRegister = true;
    private CheckBox passwordVisibility;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_step2, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordInput = (EditText) view.findViewById(R.id.register_password);
        stepText = (TextView) view.findViewById(R.id.register_step2_text);
        nextButton = (ProgressButton) view.findViewById(R.id.register_next_step);
        passwordVisibility = (CheckBox) view.findViewById(R.id.register_password_visibility);
        nextButton.setOnClickListener(this);

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button shows whenever the field holds any text, spaces included; onClick
                // still trims before checking.
                if (!TextUtils.isEmpty(s.toString())) {
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.GONE);
                }
            }
        });

        passwordVisibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Checked shows the text as typed; unchecked restores the masked class-text
                    // password type.
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the cursor to the start, so it is put back at the
                // end whenever there is text.
                if (!TextUtils.isEmpty(passwordInput.getText().toString()))
                    passwordInput.setSelection(passwordInput.getText().toString().length());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_next_step:
                String password = passwordInput.getText().toString().trim();
                String errMsg;
                if (TextUtils.isEmpty(password)) {
                    errMsg = "请输入密码";
                } else if (password.length() >= 6) {
                    submitRegistration(account, password);
                    return;
                } else {
                    errMsg = "密码太简单了，至少需要6个字符";
                }
                ToastUtil.showToast(errMsg);
                break;
        }
    }

    private void submitRegistration(String account, String password) {
        nextButton.setLoading(true);
        DeviceInfo deviceInfo = new DeviceInfo(getActivity());
        // The model is mapped to the API's numbering: a step-1 model of 0 sets isPhoneRegister,
        // which sends 1 here; any other model sends 0.
        ApiRequests.register(getActivity(), isPhoneRegister ? 1 : 0, account, password, deviceInfo.getDeviceId(), new ApiRequests.UserInfoCallback() {

            @Override
            public void onSuccess(UserInfoData data) {
                nextButton.setLoading(false);
                if ("1".equals(data.getBody().getCode())) {
                    RegisterStepEvent event = new RegisterStepEvent();
                    event.setStep(2);
                    // Reads the field, not the same-named parameter; onClick passes the field, so
                    // both hold the same account.
                    event.setAccount(RegisterStepTwoFragment.this.account);
                    event.setUserInfo(data.getBody().getUserinfo());
                    // Step three's subscriber acts only on step 2, so this hands the account and
                    // server UserInfo to that screen.
                    EventBus.getDefault().post(event);
                } else {
                    ToastUtil.showToast(data.getBody().getMessage());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                nextButton.setLoading(false);
                ToastUtil.showToast(errMsg);
            }
        });
    }


    @Subscribe
    public void onNextStepEvent(RegisterStepEvent event) {
        // Only step-1 events are handled; the step-2 event this fragment posts also reaches this
        // subscriber and is ignored.
        if (event.getStep() == 1) {
            this.account = event.getAccount();
            this.isPhoneRegister = event.getRegisterModel() == 0;
            stepText.setText(account);
        }
    }
}
