/*
 * Shows a full-screen splash screen, resets the shared Data singleton, starts GetDataService and
 * stores the FakeWifi.openUrl result in Data before calling choose(). choose() counts the First
 * rows saved through FinalDb. If any exist, it opens MainActivity after 2 seconds and closes the
 * splash. Otherwise, after 1 second, it starts three guide activities inside the
 * LocalActivityManager and shows their window views as pages of a ViewPager. checkSession reads
 * the app's versionCode, then fetches all data over HTTP, keeps the response text in Data and
 * calls choose() again; on failure it opens MainActivity.
 */
package com.ixralix.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.ixralix.R;
import com.ixralix.Service.GetDataService;
import com.ixralix.domain.Data;
import com.ixralix.domain.First;
import com.ixralix.utils.FakeWifi;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class WelcomeActivity extends ActivityGroup {
	private ConnectivityManager cwjManager;
	private NetworkInfo info;
	private LinearLayout loading_linearLayout;
	private GifView loading_img;
	private TextView tishi_tv;
	private ViewPager mViewPager;
	private ArrayList<View> views;
	Data data;
	private View oneView;
	private View twoView;
	private View threeView;
	private FinalDb db;

	/**
	 * Set from the package versionCode by checkSession; stays 0 if the package lookup fails.
	 */
	public int localVersion = 0;
	public int serverVersion = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcome);
		// Clearing the singleton first makes the next getInstance build a new empty Data, so lists
		// and flags left from an earlier run are not reused here.
		Data.setData(null);
		data = Data.getInstance();
		startService(new Intent(this, GetDataService.class));

		new FakeWifi();
		// The boolean from FakeWifi.openUrl is kept as Data's iffake flag.
		data.setIffake(FakeWifi.openUrl());
		loading_linearLayout = (LinearLayout) findViewById(R.id.loading_linearLayout);
		loading_linearLayout.setVisibility(View.GONE);
		choose();
	}

	/**
	 * 获取本地版本号，并从服务器加载全部数据
	 */
	public void checkSession() {
		try {
			PackageInfo packageInfo = getApplicationContext()
					.getPackageManager().getPackageInfo(getPackageName(), 0);
			localVersion = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		FinalHttp fh = new FinalHttp();
		fh.get("http://api.example/Index/getAllData",
				new AjaxCallBack<String>() {

					@Override
					public void onLoading(long count, long current) {
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String t) {
						// The raw response text goes into Data before choose() runs again, which
						// re-reads the database and schedules the next screen.
						data.setResult(t);
						choose();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						Toast.makeText(getApplicationContext(), "服务器未开",
								Toast.LENGTH_SHORT).show();
						// On failure MainActivity is opened without calling finish(), so the
						// splash stays under it.
						startActivity(new Intent(WelcomeActivity.this,
								MainActivity.class));

					}
				});
	}

	public void choose() {
		// A First row count above zero means data was saved on an earlier run, and that decides
		// which of the two delayed paths runs.
		db = FinalDb.create(this);
		List<First> firstList = db.findAll(First.class);
		// The count is stored in Data as hasload, e.g. 0 on a first launch.
		data.setHasload(firstList.size());
		System.out.println("firstList长度："+firstList.size());
		if (firstList.size() > 0) {
			// 如果已经打开过App则直接加载MainActivity
			new Handler().postDelayed(new Runnable() {
				public void run() {
					startActivity(new Intent(WelcomeActivity.this,
							MainActivity.class));
					// finish() drops the splash from the back stack, so Back from MainActivity
					// does not return here.
					finish();
				}
			}, 2000);
		} else {
			 new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// initView must run before addViews, because addViews reads the three view
					// fields that initView fills.
					views = new ArrayList<View>();
					// 初始化要显示的View
					initView();
					// 添加view
					addViews();
					mViewPager = (ViewPager) findViewById(R.id.main_viewpager);
					mViewPager.setOnPageChangeListener(null);
					PagerAdapter mPagerAdapter = new PagerAdapter() {

						// 判断显示的是否是同一张图片，这里返回的参数和intstantiateItem()的返回值进行比较
						@Override
						public boolean isViewFromObject(View view, Object object) {
							// instantiateItem returns the page View itself, so a page and its key
							// object match only when they are the same instance.
							return view == object;
						}

						// 返回要滑动的VIew的个数
						@Override
						public int getCount() {
							// Always 3 here, from the three views addViews puts in.
							return views.size();
						}

						@Override
						public void destroyItem(View container, int position,
								Object object) {
							((ViewPager) container).removeView(views
									.get(position));
						}

						// Pages are built once in initView; this only attaches the existing view,
						// and destroyItem only detaches it.
						@Override
						public Object instantiateItem(View container,
								int position) {

							((ViewPager) container).addView(views.get(position));

							return views.get(position);
						}
					};
					// 为ViewPager添加Adapter
					mViewPager.setAdapter(mPagerAdapter);
				}
			}, 1000);


		}
	}

	public void initView() {
		// 初始化自定义的三个页面要添加到viewPager中的View对象，注意这里使用的是LocalActivityManager

		oneView = getViews(GuideOneActivity.class, "one");
		twoView = getViews(GuideTwoActivity.class, "two");
		threeView = getViews(GuideThreeActivity.class, "three");

	}

	public void addViews() {
		// 添加要显示的View
		views.add(oneView);
		views.add(twoView);
		views.add(threeView);
	}

	/**
	 * 获得一个用于在ViewPager中显示的View，三个View都是从这个方法中获得
	 */
	public View getViews(Class<?> clazz, String pageid) {

		Intent intent = new Intent(this, clazz)
				.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// The guide activity runs under the id pageid inside this ActivityGroup, and its window's
		// decor view becomes the page shown in the pager.
		return getLocalActivityManager().startActivity(pageid, intent)
				.getDecorView();

	}
}
