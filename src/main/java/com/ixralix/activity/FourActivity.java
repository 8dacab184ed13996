/*
 * Launch screen that shows a fullscreen layout, registers with MyApplication and fills the Data
 * singleton from the endpoint, then opens MainActivity. The fetch runs only while the shangbang
 * type list is empty. After a successful response it navigates after a 2 second delay. On failure,
 * or when data is already loaded, it navigates at once.
 */
package com.ixralix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixralix.R;
import com.ixralix.domain.BaseInfo;
import com.ixralix.domain.Data;
import com.ixralix.domain.HotWeb;
import com.ixralix.domain.HotWebType;
import com.ixralix.domain.MobileApp;
import com.ixralix.domain.News;
import com.ixralix.domain.Shangbang;
import com.ixralix.domain.ShangbangType;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页面，进来之后就回调进到第一页面新闻页
 */
public class FourActivity extends FinalActivity {
	/**
	 * Process-wide singleton that later screens read from.
	 */
	Data data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.guide_four);
		MyApplication.getInstance().addActivity(this);
		data = Data.getInstance();		
		luru();
		// luru is asynchronous, so on first launch these logs print the counts from before the
		// response arrives.
		System.out.println("44新闻"+data.getNews().size());
		System.out.println("44商帮类型"+data.getShangbangType().size());
		System.out.println("44商帮数量"+data.getShangbang().size());
	
	}



	/**
	 * Decides between fetching and going straight to MainActivity. Both branches end by starting
	 * MainActivity.
	 */
	public void luru() {
		//只有第一次会从网上拿数据
		if(data.getShangbangType().size() == 0){
		FinalHttp fh = new FinalHttp();

		fh.get("http://192.168.0.129:8080/Index/getAllData", new AjaxCallBack<String>() {

			@Override
			public void onLoading(long count, long current) {


			}

			@Override
			public void onSuccess(String t) {
				// Sections are parsed in a fixed order: news, shangbangtype, shangbang, mobileapp,
				// hotwebtype, hotweb, base. A JSONException stops the remaining sections but keeps
				// the earlier ones, and navigation still follows the catch.
				try {
					JSONObject obj = new JSONObject(t);
					JSONArray newsarray = obj.getJSONArray("news");	
					System.out.println("新闻array的长度是：" + newsarray.length());
					for (int i = 0; i < newsarray.length(); i++) {
						JSONObject obj1 = (JSONObject) newsarray.opt(i);
						News news = new News(Integer.parseInt(obj1.get("id").toString()),
								obj1.get("title").toString(), obj1.get("content")
										.toString(), obj1.get("addtime").toString(),
								obj1.get("thumb_url").toString(), obj1.get("from")
										.toString());
						// Entries are appended without clearing; a repeat fetch relies on the
						// empty-list check above to avoid duplicates.
						data.getNews().add(news);
					}
					
					
					JSONArray shangbangtypearray = obj.getJSONArray("shangbangtype");	
					System.out.println("商帮typearray的长度是：" + shangbangtypearray.length());
					for (int i = 0; i < shangbangtypearray.length(); i++) {
						JSONObject obj1 = (JSONObject) shangbangtypearray.opt(i);
						ShangbangType shangbangtype = new ShangbangType(Integer.parseInt(obj1.get("id").toString()),
								obj1.get("name").toString(), obj1.get("introduce")
										.toString(), obj1.get("thumb_src").toString());
						data.getShangbangType().add(shangbangtype);
					}
					
					JSONArray shangbangarray = obj.getJSONArray("shangbang");	
					System.out.println("商帮array的长度是：" + shangbangarray.length());
					for (int i = 0; i < shangbangarray.length(); i++) {
						JSONObject obj1 = (JSONObject) shangbangarray.opt(i);
						// hotweb and mobileapp are kept as raw strings on each Shangbang.
						Shangbang shangbang = new Shangbang(Integer.parseInt(obj1.get("id").toString()),
								obj1.get("area").toString(), obj1.get("name")
										.toString(), obj1.get("introduce")
										.toString(),obj1.get("thumb_src").toString(),
										obj1.get("detail").toString(),obj1.get("hotweb").toString(),
										obj1.get("mobileapp").toString());
						data.getShangbang().add(shangbang);
					}
					
					JSONArray mobileapparray = obj.getJSONArray("mobileapp");	
					System.out.println("移动应用array的长度是：" + mobileapparray.length());
					for (int i = 0; i < mobileapparray.length(); i++) {
						JSONObject obj1 = (JSONObject) mobileapparray.opt(i);
						MobileApp mobileApp = new MobileApp(Integer.parseInt(obj1.get("id").toString()),
								obj1.get("name").toString(), obj1.get("introduce")
										.toString(),obj1.get("down_url").toString(),obj1.get("thumb_src").toString(),
										Integer.parseInt(obj1.get("hits").toString()), Integer.parseInt(obj1.get("down_num").toString()));
						data.getMobileApp().add(mobileApp);
					}
					
					
					JSONArray hotwebtypearray = obj.getJSONArray("hotwebtype");	
					System.out.println("热站类型array的长度是：" + hotwebtypearray.length());
					for (int i = 0; i < hotwebtypearray.length(); i++) {
						JSONObject obj1 = (JSONObject) hotwebtypearray.opt(i);
						HotWebType hotWebType = new HotWebType(Integer.parseInt(obj1.get("id").toString()),
								obj1.get("name").toString());
						data.getHotWebType().add(hotWebType);
					}
					
					
					JSONArray hotwebarray = obj.getJSONArray("hotweb");	
					System.out.println("热站类型array的长度是：" + hotwebarray.length());
					for (int i = 0; i < hotwebarray.length(); i++) {
						JSONObject obj1 = (JSONObject) hotwebarray.opt(i);
						HotWeb hotWeb = new HotWeb(Integer.parseInt(obj1.get("id").toString()),
								obj1.get("name").toString(),obj1.get("pidname").toString(),obj1.get("link_url").toString(), Integer.parseInt(obj1.get("hits").toString()));
						data.getHotWeb().add(hotWeb);
					}
					
				
					JSONArray basearray= obj.getJSONArray("base");	
					System.out.println("基本信息array的长度是：" + basearray.length());
					for (int i = 0; i < basearray.length(); i++) {
						JSONObject obj1 = (JSONObject) basearray.opt(i);
						BaseInfo baseinfo = new BaseInfo(Integer.parseInt(obj1.get("id").toString()),
								obj1.get("name").toString(),obj1.get("company").toString(),obj1.get("versionName").toString(),obj1.get("author").toString(),obj1.get("contact").toString(),obj1.get("address").toString(),obj1.get("about").toString(),obj1.get("thumb").toString(), Integer.parseInt(obj1.get("version").toString()));
						// Set on every iteration, so only the last base entry is kept.
						data.setBaseInfo(baseinfo);
					}
	

				} catch (JSONException e) {
				
					e.printStackTrace();
				}


				// A local timer that cancels itself inside its task, so it fires once.
				// startActivity is called from the timer's thread.
				final Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					public void run() {
						startActivity(new Intent(FourActivity.this, MainActivity.class));
						timer.cancel();
					}
				};
				// 2*1000 = 2000 ms, so the launch layout stays visible for two seconds after
				// parsing.
				timer.schedule(task, 2*1000);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// On failure it moves on at once with whatever Data already holds.
				Toast.makeText(getApplicationContext(), "连接失败，请检查网络", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(FourActivity.this, MainActivity.class));

			}

			@Override
			public void onStart() {


			}
		}
				);



	} else {
		// Data is already loaded, so it navigates without any network call.
		startActivity(new Intent(FourActivity.this, MainActivity.class));
	}
	}
}
