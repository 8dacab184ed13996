/*
 * Shows one app's name, description and thumbnail from the shared Data list, and starts
 * DownLoadService when the user taps download. onCreate reads a "position" and a "name" extra from
 * the launching intent. A non-null name picks the entry by matching its name; otherwise the entry
 * at position is used. In the name path the download button gets its own listener, which captures
 * the matched entry. In the position path both download views go to onClick, which looks up the
 * same position again. Either way the service receives an app name and a download URL as extras.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralix.R;
import com.ixralix.Service.DownLoadService;
import com.ixralix.domain.Data;
import com.ixralix.domain.MobileApp;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class MobileAppDetailActivity extends Activity implements View.OnClickListener {
	private TextView nameview;
	private TextView descriptionview;
	private ImageView app_thumb;
	private Button btn_download;
	private Button back_btn;
	private TextView tv_download;
	Data data;
	private Intent intent;
	private FinalBitmap fb;
	private ArrayList<MobileApp> mobileApp;
	/**
	 * Index into mobileApp, used only when no name extra arrives; Bundle.getInt returns 0 when the
	 * extra is absent.
	 */
	private int position = 0;
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.index_app_detail);
		MyApplication.getInstance().addActivity(this);

		nameview = (TextView) findViewById(R.id.app_name);
		tv_download = (TextView) findViewById(R.id.tv_download);
		descriptionview = (TextView) findViewById(R.id.app_description);
		app_thumb = (ImageView) findViewById(R.id.app_thumb);
		btn_download = (Button) findViewById(R.id.btn_download);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		data = Data.getInstance();
		mobileApp = data.getMobileApp();
		intent = getIntent();
		Bundle bundle = intent.getExtras();
		position = bundle.getInt("position");// 取应用推荐点进详情页的position
		// getString returns null when the extra is absent, which sends onCreate into the
		// position-based branch below.
		name = bundle.getString("name");// 取推荐应用里的name
		// 测试是否取到值方法
		System.out.println("position:" + position);
		System.out.println("name:" + name);
		// 根据应用推荐的name赋值给详情页面
		if (name != null) {
			System.out.println("第一个IF进来了");
			// The scan does not stop at the first hit, so if several entries share the name, the
			// last match's text, image and download listener are the ones left in place.
			for (int i = 0; i < mobileApp.size(); i++) {
				// This local shadows the list field for the rest of the loop body, and the click
				// listener below captures it rather than an index.
				MobileApp mobileApp = this.mobileApp.get(i);
				if (mobileApp.getName().toString().equals(name)) {
					nameview.setText(mobileApp.getName().toString());
					descriptionview.setText(mobileApp.getIntroduce().toString());
					// FinalBitmap shows the loading drawable in app_thumb until the image at the
					// thumbnail URL has loaded.
					fb = FinalBitmap.create(this);
					fb.configLoadingImage(R.drawable.loading);
					fb.display(app_thumb, mobileApp.getThumb_src().toString());
					btn_download.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// 下载应用程序
							// 通知启动服务
							Intent intent = new Intent(
									MobileAppDetailActivity.this,
									DownLoadService.class);
							// Sends the name taken from the intent, which equals the matched
							// entry's name because of the equals check above.
							intent.putExtra("app_name", name);
							intent.putExtra("download_url", mobileApp
									.getDown_url().toString());
							startService(intent);
							Toast toast = Toast.makeText(
									getApplicationContext(), "开始下载",
									Toast.LENGTH_SHORT);
							toast.show();
						}
					});
				}

			}
		} else {
			System.out.println("第二个IF进来了");
			nameview.setText(mobileApp.get(position).getName().toString());
			descriptionview.setText(mobileApp.get(position).getIntroduce()
					.toString());
			fb = FinalBitmap.create(this);
			fb.configLoadingImage(R.drawable.loading);
			fb.display(app_thumb, mobileApp.get(position).getThumb_src()
					.toString());
			// Both the text label and the button use this activity as their listener, and onClick
			// tells them apart by view id.
			tv_download.setOnClickListener(this);
			btn_download.setOnClickListener(this);
		}
	}

	/**
	 * Serves only the position path: it rebuilds the service intent from the entry at position, so
	 * with position 2 the name and download URL of the third list element are sent.
	 */
	@Override
	public void onClick(View v) {
		// 点击下载按钮，开始下载
		if (v.getId() == R.id.tv_download || v.getId() == R.id.btn_download) {
			System.out.println("下载进来了");
			// 通知启动服务
			Intent intent = new Intent(this, DownLoadService.class);

			intent.putExtra("app_name", mobileApp.get(position).getName()
					.toString());
			intent.putExtra("download_url", mobileApp.get(position)
					.getDown_url().toString());
			startService(intent);
			Toast toast = Toast.makeText(getApplicationContext(), "开始下载",
					Toast.LENGTH_SHORT);
			toast.show();
		}

	}
}
