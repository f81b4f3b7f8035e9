/*
 * Runs the login screen. When UserPrefs reports a live session, setupContentView loads the stored
 * user info, starts MainActivity and closes this screen before anything is shown. Otherwise, a
 * saved user id swaps the account field for a panel with that id, its avatar and a switch-account
 * link. The login button appears only while the password box has text. A click checks the input,
 * shows the button's loading state and, one second later, sends the request through
 * ApiRequests.login. A reply code of "1" opens MainActivity in a fresh task and stores the profile
 * through UserPrefs.
 */
package com.zensatra.kwallpaper.activity.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zensatra.kwallpaper.MainActivity;
import com.zensatra.kwallpaper.PrefKeys;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.activity.BaseActivity;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.model.UserInfo;
import com.zensatra.kwallpaper.bean.response.LoginReqData;
import com.zensatra.kwallpaper.utils.DeviceInfo;
import com.zensatra.kwallpaper.utils.Navigator;
import com.zensatra.kwallpaper.utils.ToastUtil;
import com.zensatra.kwallpaper.utils.UserPrefs;
import com.zensatra.kwallpaper.widget.ProgressButton;
import com.zensatra.kwallpaper.widget.RoundCornerImageView;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

    private EditText accountInput;
    private EditText passwordInput;

    private TextView agreementText;

    private ProgressButton loginButton;

    private RelativeLayout accountLayout;
    private TextView switchAccountView;

    private RoundCornerImageView avatarImage;
    private TextView userIdText;
    private LinearLayout savedAccountLayout;

    private TextView registerText;

    private SharedPreferences prefs;

    private String className = this.getClass().getSimpleName();

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(getResources().getString(R.string.login));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_login);

        accountInput = (EditText) findViewById(R.id.login_account);
        passwordInput = (EditText) findViewById(R.id.login_password);

        loginButton = (ProgressButton) findViewById(R.id.login_login);

        accountLayout = (RelativeLayout) findViewById(R.id.login_account_rl);

        savedAccountLayout = (LinearLayout) findViewById(R.id.login_layout_imageview_ll);
        avatarImage = (RoundCornerImageView) findViewById(R.id.login_layout_imageview);
        userIdText = (TextView) findViewById(R.id.login_userid);

        switchAccountView = (TextView) findViewById(R.id.activity_login_switch_account);

        agreementText = (TextView) findViewById(R.id.tv_agreement);

        registerText = (TextView) findViewById(R.id.activity_login_register);

        prefs = getSharedPreferences(PrefKeys.LOGIN_MSG, MODE_PRIVATE);

        loginButton.setOnClickListener(this);
        switchAccountView.setOnClickListener(this);
        registerText.setOnClickListener(this);

        // An existing session skips the form entirely; finish() keeps this screen off the back
        // stack under MainActivity.
        if(UserPrefs.isLoggedIn()){
            UserPrefs.loadUserInfo();
            Intent intent=new Intent(this, MainActivity.class);
            intent.putExtra("token", UserPrefs.getUserAvatar());
            startActivity(intent);
            finish();
        }else{
            // With no session but a remembered id, the user only has to enter a password, and
            // onClick later reads the account from UserPrefs instead of the hidden field.
            String userid = UserPrefs.readUserId();
            if(!TextUtils.isEmpty(userid)){
                accountLayout.setVisibility(View.GONE);
                savedAccountLayout.setVisibility(View.VISIBLE);
                switchAccountView.setVisibility(View.VISIBLE);

                userIdText.setText(userid);
                Glide.with(this).load(UserPrefs.getUserAvatar()).into(avatarImage);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupListeners() {
        // Uses views looked up in setupContentView, so BaseActivity must call that method first or
        // these fields are still null.
        agreementText.setOnClickListener(this);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the button whenever the password is cleared, so a login can only start
                // with some password typed.
                if(!TextUtils.isEmpty(s.toString())){
                    loginButton.setVisibility(View.VISIBLE);
                }else{
                    loginButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_login:
                final String account;
                // The account's source follows which panel is showing: the typed text when the
                // account field is visible, or the stored id when the saved-account panel replaced
                // it. After "switch account", the field is visible again, so the typed value is
                // used.
                if(accountLayout.getVisibility()==View.VISIBLE){
                    account = accountInput.getText().toString().trim();
                }else{
                    account = UserPrefs.readUserId();
                }
                final String password = passwordInput.getText().toString().trim();
                // An empty account stops here, before any password check or request.
                if(TextUtils.isEmpty(account)){
                    Toast.makeText(this,"账号不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(password)){
                    Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    // Loading stays on until one of the login callbacks turns it off, which lets
                    // the user retry after an error.
                    loginButton.setLoading(true);
                    final DeviceInfo deviceInfo = new DeviceInfo(this);
                    // The request runs one second after the click on the UI thread; the final
                    // locals are captured so the runnable sees the values from the moment of the
                    // click.
                    accountLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            login(account,password,deviceInfo.getDeviceId());
                        }
                    }, 1000);
                }
                break;
            case R.id.tv_agreement:
                Navigator.openAgreement(this);
                break;
            case R.id.activity_login_register:
                Navigator.openRegisterPhone(this);
                // Closing login after opening registration leaves the register flow as the current
                // screen, with no login page beneath it.
                finish();
                break;
            case R.id.activity_login_switch_account:
                // Restores the typed-account form, which also makes later clicks read accountInput
                // instead of the stored id.
                switchAccountView.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);
                savedAccountLayout.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Any reply message is shown and the loading state ends whatever the outcome, but only code
     * "1" leaves the screen and saves the user. Any other code keeps the form for another attempt.
     */
    private void login(final String account, String password, String deviceid){
        ApiRequests.login(this, account, password, deviceid, new ApiRequests.LoginCallback() {
            @Override
            public void onError(int code, String error) {
                ToastUtil.showToast(error);
                loginButton.setLoading(false);
            }

            @Override
            public void onSuccess(LoginReqData loginReqData) {
                UserInfo userInfo = loginReqData.getBody().getUserInfo();
                Intent intent=new Intent(LoginActivity.this, MainActivity.class);
                ToastUtil.showToast(loginReqData.getBody().getMessage());
                loginButton.setLoading(false);
                if("1".equals(loginReqData.getBody().getCode())){
                    // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with
                    // FLAG_ACTIVITY_NEW_TASK; both clear the task, this screen included.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // Stores the account as the user entered it, together with the server's name,
                    // icon paths, maxim and token, so that the next launch takes the session
                    // branch in setupContentView.
                    UserPrefs.saveUserInfo(true, account, userInfo.getUsername(), userInfo.getIconpath(),
                            userInfo.getSiconpath(), userInfo.getMaxim(), userInfo.getToken());
                }
            }
        });
    }
}
