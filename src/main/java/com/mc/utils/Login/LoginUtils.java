/*
 * Builds a vertical form in code and sets it as the activity's content view, replacing any earlier
 * one. On click the account is checked first, then the password. The first failure goes to
 * onLoginError with a fixed message, and onLogin runs only when both checks pass.
 */
package com.mc.utils.Login;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

/*
 * 在 activity 上搭登录表单：账号类型、账号、密码、登录按钮
 */
public class LoginUtils {

	public LoginUtils(Activity activity, final LoginImpl impl) {
		LinearLayout form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		final Spinner type = new Spinner(activity);
		type.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item,
				new String[] { "社保卡号", "身份证号" }));
		final EditText account = new EditText(activity);
		account.setHint("账号");
		final EditText password = new EditText(activity);
		password.setHint("密码");
		// Text class combined with the password variation masks the typed characters.
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Button login = new Button(activity);
		login.setText("登录");
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = account.getText().toString();
				if (!impl.onCheckAccount(name))
					impl.onLoginError("账号不正确");
				else if (!impl.onCheckPassword(password.getText().toString()))
					impl.onLoginError("密码不正确");
				else
					impl.onLogin(type.getSelectedItem().toString(), name);
			}
		});
		form.addView(type);
		form.addView(account);
		form.addView(password);
		form.addView(login);
		activity.setContentView(form);
	}
}
