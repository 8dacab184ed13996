/*
 * Shows one news item, picked from the shared Data news list by the position extra that
 * NewsActivity passes. It fills in the title, time, source and content, and loads the thumbnail
 * through FinalBitmap behind a loading placeholder.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralix.R;
import com.ixralix.domain.Data;
import com.ixralix.domain.News;

import net.tsz.afinal.FinalBitmap;

/**
 * 新闻详情，按列表里的position取新闻
 */
public class NewsDetailActivity extends Activity {
	private Button back_btn;
	private FinalBitmap fb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		MyApplication.getInstance().addActivity(this);

		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// getInt gives 0 for a missing key, and a position past the end of the list makes get
		// throw.
		int position = getIntent().getExtras().getInt("position");
		News news = Data.getInstance().getNews().get(position);
		((TextView) findViewById(R.id.news_title)).setText(news.getTitle());
		((TextView) findViewById(R.id.news_time)).setText(news.getAddtime());
		((TextView) findViewById(R.id.news_from)).setText(news.getFrom());
		((TextView) findViewById(R.id.news_content)).setText(news.getContent());
		fb = FinalBitmap.create(this);
		// Placeholder shown in news_pic until the thumbnail arrives.
		fb.configLoadingImage(R.drawable.loading);
		fb.display((ImageView) findViewById(R.id.news_pic), news.getThumb_url());
	}
}
