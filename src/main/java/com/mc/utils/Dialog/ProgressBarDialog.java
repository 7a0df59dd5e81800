/*
 * Non-cancelable dialog showing a progress bar with a percentage label, both set through
 * setProgressBar.
 */
package com.mc.utils.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mc.utils.R;

public class ProgressBarDialog {
	
	private Context context;
	private Dialog dialog;
	private ProgressBar progressBar;
	private TextView pb_progress;

	public ProgressBarDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_progressbar_layout);
		// Set before any show(), so back press cannot close the dialog unless setCancelable(true)
		// is called later.
		setCancelable(false);
		progressBar = (ProgressBar) dialog.findViewById(R.id.pb);
		pb_progress = (TextView) dialog.findViewById(R.id.pb_progress);
	}
	
	public void show() {
		dialog.show();
	}
	
	public void dismiss() {
		dialog.dismiss();
	}
	
	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}
	
	/**
	 * Sets the bar and the label together; for example, 45 shows "45%". The label shows the raw
	 * value even if the bar clamps it to its range.
	 */
	public void setProgressBar(int progress) {
		progressBar.setProgress(progress);
		pb_progress.setText(progress + "%");
	}
	
	public int getProgress() {
		return progressBar.getProgress();
	}
	
	public boolean isShowing(){
		return dialog.isShowing();
	}
}
