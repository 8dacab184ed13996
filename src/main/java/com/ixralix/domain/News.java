/*
 * Holds one news item set once by the constructor. Every field except id has a getter, and
 * NewsActivity and NewsDetailActivity read title, addtime, content, from and thumb_url through
 * them.
 */
package com.ixralix.domain;

/**
 * 新闻
 */
public class News {
	private int id;
	private String title;
	private String content;
	private String addtime;
	private String thumb_url;
	private String from;
	public News(int id, String title, String content, String addtime,
			String thumb_url, String from) {
		super();
		this.id = id;
		this.title = title;
		this.content = content;
		this.addtime = addtime;
		this.thumb_url = thumb_url;
		this.from = from;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getAddtime() {
		return addtime;
	}
	public String getThumb_url() {
		return thumb_url;
	}
	public String getFrom() {
		return from;
	}
}
