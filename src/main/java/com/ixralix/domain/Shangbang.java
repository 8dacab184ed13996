/*
 * Plain mutable record of an int id and seven strings. It has an empty constructor and one that
 * copies all eight values in the order they are declared, and each field has a getter and a
 * setter.
 */
package com.ixralix.domain;

/**
 * A Shangbang record. The Download_Shangbang parsers fill webproduct and appproduct with empty
 * strings; the getAllData parsers fill them from the entry's "hotweb" and "mobileapp" fields.
 */
public class Shangbang {
	/**
	 * Download_Shangbang fills this with Integer.parseInt of the JSON id field's text.
	 */
	private int id;
	private String area;
	private String name;
	private String introduce;
	private String thumb_src;
	private String detail;
	private String webproduct;
	private String appproduct;
	/**
	 * Leaves id at 0 and every string null, unlike parsed records, whose last two strings are
	 * never null.
	 */
	public Shangbang(){}
	/**
	 * The seven String parameters share one type, so the compiler cannot catch swapped arguments.
	 * Callers must pass area, name, introduce, thumb_src, detail, webproduct and appproduct in
	 * exactly that order.
	 */
	public Shangbang(int id, String area, String name, String introduce,
			String thumb_src, String detail, String webproduct,
			String appproduct) {
		super();
		this.id = id;
		this.area = area;
		this.name = name;
		this.introduce = introduce;
		this.thumb_src = thumb_src;
		this.detail = detail;
		this.webproduct = webproduct;
		this.appproduct = appproduct;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getThumb_src() {
		return thumb_src;
	}
	public void setThumb_src(String thumb_src) {
		this.thumb_src = thumb_src;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getWebproduct() {
		return webproduct;
	}
	public void setWebproduct(String webproduct) {
		this.webproduct = webproduct;
	}
	public String getAppproduct() {
		return appproduct;
	}
	public void setAppproduct(String appproduct) {
		this.appproduct = appproduct;
	}
	
	
}
