/*
 * Abstract confirm dialog with a title, a message and OK/Cancel buttons. Each button closes the
 * dialog and calls its matching subclass hook. Button text and background can be replaced after
 * construction.
 */
package com.mc.utils.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mc.utils.R;

public abstract class OkCancelDialog {

	private Context context;
	private Dialog dialog;
	private TextView content_tv;
	private TextView content_msg_tv;
	private Button ok_btn;
	private Button cancel_btn;

	public OkCancelDialog(Context context, String title, String msg, String detail) {
		this.context = context;

		dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.ok_cancel_dialog_layout);

		content_tv = (TextView) dialog.findViewById(R.id.content);
		content_msg_tv = (TextView) dialog.findViewById(R.id.content_msg);
		ok_btn = (Button) dialog.findViewById(R.id.ok);
		cancel_btn = (Button) dialog.findViewById(R.id.cancel);

		ok_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// OK closes the dialog first and then calls OnSure, while Cancel calls OnCancel
				// before closing. Neither hook runs when the dialog is closed by back press.
				dismiss();
				OnSure();
			}
		});

		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnCancel();
				dismiss();
			}
		});

		content_tv.setText(title);
		// Message and detail are joined by a line break; a null detail shows as the text "null".
		content_msg_tv.setText(msg + "\n" + detail);
	}

	/**
	 * Replaces the whole text, including the detail line set by the constructor.
	 */
	public void setMessage(String msg) {
		content_msg_tv.setText(msg);
	}
	
	/**
	 * A null title keeps the current text and a resId of 0 keeps the current background, so either
	 * can be changed alone.
	 */
	public void setOk_btn (String title, int resId) {
		if (title != null) {
			ok_btn.setText(title);
		}
		if (resId != 0) {
			ok_btn.setBackgroundResource(resId);
		}
	}
	
	public void setCancel_btn (String title, int resId) {
		if (title != null) {
			cancel_btn.setText(title);
		}
		if (resId != 0) {
			cancel_btn.setBackgroundResource(resId);
		}
	}

	protected abstract void OnSure();

	protected abstract void OnCancel();

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

}
