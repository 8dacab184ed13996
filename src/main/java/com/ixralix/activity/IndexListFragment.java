/*
 * Builds one of two scrolling list pages from the shared Data singleton, chosen by the "hello"
 * argument: "1" gives hot sites grouped under their type, and "2" gives the mobile app list.
 * newInstance stores the argument, onCreate reads it, and onCreateView pulls the lists, turns them
 * into maps and sets the matching adapter on the ListView. The adapters read the fragment's fields
 * mData, appData, fb, view and intent, so those fields must be filled before the adapter is set.
 * Row clicks open SearchResultActivity, HotWebDetailActivity or MobileAppDetailActivity with
 * values taken from the row's map.
 */
package com.ixralix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixralix.R;
import com.ixralix.domain.Data;
import com.ixralix.domain.HotWeb;
import com.ixralix.domain.HotWebType;
import com.ixralix.domain.MobileApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class IndexListFragment extends Fragment {
	
	private static final String TAG = "IndexListFragment";
	/**
	 * Used only when the fragment has no arguments bundle; it matches neither "1" nor "2", so the
	 * list is left without an adapter.
	 */
	private String defaultHello = "default value";
	private String hello;
	Data data;
	private View view;
	
	//这个就是分页的View
	private ListView listView;
	/**
	 * One map per hot web type, holding "pidname" plus "columnN"/"link_urlN" pairs numbered from 0
	 * within that type.
	 */
	private List<HashMap<String, Object>> mData;
	/**
	 * One map per mobile app, holding "appname", "thumb_src" and "down_url", in the same order as
	 * Data's mobileApp list.
	 */
	private List<HashMap<String, Object>> appData;
	/**
	 * Created in onCreateView and used by MyAdapter2.getView to load thumbnails, so it must exist
	 * before the app adapter is set.
	 */
	private FinalBitmap fb;
	private ArrayList<HotWeb> hotWeb;
	private ArrayList<HotWebType> hotWebType;
	private ArrayList<MobileApp> mobileApp;
	private MyAdapter1 ma1;
	private MyAdapter2 ma2;
	/**
	 * Shared by all eight column click listeners and overwritten on each click.
	 */
	private Intent intent;

	/**
	 * Pass "1" for the hot site page or "2" for the app page; any other value leaves the list
	 * empty.
	 */
	static IndexListFragment newInstance(String hello) {
		IndexListFragment newFragment = new IndexListFragment();

		Bundle bundle = new Bundle();
		bundle.putString("hello", hello);
		newFragment.setArguments(bundle);

		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "TestFragment-----onCreate");
		Bundle args = getArguments();
		// The default applies only when no bundle was set; a bundle without a "hello" key gives
		// null here.
		hello = args != null ? args.getString("hello") : defaultHello;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d(TAG, "TestFragment-----onCreateView");
		
		//初始化数据 热站、热站分类、APP
		data = Data.getInstance();
		hotWeb = data.getHotWeb();
		hotWebType = data.getHotWebType();
		mobileApp = data.getMobileApp();
		System.out.println(hotWebType.size()+"aa11klj1111111111111111");
		
		view = inflater.inflate(R.layout.index_list, container, false);
		// 初始化内存优化图片
		fb = FinalBitmap.create(view.getContext());
		// Sets the drawable FinalBitmap shows in an ImageView until the requested image is
		// displayed.
		fb.configLoadingImage(R.drawable.loading);
		listView = (ListView) view.findViewById(R.id.listView1);
		
		// 去掉列表项之间的分割线
		listView.setDivider(null);
	
		if(hello.equals("1")) {
			//第一页热站列表
			mData = getData();
			ma1 = new MyAdapter1(view.getContext());
			ma1.notifyDataSetChanged();
			listView.setAdapter(ma1);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parentView, View itemView, int position,
						long id) {
					System.out.println("热站Item进来了");
					
				}
	
			});
		} else if (hello.equals("2")) {
			//第二页移动应用列表
			appData = getAppData();
			ma2 = new MyAdapter2(view.getContext());
			ma2.notifyDataSetChanged();
			listView.setAdapter(ma2);
		}
		
		return view;
		
	}
    
 	// 第一页数据
 	private List<HashMap<String, Object>> getData() {
 		List<HashMap<String, Object>> list1 = new ArrayList<HashMap<String, Object>>();
 		
 		System.out.println("IndexListFragment热站类型个数：" + hotWebType.size());
 		System.out.println("IndexListFragment热站个数：" + hotWeb.size());
 		
 		// Each type scans the whole hotWeb list, so the cost is types times sites. Example: types
 		// A and B with sites A1(A), B1(B), A2(A) give map A = {column0: A1, column1: A2} and map B
 		// = {column0: B1}, each with the matching link_url keys.
 		for (int j = 0; j < hotWebType.size(); j++) {
 			HashMap<String, Object> map = new HashMap<String, Object>();
 			// Type order sets row order, and a type with no matching site still gets a row holding
 			// only pidname.
 			String pidname = hotWebType.get(j).getName().toString();
 			map.put("pidname", pidname);			
 			
 			int n = 0;
 			for (int i = 0; i < hotWeb.size(); i++) {
 				// Sites are grouped by exact string match of their pidname against the type's
 				// name.
 				if(hotWeb.get(i).getPidname().toString().equals(pidname)) {
 					HotWeb site = hotWeb.get(i);
 					String columnKey = "column" + n;
 					String linkKey = "link_url" + n;
 					map.put(columnKey, site.getName());
 					map.put(linkKey, site.getLink_url());
 					// n counts only within the current type, so every type's keys restart at
 					// column0; more than eight matches are stored, but the adapter shows column0
 					// to column7 only.
 					n++;
 				}
 			}
 			list1.add(map);
 		}

 		return list1;
 	}
 	
 	// 第二页近一周热门应用 数据
 	private List<HashMap<String, Object>> getAppData() {
 		List<HashMap<String, Object>> list2 = new ArrayList<HashMap<String, Object>>();
 	
 		System.out.println("IndexListFragment移动应用个数：" + mobileApp.size());
 		// Built one-to-one and in order, so a row position here is also the index into Data's
 		// mobileApp list.
 		for (int j = 0; j < mobileApp.size(); j++) {
 			MobileApp ma = mobileApp.get(j);
 			HashMap<String, Object> map = new HashMap<String, Object>();
 			map.put("appname", ma.getName().toString());
 			map.put("thumb_src", ma.getThumb_src().toString());
 			map.put("down_url", ma.getDown_url().toString());
 			list2.add(map);
 		}

 		return list2;
 		
 	}

 	/**
 	 * 第一页支持滚动的热站类型列表组件
 	 * */
 	public class MyAdapter1 extends BaseAdapter {
 		private LayoutInflater myInflater;

 		public MyAdapter1(Context context) {
 			myInflater = LayoutInflater.from(context);
 		}

 		@Override
 		public int getCount() {
 			return mData.size();
 		}

 		@Override
 		public Object getItem(int position) {
 			return mData.get(position).get("touxiang");
 		}

 		@Override
 		public long getItemId(int position) {
 			// The id is just the row position.
 			return position;
 		}

 		@Override
 		public View getView(final int position, View convertView, ViewGroup parent) {
 			ViewHolder holder;
 			// A row view is inflated only when no recycled view is offered; the holder stored in
 			// its tag saves repeated findViewById lookups.
 			if (convertView == null) {
 				holder = new ViewHolder();
 				/* 绑定布局 */
 				convertView = myInflater.inflate(R.layout.index_hotweb_list, null);
 				holder.more = (TextView)convertView.findViewById(R.id.more);	
 				holder.pidname = (TextView) convertView.findViewById(R.id.pidname);
 				// column0–column3 bind to ids column11–column14 and column4–column7 to
 				// column21–column24.
 				holder.column0 = (TextView) convertView.findViewById(R.id.column11);
 				holder.column1 = (TextView) convertView.findViewById(R.id.column12);
 				holder.column2 = (TextView) convertView.findViewById(R.id.column13);
 				holder.column3 = (TextView) convertView.findViewById(R.id.column14);
 				holder.column4 = (TextView) convertView.findViewById(R.id.column21);
 				holder.column5 = (TextView) convertView.findViewById(R.id.column22);
 				holder.column6 = (TextView) convertView.findViewById(R.id.column23);
 				holder.column7 = (TextView) convertView.findViewById(R.id.column24);
 				
 				convertView.setTag(holder);
 			} else {
 				holder = (ViewHolder) convertView.getTag();
 			}
 			// All nine texts are set on every bind, so a recycled row never keeps the previous
 			// type's text; a type with fewer than eight sites gets null for the unused keys, which
 			// TextView shows as empty.
 			holder.pidname.setText((String) mData.get(position).get("pidname"));
 			holder.column0.setText((String) mData.get(position).get("column0"));
 			holder.column1.setText((String) mData.get(position).get("column1"));
 			holder.column2.setText((String) mData.get(position).get("column2"));
 			holder.column3.setText((String) mData.get(position).get("column3"));
 			holder.column4.setText((String) mData.get(position).get("column4"));
 			holder.column5.setText((String) mData.get(position).get("column5"));
 			holder.column6.setText((String) mData.get(position).get("column6"));
 			holder.column7.setText((String) mData.get(position).get("column7"));
 			
 			/**
 			 * 查看更多按钮点击事件 --个数过多时
 			 * */
 			holder.more.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The type name is trimmed before being passed as "type_name" to
					// SearchResultActivity.
					String type_name = mData.get(position).get("pidname").toString().trim();
					Bundle b = new Bundle();
					b.putString("type_name", type_name);
					Intent intent = new Intent(view.getContext(), SearchResultActivity.class);
					intent.putExtras(b);
					startActivity(intent);
				}
			});
 			
 			/**
 			 * 8个链接跳转
 			 * */
 			holder.column0.setOnClickListener(new View.OnClickListener() {
 	 				
 	 				@Override
 	 				public void onClick(View v) {
 	 					// Each of the eight column listeners sends the link_urlN of this row as
 	 					// "url" and the columnN text as "title", with N the same for both.
 	 					intent = new Intent(view.getContext(), HotWebDetailActivity.class);
 	 					intent.putExtra("url", (String)mData.get(position).get("link_url0"));
 	 					intent.putExtra("title", (String)mData.get(position).get("column0"));
 	 					startActivity(intent);
 	 				}
 	 			});
 			
 			holder.column1.setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					intent = new Intent(view.getContext(), HotWebDetailActivity.class);
 					intent.putExtra("url", (String)mData.get(position).get("link_url1"));
 					intent.putExtra("title", (String)mData.get(position).get("column1"));
 					startActivity(intent);
 				}
 			});

 			holder.column2.setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					intent = new Intent(view.getContext(), HotWebDetailActivity.class);
 					intent.putExtra("url", (String)mData.get(position).get("link_url2"));
 					intent.putExtra("title", (String)mData.get(position).get("column2"));
 					startActivity(intent);
 				}
 			});

 			holder.column3.setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					intent = new Intent(view.getContext(), HotWebDetailActivity.class);
 					intent.putExtra("url", (String)mData.get(position).get("link_url3"));
 					intent.putExtra("title", (String)mData.get(position).get("column3"));
 					startActivity(intent);
 				}
 			});

 			holder.column4.setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					intent = new Intent(view.getContext(), HotWebDetailActivity.class);
 					intent.putExtra("url", (String)mData.get(position).get("link_url4"));
 					intent.putExtra("title", (String)mData.get(position).get("column4"));
 					startActivity(intent);
 				}
 			});

 			holder.column5.setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					intent = new Intent(view.getContext(), HotWebDetailActivity.class);
 					intent.putExtra("url", (String)mData.get(position).get("link_url5"));
 					intent.putExtra("title", (String)mData.get(position).get("column5"));
 					startActivity(intent);
 				}
 			});

 			holder.column6.setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					intent = new Intent(view.getContext(), HotWebDetailActivity.class);
 					intent.putExtra("url", (String)mData.get(position).get("link_url6"));
 					intent.putExtra("title", (String)mData.get(position).get("column6"));
 					startActivity(intent);
 				}
 			});
 			holder.column7.setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					intent = new Intent(view.getContext(), HotWebDetailActivity.class);
 					intent.putExtra("url", (String)mData.get(position).get("link_url7"));
 					intent.putExtra("title", (String)mData.get(position).get("column7"));
 					startActivity(intent);
 				}
 			});

 			return convertView;
 		}
 	}
 	
 	/**
	 * 第二页近一周热门应用列表组件
	 * */
	public class MyAdapter2 extends BaseAdapter {
		private LayoutInflater myInflater;

		public MyAdapter2(Context context) {
			myInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads appData, which getAppData fills before this adapter is set.
			return appData.size();
		}

		@Override
		public Object getItem(int position) {
			return appData.get(position).get("appname");
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			AppViewHolder holder;
			// Same recycling pattern as MyAdapter1, with AppViewHolder kept in the row's tag.
			if (convertView == null) {
				holder = new AppViewHolder();
				/* 绑定布局 */
				convertView = myInflater.inflate(R.layout.index_app_list, null);
				
				holder.appname = (TextView) convertView.findViewById(R.id.appname);
				holder.app_thumb = (ImageView)convertView.findViewById(R.id.app_thumb);
				
				convertView.setTag(holder);
			} else {
				holder = (AppViewHolder) convertView.getTag();
			}
			holder.appname.setText((String) appData.get(position).get("appname"));
			
			// Called on every bind so a recycled ImageView is given the current row's thumb_src.
			fb.display(holder.app_thumb, appData.get(position).get("thumb_src").toString());
			
			// The whole row is clickable; only the position is sent, and MobileAppDetailActivity
			// receives it as "position", which lines up with Data's mobileApp order.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(view.getContext(), MobileAppDetailActivity.class);
					Bundle bundle = new Bundle();  
					bundle.putInt("position", position);
			        intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			

			return convertView;
		}

	}


	/**
	 * Caches a hot site row's views: the type title, the "more" link and eight site columns.
	 */
	public final class ViewHolder {
		public TextView pidname;
		public TextView more;
		public TextView column0;
		public TextView column1;
		public TextView column2;
		public TextView column3;
		public TextView column4;
		public TextView column5;
		public TextView column6;
		public TextView column7;
	}
	
	/**
	 * Caches an app row's name text and thumbnail image.
	 */
	public final class AppViewHolder {
		public TextView appname;
		public ImageView app_thumb;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "TestFragment-----onDestroy");
	}

}
