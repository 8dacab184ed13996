/*
 * Searches the shared list of Shangbang entries by area and shows each match with its name,
 * introduction and thumbnail. onCreate runs a first search using the "type_name" extra as the area
 * keyword, and the search button repeats the search with the edit box text. do_search rebuilds
 * shangbangData and attaches MyAdapter again, which reads that field for every row. Tapping a row
 * opens ShangBangDetailActivity with the entry's name.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixralix.R;
import com.ixralix.domain.Data;
import com.ixralix.domain.Shangbang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SearchShangbangActivity extends Activity {
	private EditText editText;
	private Button back_btn;
	private Button buttonsearch;
	private MyAdapter ma;
	private FinalBitmap fb;
	private String name;
	private String type_name;
	private ListView result_list;
	private LinearLayout no_result_layout;
	private List<HashMap<String, Object>> shangbangData;
	/**
	 * Taken from the Data singleton at construction and used by every search in this instance.
	 */
	private ArrayList<Shangbang> shangbang = Data.getInstance().getShangbang();
	Data data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_shangbang_result);
		MyApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		type_name = bundle.getString("type_name");
		no_result_layout = (LinearLayout) findViewById(R.id.no_result_layout);

		editText = (EditText) findViewById(R.id.kw);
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
				// The text is not trimmed, so leading or trailing spaces become part of the
				// substring match.
				String kw = editText.getText().toString();
				do_search(kw);
			}
		});

		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.loading);

		result_list = (ListView) findViewById(R.id.result_list);
		result_list.setDivider(null);

		ma = new MyAdapter(this);

		// The incoming type_name serves as the keyword, so the screen opens already filtered to
		// entries whose area contains it.
		do_search(type_name);

	}

	public void do_search(String kw) {

		// shangbangData must be set before setAdapter, because getCount reads it directly.
		shangbangData = get_More_Shangbang(kw);
		ma.notifyDataSetChanged();
		result_list.setAdapter(ma);
	}

	/**
	 * Keeps the entries whose area contains kw, mapping each to "name", "introduce" and
	 * "thumb_src" for the adapter. The test is a case-sensitive substring check, so an empty kw
	 * keeps every entry. no_result_layout is shown only when the result is empty.
	 */
	private List<HashMap<String, Object>> get_More_Shangbang(String kw) {
		List<HashMap<String, Object>> list1 = new ArrayList<HashMap<String, Object>>();
		list1.clear();
		for (int i = 0; i < shangbang.size(); i++) {
			Shangbang shangbang1 = shangbang.get(i);
			if (shangbang1.getArea().toString().contains(kw)) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", shangbang1.getName().toString());
				map.put("introduce", shangbang1.getIntroduce().toString());
				map.put("thumb_src", shangbang1.getThumb_src().toString());
				list1.add(map);
			}
		}
		if (list1.size() > 0) {
			no_result_layout.setVisibility(View.GONE);
		} else {
			no_result_layout.setVisibility(View.VISIBLE);
		}
		System.out.println("list1详细列表：" + list1);
		return list1;
	}

	public class MyAdapter extends BaseAdapter {
		private LayoutInflater myInflater;

		public MyAdapter(Context context) {
			myInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return shangbangData.size();
		}

		@Override
		public Object getItem(int position) {
			return shangbangData.get(position).get("name");
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when none can be recycled; the ViewHolder tag keeps its three
			// child views for reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = myInflater.inflate(
						R.layout.search_result_shangbang, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.introduce = (TextView) convertView
						.findViewById(R.id.introduce);
				holder.thumb_src = (ImageView) convertView
						.findViewById(R.id.thumb_src);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(shangbangData.get(position).get("name")
					.toString());
			holder.introduce.setText(shangbangData.get(position)
					.get("introduce").toString());
			fb.display(holder.thumb_src,
					shangbangData.get(position).get("thumb_src").toString());
			// The listener is set again on every bind because a recycled row may stand for another
			// position; the name passed on is what ShangBangDetailActivity uses to find the entry.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					name = shangbangData.get(position).get("name").toString();
					b.putString("name", name);
					Intent intent = new Intent(SearchShangbangActivity.this,
							ShangBangDetailActivity.class);
					intent.putExtras(b);
					startActivity(intent);
				}
			});
			return convertView;
		}

	}

	public final class ViewHolder {
		public TextView name;
		public ImageView thumb_src;
		public TextView introduce;
	}

}
