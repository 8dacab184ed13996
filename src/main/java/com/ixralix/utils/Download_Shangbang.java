/*
 * Downloads Shangbang JSON with the inherited handleGet and turns it into Shangbang records. Both
 * methods first store the raw response in Data's result. getResultShangbangs rebuilds the shared
 * Data list from every element of the items array. getResultShangbang asks for one record by name
 * and returns it.
 */
package com.ixralix.utils;

import android.net.Uri;

import com.ixralix.domain.Data;
import com.ixralix.domain.Shangbang;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Download_Shangbang extends HandleHttpForApache {
	Data data;

	public void getResultShangbangs(String itemUrl) {
		data = Data.getInstance();
		// Cleared before the request, so a failed download or parse leaves the list empty or
		// holding only the entries read before the error.
		data.getShangbang().clear();
		data.setResult(handleGet(itemUrl));
		try {
			JSONObject obj = new JSONObject(data.getResult());
			JSONArray array = obj.getJSONArray("items");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj1 = (JSONObject) array.opt(i);
					// A missing area, name, introduce, thumb_src or detail key throws
					// JSONException, and that ends the whole loop, not just this entry.
					Shangbang shangbang = new Shangbang(
						Integer.parseInt(obj1.get("id").toString()), 
						obj1.get("area").toString(),
						obj1.get("name").toString(), 
						obj1.get("introduce").toString(),
						obj1.get("thumb_src").toString(),
						obj1.get("detail").toString(), 
						"",
						"");
				System.out.println(obj1.get("introduce").toString());
				data.getShangbang().add(shangbang);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public Shangbang getResultShangbang(String itemUrl,String name) {
		data = Data.getInstance();
		// Uri.encode percent-escapes the name, e.g. "a b" becomes "a%20b", before it is appended
		// as the query string.
		String src = itemUrl+"?name="+Uri.encode(name);
		Shangbang shangbang = null;
		data.setResult(handleGet(src));
		try {
			JSONObject obj1 = new JSONObject(data.getResult());
				shangbang = new Shangbang(
					Integer.parseInt(obj1.get("id").toString()), 
					obj1.get("area").toString(),
					obj1.get("name").toString(), 
					obj1.get("introduce").toString(),
					obj1.get("thumb_src").toString(),
					obj1.get("detail").toString(), 
					"",
					"");
				System.out.println(obj1.get("introduce").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null when the response is not a JSON object or lacks one of the required keys.
		return shangbang;
	}
}
