/*
 * Shows a searchable list built from the Data singleton: apps or hot-web sites filtered by
 * keyword, or hot-web sites filtered by category. onCreate reads the "name" and "type_name" extras
 * and runs a first do_search. Later searches take the keyword from the edit box and the type from
 * search_type_tv, which the drop-down popup switches between "热站" and "App". do_search fills
 * appData or hotwebData as lists of string maps and then attaches MyAdapter or MyAdapter1, which
 * read those fields directly. Tapping a row opens MobileAppDetailActivity or HotWebDetailActivity
 * with that row's values.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixralix.R;
import com.ixralix.domain.Data;
import com.ixralix.domain.HotWeb;
import com.ixralix.domain.MobileApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SearchResultActivity extends Activity {
	private EditText editText;
	private Button back_btn;
	private Button buttonsearch;
	private MyAdapter ma;
	private MyAdapter1 ma1;
	private FinalBitmap fb;
	private String name;
	private String type_name;
	private TextView search_type_tv;
	
	private ListView result_list;
	private PopupWindow popWindow;
	private LinearLayout no_result_layout;
	private List<HashMap<String, Object>> appData;
	private List<HashMap<String, Object>> hotwebData;
	/**
	 * Taken from the Data singleton when the activity is constructed, so every search in this
	 * instance filters the same list object.
	 */
	private ArrayList<MobileApp> mobileApp = Data.getInstance().getMobileApp();
	Data data;
	private ArrayList<HotWeb> hotweb = Data.getInstance().getHotWeb();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		MyApplication.getInstance().addActivity(this);
		
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// name is the first keyword and type_name the first search type; both go straight to
		// do_search at the end of onCreate.
		name = bundle.getString("name");
		type_name = bundle.getString("type_name");
		no_result_layout = (LinearLayout) findViewById(R.id.no_result_layout); 
		
		
		search_type_tv = (TextView) findViewById(R.id.search_type_tv);
		search_type_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The old popup is dismissed before a new one is built, so only one drop-down is
				// on screen; initPopWindow replaces popWindow on every call.
				if(popWindow!=null){
	                popWindow.dismiss();
	            }
				initPopWindow();
	            // Anchors the popup below search_type_tv, shifted by the given pixel offsets.
	            popWindow.showAsDropDown(search_type_tv, -10, -7);
			}
		});
		
		editText = (EditText) findViewById(R.id.kw);
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on both gaining and losing focus, so the box is emptied either way.
				editText.setText("");
				
			}
		});
		
		/*********返回******************/
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		/****************搜索****************/
		buttonsearch = (Button) findViewById(R.id.search);
		buttonsearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String kw = editText.getText().toString().trim();
				// The type comes from the label text, so a search after a popup choice uses the
				// chosen type rather than the type_name field.
				String type_name = search_type_tv.getText().toString().trim();
				do_search(type_name, kw);
			}
		});
		
		// FinalBitmap loads row thumbnails from their URLs and shows the loading drawable until
		// each image arrives.
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.loading);
		
		result_list = (ListView) findViewById(R.id.result_list);
		result_list.setDivider(null);
		
		ma = new MyAdapter(this);
		ma1 = new MyAdapter1(this);
		
		
		// Both adapters must exist before this call, because do_search attaches one of them.
		do_search(type_name, name);
		
		
	}
	/**
	 * Picks the data set from type_name: "App" filters apps by name, "热站" filters hot-web sites by
	 * name, and any other value is matched exactly against each site's pidname, with kw ignored.
	 * For example, do_search("App", "map") lists every app whose name contains "map". The list
	 * field is assigned before setAdapter because the adapter's getCount reads it directly.
	 * setAdapter makes the ListView query the adapter again, so new rows show even the first time
	 * an adapter is attached.
	 */
	public void do_search(String type_name,String kw){
		
		if (type_name.equals("App")) {
			appData = get_App_Data(kw);
			ma.notifyDataSetChanged();
			result_list.setAdapter(ma);
		}else if (type_name.equals("热站")) {
			hotwebData = get_Hotweb_Data(kw);
			ma1.notifyDataSetChanged();
			result_list.setAdapter(ma1);
		}else{
			hotwebData = get_More_Hotweb(type_name);
			ma1.notifyDataSetChanged();
			result_list.setAdapter(ma1);
		}
	}
	
	
	
	/*****************更改搜索类型*******************/
	public void initPopWindow() {
        // A fresh layout is inflated on every call, and its two click handlers dismiss whatever
        // popWindow holds at that moment.
        View view =  getLayoutInflater().inflate(R.layout.pop, null);
        TextView tv1 = (TextView) view.findViewById(R.id.text1);
        tv1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search_type_tv.setText("热站");
				if(popWindow!=null){
	                popWindow.dismiss();
	            }
			}
		});
        TextView tv2 = (TextView) view.findViewById(R.id.text2);
        tv2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search_type_tv.setText("App");
				if(popWindow!=null){
	                popWindow.dismiss();
	            }
			}
		});
        // Width and height are in pixels. Making the popup focusable and giving it a background
        // drawable lets a touch outside it or the back key dismiss it.
        popWindow = new PopupWindow(view, 68, 52);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        
    }
	
	/**捆绑数据**/
	private List<HashMap<String, Object>> get_App_Data(String kw) {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		list.clear();
		for (int i = 0; i < mobileApp.size(); i++) {
			MobileApp mobileApp1 = mobileApp.get(i);
			if(mobileApp1.getName().toString().contains(kw)){
				System.out.println("进来了："+mobileApp1.getName().toString());
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", mobileApp1.getName().toString());
				map.put("thumb_src", mobileApp1.getThumb_src().toString());
				list.add(map);
			}
			
		}
		if(list.size()>0){
			no_result_layout.setVisibility(View.GONE);
		}else{
			no_result_layout.setVisibility(View.VISIBLE);
		}
		System.out.println("list详细列表："+list);
		return list;
	}
	/**
	 * Filters hot-web sites the same way get_App_Data filters apps, storing "name" and "link_url",
	 * the keys MyAdapter1 reads.
	 */
	private List<HashMap<String, Object>> get_Hotweb_Data(String kw) {
		List<HashMap<String, Object>> list1 = new ArrayList<HashMap<String, Object>>();
		list1.clear();
		for (int i = 0; i < hotweb.size(); i++) {
			HotWeb hotweb1 = hotweb.get(i);
			if(hotweb1.getName().toString().contains(kw)){
				System.out.println("进来了："+hotweb1.getName().toString());
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", hotweb1.getName().toString());
				map.put("link_url", hotweb1.getLink_url().toString());
				list1.add(map);
			}
		}
		if(list1.size()>0){
			no_result_layout.setVisibility(View.GONE);
		}else{
			no_result_layout.setVisibility(View.VISIBLE);
		}
		System.out.println("list1详细列表："+list1);
		return list1;
	}
/**
 * Compares pidname by exact equality, not by substring, so kw acts as a category label: a site
 * whose pidname is "news" appears only for kw "news". no_result_layout is updated the same way as
 * in the other two builders.
 */
private List<HashMap<String, Object>> get_More_Hotweb(String kw) {
	List<HashMap<String, Object>> list1 = new ArrayList<HashMap<String, Object>>();
	list1.clear();
	for (int i = 0; i < hotweb.size(); i++) {
		HotWeb hotweb1 = hotweb.get(i);
		System.out.println(hotweb1.getPidname().toString()+"右边是KW"+kw);
		if(hotweb1.getPidname().toString().equals(kw)){
			System.out.println("进来了："+hotweb1.getName().toString());
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", hotweb1.getName().toString());
			map.put("link_url", hotweb1.getLink_url().toString());
			list1.add(map);
		}
	}
	if(list1.size()>0){
		no_result_layout.setVisibility(View.GONE);
	}else{
		no_result_layout.setVisibility(View.VISIBLE);
	}
	System.out.println("list1详细列表："+list1);
	return list1;
}
	/**
	 * Rows for appData. Every method reads the activity field at call time, so replacing appData
	 * changes what this adapter shows.
	 */
	public class MyAdapter extends BaseAdapter{
		private LayoutInflater myInflater;
		public MyAdapter(Context context){
			myInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return appData.size();
		}
		@Override
		public Object getItem(int position) {
			return appData.get(position).get("name");
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when the ListView has none to recycle. Its child views are
			// cached in a ViewHolder tag so that recycled rows skip findViewById.
			if (convertView == null) {
				holder=new ViewHolder();
				convertView = myInflater.inflate(R.layout.search_result_applist, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.name.setText(appData.get(position).get("name").toString());
			fb.display(holder.thumb, appData.get(position).get("thumb_src").toString());
			// A new listener is set on every bind because a recycled row may now show a different
			// position.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					// Stores the tapped name in the activity's name field and passes it to the
					// detail screen under "name".
					name = appData.get(position).get("name").toString();
					b.putString("name", name);
					Intent intent = new Intent(SearchResultActivity.this,MobileAppDetailActivity.class);
					intent.putExtras(b);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
	}
	public final class ViewHolder{
		public TextView name;
		public ImageView thumb;
	}
	
	/**
	 * Rows for hotwebData, built the same way as in MyAdapter but with only a name and no
	 * thumbnail.
	 */
	public class MyAdapter1 extends BaseAdapter{
		private LayoutInflater myInflater1;
		public MyAdapter1(Context context){
			myInflater1 = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return hotwebData.size();
		}
		@Override
		public Object getItem(int position) {
			return hotwebData.get(position).get("name");
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder1 holder1;
			if (convertView == null) {
				holder1=new ViewHolder1();
				convertView = myInflater1.inflate(R.layout.search_result_hotweblist, null);
				holder1.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder1);
			}else{
				holder1 = (ViewHolder1)convertView.getTag();
			}
			holder1.name.setText(hotwebData.get(position).get("name").toString());
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchResultActivity.this,HotWebDetailActivity.class);
					// The site's link and name are passed as the "url" and "title" extras.
					intent.putExtra("url",(String)hotwebData.get(position).get("link_url"));
					intent.putExtra("title",(String)hotwebData.get(position).get("name"));
					startActivity(intent);
				}
			});
			return convertView;
		}
		
	}
	public final class ViewHolder1{
		public TextView name;
	}
}
