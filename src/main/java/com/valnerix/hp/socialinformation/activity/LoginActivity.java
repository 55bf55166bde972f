/*
 * Runs the login screen. A click on the login button checks the phone number and password the user
 * typed and, if they pass, posts them to the server. A reply with code 200 is parsed into a
 * UserBean whose data is stored in MainActivity.prefs under "user"; MyFragment.isLoggedIn is then
 * set and the screen closes. Any other code shows the server's message instead. Because prefs is a
 * static field created in MainActivity.onCreate, a successful login expects MainActivity to have
 * been created first. The other clickable views either close the screen or open the
 * forgot-password and register screens.
 */
package com.valnerix.hp.socialinformation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valnerix.hp.socialinformation.R;
import com.valnerix.hp.socialinformation.bean.UserBean;
import com.valnerix.hp.socialinformation.fragment.MyFragment;
import com.valnerix.hp.socialinformation.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.ac_back)
    ImageView acBack;
    @BindView(R.id.login_user)
    EditText loginUser;
    @BindView(R.id.login_paw)
    EditText loginPaw;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.login_zc)
    TextView loginZc;
    @BindView(R.id.login_wjmm)
    TextView loginWjmm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ac_back, R.id.login_zc, R.id.login_btn, R.id.login_wjmm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ac_back:
                finish();
                break;
            case R.id.login_btn:
                attemptLogin();
                break;
            case R.id.login_wjmm:
                startActivity(new Intent(this, ForgetPassWordActivity.class));
                break;
            case R.id.login_zc:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * 尝试登录
     */
    public void attemptLogin() {
        // All whitespace is removed, not just the ends, so "138 1234 5678" becomes "13812345678"
        // before any check.
        String userName = loginUser.getText().toString().replaceAll("\\s", "");
        String userPassWord = loginPaw.getText().toString().replaceAll("\\s", "");
        // Checks run in order and stop at the first failure, so only one message is shown; for
        // example, an empty account is reported even when the password is also too short.
        if (userName.length() == 0) {
            ToastUtils.showToast(this, "请填写账号");
        } else if (!isPhoneValid(userName)) {
            ToastUtils.showToast(this, "无效的手机格式");
        } else if (userPassWord.length() < 6) {
            ToastUtils.showToast(this, "密码最少6位");
        } else {
            login(userName, userPassWord);
        }
    }

    /**
     * 登录
     *
     * @param userName     用户名
     * @param userPassWord 用户密码
     */
    public void login(String userName, String userPassWord) {
        Map<String, String> param = new HashMap<>();
        param.put("service", "App.User_User.Login");
        param.put("phone", userName);
        param.put("pwd", userPassWord);
        param.put("type", "hp0015");

        OkGo.<String>post("https://socialinfo.example/api/public/")
                .params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ToastUtils.JsonResponse json = new ToastUtils.JsonResponse(response.body());
                if (json.getCode() == 200) {
                    UserBean userBean = json.parse(UserBean.class);
                    UserBean.DataBean dataBean = userBean.getData();
                    MainActivity.prefs.put("user", dataBean);
                    MyFragment.isLoggedIn = true;
                    ToastUtils.showToast(LoginActivity.this, "登录成功!");
                    LoginActivity.this.finish();
                } else {
                    ToastUtils.showToast(LoginActivity.this, json.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The failure toast follows the base callback's own error handling, and the screen
                // stays open so the user can try again.
                super.onError(response);
                ToastUtils.showErrorToast(LoginActivity.this, "网路异常,请稍后再进行登录.");
            }
        });
    }

    /**
     * 手机号码正则表达式
     *
     * @param phone 手机号码
     * @return true 有效
     */
    public static boolean isPhoneValid(String phone) {
        // Matches only whole strings of exactly 11 digits starting with 1; for example,
        // "13812345678" passes while "2381234567" and "1381234567a" fail.
        String regExp = "(1[0-9][0-9]|15[0-9]|18[0-9])\\d{8}";
        return Pattern.matches(regExp, phone);
    }
}
