/*
 * Abstract dialog with a title and one text field; the OK button hands the entered text to the
 * subclass's OnSure, and Cancel only closes the dialog.
 */
package com.mc.utils.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mc.utils.R;

public abstract class EditDialog {

	private Context context;
	private Dialog dialog;
	private TextView content_tv;
	private Button ok_btn;
	private Button cancel_btn;
	private EditText nick_et;

	public EditDialog(Context context,String title) {
		this.context = context;
		
		dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.edit_dialog_layout);
		
		content_tv = (TextView) dialog.findViewById(R.id.content);
		nick_et = (EditText) dialog.findViewById(R.id.nick_et);
		ok_btn = (Button) dialog.findViewById(R.id.ok);
		cancel_btn = (Button) dialog.findViewById(R.id.cancel);
		
		ok_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// OK does not dismiss the dialog, so OnSure must call dismiss() itself if it
				// should close, for example after checking the text.
				OnSure(nick_et.getText().toString());
			}
		});
		
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// The title goes into the layout's content view, not the window title.
		content_tv.setText(title);
	}

	/**
	 * Receives the field's current text, which may be empty but is not null, since it comes from
	 * toString().
	 */
	protected abstract void OnSure(String content);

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
