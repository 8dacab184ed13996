package com.ixralix.domain;

/**
 * 本地缓存的首次数据，info 为 getAllData 返回的原始 JSON，由 FinalDb 存取
 */
public class First {
	private int id;
	private String info;
	/**
	 * FinalDb.findAll builds rows through this no-argument constructor.
	 */
	public First(){}
	public First(int id, String info) {
		super();
		this.id = id;
		this.info = info;
	}
	public String getInfo() {
		return info;
	}
}
