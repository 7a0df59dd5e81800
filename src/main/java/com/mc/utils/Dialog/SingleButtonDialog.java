/*
 * Abstract message dialog with a title, a message and one OK button that closes the dialog and
 * then calls the subclass's OnSure.
 */
package com.mc.utils.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.utils.R;

public abstract class SingleButtonDialog {

	private Context context;
	private Dialog dialog;
	private TextView content_tv;
	private TextView content_msg_tv;
	private ImageView icon;
	private Button ok_btn;

	public SingleButtonDialog(Context context, String title, String msg) {
		this.context = context;

		dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.single_button_dialog_layout);

		content_tv = (TextView) dialog.findViewById(R.id.content);
		content_msg_tv = (TextView) dialog.findViewById(R.id.content_msg);
		icon = (ImageView) dialog.findViewById(R.id.icon);
		ok_btn = (Button) dialog.findViewById(R.id.ok);

		ok_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing before OnSure means the callback runs with this dialog already gone.
				// Back press closes the dialog without calling OnSure.
				dismiss();
				OnSure();
			}
		});

		content_tv.setText(title);
		content_msg_tv.setText(msg);
	}

	public void setMessage (String msg) {
		content_msg_tv.setText(msg);
	}
	
	/**
	 * A null title or a resId of 0 leaves that attribute unchanged.
	 */
	public void setOk_btn (String title, int resId) {
		if (title != null) {
			ok_btn.setText(title);
		}
		if (resId != 0) {
			ok_btn.setBackgroundResource(resId);
		}
	}
	
	protected abstract void OnSure();

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Passing false stops back press from closing the dialog, so the OK button is the only way to
	 * close it.
	 */
	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

}
