/*
 * Lists the names of the ShangbangType entries in the shared Data store and opens
 * SearchShangbangActivity with the tapped entry's name as type_name. Before the list is built,
 * luru fills the store's ShangbangType and Shangbang lists from payload. payload takes Data's
 * stored result or, when that is null, the info of the first First row cached by FinalDb.
 * NewsActivity reads its news through the same payload method.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixralix.R;
import com.ixralix.domain.Data;
import com.ixralix.domain.First;
import com.ixralix.domain.Shangbang;
import com.ixralix.domain.ShangbangType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 十大商帮：商帮类型列表，点击类型进入该类型的商帮搜索页
 */
public class ShiDaShangBangActivity extends Activity {
	private ListView shangbangtypelist;
	private ArrayList<ShangbangType> shangbangType;
	Data data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shidashangbang);
		MyApplication.getInstance().addActivity(this);
		data = Data.getInstance();
		// Must run before shangbangType is read so the list shows the parsed entries.
		luru();
		shangbangType = data.getShangbangType();

		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < shangbangType.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("typename", shangbangType.get(i).getName());
			list.add(map);
		}
		shangbangtypelist = (ListView) findViewById(R.id.shangbangtypelist);
		shangbangtypelist.setAdapter(new SimpleAdapter(this, list, R.layout.sblist,
				new String[] { "typename" }, new int[] { R.id.typename }));
		shangbangtypelist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShiDaShangBangActivity.this, SearchShangbangActivity.class);
				intent.putExtra("type_name", shangbangType.get(position).getName());
				startActivity(intent);
			}
		});
	}

	/** getAllData的结果，没有则用缓存的First，都没有为null */
	static String payload(Context context) {
		String result = Data.getInstance().getResult();
		if (result == null) {
			// Only the first cached First row is used; an empty table leaves result null.
			List<First> firstList = FinalDb.create(context).findAll(First.class);
			if (firstList.size() > 0) {
				result = firstList.get(0).getInfo();
			}
		}
		return result;
	}

	/** Data里没有商帮时，从getAllData的结果（没有则用缓存的First）读出来 */
	private void luru() {
		// Parsing is skipped only when both lists already hold entries. Otherwise each empty list
		// is filled separately below, so a list that is already filled is not filled twice.
		if (data.getShangbangType().size() > 0 && data.getShangbang().size() > 0) {
			return;
		}
		String result = payload(this);
		if (result == null) {
			return;
		}
		try {
			// A payload that is not a JSON object throws here and leaves both lists unchanged.
			JSONObject obj = new JSONObject(result);
			if (data.getShangbangType().size() == 0) {
				JSONArray shangbangtypearray = obj.getJSONArray("shangbangtype");
				for (int i = 0; i < shangbangtypearray.length(); i++) {
					// Each type needs id, name, introduce and thumb_src. A missing key jumps to
					// the catch, which keeps the items already added and also skips the shangbang
					// array below.
					JSONObject obj1 = (JSONObject) shangbangtypearray.opt(i);
					data.getShangbangType().add(new ShangbangType(Integer.parseInt(obj1.get("id").toString()),
							obj1.get("name").toString(), obj1.get("introduce").toString(),
							obj1.get("thumb_src").toString()));
				}
			}
			if (data.getShangbang().size() == 0) {
				JSONArray shangbangarray = obj.getJSONArray("shangbang");
				for (int i = 0; i < shangbangarray.length(); i++) {
					JSONObject obj1 = (JSONObject) shangbangarray.opt(i);
					// Each entry needs id, area, name, introduce, thumb_src, detail, hotweb and
					// mobileapp.
					data.getShangbang().add(new Shangbang(Integer.parseInt(obj1.get("id").toString()),
							obj1.get("area").toString(), obj1.get("name").toString(),
							obj1.get("introduce").toString(), obj1.get("thumb_src").toString(),
							obj1.get("detail").toString(), obj1.get("hotweb").toString(),
							obj1.get("mobileapp").toString()));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
