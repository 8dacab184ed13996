/*
 * Lists the news held in the shared Data store, first filling the store from the saved payload
 * when it is empty. Each row shows the title and addtime through a SimpleAdapter. Tapping a row
 * starts NewsDetailActivity with the row's position, which that screen uses as an index into the
 * same Data news list, so the list order must not change between the two screens.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixralix.R;
import com.ixralix.domain.Data;
import com.ixralix.domain.News;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻列表，点击一行进入新闻详情
 */
public class NewsActivity extends Activity {
	private ListView listView1;
	Data data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		MyApplication.getInstance().addActivity(this);
		data = Data.getInstance();
		// Loads only once per process; later visits reuse the filled list.
		if (data.getNews().size() == 0) {
			luru();
		}
		ArrayList<News> news = data.getNews();

		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < news.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", news.get(i).getTitle());
			map.put("addtime", news.get(i).getAddtime());
			list.add(map);
		}
		listView1 = (ListView) findViewById(R.id.listView1);
		listView1.setAdapter(new SimpleAdapter(this, list, R.layout.news_list,
				new String[] { "title", "addtime" }, new int[] { R.id.title, R.id.addtime }));
		listView1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	/** Data里没有新闻时，从getAllData的结果（没有则用缓存的First）读出来 */
	private void luru() {
		String result = ShiDaShangBangActivity.payload(this);
		// With no payload the list stays empty and the screen shows no rows.
		if (result == null) {
			return;
		}
		try {
			JSONArray newsarray = new JSONObject(result).getJSONArray("news");
			for (int i = 0; i < newsarray.length(); i++) {
				// Each news object must hold id, title, content, addtime, thumb_url and from. A
				// missing key throws JSONException, which ends the loop but keeps the items
				// already added.
				JSONObject obj1 = (JSONObject) newsarray.opt(i);
				data.getNews().add(new News(Integer.parseInt(obj1.get("id").toString()),
						obj1.get("title").toString(), obj1.get("content").toString(),
						obj1.get("addtime").toString(), obj1.get("thumb_url").toString(),
						obj1.get("from").toString()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
