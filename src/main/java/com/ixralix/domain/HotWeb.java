/*
 * Plain mutable record of a HotWeb entry. It holds an int id, the strings name, pidname and
 * link_url, and an int hits. It has an empty constructor and one that assigns all five values in
 * that order. Each field has a getter and a setter.
 */
package com.ixralix.domain;

public class HotWeb {
	private int id;
	private String name;
	private String pidname;
	private String link_url;
	private int hits;
	public HotWeb(){}
	public HotWeb(int id, String name,String pidname, String link_url,
			int hits) {
		super();
		this.id = id;
		this.name = name;
		this.pidname = pidname;
		this.link_url = link_url;
		this.hits = hits;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPidname() {
		return pidname;
	}
	public void setPidname(String pidname) {
		this.pidname = pidname;
	}
	public String getLink_url() {
		return link_url;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	public int getHits() {
		return hits;
	}
	public void setHits(int hits) {
		this.hits = hits;
	}
	
	
	
}
