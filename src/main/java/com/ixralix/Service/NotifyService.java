/*
 * Polls the data endpoint about once a minute and posts a notification that opens MainActivity
 * when the parsed news list grows. onCreate gets the Data singleton and then calls loop, which
 * runs dowork and schedules the next loop on the shared timer. Each successful response replaces
 * the singleton's result string and is parsed by json_data, which records the news count before
 * and after parsing so onSuccess can compare them. A failed request shows a short toast, and
 * onDestroy cancels the timer.
 */
package com.ixralix.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.ixralix.R;
import com.ixralix.activity.MainActivity;
import com.ixralix.domain.Data;
import com.ixralix.domain.News;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyService extends Service {
	Notification notification;
	NotificationManager mNotificationManager; 
	Data data;
	/**
	 * Both counts are written only by json_data: the old count before the list is cleared, the new
	 * count after it is rebuilt.
	 */
	int newnewslength;
	int oldnewslength;
	/**
	 * A single Timer is shared by every rescheduled task, so cancelling it ends the whole polling
	 * chain.
	 */
	Timer timer = new Timer();
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		 data = Data.getInstance();
		loop();
	}

	/**
	 * Each run requests now and schedules one more run 60000 ms later, so only one task is pending
	 * at a time. The interval starts when the request is sent, not when it completes.
	 */
	public void loop() {
		dowork();
		System.out.println("loop进来啦11111");
		TimerTask task = new TimerTask() {
			public void run() {
				loop();
			}
		};
		timer.schedule(task, 1*60000);
	}

	public void dowork() {
		FinalHttp fh = new FinalHttp();
		fh.get("http://app.newsfeed.example/Index/getAllData",
				new AjaxCallBack<String>() {

					@Override
					public void onLoading(long count, long current) {

					}

					@Override
					public void onSuccess(String t) {
						//得到数据
						data.setResult(t); 
						json_data(t);	
						
						System.out.println("newnewslength"+newnewslength);
						System.out.println("oldnewslength"+oldnewslength);

						// Only a strictly larger count notifies: 10 old and 12 new posts a notice,
						// while 12 and 12 does not.
						if(newnewslength>oldnewslength){
              		
          				mNotificationManager = (NotificationManager)	getSystemService(NOTIFICATION_SERVICE);

              			int icon = R.drawable.notice_icon;        // icon from resources
              			CharSequence tickerText = "我的通知栏";              // ticker-text
              			long when = System.currentTimeMillis(); 
              			
              			notification= new Notification(icon, tickerText,when); 
              			Context context = getApplicationContext();      // application Context
             			CharSequence contentTitle = "天下商帮最新更新";  // message title
             			CharSequence contentText = "天下商帮有新新闻更新啦，请尽快查看";      // message text

             			Intent notificationIntent = new Intent(getApplicationContext(),MainActivity.class);		
             			PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);

             			// initialize the Notification using the configurations above, then show it
             			notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
             			// A fixed id of 1 makes each new notice replace the previous one instead
             			// of stacking.
             			mNotificationManager.notify(1, notification);
             		
              	}//endif

					}
					@Override
					public void onStart() {


					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						
						Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();

					}
				}

		);
	}

	public void onStart(Intent intent, int startId) {
	

	}

	public void json_data(String t){	

		// Captured before the clear below; otherwise it would always equal the new count.
		oldnewslength = data.getNews().size();
	
		try {
			JSONObject obj = new JSONObject(t);
			JSONArray newsarray = obj.getJSONArray("news");	
			// Cleared only after the news array is found, so a response without it leaves the
			// previous list and counts unchanged.
			data.getNews().clear();
			System.out.println("index新闻array的长度是：" + newsarray.length());
			for (int i = 0; i < newsarray.length(); i++) {
				JSONObject obj1 = (JSONObject) newsarray.opt(i);
				// The id is parsed from its string form; a missing key throws JSONException, which
				// stops the loop and leaves a partly filled list.
				News news = new News(Integer.parseInt(obj1.get("id").toString()),
						obj1.get("title").toString(), obj1.get("content")
								.toString(), obj1.get("addtime").toString(),
						obj1.get("thumb_url").toString(), obj1.get("from")
								.toString());
				data.getNews().add(news);
			}			
		} catch (JSONException e) {
		
			e.printStackTrace();
		}

		newnewslength = data.getNews().size();
	

	}
	
	public void onDestroy() {
		timer.cancel();
	}
}
