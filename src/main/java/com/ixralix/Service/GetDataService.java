/*
 * Fetches the full data payload once when the service is created, stores the raw response in the
 * shared Data singleton, and saves it locally as a First record only if none is stored yet.
 * onCreate gets the singleton before luru starts the request, because the success callback writes
 * into it.
 */
package com.ixralix.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ixralix.domain.Data;
import com.ixralix.domain.First;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class GetDataService extends Service {
	private static final String TAG = "GetDataService";
	/**
	 * Shared singleton assigned in onCreate before luru runs; the asynchronous callback
	 * dereferences it.
	 */
	Data data;
	private FinalDb db;
	
	 
	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("-------onBind----------");
		return null;
	}
	
	public void onCreate() {
        super.onCreate(); 
        data = Data.getInstance();
        luru();
        Log.d(TAG, "onCreate");
    }

    public void onStart(Intent intent, int startId) {
        System.out.println("-------onStart----------");
    }

    public void onDestroy() {
    	System.out.println("-------onDestroy----------");
    }
	
	public void luru() {
		FinalHttp fh = new FinalHttp();
		// Asynchronous GET: onCreate returns before the response arrives, and a failed request
		// records nothing.
		fh.get("http://app.newsfeed.example/Index/getAllData",new AjaxCallBack<String>() {
			
			@Override
			public void onLoading(long count, long current) {


			}


			@Override
			public void onSuccess(String t) {
				data.setResult(t);
				System.out.println(t);
				
				
				//判断存不存数据
				db =  FinalDb.create(GetDataService.this);
				List<First> firstList= db.findAll(First.class);
				// Receives the number of First rows found before any save below, so it is 0 on the
				// first successful load.
				data.setHasload(firstList.size());
				
				// A record is added only when the table is empty, so later responses never change
				// the payload already saved here.
				if(firstList.size() == 0){
					First first = new First(1, t);
					db.save(first);
					System.out.println("数据存进去了");
				}
				
			}

			@Override
			public void onStart() {


			}	

			@Override
			public void onFailure(Throwable t, String strMsg) {
	
			}
		}
			);	

	}
}
