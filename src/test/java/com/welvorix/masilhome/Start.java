/*
 * Beyond the launch, print walks the visible view tree depth first, one line per view with an id,
 * text or image, indented two spaces per level. screenshot lays the decor view out at a fixed 320
 * by 470 pixels, draws the wallpaper and then the window into an ARGB bitmap, and writes it as a
 * PNG.
 */
package com.welvorix.masilhome;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app in Robolectric as its host. It sets the device up, launches Home by its
 * launcher intent, prints what the screen holds and writes a screenshot to target/home.png (or the
 * file named by -Dscreenshot=...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Device.setUp();
		Home home = Device.launchHome().get();
		View root = home.getWindow().getDecorView();
		System.out.println("== Home, page " + home.viewPager.getCurrentItem() + " of " + home.viewPager.getAdapter().getCount());
		print(root, "");
		File file = new File(System.getProperty("screenshot", "target/home.png"));
		screenshot(root, file);
		System.out.println("== screenshot: " + file.getAbsolutePath());
	}

	static void print(View view, String indent) {
		// A view that is invisible or gone is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) return;
		// Views without an id have a non-positive id, and getResourceEntryName needs a real one.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String image = view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " [image]" : "";
		// Only views with something to show get a line; containers without one are still descended
		// into.
		if (id.length() > 0 || text.length() > 0 || image.length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + (id.length() > 0 ? " #" + id : "") + text + image);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}

	static void screenshot(View root, File file) throws Exception {
		// Measured exactly and then laid out at the same size, so drawing uses a fixed 320×470
		// frame whatever the display is.
		root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 320, 470);
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The system draws the wallpaper behind a window that shows it.
		android.graphics.drawable.Drawable wallpaper = android.app.WallpaperManager.getInstance(root.getContext()).getDrawable();
		if (wallpaper != null) {
			wallpaper.setBounds(0, 0, 320, 470);
			wallpaper.draw(canvas);
		}
		root.draw(canvas);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 does not change the file.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
