// Stand-in for the afinal library's FinalBitmap: loads a picture from a URL into an ImageView off the main thread.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {
	// The url each view was last bound to; read and written on the main thread only.
	private static final Map<ImageView, String> bound = new WeakHashMap<ImageView, String>();
	private int loadingImage;

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void configLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void display(final ImageView view, final String url) {
		view.setImageResource(loadingImage);
		bound.put(view, url);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				InputStream in = new URL(url).openConnection().getInputStream();
				final Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				if (bitmap != null)
					handler.post(() -> {
						if (url.equals(bound.get(view)))
							view.setImageBitmap(bitmap);
					});
			} catch (IOException e) {
				// a failed download leaves the loading image
			}
		}).start();
	}
}
