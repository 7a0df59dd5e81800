/*
 * Login screen that hands its UI to LoginUtils, passing itself as both the context and the
 * LoginImpl callback. Every callback here is a stub: both checks return false, and the login and
 * error events do nothing.
 */
package com.torletor.sec;

import android.app.Activity;
import android.os.Bundle;

import com.mc.utils.Login.LoginImpl;
import com.mc.utils.Login.LoginUtils;

/**
 * 登录页面
 */
public class LoginActivity extends  Activity implements LoginImpl{
    public LoginUtils loginUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(loginUtils == null)
        {
            loginUtils = new LoginUtils(this,this);
        }

    }

    @Override
    public void onLogin(String spinnerText, String editTextString) {
    }

    @Override
    public boolean onCheckAccount(String account) {
        return false;
    }

    @Override
    public boolean onCheckPassword(String password) {
        return false;
    }

    @Override
    public void onLoginError(String message) {

    }
}
