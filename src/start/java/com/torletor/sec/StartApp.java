package com.torletor.sec;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/*
 * The start command (README): runs the app under Robolectric with the stand-in server, from the
 * launcher intent through the splash to the main screen, prints what the main screen shows and
 * writes a screenshot of it to target/main-screen.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// StandIn.launch goes from the launcher intent through the splash screen to the main
		// screen.
		MainActivity main = StandIn.launch();
		final ViewGroup banner = (ViewGroup) main.findViewById(R.id.main_ad);
		// Waits until the banner's first image holds a 200-pixel-wide bitmap, so the screenshot
		// shows the loaded banner.
		StandIn.waitUntil(() -> banner.getChildCount() > 0
				&& ((BitmapDrawable) ((ImageView) banner.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 200);
		View root = main.getWindow().getDecorView();
		System.out.println("title: " + ((TextView) main.findViewById(R.id.main_title)).getText());
		System.out.println("area: " + ((TextView) main.findViewById(R.id.main_left)).getText());
		System.out.println("home tiles: " + StandIn.texts(main.findViewById(R.id.main_grid)));
		System.out.println("tabs: " + StandIn.texts((View) main.findViewById(R.id.home_btn).getParent()));
		// A dialog, such as the bind prompt, has its own window. It is printed here but does not
		// appear in the screenshot of the main window.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			System.out.println("dialog over it: " + StandIn.texts(dialog.getWindow().getDecorView()));
		// Uses the laid-out size. NATIVE graphics mode makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist under the working directory.
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/main-screen.png");
	}
}
