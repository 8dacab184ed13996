/*
 * Last guide page, which opens MainActivity either from its start button or from a leftward swipe.
 * Touch events go to a GestureDetector that calls this activity's listener methods. A started
 * flag, reset on each down event, stops one gesture from launching MainActivity more than once.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ixralix.R;
import com.ixralix.domain.Data;

import net.tsz.afinal.FinalDb;

/**
 *  首次引导页面
 */

public class GuideThreeActivity extends Activity implements View.OnTouchListener,GestureDetector.OnGestureListener{
	GestureDetector gestureDetector;
	private Data data;
	FinalDb db;
	/**
	 * Set when a swipe launches MainActivity and cleared in onDown, so the repeated onScroll calls
	 * of a single drag launch only once.
	 */
	boolean started;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.guide_three);

		// This activity is passed as the listener, so the detector calls its onDown, onScroll and
		// onFling methods.
		gestureDetector = new GestureDetector(this);

		data = Data.getInstance();	
		db= FinalDb.create(this);

		Button btn = (Button) findViewById(R.id.start);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideThreeActivity.this, MainActivity.class));
				// finish removes this guide page from the back stack; the swipe paths below do not
				// call it.
				finish();
			}
		});
		
	
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.out.println("onTouchEvent111进来了");
		return gestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("onTouch2222222进来了");
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		System.out.println("onDown进来了");
		started = false;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		System.out.println("onFling进来了");
		// e1 minus e2 on x is positive for a leftward move. For example, 400 to 250 gives 150,
		// which is over 120 and launches MainActivity.
		if (!started && (e1.getX() - e2.getX()) > 120 ) {
			 started = true;
			 startActivity(new Intent(GuideThreeActivity.this, MainActivity.class));
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
		System.out.println("onLongPress进来了");
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		System.out.println("onScroll进来了");
	
				
				// The 5 px threshold is much lower than the fling threshold, so a drag usually
				// launches here first. For example, 400 to 394 gives 6.
				if (!started && (e1.getX() - e2.getX()) > 5 ) {
					 started = true;
					 startActivity(new Intent(GuideThreeActivity.this, MainActivity.class));
				}
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		System.out.println("onShowPress进来了");
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		System.out.println("onSingleTapUp进来了");
		return false;
	}
	

}
