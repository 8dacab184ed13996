/*
 * Builds a CoverFlow gallery in code with a black background and fills it from an ImageAdapter.
 * Before adding it full size to the coverflow layout's LinearLayout, it selects index 2, the third
 * item, with a 1000 ms animation.
 */
package com.ixralix.coverflow;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixralix.R;

public class CoverflowDemoActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coverflow);

		CoverFlow cf = new CoverFlow(this);
		cf.setBackgroundColor(Color.BLACK);

		ImageAdapter coverImageAdapter=new ImageAdapter(this); 
		cf.setAdapter(coverImageAdapter);
		
		cf.setSelection(2, true);
		cf.setAnimationDuration(1000);
		
		LinearLayout ll=(LinearLayout) findViewById(R.id.linearLayout);
		ll.addView(cf,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		
	}
}
