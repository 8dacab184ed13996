/*
 * Holds an id and a name set once by the constructor; only the name can be read back.
 */
package com.ixralix.domain;

/**
 * 热站类型，热站按 pidname 等于类型名归类
 */
public class HotWebType {
	private int id;
	private String name;
	public HotWebType(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}
	public String getName() {
		return name;
	}
}
