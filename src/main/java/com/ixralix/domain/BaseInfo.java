/*
 * Holds ten fields that the full constructor sets once. The empty constructor leaves them at their
 * default values, and the class has no getters.
 */
package com.ixralix.domain;

/**
 * 基本信息（公司、版本等），version 为服务器上的版本号
 */
public class BaseInfo {
	private int id;
	private String name;
	private String company;
	private String versionName;
	private String author;
	private String contact;
	private String address;
	private String about;
	private String thumb;
	private int version;
	/**
	 * No-argument form, which leaves every field null or 0.
	 */
	public BaseInfo(){}
	public BaseInfo(int id, String name, String company, String versionName,
			String author, String contact, String address, String about,
			String thumb, int version) {
		super();
		this.id = id;
		this.name = name;
		this.company = company;
		this.versionName = versionName;
		this.author = author;
		this.contact = contact;
		this.address = address;
		this.about = about;
		this.thumb = thumb;
		this.version = version;
	}
}
