/*
 * Callbacks for the LoginUtils form; onLogin receives the selected account type label and the
 * entered account.
 */
package com.mc.utils.Login;

/*
 * 登录表单的回调：先查账号、再查密码，都通过才登录
 */
public interface LoginImpl {

	void onLogin(String spinnerText, String editTextString);

	boolean onCheckAccount(String account);

	boolean onCheckPassword(String password);

	void onLoginError(String message);
}
