/*
 * Loads Drawables from URLs off the calling thread and keeps them in two cache levels. A hard
 * LruCache, limited to 8 MB of bitmap bytes, holds recent images. Entries it drops move as
 * SoftReferences into an access-ordered LinkedHashMap capped at 40 entries, which the garbage
 * collector may clear. asyncLoadImage returns a cached Drawable at once. Otherwise it returns null
 * and starts a thread that downloads the image, stores it in the hard cache and posts it through a
 * Handler. The callback therefore runs on the thread that called asyncLoadImage, which must have a
 * Looper.
 */
package com.ixralix.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AsyncImageLoader {
	int hardCachedSize = 8 * 1024 * 1024;
	LruCache<String, Drawable> sHardBitmapCache = new LruCache<String, Drawable>(
			hardCachedSize) {

		// 得到缓存中图片的大小
		@Override
		public int sizeOf(String key, Drawable value) {
			// The size is found by drawing the Drawable into a new Bitmap; e.g. a 100x100
			// ARGB_8888 image has 400 bytes per row and counts 400*100 = 40,000 bytes against the
			// 8 MB limit.
			Bitmap bitmap = drawableToBitmap(value);
			return bitmap.getRowBytes() * bitmap.getHeight();
		}

		// 当缓存容量大于hardCachedSize这个值的时候,执行的方法
		@Override
		protected void entryRemoved(boolean evicted, String key,
				Drawable oldValue, Drawable newValue) {
			// 用一个带有回收机制的remove熟悉,存放在softCache中,当一个图片在一定时间内没有被访问到的话,就会被回收,存储在Reference中的东西对于垃圾回收器而言是不可见的
			Log.v("tag", "hard cache is full , push to soft cache");
			// LruCache calls this for evictions and also when put replaces or remove deletes a
			// key, so each displaced value lands in the soft cache.
			sSoftBitmapCache.put(key, new SoftReference<Drawable>(oldValue));
		}
	};

	int SOFT_CACHE_CAPACITY = 40;
	/**
	 * The third constructor argument true makes iteration follow access order, so each get moves
	 * an entry to the end and the eldest entry is the least recently used.
	 */
	@SuppressWarnings("serial")
	LinkedHashMap<String, SoftReference<Drawable>> sSoftBitmapCache = new LinkedHashMap<String, SoftReference<Drawable>>(
			SOFT_CACHE_CAPACITY, 0.75f, true) {
		// 当执行put操作的时候,返回SoftReference,然后赋值给sSoftBitmapCache
		@Override
		public SoftReference<Drawable> put(String key,
				SoftReference<Drawable> value) {
			return super.put(key, value);
		}

		// 当调用put的方法的时候,自动判断,是否移除旧的对象,有的话进行移除
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Drawable>> eldest) {
			// Checked after each put; when a 41st entry arrives, the eldest is dropped so at most
			// 40 remain.
			if (size() > SOFT_CACHE_CAPACITY) {
				Log.v("tag", "Soft Reference limit , purge one");
				return true;
			}
			return false;
		}
	};
	public HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<>();

	public Bitmap drawableToBitmap(Drawable drawable) {
		// Non-opaque drawables get ARGB_8888 to keep alpha; opaque ones get RGB_565, which uses
		// two bytes per pixel instead of four.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Returns false and stores nothing for a null drawable. The lock is needed because download
	 * threads call this while the calling thread may read the cache.
	 */
	public boolean putBitmap(String path, Drawable bitmap) {
		if (bitmap != null) {
			synchronized (sHardBitmapCache) {
				sHardBitmapCache.put(path, bitmap);
				return true;
			}
		}
		return false;
	}

	/**
	 * 根据路径path获取指定的Bitmap
	 * @param path
	 * @return
	 */
	public Drawable getBitmap(String path) {
		// 1. 从Hard缓存中获取bitmap
		synchronized (sHardBitmapCache) {
			final Drawable bitmap = sHardBitmapCache.get(path);
			// 2.如果硬引用缓存中有,直接返回.硬引用缓存中没有就从软引用缓存中拿
			if (bitmap != null) {
				return bitmap;
			}
		}

		// 从软引用缓存中找,
		synchronized (sSoftBitmapCache) {
			// Even a get reorders this access-ordered map, so the read also needs the lock.
			SoftReference<Drawable> bitmapReference = sSoftBitmapCache.get(path);
			if (bitmapReference != null) {
				final Drawable bitmap = bitmapReference.get();
				if (bitmap != null) {
					// A soft hit is returned without being put back into the hard cache.
					return bitmap;
				} else {
					// soft reference have been Garbage Collected
					Log.v("tag", "soft reference");
					//如果被回收掉,那么久就從sSoftBitMapCache中把其移除
					sSoftBitmapCache.remove(path);
				}
			}
		}

		return null;
	}
	/**
	 * 异步下载图片
	 * @param strUrl
	 * @param position
	 * @param loadFinishCallBack
	 * @return
	 */
	public Drawable asyncLoadImage(final String strUrl, final int position,
			final LoadFinishCallBack loadFinishCallBack) {
		Drawable bitmap = getBitmap(strUrl);
		if (bitmap == null) {
			// Created on the caller's thread, so handleMessage and the callback run there rather
			// than on the download thread.
			final Handler handler = new Handler() {
				@Override
				//接收来自线程的消息
				public void handleMessage(Message msg) {
					loadFinishCallBack.loadFinish(strUrl, position,(Drawable) msg.obj);
				}
			};
			/**
			 * 当缓存中找不到Bitmap，则重新开辟一个线程去加载Bitmap
			 */
			new Thread() {
				Drawable drawable = null;

				@Override
				public void run() {
					URL url;
					try {
						url = new URL(strUrl);
						InputStream is = url.openConnection().getInputStream();
						// Any failure in opening, decoding or closing is caught below and leaves
						// drawable null. In that case nothing is cached, no message is sent and
						// loadFinish is never called.
						drawable = Drawable.createFromStream(is, "str");
						is.close();
						System.out.println("zhengchangxiazai" + strUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (drawable != null) {
						putBitmap(strUrl, drawable);
						Message msg = new Message();
						msg.obj = drawable;
						handler.sendMessage(msg);//异步线程将drawable消息发送出去
					}
				}
			}.start();
		}
		// Null means a download was started; the image arrives later through loadFinish with the
		// same strUrl and position. A non-null value is a cache hit, and then no callback follows.
		return bitmap;
	}

	/**
	 * 图片加载完成的回调接口
	 */
	public interface LoadFinishCallBack {
		public void loadFinish(String urlStr, int position, Drawable drawable);
	}
}
