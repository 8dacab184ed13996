/*
 * Builds the home screen from one JSON payload. The payload comes from a network request, from the
 * string cached on the shared Data object, or from the first First row in the local FinalDb store.
 * handler1 parses it on the main thread into Data's mobile-app, hot-web-type and hot-web lists,
 * and only then builds the two-tab ViewPager of IndexListFragment pages with its tab labels and
 * sliding underline. Separately, a scheduled background task advances a four-image banner every
 * three seconds by bumping currentItem and posting to handler, which moves the banner on the UI
 * thread. A keyword field plus a popup type picker open SearchResultActivity, and two back presses
 * within two seconds exit through MyApplication.
 */
package com.ixralix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.ixralix.DIYview.MyToast;
import com.ixralix.R;
import com.ixralix.domain.Data;
import com.ixralix.domain.First;
import com.ixralix.domain.HotWeb;
import com.ixralix.domain.HotWebType;
import com.ixralix.domain.MobileApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexActivity extends FragmentActivity  {
	
	private static final String TAG = "IndexActivity";
	private TextView hotweb_tv,apps_tv;
	private ViewPager mPager;
	/**
	 * Index of the selected tab, 0 or 1; MyOnPageChangeListener reads it as the previous tab to
	 * choose the underline's slide direction.
	 */
	private int currIndex = 0;// 当前页卡编号
	private ImageView ivBottomLine;
	private int bottomLineWidth;
	private int offset=0;
	/**
	 * Half the screen width in pixels, the distance the underline travels between the two tabs; a
	 * 1080 px wide screen gives 540.
	 */
	private int position_one;
	private ConnectivityManager cwjManager;
	private NetworkInfo info ;
	private GifView loading_img;
	private TextView tishi_tv;
	private LinearLayout loading_linearLayout;
	private FinalDb db;
	Data data;

	/**
	 * Time of the last back press; it starts at 0, so the first press is always more than INTERVAL
	 * ago and only shows the exit hint.
	 */
	private long mExitTime;
	private static final int INTERVAL = 2000;//2秒
	
	
	
	private ViewPager viewPager; // 广告轮播
	private int[] imageResId; // 图片ID
	private List<ImageView> imageViews; // 滑动的图片集合
	private String[] titles; // 图片标题
	private List<View> dots; // 图片标题正文的那些点
	private int currentItem = 0; // 当前图片的索引号
	// An ExecutorService that can schedule commands to run after a given delay, 
	// or to execute periodically.(可以在一个给定的时间内进行运行)
	private ScheduledExecutorService scheduledExecutorService;
	
	private EditText editText;
	private Button buttonsearch;
	/**
	 * Raw JSON text that handler1 parses; it is filled from Data, the network or the database
	 * before message 1 is sent.
	 */
	private String result="";
	
	private Resources resources;
	
	private TextView search_type_tv;
	private PopupWindow popWindow;
	
	//网络访问后返回来的JSON数据，需要解析到Data里
	private Handler handler1=new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what==1)
			{
				try{
				JSONObject obj=new JSONObject(result);
				// 重新解析时先清空，免得共享的列表里重复
				data.getMobileApp().clear();
				data.getHotWebType().clear();
				data.getHotWeb().clear();
				JSONArray mobileapparray=obj.getJSONArray("mobileapp");
				System.out.println("index移动应用array的长度是："+mobileapparray.length());
				for(int i=0;i<mobileapparray.length();i++)
				{
					JSONObject obj1 = (JSONObject) mobileapparray.opt(i);
					// Each field is read with get() and turned into a string or int; a missing key
					// throws JSONException, which stops parsing and keeps the items already added.
					MobileApp mobileApp=new MobileApp(Integer.parseInt(obj1.get("id").toString()), obj1.get("name").toString(), obj1.get("introduce").toString(), obj1.get("down_url").toString(), obj1.get("thumb_src").toString(),Integer.parseInt(obj1.get("hits").toString()),Integer.parseInt(obj1.get("down_num").toString()));
					data.getMobileApp().add(mobileApp);
				}
				JSONArray hotwebtypearray=obj.getJSONArray("hotwebtype");
				System.out.println("index热站类型array的长度是："+hotwebtypearray.length());
				for(int i=0;i<hotwebtypearray.length();i++)
				{
					JSONObject obj1 = (JSONObject) hotwebtypearray.opt(i);
					HotWebType hotWebType=new HotWebType(Integer.parseInt(obj1.get("id").toString()), obj1.get("name").toString());
					data.getHotWebType().add(hotWebType);
				}
				JSONArray hotwebarray=obj.getJSONArray("hotweb");
				System.out.println("index热站类型array的长度是："+hotwebarray.length());
				for(int i=0;i<hotwebarray.length();i++)
				{
					JSONObject obj1 = (JSONObject) hotwebarray.opt(i);
					HotWeb hotWeb=new HotWeb(Integer.parseInt(obj1.get("id").toString()), obj1.get("name").toString(),obj1.get("pidname").toString(),obj1.get("link_url").toString(),Integer.parseInt(obj1.get("hits").toString()));
					data.getHotWeb().add(hotWeb);
				}
				}catch(JSONException e){
					e.printStackTrace();
				}
				System.out.println("handler返回进来了，what==1");
				// Runs even after a JSONException, so the tabs are built with whatever was parsed.
				loading_linearLayout.setVisibility(View.GONE);
				InitWidth();
				InitTextView();
				InitViewPager();
			}
			
		}
	};
	
	/**
	 * Runs on the main thread that created it, moving the banner to the index ScrollTask chose on
	 * its background thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		//将activity添加到list中去
		MyApplication.getInstance().addActivity(this);
		//单例模式取出Data类
		data=Data.getInstance();
		//加载中的提示布局
		loading_linearLayout= (LinearLayout) findViewById(R.id.loading_linearLayout);
		cwjManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);//获取网络管理器
		info=cwjManager.getActiveNetworkInfo();//从网络管理器中获取当前的活动网络信息对象
		// The download path is taken only when an active network is available and Data's isIffake
		// flag is true; otherwise the stored copy is used.
		if(info!=null&&info.isAvailable()&&data.isIffake())
		{
			loading_img= (GifView) findViewById(R.id.loading_img);
			tishi_tv= (TextView) findViewById(R.id.tishi_tv);
			tishi_tv.setText("数据更新中，建议wifi下使用");
			loading_img.setGifImage(R.drawable.load_gif);
			loading_linearLayout.setVisibility(View.VISIBLE);
			luru();
		}
		else 
		{
			//首先把数据取出来，然后InitViewPager();......
			db = FinalDb.create(this);
			// Only row 0's info is used; with no rows there is nothing to show, and only a toast
			// appears.
			List<First> firstList=db.findAll(First.class);
			if(firstList.size()>0)
			{	
				result=firstList.get(0).getInfo();
				// Sending a message instead of parsing inline defers the parse and the tab setup
				// until after onCreate has finished building the rest of the views.
				Message message=handler1.obtainMessage();	
				message.what=1;
				handler1.sendMessage(message); //给handler1发送消息，让他把数据存入data里面
				MyToast.makeText(getApplicationContext(), "没有检测到网路！", Toast.LENGTH_SHORT).show();
			}
			
			else 
			{
				MyToast.makeText(getApplicationContext(), "无网无数据，建议联网后重进！！！", Toast.LENGTH_SHORT).show();
			}
			loading_linearLayout.setVisibility(View.GONE);
		}
		
		// Four banner images; titles and dots are sized to match, and MyPageChangeListener indexes
		// dots by page position, so another image also needs another dot view.
		imageResId = new int[] {  R.drawable.search_ad1, R.drawable.search_ad2,
				R.drawable.search_ad3, R.drawable.search_ad4 };
		titles=new String[imageResId.length];
		titles[0] = "给您非凡体验";
		titles[1] = "把生意做到客户上";
		titles[2] = "世界名酒一网打尽";
		titles[3] = "美丽让人心动";
		imageViews = new ArrayList<ImageView>();
		// 初始化图片资源
		for (int i = 0; i < imageResId.length; i++) 
		{
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(imageResId[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		dots=new ArrayList<View>();
		dots.add(findViewById(R.id.v_dot0));
		dots.add(findViewById(R.id.v_dot1));
		dots.add(findViewById(R.id.v_dot2));
		dots.add(findViewById(R.id.v_dot3));
		
		resources=getResources();
		
		viewPager=(ViewPager)findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		
		
		
		//搜索类别的pop布局
		search_type_tv=(TextView)findViewById(R.id.search_type_tv);
		search_type_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any open popup is closed and a new one built on each tap, so only one is ever on
				// screen.
				if(popWindow!=null){
					popWindow.dismiss();
				}
                initPopWindow();
                popWindow.showAsDropDown(search_type_tv, -10, -7);
			}
		});
		
		//搜索按钮
		editText=(EditText)findViewById(R.id.kw);
		buttonsearch=(Button)findViewById(R.id.search);
		buttonsearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String kw=editText.getText().toString().trim();
				// The search type is whatever label the popup last set ("热站" or "App"), or the
				// label's initial layout text if the popup was never used.
				String type_name=search_type_tv.getText().toString().trim();
				
				Bundle b=new Bundle();
				b.putString("name", kw);
				b.putString("type_name", type_name);
				Intent intent=new Intent(IndexActivity.this,SearchResultActivity.class);
				intent.putExtras(b);
				startActivity(intent);
				
			}
		});
	}
	
	// 当Activity显示出来后，每三秒钟切换一次图片显示
	@Override
	protected void onStart() {
		// A new executor is created on every start because onStop shuts the previous one down; the
		// first tick comes after 1 s, then every 3 s.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3,
				TimeUnit.SECONDS);// 1秒后开始，之后每3秒执行一次
		super.onStart();
	}

	// 当Activity不可见的时候停止切换
	@Override
	protected void onStop() {
		// Shutting down stops further ticks while hidden; onStart schedules a fresh task.
		scheduledExecutorService.shutdown();
		super.onStop();
	}


	
	/**
	 * 点击搜索类别时弹出的PopWindow
	 * */
	public void initPopWindow()
	{
		View view=getLayoutInflater().inflate(R.layout.pop, null);
		TextView tv1=(TextView)view.findViewById(R.id.text1);
		tv1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search_type_tv.setText("热站");
				if(popWindow!=null)
				{
					popWindow.dismiss();
				}
			}
		});
		TextView tv2=(TextView)view.findViewById(R.id.text2);
		tv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search_type_tv.setText("App");
				if(popWindow!=null)
				{
					popWindow.dismiss();
				}
			}
		});
		// Fixed 68 by 52 pixel window; focus plus a background drawable let taps outside the popup
		// dismiss it.
		popWindow=new PopupWindow(view, 68, 52);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	
	
	
	
	/**
	 * 初始化Textview标题
	 */
	private void InitTextView() {
		hotweb_tv = (TextView) findViewById(R.id.hotweb_tv);
		apps_tv = (TextView) findViewById(R.id.apps_tv);

		// The indices 0 and 1 must match the fragment order added in InitViewPager.
		hotweb_tv.setOnClickListener(new MyOnClickListener(0));
		apps_tv.setOnClickListener(new MyOnClickListener(1));

	}

	/**
	 * 初始化ViewPager 
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
		// Page 0 is the hot-web list and page 1 the apps list, matching the tab labels and the
		// cases in MyOnPageChangeListener.
		Fragment hotwebFragment = IndexListFragment.newInstance("1");
		Fragment appsFragment = IndexListFragment.newInstance("2");
		fragmentsList.add(hotwebFragment);
		fragmentsList.add(appsFragment);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentsList));
		mPager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so the initial selection does not
		// trigger an underline animation.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/* 初始化底部滑块的宽度和平移距离，
	 * position_one为半个屏幕的宽度，用于滑块平移
	 */
	@SuppressLint("NewApi")
	private void InitWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		bottomLineWidth = ivBottomLine.getLayoutParams().width; // cursor shape imageview width
		Log.d(TAG, "cursor imageview width=" + bottomLineWidth);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);// 取出屏幕信息
		int screenW = dm.widthPixels; //整个屏幕的宽度
		System.out.println("screenW"+screenW);
		// With a 1080 px screen and a 200 px wide line, offset is 540 - 200 = 340.
		offset = (int) (screenW / 2.0)- bottomLineWidth;
		Log.i(TAG, "offset="+offset);
		position_one=(int) (screenW / 2.0);
	}

	@Override
	public void onBackPressed() {
		System.out.println("index的onBackPressed进来了");
		// Example: presses at 10,000 ms and 11,500 ms are 1,500 ms apart, under INTERVAL, so the
		// second press exits the app.
		if((System.currentTimeMillis() - mExitTime) > INTERVAL){
			MyToast.makeText(getApplicationContext(), "再按一次退出天下商帮", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();   
        } else {   
           MyApplication.getInstance().exit();
        }   
	}
	
	/**
	 * Gets the payload either from the copy cached on Data or from a fresh GET, then either parses
	 * it through handler1 or, if Data already holds parsed content, builds the tabs directly.
	 */
	public void luru()
	{
		
		//进行GET传值，将服务器端的数据下载下来
		result=data.getResult();
		// Data keeps the response for the life of the process, so the request is only sent when no
		// earlier download has been stored there.
		if(result==null)//判断这个result是否为空，为空才进行加载
		{
				FinalHttp fh=new FinalHttp();
				fh.get("http://api.example/Index/getAllData", new AjaxCallBack<String>(){
				@Override
				public void onLoading(long count, long current) {
				}
				
				@Override
				public void onSuccess(String t) {
					data.setResult(t);
					result=data.getResult();
					//让viewpager显示出来,而在此之前一过程都是在外网进行GET方法网络请求的下载过程。
					if (data.getShangbangType().size()==0)
					{
						db=FinalDb.create(IndexActivity.this);
						List<First> firstList=db.findAll(First.class);
						// Records how many rows existed before saving, so Data can tell whether a
						// stored copy was present.
						data.setHasload(firstList.size());
						if(firstList.size()==0)
						{
							//本地数据库为空时，把请求到的数据存进本地数据库
							First first=new First(1,t);
							db.save(first);
							System.out.println("数据存进去了");
						}
						Message message=handler1.obtainMessage();
						message.what=1;
						handler1.sendMessage(message); //给handler1发送消息，让他把数据存入data里面
					}
					else 
					{
						InitWidth();
						InitTextView();
						InitViewPager();
						loading_linearLayout.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void onStart() {
				}
				@Override
				public void onFailure(Throwable t, String strMsg) {
					// Falls back the same way as the offline branch of onCreate, parsing the
					// stored copy if there is one.
					Toast.makeText(IndexActivity.this.getApplicationContext(), "连接失败，请检查网络", Toast.LENGTH_SHORT).show();
					FinalDb db=FinalDb.create(IndexActivity.this);
					List<First> firstList=db.findAll(First.class);
					if(firstList.size()>0)
					{
						result=firstList.get(0).getInfo();
						Message message=handler1.obtainMessage();
						message.what=1;
						handler1.sendMessage(message); //给handler1发送消息，让他把数据存入data里面
					}
					else 
					{
						Toast.makeText(IndexActivity.this.getApplicationContext(), "无网无数据，建议联网后重进！！！", Toast.LENGTH_SHORT).show();
					}
					loading_linearLayout.setVisibility(View.GONE);
				}
				});
			}
			
		else
		{
			//result已经保存在全局的Data中，直接使用
			if (data.getShangbangType().size()==0)
			{
				db=FinalDb.create(IndexActivity.this);
				List<First> firstList=db.findAll(First.class);
				data.setHasload(firstList.size());
				if(firstList.size()==0)
				{
					First first=new First(1,result);
					db.save(first);
					System.out.println("数据存进去了");
				}
				Message message=handler1.obtainMessage();
				message.what=1;
				handler1.sendMessage(message); //给handler1发送消息，让他把数据存入data里面
			}
			else 
			{
				InitWidth();
				InitTextView();
				InitViewPager();
				loading_linearLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Reuses the same four ImageView instances for every page: instantiateItem adds the stored
	 * view and returns it as the key, destroyItem removes it, and isViewFromObject compares by
	 * identity.
	 */
	private class MyAdapter extends PagerAdapter
	{

		@Override
		public int getCount() {
			return imageResId.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		} //上面isViewFromObject，destroyItem和instantiateItem是必须实现的

		@Override
		public Parcelable saveState() { return null; }
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}
		@Override
		public void startUpdate(View container) {}
		@Override
		public void finishUpdate(View container) {}
		

	}
	
	/**
	 * 图片轮播切换任务
	 */
	private class ScrollTask implements Runnable {
		
		public void run() {
			synchronized (viewPager) {
				// Wraps around after the last image: with four images, index 3 becomes (3 + 1) % 4
				// = 0.
				currentItem = (currentItem + 1) % imageViews.size(); //取余数，遍历0，1，2，3，0，1，.....
				// 通过Handler切换图片
				handler.obtainMessage().sendToTarget();
			}
		}
	}
	
	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {  //实现的是onpage系列方法
		private int oldPosition = 0;
		/**
		 * This method will be invoked when a new page becomes selected.
		 * position: Position index of the new selected page.
		 */
		public void onPageSelected(int position) { //这里将底下的小点进行设置，第几个高亮
			// Keeping currentItem in step with manual swipes makes the auto-scroll continue from
			// the page the user chose.
			currentItem = position;
			// Resets the previously highlighted dot before highlighting the new one, so only one
			// dot is focused at a time.
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position; //旧的复位重新进行，新的高亮
		}

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	}

	
	/**
	 * 头标点击监听,交换底部显示
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Selecting the page fires MyOnPageChangeListener, which moves the underline and
			// recolours the labels.
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {

			Animation animation = null;

			// The slide direction is set by the previous tab in currIndex; on a 1080 px screen,
			// going from tab 0 to tab 1 slides the line from x 0 to 540.
			switch (position) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, 0, 0, 0); //滑块从第二页的位置移回第一页
					apps_tv.setTextColor(resources.getColor(R.color.son));
				}
				hotweb_tv.setTextColor(resources.getColor(R.color.pid));
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, position_one, 0, 0);
					hotweb_tv.setTextColor(resources.getColor(R.color.son));
				}
				apps_tv.setTextColor(resources.getColor(R.color.pid));
				break;
			}
			currIndex = position;
			// The animation does not move the view's layout, so fill-after is what keeps the line
			// drawn under the newly selected tab.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			ivBottomLine.startAnimation(animation);  //让下面的滑块动起来，，，用animation来做的
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}
	
}
