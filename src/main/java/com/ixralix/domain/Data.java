/*
 * Keeps one process-wide Data object that activities and download parsers share. It holds the
 * latest raw server response, the MobileApp, HotWeb, HotWebType, Shangbang, ShangbangType and News
 * lists, a BaseInfo, the hasload count and the iffake flag. getInstance creates the object lazily.
 * setData replaces it, so setData(null) followed by getInstance yields a fresh empty object. The
 * getters return the live lists, so a caller that clears or adds to one changes what every other
 * holder sees.
 */
package com.ixralix.domain;

import java.util.ArrayList;

/**
 * 单例，存放程序中用到的各类数据对象
 */
public class Data {

	private static Data data = null;
	/**
	 * Overwritten with each new response text, both by the download parsers and by
	 * WelcomeActivity.checkSession.
	 */
	private String result = null;
	/**
	 * Lists start empty rather than null, so parsers can call clear() and add() without a null
	 * check.
	 */
	private ArrayList<MobileApp> mobileApp = new ArrayList<MobileApp>();
	private ArrayList<HotWeb> hotWeb = new ArrayList<HotWeb>();
	private ArrayList<HotWebType> hotWebType = new ArrayList<HotWebType>();
	private ArrayList<Shangbang> shangbang = new ArrayList<Shangbang>();
	private ArrayList<ShangbangType> shangbangType = new ArrayList<ShangbangType>();

	private ArrayList<News> news = new ArrayList<News>();
	private BaseInfo baseInfo = new BaseInfo();
	/**
	 * WelcomeActivity sets this to the number of stored First rows; 0 means none were found.
	 */
	private int hasload;

	/**
	 * Holds the FakeWifi.openUrl result recorded when WelcomeActivity starts.
	 */
	private boolean iffake;

	private Data() {
	}

	public static Data getInstance() {
		if (data == null) {
			data = new Data();
		}
		return data;
	}

	public static void setData(Data data) {
		Data.data = data;
	}

	public ArrayList<MobileApp> getMobileApp() {
		return mobileApp;
	}

	public void setMobileApp(ArrayList<MobileApp> mobileApp) {
		this.mobileApp = mobileApp;
	}

	public BaseInfo getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(BaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	public ArrayList<HotWebType> getHotWebType() {
		return hotWebType;
	}

	public void setHotWebType(ArrayList<HotWebType> hotWebType) {
		this.hotWebType = hotWebType;
	}

	public int getHasload() {
		return hasload;
	}

	public void setHasload(int hasload) {
		this.hasload = hasload;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<HotWeb> getHotWeb() {
		return hotWeb;
	}

	public void setHotWeb(ArrayList<HotWeb> hotWeb) {
		this.hotWeb = hotWeb;
	}

	public ArrayList<Shangbang> getShangbang() {
		return shangbang;
	}

	public void setShangbang(ArrayList<Shangbang> shangbang) {
		this.shangbang = shangbang;
	}

	public ArrayList<News> getNews() {
		return news;
	}

	public void setNews(ArrayList<News> news) {
		this.news = news;
	}

	public ArrayList<ShangbangType> getShangbangType() {
		return shangbangType;
	}

	public void setShangbangType(ArrayList<ShangbangType> shangbangType) {
		this.shangbangType = shangbangType;
	}

	public boolean isIffake() {
		return iffake;
	}

	public void setIffake(boolean iffake) {
		this.iffake = iffake;
	}

}
