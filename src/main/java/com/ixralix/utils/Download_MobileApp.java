/*
 * Downloads MobileApp JSON with the inherited handleGet and turns it into MobileApp objects. Both
 * methods first store the raw response in Data's result. getResultMobileApps rebuilds the shared
 * Data list from every element of the response's items array. getResultMobileApp asks for one app
 * by name and returns it.
 */
package com.ixralix.utils;

import android.net.Uri;

import com.ixralix.domain.Data;
import com.ixralix.domain.MobileApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Download_MobileApp extends HandleHttpForApache {
	Data data;

	public void getResultMobileApps(String itemUrl) {
		data = Data.getInstance();
		// The list is cleared before the request. If the request or parsing fails, it stays empty
		// or keeps only the entries parsed before the error.
		data.getMobileApp().clear();
		data.setResult(handleGet(itemUrl));
		try {
			JSONObject obj = new JSONObject(data.getResult());
			JSONArray array = obj.getJSONArray("items");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = (JSONObject) array.opt(i);
				// The numbers id, hits and down_num are read as text and then parsed, so a JSON
				// number or a numeric string both work. Non-numeric text throws
				// NumberFormatException, which the JSONException handler does not catch.
				MobileApp mobileApp = new MobileApp(Integer.parseInt(obj1.get(
						"id").toString()),
						obj1.get("name").toString(), obj1.get("introduce")
								.toString(), obj1.get("down_url").toString(),
						obj1.get("thumb_src").toString(), Integer.parseInt(obj1
								.get("hits").toString()),
						Integer.parseInt(obj1.get("down_num").toString()));
				System.out.println(obj1.get("down_url").toString());
				data.getMobileApp().add(mobileApp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public MobileApp getResultMobileApp(String itemUrl,String name) {
		data = Data.getInstance();
		// The name is percent-encoded, e.g. a name "a b" gives itemUrl + "?name=a%20b".
		String src = itemUrl+"?name="+Uri.encode(name);
		MobileApp mobileApp = null;
		data.setResult(handleGet(src));
		try {
			JSONObject obj1 = new JSONObject(data.getResult());
				mobileApp = new MobileApp(Integer.parseInt(obj1.get(
						"id").toString()),
						obj1.get("name").toString(), obj1.get("introduce")
								.toString(), obj1.get("down_url").toString(),
						obj1.get("thumb_src").toString(), Integer.parseInt(obj1
								.get("hits").toString()),
						Integer.parseInt(obj1.get("down_num").toString()));
				System.out.println(obj1.get("down_url").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null when the response cannot be parsed as a JSON object or lacks a required field.
		return mobileApp;
	}
}
