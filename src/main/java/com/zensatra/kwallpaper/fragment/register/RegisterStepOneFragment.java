/*
 * Collects a phone number and an SMS code and drives two server calls through ApiRequests: one
 * asks for a code to be sent, the other checks the entered code. Both buttons share one click
 * handler, which first requires a non-empty phone number. A verified code is announced by posting
 * a RegisterStepEvent on the default EventBus. A rejected code shows the server's message instead.
 * Step two only learns of the result if its listener is registered on that bus.
 */
package com.zensatra.kwallpaper.fragment.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.event.RegisterStepEvent;
import com.zensatra.kwallpaper.bean.response.GetSmsCodeRspBean;
import com.zensatra.kwallpaper.bean.response.RequestData;
import com.zensatra.kwallpaper.fragment.BaseFragment;
import com.zensatra.kwallpaper.utils.ToastUtil;
import com.zensatra.kwallpaper.widget.ProgressButton;

import org.greenrobot.eventbus.EventBus;

/**
 * First registration step: the user enters a phone number, gets an SMS code and enters it; once
 * the code is verified, step two is told through the event bus.
 */
public class RegisterStepOneFragment extends BaseFragment implements View.OnClickListener {

    private EditText phoneInput;
    private EditText codeInput;
    /**
     * All three views are set in onViewCreated, and onClick reads them, so clicks depend on the
     * view having been created.
     */
    private ProgressButton nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_step1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneInput = (EditText) view.findViewById(R.id.register_phone);
        codeInput = (EditText) view.findViewById(R.id.register_sms_code);
        nextButton = (ProgressButton) view.findViewById(R.id.register_step1_next);
        view.findViewById(R.id.register_get_code).setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The input is trimmed, so a number made only of spaces counts as empty.
        String phone = phoneInput.getText().toString().trim();
        // The phone check runs before the switch, so an empty number blocks both the code request
        // and the verification.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号码");
            return;
        }
        switch (view.getId()) {
            case R.id.register_get_code:
                requestSmsCode(phone);
                break;
            case R.id.register_step1_next:
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请输入验证码");
                } else {
                    verifyCode(phone, code);
                }
                break;
        }
    }

    /**
     * Type 0, the request's default, asks for a registration code.
     */
    private void requestSmsCode(String phone) {
        ApiRequests.getSmsCode(getActivity(), 0, phone, new ApiRequests.GetSmsCodeCallback() {
            @Override
            public void onSuccess(GetSmsCodeRspBean data) {
                ToastUtil.showToast(data.getBody().getMessage());
            }

            @Override
            public void onError(int code, String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    private void verifyCode(final String phone, String code) {
        // Loading disables the button, so repeated taps cannot send a second verification while
        // one is pending; both callbacks turn loading back off.
        nextButton.setLoading(true);
        ApiRequests.verifySmsCode(getActivity(), phone, code, new ApiRequests.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                nextButton.setLoading(false);
                // Only code "1" counts as verified; any other code, including null, shows the
                // server's message instead.
                if ("1".equals(data.getBody().getCode())) {
                    RegisterStepEvent event = new RegisterStepEvent();
                    // The event carries step 1, the entered phone number as the account and
                    // register model 0.
                    event.setStep(1);
                    event.setAccount(phone);
                    event.setRegisterModel(0);
                    EventBus.getDefault().post(event);
                } else {
                    ToastUtil.showToast(data.getBody().getMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                nextButton.setLoading(false);
                ToastUtil.showToast(message);
            }
        });
    }
}
