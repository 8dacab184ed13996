package com.ixralix.Service;

import android.content.Intent;

/**
 * Downloads the app's own new version from the address MoreActivity shares.
 */
public class UpdateService extends DownLoadService {
	@Override
	protected String getDownloadUrl(Intent intent) {
		// The download_url extra is ignored; app_name still comes from the intent.
		return "http://www.tradeapp.example/download/tradeapp.apk";
	}
}
