/*
 * Builds a Toast whose view is inflated from the mytoast layout, with the given text in its
 * message view and the given duration; callers still have to call show() on the result.
 */
package com.ixralix.DIYview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralix.R;

/**
 * 自定义样式的 Toast，视图为 mytoast 布局
 */
public class MyToast extends Toast {

	public MyToast(Context context) {
		super(context);
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = new MyToast(context);
		View view = LayoutInflater.from(context).inflate(R.layout.mytoast, null);
		((TextView) view.findViewById(R.id.message)).setText(text);
		toast.setView(view);
		toast.setDuration(duration);
		return toast;
	}
}
