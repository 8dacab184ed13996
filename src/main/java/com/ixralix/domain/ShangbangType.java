/*
 * Holds one type's id, name, introduce and thumb_src, set once by the constructor; only name has a
 * getter.
 */
package com.ixralix.domain;

/**
 * 商帮类型，商帮按 area 包含类型名归类
 */
public class ShangbangType {
	private int id;
	private String name;
	private String introduce;
	private String thumb_src;
	public ShangbangType(int id, String name, String introduce, String thumb_src) {
		super();
		this.id = id;
		this.name = name;
		this.introduce = introduce;
		this.thumb_src = thumb_src;
	}
	public String getName() {
		return name;
	}
}
