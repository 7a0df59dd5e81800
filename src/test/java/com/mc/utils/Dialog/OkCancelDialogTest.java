package com.mc.utils.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mc.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OkCancelDialogTest {

	private final StringBuilder calls = new StringBuilder();

	private Dialog show(Activity activity) {
		new OkCancelDialog(activity, "温馨提示", "确定删除？", "不能恢复") {
			@Override
			protected void OnSure() {
				calls.append("sure;");
			}

			@Override
			protected void OnCancel() {
				calls.append("cancel;");
			}
		}.show();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void eachButtonReachesItsCallbackAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = show(activity);
		assertEquals("确定删除？\n不能恢复", ((TextView) dialog.findViewById(R.id.content_msg)).getText().toString());
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("sure;", calls.toString());
		assertFalse(dialog.isShowing());

		dialog = show(activity);
		dialog.findViewById(R.id.cancel).performClick();
		assertEquals("sure;cancel;", calls.toString());
		assertFalse(dialog.isShowing());
	}
}
