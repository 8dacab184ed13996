/*
 * Shows one Shangbang entry's name, detail text and thumbnail, found by exact comparison of the
 * "name" extra against the shared list from the Data singleton.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralix.R;
import com.ixralix.domain.Data;
import com.ixralix.domain.Shangbang;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ShangBangDetailActivity extends Activity {
	
	private Button back_btn;
	private FinalBitmap fb;
	private TextView nameview,title_name,introduceview;
	private ImageView thumb;
	Data data;
	private Intent intent;
	private ArrayList<Shangbang> shangbang;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangbangdetail);
		MyApplication.getInstance().addActivity(this);
		/*********返回******************/
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		
		nameview = (TextView) findViewById(R.id.name);
		title_name = (TextView) findViewById(R.id.title_name);
		introduceview = (TextView) findViewById(R.id.introduce);
		thumb = (ImageView) findViewById(R.id.thumb);
		
		data = Data.getInstance();
		shangbang = data.getShangbang();
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.loading);
		intent = this.getIntent();
		String name = intent.getExtras().getString("name");
		System.out.println("这是接收到的name："+name);
		// The loop does not stop at the first match, so when several entries share a name, the
		// last one's values stay on screen. With no match, the views keep their layout contents.
		for(int i = 0; i < shangbang.size(); i++){
			Shangbang shangbang1 = shangbang.get(i);
			if(shangbang1.getName().toString().equals(name)){
				nameview.setText(name.toString());
				title_name.setText(name.toString());
				introduceview.setText(shangbang1.getDetail().toString());
				thumb = (ImageView) findViewById(R.id.thumb);
				// The image loads asynchronously, and the loading drawable shows until it arrives.
				fb.display(thumb, shangbang1.getThumb_src().toString());
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Defers to the default behaviour, which finishes this activity.
		super.onBackPressed();
	}
}
