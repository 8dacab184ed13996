/*
 * Hosts five tab pages in one activity: each radio button, when checked, loads its page activity
 * into the container through setContainerView. On create it sets the layout, registers with
 * MyApplication, builds a popup menu, starts NotifyService and shows the index page first. The
 * menu key toggles the popup, and a tap on the popup exits the app through MyApplication. Back
 * exits only when pressed twice within two seconds.
 */
package com.ixralix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.ixralix.DIYview.MyToast;
import com.ixralix.R;
import com.ixralix.Service.NotifyService;
import com.ixralix.domain.Data;

public class MainActivity extends AbstractMyActivityGroup {
	
	
   	/**
   	 * Each name is passed with its activity class to setContainerView, one per radio button.
   	 */
   	private static final String CONTENT_ACTIVITY_NAME_0 = "search";
	private static final String CONTENT_ACTIVITY_NAME_1 = "shangbang";
	private static final String CONTENT_ACTIVITY_NAME_2 = "news";
	private static final String CONTENT_ACTIVITY_NAME_3 = "qrcode";
	private static final String CONTENT_ACTIVITY_NAME_4 = "more";
	
	RadioButton radioButton0,radioButton1,radioButton2,radioButton3,radioButton4;
	ImageView img;
	AlertDialog alertDialog;
	SlidingDrawer testsd;
	LinearLayout container;
	RadioGroup tag;
	Data data;
	ImageView imageView;
	RelativeLayout bottom_layout;
	
	int startLeft;
	ImageView set;
	LinearLayout setparent;
	
	private PopupWindow pop_menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that getContainer and initRadioBtns, which use
		// findViewById, can find this layout's views.
		setContentView(R.layout.my_activity_group);
		
		
		super.onCreate(savedInstanceState); 
		// Registered so that MyApplication.exit, used by the popup and the back button, includes
		// this activity.
		MyApplication.getInstance().addActivity(this);// 加入activity管理队列
		init_pop_menu();
		startService(new Intent(this, NotifyService.class));

		// 初始化后默认选中第一个
		setContainerView(CONTENT_ACTIVITY_NAME_0, IndexActivity.class);
		
	}
	
	@Override
	protected ViewGroup getContainer() {
		return (ViewGroup) findViewById(R.id.container);
	}

	@Override
	protected void initRadioBtns() {
		// The five ids here must match the cases in onCheckedChanged.
		initRadioBtn(R.id.radio_button0);
		initRadioBtn(R.id.radio_button1);
		initRadioBtn(R.id.radio_button2);
		initRadioBtn(R.id.radio_button3);
		initRadioBtn(R.id.radio_button4);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the old button also fires this callback; only the newly checked one loads a
		// page.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				setContainerView(CONTENT_ACTIVITY_NAME_0, IndexActivity.class);
				break;
			case R.id.radio_button1:
				setContainerView(CONTENT_ACTIVITY_NAME_1, ShiDaShangBangActivity.class);
				break;
			case R.id.radio_button2:
				setContainerView(CONTENT_ACTIVITY_NAME_2, NewsActivity.class);
				break;
			case R.id.radio_button3:
				setContainerView(CONTENT_ACTIVITY_NAME_3, QrcodeActivity.class);
				break;
			case R.id.radio_button4:
				setContainerView(CONTENT_ACTIVITY_NAME_4, MoreActivity.class);
				break;

			default:
				break;
			}
		}
	}
	
	public void init_pop_menu() {
		View menu_view = getLayoutInflater().inflate(R.layout.menu_out, null);
		// Full width, and only as tall as its content.
		pop_menu = new PopupWindow(menu_view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		pop_menu.setAnimationStyle(R.style.popuStyle);
		// Focusable so menu_view can get the key events that keyListener handles.
		pop_menu.setFocusable(true);
		pop_menu.setTouchable(true);// 设置popupwindow可点击
		pop_menu.setOutsideTouchable(true); // 设置popupwindow外部可点击
		menu_view.setFocusableInTouchMode(true);
		pop_menu.setTouchInterceptor(touchListener);// 设置popupwindow触摸监听
		// A background drawable is set so touches outside the popup can dismiss it.
		pop_menu.setBackgroundDrawable(new BitmapDrawable());
		
		menu_view.setOnKeyListener(keyListener);
		//menu内部点击事件
		menu_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop_menu.dismiss();
				MyApplication.getInstance().exit();
			}
		});
	}
	
	/**
	 * A touch outside the popup closes it; returning false leaves the event unconsumed.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				pop_menu.dismiss();
			}
			return false;
		}
	};
	/**
	 * Menu or back key-down while the popup has focus closes it and consumes the key.
	 */
	private View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_MENU) {
				pop_menu.dismiss();
				return true;
			}
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_BACK) {
				pop_menu.dismiss();
				return true;
			}
			return false;
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		pop();
		// Returning false shows no system menu; the custom popup is used instead.
		return false;
	}

	public void pop() {
		
		if (pop_menu.isShowing()) {
			pop_menu.dismiss();
		} else {
			// Shown at the bottom of the window, 2 pixels up, using layout_bottom as the anchor
			// for the window token.
			pop_menu.showAtLocation(
					(View) findViewById(R.id.layout_bottom), Gravity.BOTTOM, 0, 2);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Starts at 0, so the first back press is always more than INTERVAL later and shows the hint.
	 */
	private long mExitTime;  //再点一次退出程序时加入
	private static final int INTERVAL = 2000;

	@Override
	public void onBackPressed() {
		if(pop_menu.isShowing()) {
			pop_menu.dismiss();
		}
		
		// The popup is closed first, but the same press still counts toward exit. Example: a press
		// at 10000 ms shows the hint and stores 10000; a press at 11500 ms (gap 1500 ≤ 2000)
		// exits; a press at 12500 ms instead (gap 2500) shows the hint again and resets the time.
		if((System.currentTimeMillis() - mExitTime) > INTERVAL){
			MyToast.makeText(getApplicationContext(),"再按一次退出天下商帮", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		}
		else {
			MyApplication.getInstance().exit();
		}
	}
	
}
