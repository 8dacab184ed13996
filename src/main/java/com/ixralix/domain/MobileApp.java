/*
 * Holds one app's fields, set once in the constructor. name, introduce, down_url and thumb_src
 * have getters, while id, hits and down_num are stored with no getter.
 */
package com.ixralix.domain;

/**
 * 移动应用
 */
public class MobileApp {
	private int id;
	private String name;
	private String introduce;
	private String down_url;
	private String thumb_src;
	private int hits;
	private int down_num;
	public MobileApp(int id, String name, String introduce, String down_url,
			String thumb_src, int hits, int down_num) {
		super();
		this.id = id;
		this.name = name;
		this.introduce = introduce;
		this.down_url = down_url;
		this.thumb_src = thumb_src;
		this.hits = hits;
		this.down_num = down_num;
	}
	public String getName() {
		return name;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getDown_url() {
		return down_url;
	}
	public String getThumb_src() {
		return thumb_src;
	}
}
