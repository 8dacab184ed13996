/*
 * Supplies six drawables to a Gallery, one 120x160 ImageView per call with the picture stretched
 * to fit. Each item is the resource id, and each item id is the position.
 */
package com.ixralix.coverflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ixralix.R;

/**
 * The pictures of the cover-flow demo.
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private int[] images = { R.drawable.a1, R.drawable.a2, R.drawable.a3,
			R.drawable.a4, R.drawable.a5, R.drawable.a6 };

	public ImageAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return images.length;
	}

	public Object getItem(int position) {
		return images[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is made on every call; convertView is not reused.
		ImageView image = new ImageView(context);
		image.setImageResource(images[position]);
		// Size is given in pixels, with Gallery.LayoutParams because the parent is a Gallery.
		image.setLayoutParams(new Gallery.LayoutParams(120, 160));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		return image;
	}
}
