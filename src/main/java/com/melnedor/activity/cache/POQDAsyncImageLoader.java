/*
 * Loads images into ImageViews from three tiers in order: a shared in-memory map of
 * soft-referenced drawables, a local store read through POQDLocalMemory, and finally an HTTP
 * download. A download is decoded, resized or rounded, put into the map and passed to
 * POQDAsyncImageSaver. Most public loaders check the map on the calling thread, then run the other
 * tiers on one of three fixed thread pools and post the result back through a Handler to set it on
 * the view. A few loaders instead run synchronously and return a Bitmap. The shared instance comes
 * from getInstance, and getImage, readStream, decode and calculateInSampleSize supply the download
 * and size-limited decoding steps.
 */
package com.melnedor.activity.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melnedor.utils.POQDLocalMemory;
import com.qdxwView.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片
 * 带缓存
 */
@SuppressWarnings({ "unchecked", "unused" })
public class POQDAsyncImageLoader {
	// Single shared instance, created lazily by getInstance and kept for the life of the process.
	private static POQDAsyncImageLoader asyncImageLoader;
	//实现运行指定异步任务的对象
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	// Two-thread pool used by loadNews, loadScollNews, loadWeiboSmallImage and loadDrawable, so
	// those loads queue apart from the three-thread general pool.
	private ExecutorService scollNewsEcutorService = Executors.newFixedThreadPool(2);//滚动新闻加载图片的对象
	// Eight-thread pool used only by loadLocalImage, which decodes files from a path instead of
	// downloading.
	private ExecutorService localpicEcutorService = Executors.newFixedThreadPool(8);//加载本地图片的对象
	//图片缓存对象
	private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	// A Handler built with no Looper argument binds to the thread that constructs this object, and
	// every background task posts its view update here. The first getInstance call must therefore
	// happen on the main thread for those updates to run there.
	private Handler handler = new Handler();
	// Consulted before any download. Each loader passes its own name and folder string, and a null
	// result means the image must be fetched.
	private POQDLocalMemory localMemory = new POQDLocalMemory();//获取本地图片
	
	// Synchronized so that two threads making the first call at the same time still create only
	// one instance.
	public static synchronized POQDAsyncImageLoader getInstance(){
		if(asyncImageLoader == null){
			asyncImageLoader = new POQDAsyncImageLoader();
		}
		return asyncImageLoader;
	}
	
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable,ImageView imageView, String imageUrl);
	}

	//更新多人单独的头像，并存入缓存
	public void loadMorePerImage(final Context context, final String id ,final String imageUrl,final ImageView iv,final int imageWidth) {
	  // A null or empty URL returns without touching the view, so the view keeps what it showed
	  // before. A cache hit sets the view at once; any miss, including a soft reference the GC has
	  // cleared, falls through to the background task.
	  if (imageUrl != null && !"".equals(imageUrl) ) { 
		  if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
			  Drawable drawable = softReference.get();
			  if (drawable != null) {
				iv.setBackgroundDrawable(drawable);
				return ;
			  }
			}
		  }
	   }else{
		 return;
	   }
		 executorService.submit(new Runnable() {
		  //生成一个drawable对象
		  BitmapDrawable bitmapDrawableResult = null;
		  public void run() {
			// The local store is tried first, by id. A local hit is shown but is not put back into
			// imageCache, so the next call reads the local store again.
			bitmapDrawableResult = localMemory.getDrawable(context,String.valueOf(id),"qdqss/portrait");
			if(bitmapDrawableResult ==null){
			 try {
			  URL myFileUrl=new URL(imageUrl);
			  InputStream in = myFileUrl.openStream();
			  BitmapDrawable bmpDrawable;
			  try {
				// This constructor decodes the whole stream; the finally block closes the stream
				// even when decoding throws.
				bmpDrawable=new BitmapDrawable(in);
			  } finally {
				in.close();
			  }
			  Bitmap bitmap = bmpDrawable.getBitmap();
			  Matrix matrix = new Matrix(); 
			  // Uniform scale to the requested width. A 300x400 download with imageWidth 150 gives
			  // 0.5 and a 150x200 result. The float cast is needed because integer division would
			  // give 150/300 = 0.
			  float scale = (float) imageWidth/bitmap.getWidth();
			  matrix.postScale(scale, scale); // 长和宽放大缩小的比例
			  bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			  bitmapDrawableResult = new BitmapDrawable(context.getResources(), bitmap);
			  // Stored under the id, the key the front check reads, and also saved locally under
			  // the same id.
			  imageCache.put(id, new SoftReference<Drawable>(bitmapDrawableResult));
			  POQDAsyncImageSaver.getInstance().saveImage(context,bitmapDrawableResult,String.valueOf(id),"qdqss/portrait");
			 } catch (MalformedURLException e) {
				e.printStackTrace();
			 } catch (IOException e) {
					e.printStackTrace();
			 }
			}
			// Posted even when the load failed. Only MalformedURLException and IOException are
			// caught, and after either one the result is still null, so the check leaves the view
			// as it was.
			handler.post(new Runnable() {
			  public void run() {
				if(bitmapDrawableResult!=null)
				iv.setBackgroundDrawable(bitmapDrawableResult);
			 }
			});
		  }
		});
	}

	//显示圆形图片---先 缓存 再 本地 再 http
	public void loadPortrait(final Context context, final String id,final String imageUrl, final ImageView iv) {
	  // The rounded default image is built on every call, before the cache check, so it is also
	  // available for the empty-URL branch.
	  Bitmap around = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);	//获取默认头像
	  final  BitmapDrawable aroundDrawable = new BitmapDrawable(POQDImageUtil.toRoundCorner(around, 0));
	  if (imageUrl != null && !"".equals(imageUrl) ) { 
		  if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
			  Drawable drawable = softReference.get();
			  if (drawable != null) {
				iv.setBackgroundDrawable(drawable);
				return;
			  }
		    }
		  }
	  }else{
		  iv.setBackgroundDrawable(aroundDrawable);
		  return;
	  }
	  // The default is shown at once and is replaced only if the task produces a drawable.
	  iv.setBackgroundDrawable(aroundDrawable); 
	  executorService.submit(new Runnable() {
		//生成一个drawable对象
		BitmapDrawable bitmapDrawableResult = null;				
		public void run() {
		  bitmapDrawableResult = localMemory.getDrawable(context,String.valueOf(id),"qdqss/portrait");
			if(bitmapDrawableResult ==null){
			  try {
				URL myFileUrl=new URL(imageUrl);
				InputStream in = myFileUrl.openStream();
				BitmapDrawable bmpDrawable;
				try {
				  bmpDrawable=new BitmapDrawable(in);
				} finally {
				  in.close();
				}
				// The download is rounded before it is cached and saved, so a later memory or
				// local hit is already in its final shape and is set without further work.
				bitmapDrawableResult = new BitmapDrawable(POQDImageUtil.toRoundCorner(bmpDrawable, 0));
				imageCache.put(id, new SoftReference<Drawable>(bitmapDrawableResult));
				POQDAsyncImageSaver.getInstance().saveImage(context,bitmapDrawableResult,String.valueOf(id),"qdqss/portrait");//保存数据
			  } catch (MalformedURLException e) {
				e.printStackTrace();
			  } catch (IOException e) {
					e.printStackTrace();
				}
			}
			handler.post(new Runnable() {
			    public void run() {
				  if(bitmapDrawableResult!=null)
				  iv.setBackgroundDrawable(bitmapDrawableResult);
			    }
		    });
	    }
	  });
  }
	
	//圆形头像---先 缓存 再 本地 再 http
	public void CartportloadPortrait(final Context context, final String id,final String imageUrl, final ImageView view) {
	  Bitmap around = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);	//获取默认头像
	  // Same tiers, keys and folder as loadPortrait, so for the same id the two methods read and
	  // fill each other's memory and local entries.
	  final  BitmapDrawable aroundDrawable = new BitmapDrawable(POQDImageUtil.toRoundCorner(around, 0));
	  if (imageUrl != null && !"".equals(imageUrl) ) { 
		  if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
			  Drawable drawable = softReference.get();
			  if (drawable != null) {
				 view.setBackgroundDrawable(drawable);
				 return ;
			  }
			}
		  }
	  }else{
		  view.setBackgroundDrawable(aroundDrawable);
		  return;
	  }
	   view.setBackgroundDrawable(aroundDrawable); 
		  executorService.submit(new Runnable() {
			//生成一个drawable对象
			BitmapDrawable bitmapDrawableResult = null;				
			public void run() {
				bitmapDrawableResult = localMemory.getDrawable(context,String.valueOf(id),"qdqss/portrait");
				if(bitmapDrawableResult ==null){
				  try {
					URL myFileUrl=new URL(imageUrl);
					InputStream in = myFileUrl.openStream();
					BitmapDrawable bmpDrawable;
					try {
					  bmpDrawable=new BitmapDrawable(in);
					} finally {
					  in.close();
					}
					bitmapDrawableResult = new BitmapDrawable(POQDImageUtil.toRoundCorner(bmpDrawable, 0));
					imageCache.put(id, new SoftReference<Drawable>(bitmapDrawableResult));
					POQDAsyncImageSaver.getInstance().saveImage(context,bitmapDrawableResult,String.valueOf(id),"qdqss/portrait");//保存数据
				  } catch (MalformedURLException e) {
					e.printStackTrace();
				  } catch (IOException e) {
						e.printStackTrace();
					}
				}
				handler.post(new Runnable() {
				    public void run() {
					  if(bitmapDrawableResult!=null) 
					  view.setBackgroundDrawable(bitmapDrawableResult);
				    }
				});
			}
		});
	}

	
	//对头像进行圆形切角，默认头像放大到1000*1000
	public void CarportloadCircularFaceOriginal(final Context context, final String id,final String imageUrl, final ImageView view) {
	  Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);	//获取头像
	  int width = bitmap.getWidth();
	  int height = bitmap.getHeight();
	  Matrix matrix = new Matrix();
	  // Each axis gets its own factor, so the default is stretched to exactly 1000x1000. A 72x72
	  // source gives 1000/72 = 13.89 on both axes; a non-square source would be distorted.
	  matrix.postScale((float)1000/width, (float)1000/height);
	  bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	  final  BitmapDrawable aroundDrawable = new BitmapDrawable(POQDImageUtil.toRoundCorner(bitmap, 0));
	  if (imageUrl != null && !"".equals(imageUrl) ) { 
		  if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
			  Drawable drawable = softReference.get();
			  if (drawable != null) {
				view.setBackgroundDrawable(drawable);
				return ;
			  }
			}
		  }
	  }else{
		  view.setBackgroundDrawable(aroundDrawable);
		  return;
	  }
	  view.setBackgroundDrawable(aroundDrawable); 
	  executorService.execute(new Runnable() {
		BitmapDrawable bitmapDrawable = null;
		public void run() {
		  // The local lookup keys on formatNameNew(imageUrl) under portrait_midd, while memory
		  // uses the id. The same picture is therefore found on disk by URL but in memory by id.
		  bitmapDrawable = localMemory.getDrawable(context,POQDTextUtil.formatNameNew(imageUrl),"qdqss/portrait_midd");
		  if(bitmapDrawable == null){
			  try {
				byte[] data = getImage(imageUrl);//获取图片
				// Downloads are decoded near 100x100 however large the default image was
				// stretched.
				Bitmap bm = SelectUniformScaleDecode(data,100,100);
				bitmapDrawable = new BitmapDrawable(POQDImageUtil.toRoundCorner(bm, 0));
				imageCache.put(id, new SoftReference<Drawable>(bitmapDrawable));
				POQDAsyncImageSaver.getInstance().saveImage(context,bitmapDrawable,POQDTextUtil.formatNameNew(imageUrl),"qdqss/portrait_midd");//保存数据
			  } catch (Exception e) {
				Bitmap around = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);	//获取头像
				bitmapDrawable = new BitmapDrawable(POQDImageUtil.toRoundCorner(around, 0));
			 }
			}
			 handler.post(new Runnable() {
			    public void run() {
			     view.setBackgroundDrawable(bitmapDrawable);
			   }
			 });
		  }
	  });
	}
	
	
	// 加载头像_中 --圆形图，默认头像放大到100*100
	public void loadCircularFaceOriginal(final Context context, final String id,final String imageUrl, final ImageView view) {
	  Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);	//获取头像
	  
	  int width = bitmap.getWidth();
	  int height = bitmap.getHeight();
	  Matrix matrix = new Matrix();
	  // Differs from CarportloadCircularFaceOriginal only in stretching the default to 100x100,
	  // which matches the decode target. Both methods share the memory key and the local entries.
	  matrix.postScale((float)100/width, (float)100/height);
	  bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	  
	  final  BitmapDrawable aroundDrawable = new BitmapDrawable(POQDImageUtil.toRoundCorner(bitmap,0));

	  if (imageUrl != null && !"".equals(imageUrl) ) { 
		  if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
			  Drawable drawable = softReference.get();
			  if (drawable != null) {
				view.setBackgroundDrawable(drawable);
				return ;
			  }
			}
		  }
	 }else{
		  view.setBackgroundDrawable(aroundDrawable);
		  return;
	 }
	  view.setBackgroundDrawable(aroundDrawable); 
	  executorService.execute(new Runnable() {
		//生成一个drawable对象
		BitmapDrawable bitmapDrawable = null;
		public void run() {
		  bitmapDrawable = localMemory.getDrawable(context,POQDTextUtil.formatNameNew(imageUrl),"qdqss/portrait_midd");
		  if(bitmapDrawable == null){
			  try {
				byte[] data = getImage(imageUrl);//获取图片
				Bitmap bm = SelectUniformScaleDecode(data,100,100);
				bitmapDrawable = new BitmapDrawable(POQDImageUtil.toRoundCorner(bm, 0));
				imageCache.put(id, new SoftReference<Drawable>(bitmapDrawable));
				POQDAsyncImageSaver.getInstance().saveImage(context,bitmapDrawable,POQDTextUtil.formatNameNew(imageUrl),"qdqss/portrait_midd");//保存数据
			  } catch (Exception e) {
				Bitmap around = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);	//获取头像
				bitmapDrawable = new BitmapDrawable(POQDImageUtil.toRoundCorner(around, 0));
			 }
			}
			 handler.post(new Runnable() {
			    public void run() {
			     view.setBackgroundDrawable(bitmapDrawable);
			   }
			 });
		  }
	  });
	}
	
	// 加载爆料图的预览图 -同步加载
	public Bitmap loadPre_weibodetail(final Context context, final String id,final String imageUrl,final int source) {
	  // Synchronous: the local read, download and decode all run on the calling thread. Because it
	  // may do network I/O, Android requires a background thread for it.
	  if (imageUrl != null && !"".equals(imageUrl) ) { 
		if (imageCache.containsKey(id)) {
		  SoftReference<Drawable> softReference = imageCache.get(id);
		  if (softReference != null) {
			BitmapDrawable drawable = (BitmapDrawable) softReference.get();
			if (drawable != null) {
			  return drawable.getBitmap();
			}
		  }
		}
	  }else{
		return null;
	  }
	    BitmapDrawable drawable = null;
	    // source 0 reads the pre folder keyed by formatName(imageUrl); any other value reads
	    // portrait_midd keyed by id. The same choice decides where a download is saved below.
	    if(source==0){
	      drawable =  localMemory.getDrawable(context,POQDTextUtil.formatName(imageUrl),"qdqss/pre");
		  }else{
		  drawable =  localMemory.getDrawable(context,String.valueOf(id),"qdqss/portrait_midd");
		  }
	   if(drawable == null){
		  Bitmap bitmap = null;
		  try {
			byte[] data = getImage(imageUrl);//获取图片
		    // A failed request gives null data, so decode throws at data.length; the exception is
		    // caught, bitmap stays null and the method returns null.
		    bitmap = decode(data,250,250, false);
		  } catch (Exception e) {
			e.printStackTrace();
		  }
		  if(bitmap == null){
		    return null;
		  }
		  try {
		    drawable = new BitmapDrawable(bitmap);
		    // Only a download goes into imageCache; a local hit is returned without being cached
		    // in memory.
		    imageCache.put(id, new SoftReference<Drawable>(drawable));
		    if(source ==0){
		     POQDAsyncImageSaver.getInstance().saveImage(context,drawable,POQDTextUtil.formatName(imageUrl),"qdqss/pre");//保存数据
		    }else{
			 POQDAsyncImageSaver.getInstance().saveImage(context,drawable,String.valueOf(id),"qdqss/portrait_midd");//保存数据
			}
		  } catch (Exception e) {
			e.printStackTrace();
		  }
		}
		if(drawable!=null)
		return drawable.getBitmap();
		else
		return null;
	}
	
	
	// 加载爆料图的预览图 -异步加载
	public void loadPre(final Context context, final String id,final String imageUrl,final ImageView view) {
	  // The default image is set first, so a reused view does not keep its previous picture while
	  // this load runs.
	  view.setImageResource(R.drawable.ic_launcher);
	  if (imageUrl != null && !"".equals(imageUrl) ) { 
		if (imageCache.containsKey(id)) {
		  SoftReference<Drawable> softReference = imageCache.get(id);
		  if (softReference != null) {
			Drawable drawable = softReference.get();
			// A cache hit is shown but does not return. The task below still runs and its posted
			// result replaces the cached drawable.
			if (drawable != null) {
			  view.setVisibility(View.VISIBLE);
			  view.setImageDrawable(drawable);
			}
		  }
		}
	  }else{
		view.setVisibility(View.GONE);
		return;
	  }
	  executorService.submit(new Runnable() {
		BitmapDrawable bitmapDrawable = null;
		public void run() {
		  // The local name is formatNameNew(imageUrl), while loadPreforGallery and loadDrawable
		  // use formatName(imageUrl) in the same pre folder.
		  bitmapDrawable =  localMemory.getDrawable(context,POQDTextUtil.formatNameNew(imageUrl),"qdqss/pre");
		  if(bitmapDrawable == null){
			  Bitmap bitmap = null;
			  try {
				byte[] data = getImage(imageUrl);//获取图片
				bitmap = decode(data,250,250, false);
			  } catch (Exception e) {
				e.printStackTrace();
			  }
			  try {
				bitmapDrawable = new BitmapDrawable(bitmap);
				imageCache.put(id, new SoftReference<Drawable>(bitmapDrawable));
				POQDAsyncImageSaver.getInstance().saveImage(context,bitmapDrawable,POQDTextUtil.formatNameNew(imageUrl),"qdqss/pre");//保存数据
	          } catch (Exception e) {
				e.printStackTrace();
			  }
		    }
		    // The view is made visible and set to whatever the task ended with, including after a
		    // failed download.
		    handler.post(new Runnable() {
			  public void run() {
				view.setVisibility(View.VISIBLE);
				view.setImageDrawable(bitmapDrawable);
			  }
		  });
		}
	  });
	}
	
	
	// 加载封面图 --异步加载 100*100
	public void loadHualangCover(final Context context, final String id,final String imageUrl,final ImageView view) {
	  // Same flow as loadPre without the initial default image: an empty URL hides the view, and a
	  // cache hit is shown but still followed by the task.
	  if (imageUrl != null && !"".equals(imageUrl) ) { 
		if (imageCache.containsKey(id)) {
		  SoftReference<Drawable> softReference = imageCache.get(id);
		  if (softReference != null) {
			Drawable drawable = softReference.get();
			if (drawable != null) {
			  view.setVisibility(View.VISIBLE);
			  view.setImageDrawable(drawable);
			}
		  }
		}
	  }else{
		view.setVisibility(View.GONE);
		return;
	  }
	  executorService.submit(new Runnable() {
		BitmapDrawable bitmapDrawable = null;
		public void run() {
		  bitmapDrawable =  localMemory.getDrawable(context,POQDTextUtil.formatName(imageUrl),"qdqss/hualang_pre");
		  if(bitmapDrawable == null){
			 Bitmap bitmap = null;
			 try {
			   byte[] data = getImage(imageUrl);//获取图片
				// Downloads for this view are decoded near 100x100.
				bitmap = decode(data,100,100, false);
			 } catch (Exception e) {
				e.printStackTrace();
			 }
			 try {
			   bitmapDrawable = new BitmapDrawable(bitmap);
			   imageCache.put(id, new SoftReference<Drawable>(bitmapDrawable));
			   POQDAsyncImageSaver.getInstance().saveImage(context,bitmapDrawable,POQDTextUtil.formatName(imageUrl),"qdqss/hualang_pre");//保存数据
			 } catch (Exception e) {
				e.printStackTrace();
			 }
		   }
		   handler.post(new Runnable() {
		     public void run() {
			    view.setVisibility(View.VISIBLE);
			    view.setImageDrawable(bitmapDrawable);
			 }
		   });
	    }
	   });
	}
	
	
	
	// 加载画浪的预览图 -异步加载 100*100
	public void loadHualangPer(final Context context,final long pid, final String id,final String imageUrl,final ImageView view) {
	  if (imageUrl != null && !"".equals(imageUrl) ) { 
		if (imageCache.containsKey(id)) {
		  SoftReference<Drawable> softReference = imageCache.get(id);
		  if (softReference != null) {
				Drawable drawable = softReference.get();
				if (drawable != null) {
				  view.setVisibility(View.VISIBLE);
				  view.setImageDrawable(drawable);
				}
		   }
		 }
	  }else{
		view.setVisibility(View.GONE);
		return;
	 }
	  executorService.submit(new Runnable() {
		BitmapDrawable bitmapDrawable = null;
		public void run() {
		  // The pid is part of the local folder, so one URL is stored separately for each pid,
		  // while memory is still keyed by the id alone.
		  bitmapDrawable =  localMemory.getDrawable(context,POQDTextUtil.formatName(imageUrl),"qdqss/hualang_pre/"+pid);
			if(bitmapDrawable == null){
			  Bitmap bitmap = null;
			  try {
				byte[] data = getImage(imageUrl);//获取图片
				bitmap = decode(data,100,100, false);
			  } catch (Exception e) {
				e.printStackTrace();
			  }
			  try {
				bitmapDrawable = new BitmapDrawable(bitmap);
				imageCache.put(id, new SoftReference<Drawable>(bitmapDrawable));
				POQDAsyncImageSaver.getInstance().saveImage(context,bitmapDrawable,POQDTextUtil.formatName(imageUrl),"qdqss/hualang_pre/"+pid);//保存数据
			  } catch (Exception e) {
				e.printStackTrace();
			  }
		    }
			handler.post(new Runnable() {
				public void run() {
					view.setVisibility(View.VISIBLE);
					view.setImageDrawable(bitmapDrawable);
				}
			});
		}
	});
	}
	
	// 加载画浪的预览图 -异步加载 100*100，不放入缓存
	public void loadHualangPerMidd(final Context context,final long pid, final String id,final String imageUrl, final ImageView view, final ProgressBar pbar) {
	  // Only the URL is checked. This overload neither reads nor writes imageCache, and the id
	  // argument is not used.
	  if (imageUrl != null && !"".equals(imageUrl) ) { 
	  }else{
		return;
	  }
	  executorService.submit(new Runnable() {
		BitmapDrawable bitmapDrawable = null;
		public void run() {
		  bitmapDrawable = localMemory.getDrawable(context,POQDTextUtil.formatName(imageUrl),"qdqss/hualang_pre/"+pid);//获取本地图片
		  if(bitmapDrawable == null){
			Bitmap bitmap = null;
			try {
			  byte[] data = getImage(imageUrl);//获取图片
			  bitmap = decode(data,100,100, false);
			} catch (Exception e) {
			  e.printStackTrace();
			}
			try {
			  bitmapDrawable = new BitmapDrawable(bitmap);
			  POQDAsyncImageSaver.getInstance().saveImage(context,bitmapDrawable,POQDTextUtil.formatName(imageUrl),"qdqss/hualang_pre/"+pid);//保存数据
			} catch (Exception e) {
			  e.printStackTrace();
			}
		  }
		  handler.post(new Runnable() {
		    public void run() {
		      // The progress bar is hidden only when the task has finished, on the Handler's
		      // thread.
		      pbar.setVisibility(View.GONE);
				  view.setVisibility(View.VISIBLE);
				  view.setImageDrawable(bitmapDrawable);
			  }
		  });
		}
	  });
	}
	
	// 加载画浪的预览图 -同步加载 250*250，不放入缓存
	public Bitmap loadHualangPerMidd(final Context context,final long pid, final String id,final String imageUrl) {
	  if (imageUrl != null && !"".equals(imageUrl) ) { 
		
	  }else{
		return null;
	  }
	  // Same local folder and name as the asynchronous overload, so the 100x100 and 250x250
	  // variants share one local entry, and both return whichever copy was saved first.
	  BitmapDrawable drawable = localMemory.getDrawable(context,POQDTextUtil.formatName(imageUrl),"qdqss/hualang_pre/"+pid);
	  if(drawable ==null){
        Bitmap bitmap = null;
        try {
          byte[] data = getImage(imageUrl);//获取图片
          bitmap = decode(data,250,250, false);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          drawable = new BitmapDrawable(bitmap);
          POQDAsyncImageSaver.getInstance().saveImage(context,drawable,POQDTextUtil.formatName(imageUrl),"qdqss/hualang_pre/"+pid);//保存数据
        } catch (Exception e) {
          e.printStackTrace();
        }
	  }
	  if(drawable!=null)
	  return drawable.getBitmap();
	  else
	  return null;
	}

	
	// 加载预览图并设为背景 -异步加载
	public void loadPre_circle(final Context context, final String id,final String imageUrl, final ImageView view) {
	  if (imageUrl != null && !"".equals(imageUrl) ) { 
		if (imageCache.containsKey(id)) {
		  SoftReference<Drawable> softReference = imageCache.get(id);
		  if (softReference != null) {
			Drawable drawable = softReference.get();
			if (drawable != null) {
			  view.setVisibility(View.VISIBLE);
			  view.setBackgroundDrawable(drawable);
			}
		  }
		}
	  }else{
		view.setVisibility(View.GONE);
		return;
	  }
	  executorService.submit(new Runnable() {
		BitmapDrawable bitmapDrawable = null;
		public void run() {
		  // The local folder is built from the id, where loadHualangPer builds it from the pid.
		  bitmapDrawable =  localMemory.getDrawable(context,POQDTextUtil.formatName(imageUrl),"qdqss/hualang_pre/"+id);
		    if(bitmapDrawable == null){
			  Bitmap bitmap = null;
			  try {
				byte[] data = getImage(imageUrl);//获取图片
				bitmap = decode(data,100,100, false);
			  } catch (Exception e) {
				e.printStackTrace();
			  }
			  try {
				bitmapDrawable = new BitmapDrawable(bitmap);
				imageCache.put(id, new SoftReference<Drawable>(bitmapDrawable));
				POQDAsyncImageSaver.getInstance().saveImage(context,bitmapDrawable,POQDTextUtil.formatName(imageUrl),"qdqss/hualang_pre/"+id);//保存数据
			  } catch (Exception e) {
				e.printStackTrace();
			  }
		    }
		    handler.post(new Runnable() {
			    public void run() {
				  view.setVisibility(View.VISIBLE);
				  // OutOfMemoryError while setting the background is caught so the posted runnable
				  // does not crash the main thread.
				  try {
					view.setBackgroundDrawable(bitmapDrawable);
				  } catch (OutOfMemoryError e) {
					e.printStackTrace();
				  }
				}
		});
		}
	  });
	}
	
	
	// 加载画廊用的预览图 -异步加载，带进度条
	public void loadPreforGallery(final Context context, final String id,final String imageUrl,final ImageView view, final ProgressBar pbar) {
	  // This try only guards the scheduling on the calling thread; errors inside the task are not
	  // covered by it.
	  try {
	   // The progress bar is shown first and hidden either by a cache hit or by the posted
	   // runnable.
	   pbar.setVisibility(View.VISIBLE);
	   if (imageUrl != null && !"".equals(imageUrl) ) { 
		if (imageCache.containsKey(id)) {
		  SoftReference<Drawable> softReference = imageCache.get(id);
		  if (softReference != null) {
		  Drawable drawable = softReference.get();
			if (drawable != null) {
			 view.setVisibility(View.VISIBLE);
			 pbar.setVisibility(View.GONE);                                            
			 view.setImageDrawable(drawable);
			}
		  }
		}
	  }else{
	    // An empty URL hides the image view; the progress bar set visible above stays visible.
	    view.setVisibility(View.GONE);
	    return;
	  }
	  executorService.submit(new Runnable() {
		BitmapDrawable bitmapDrawable = null;
		
		
		public void run() {
		bitmapDrawable =  localMemory.getDrawable(context,POQDTextUtil.formatName(imageUrl),"qdqss/pre");//获取本地图片
		if(bitmapDrawable == null){
		  Bitmap bitmap = null;
		  try {
			byte[] data = getImage(imageUrl);//获取图片
			bitmap = decode(data,250,250, false);
		  } catch (Exception e) {
		    e.printStackTrace();
		  }
		  try {
			bitmapDrawable = new BitmapDrawable(bitmap);
			imageCache.put(id, new SoftReference<Drawable>(bitmapDrawable));
			POQDAsyncImageSaver.getInstance().saveImage(context,bitmapDrawable,POQDTextUtil.formatName(imageUrl),"qdqss/pre");//保存数据
	      } catch (Exception e) {
		    e.printStackTrace();
		   }
		  }
		handler.post(new Runnable() {
		  public void run() {
			pbar.setVisibility(View.GONE);
		    view.setVisibility(View.VISIBLE);
			view.setImageDrawable(bitmapDrawable);
			}
		  });
		}
	  });
	} catch (OutOfMemoryError e) {
	  
	   }
	}
	  


	// 获取url指定的文件
	public static byte[] getImage(String url) throws Exception{
		// Returns the body bytes only for HTTP 200; any other status disconnects and returns null.
		// Only the connect timeout is set, at 6 seconds. Network failures propagate as exceptions
		// to the callers' catch blocks.
		URL serverUrl = new URL(url);
		HttpURLConnection connection = (HttpURLConnection) serverUrl.openConnection();
		connection.setRequestMethod("GET");
		connection.setConnectTimeout(6000);
		int code = connection.getResponseCode();
		if(code == 200){
			return POQDAsyncImageLoader.readStream(connection.getInputStream());
		}
		connection.disconnect();
		return null;
	}
	
	
	//从json串获取
	public static byte[] getImageJson(String recurlJson) throws Exception{
	  // getBytes uses the platform default charset; the string's bytes are then copied through
	  // readStream unchanged.
	  InputStream inputStream = new ByteArrayInputStream(recurlJson.getBytes());
	  return POQDAsyncImageLoader.readStream(inputStream);
	}
	
	//处理输入流
	public static byte[] readStream(InputStream inStream) throws Exception{
		// Copies the stream into memory in 1024-byte chunks. A failure while writing returns null
		// instead of throwing, but read errors propagate after the finally block closes all three
		// streams.
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inStream);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
		while((len = bufferedInputStream.read(buffer))!=-1){
		  try {
			outStream.write(buffer,0,len);
		  } catch (Exception e) {
			e.printStackTrace();
			return null;
		  } catch (Error e) {
			e.printStackTrace();
			return null;
		  }
		}
		} finally {
		// Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray below
		// still works.
		outStream.close();
		inStream.close();
		bufferedInputStream.close();
		}
		try {
		  // toByteArray makes a second full-size copy, so it is guarded against OutOfMemoryError
		  // and returns null instead.
		  return outStream.toByteArray();
		} catch (OutOfMemoryError e) {
		  e.printStackTrace();
		  return null;
		}
	}
	
	  //按比例缩小解码图片
	  public Bitmap SelectUniformScaleDecode(byte[] data,int reqWidth, int reqHeight) {
	    // Two passes: the bounds-only decode fills outWidth and outHeight without allocating
	    // pixels, calculateInSampleSize turns them into a divisor, and the second pass decodes at
	    // that reduced size. Null data throws NullPointerException at data.length.
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeByteArray(data, 0, data.length, options);
	    int inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	    int bWidth = options.outWidth;   
	    int bHeight = options.outHeight;
	    options.inSampleSize = inSampleSize;
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	  }    
	  
	  // 获取bitmap，内存不足时返回null
	  public Bitmap decode(byte[] data,int reqWidth, int reqHeight,boolean setPreferredConfig) {
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // Same two-pass scheme as SelectUniformScaleDecode, with an optional lighter pixel format
	    // and errors turned into a null result.
	    options.inJustDecodeBounds = true;
	    // 只读取尺寸，不生成bitmap
	    BitmapFactory.decodeByteArray(data, 0, data.length, options);
	    // 计算 sampsize(解码的缩放)
	    int inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	    // 用inPreferredConfig 可以改变配置，
	    if(setPreferredConfig == true){
	      // ARGB_4444 stores 2 bytes per pixel instead of the 4 of the default ARGB_8888, which
	      // halves the decoded size.
	      options.inPreferredConfig = Bitmap.Config.ARGB_4444;
	    }
	    // set sample
	    options.inSampleSize = inSampleSize;
	    // Scratch buffer for the decoder, at least 16 KB: 250x250 gives 250,000 bytes and 100x100
	    // gives 40,000, both above the 16,384 floor.
	    int size = reqWidth*reqHeight*4;
	    options.inTempStorage = new byte[Math.max(16 * 1024, size)];
	    options.inJustDecodeBounds = false;
		// Any Error during decoding returns null, so callers must cope with a null bitmap.
		try {
	      return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (OutOfMemoryError e) {
		  e.printStackTrace();
		  return null;
		} catch (Error e) {
		   return null;
		  }	    
	  }
	  
	//根据本地的图片尺寸设定bitmap
	  public void loadNews(final Context context, final String id, final String imageUrl,final ImageView iv, final int postion) {
	 	  if(imageUrl !=null && !"".equals(imageUrl)){
	 		 if (imageCache.containsKey(id)) {						//判断缓存中是否存在
	 			 SoftReference<Drawable> softReference = imageCache.get(id);				//获取对象引用
	 			 if (softReference != null) {
	 				 BitmapDrawable drawable = (BitmapDrawable) softReference.get();		//获取对象的真实值
	 				 if (drawable != null) {
	 					 iv.setImageBitmap(drawable.getBitmap());	//转化成bitmap 设置到iv中
	 					 return;
	 				 }
	             }
	 		}
	      }else{
	    	return ;
	      }
	      scollNewsEcutorService.execute(new Runnable() {
	    	Bitmap bm = null;
	 	    public void run() {
	 	      //从本地获取结果
	 	      BitmapDrawable bitmapDrawable = localMemory.getDrawable(context,POQDTextUtil.formatName(imageUrl),"qdqss/news_pre");
	 	      if(bitmapDrawable == null){
	 	    	try {
	 	    		try {
	 	    		byte[] data = getImage(imageUrl);//获取图片
	 	    		// The context must be an Activity. Any other context throws
	 	    		// ClassCastException, which the inner catch absorbs, leaving bm null.
	 	    		int w = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();//获取屏幕的宽度
	 	    		BitmapFactory.Options options = new BitmapFactory.Options();//获取本地资源中的尺寸
	 	    		options.inJustDecodeBounds = true;
	 	    		// Only the bounds of the default image are read; its width becomes the base of
	 	    		// the target width.
	 	    		BitmapFactory.decodeResource(context.getResources() ,R.drawable.ic_launcher, options);
	 	    		float width = options.outWidth;
	 	    		width = w * width;
	 	    		// The target width scales the default image's width by screen width over 480.
	 	    		// A 72-px resource on a 720-px screen gives 72*720/480 = 108.
	 	    		width = width/480;
	 	    		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
 	                int bwidth = bitmap.getWidth();  
 	                int bheight = bitmap.getHeight();  
 	                Matrix matri = new Matrix();  
 	                // One factor for both axes, so height follows the aspect ratio; a 540-px-wide
 	                // download gets 108/540 = 0.2.
 	                float matrixWidth = (width/bwidth);
 	                // resize the bit map  
 	                matri.postScale(matrixWidth, matrixWidth); 
 	                // recreate the new Bitmap  
 	                this.bm = Bitmap.createBitmap(bitmap, 0, 0, bwidth, bheight, matri,true); //缩放以后的图片
 	                // Only a non-empty result is cached and saved; otherwise bm stays as built and
 	                // the posted check skips it.
 	                if(this.bm !=null && this.bm.getWidth()!= 0){
 	                  BitmapDrawable bd = new BitmapDrawable(this.bm);
 	                  imageCache.put(id, new SoftReference<Drawable>(bd));
 	       	          POQDAsyncImageSaver.getInstance().saveImage(context,bd,POQDTextUtil.formatName(imageUrl),"qdqss/news_pre");//保存数据
 	                }
	 	    		} catch (Exception e) {
	 				   e.printStackTrace();
	 	    		  }
	 				} catch (OutOfMemoryError e) {
	 		       }
	 		}else{
	 		   // A local hit is used directly and not put into imageCache.
	 		   this.bm =  bitmapDrawable.getBitmap();
	 		 }
			// The caller must tag the view with an Integer position; a null or other tag throws on
			// this worker thread. The comparison drops results for a view that has since been
			// rebound to another position.
			if(((Integer) iv.getTag()).intValue() == postion){
		      POQDAsyncImageLoader.this.handler.post(
				new Runnable() {
				  public void run() {
		            if(bm!= null && bm.getWidth()>0)
					iv.setBackgroundDrawable(new BitmapDrawable(bm));
				  }
				}
			  );
			 }
		  }
	    });
	  }
	  
	  //往四方滚动条加载图片
	  public void loadScollNews(final Context context, final String id, final String imageUrl,final ImageView iv) {
		  if(imageUrl !=null && !"".equals(imageUrl)){
			 if (imageCache.containsKey(id)) {						//判断缓存中是否存在
				 SoftReference<Drawable> softReference = imageCache.get(id);				//获取对象引用
				 if (softReference != null) {
					 BitmapDrawable drawable = (BitmapDrawable) softReference.get();		//获取对象的真实值
					 if (drawable != null) {
						 iv.setImageBitmap(drawable.getBitmap());	//转化成bitmap 设置到iv中
						 return;
					 }
	             }
			}
	      }else{
	    	return ;
	      }
	      scollNewsEcutorService.execute(new Runnable() {
	    	Bitmap bm = null;
	 	    public void run() {
	 	      //从本地获取结果
	 	      BitmapDrawable bitmapDrawable = localMemory.getDrawable(context,POQDTextUtil.formatName(imageUrl),"qdqss/news_pre");
	 	      if(bitmapDrawable == null){
	 	    	try {
						byte[] data = getImage(imageUrl);//获取图片
						// 640x326 only picks the sample divisor; the final size is the download
						// divided by that divisor.
						this.bm = SelectUniformScaleDecode(data,640, 326);//更改尺寸,缩小居多
				         BitmapDrawable bd = new BitmapDrawable(this.bm);
	    	             imageCache.put(id, new SoftReference<Drawable>(bd));
	    	             POQDAsyncImageSaver.getInstance().saveImage(context,bd,POQDTextUtil.formatName(imageUrl),"qdqss/news_pre");//保存数据
	 			  } catch (Exception e) {
	 					   // Any exception shows the default image instead, and that default is
	 					   // not cached.
	 					   this.bm =  BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);//使用默认图片
	 		       }
	 		}else{
	 			   this.bm =  bitmapDrawable.getBitmap();
	 			  }
	 		  POQDAsyncImageLoader.this.handler.post(
	 		    	new Runnable() {
	 			      public void run() {
				    	 // Unlike loadNews there is no tag check, so the last task to finish sets
				    	 // the view.
				    	 iv.setImageBitmap(bm);
						}
		          }
			  );
	       }
		});

	}
	  
	//加载圆形头像_中，设为背景
	  public void newLoadPortraitMidd(final Context context, final String id, final String imageUrl,final ImageView iv) {
		  if(imageUrl !=null && !"".equals(imageUrl)){
			 if (imageCache.containsKey(id)) {						//判断缓存中是否存在
				 SoftReference<Drawable> softReference = imageCache.get(id);				//获取对象引用
				 if (softReference != null) {
					 Drawable drawable = softReference.get();		//获取对象的真实值
					 if (drawable != null) {
						 iv.setBackgroundDrawable(drawable);	//设置为iv的背景
						 return;
					 }
				 }
			 }
	      }else{
	    	 return ;
	      }
		  executorService.execute(new Runnable() {
	    	Bitmap bm = null;
	 	    public void run() {
	 	      //从本地获取结果
	 	      BitmapDrawable bitmapDrawable = localMemory.getDrawable(context,id,"qdqss/portrait_midd");
	 	      if(bitmapDrawable == null){
	 	    	try {
					byte[] data = getImage(imageUrl);//获取图片
					// Decoded near 110x110, then rounded before being cached and saved, so later
					// hits are already round.
					Bitmap bitmap = SelectUniformScaleDecode(data,110, 110);
					this.bm =  POQDImageUtil.toRoundCorner(new BitmapDrawable(bitmap),0);
					BitmapDrawable bd = new BitmapDrawable(this.bm);
	 				imageCache.put(id,new SoftReference<Drawable>(bd));
	 				POQDAsyncImageSaver.getInstance().saveImage(context,bd,id,"qdqss/portrait_midd");//保存数据
	 			} catch (Exception e) {
	 				   this.bm =  BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);//使用默认图片
	 			}
	 		}else{
	 			   this.bm =  bitmapDrawable.getBitmap();
	 		}
	 		  POQDAsyncImageLoader.this.handler.post(
	 		    	new Runnable() {
	 			      public void run() {
					    iv.setBackgroundDrawable(new BitmapDrawable(bm));
						}
		          }
			  );
	       }
		});

	}
	  
	  // Loads a background image: first from memory by id, then from the portrait_midd_bg folder
	  // keyed by formatName(imageUrl), then by download. Each caught failure substitutes the
	  // default image.
	  public void loadPersondetailBg(final Context context, final String id, final String imageUrl,final ImageView iv) {
		  if(imageUrl !=null && !"".equals(imageUrl)){
			 if (imageCache.containsKey(id)) {						//判断缓存中是否存在
			   SoftReference<Drawable> softReference = imageCache.get(id);				//获取对象引用
			   if (softReference != null) {
				 Drawable drawable = softReference.get();		//获取对象的真实值
				 if (drawable != null) {
					iv.setBackgroundDrawable(drawable);	//设置为iv的背景
					return ;
				 }
			   }
			 }
	      }else{
	    	 return ;
	      }
		  executorService.execute(new Runnable() {
	    	Bitmap bm = null;
	 	    public void run() {
	 	      //从本地获取结果
	 	      BitmapDrawable bitmapDrawable = localMemory.getDrawable(context,POQDTextUtil.formatName(imageUrl),"qdqss/portrait_midd_bg");
	 	      if(bitmapDrawable == null){
	 	    	try {
					byte[] data = getImage(imageUrl);//获取图片
					//缩放到屏幕的比例
					int w = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();//获取屏幕的宽度
					BitmapFactory.Options options = new BitmapFactory.Options();//获取本地资源中的尺寸
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeResource(context.getResources() ,R.drawable.ic_launcher, options);
					float width = options.outWidth;
					float height = options.outHeight;
					float screenWidth = w;
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					int bwidth = bitmap.getWidth();  
	                int bheight = bitmap.getHeight();  
	                Matrix matri = new Matrix();  
	                float matrixWidth = (width*screenWidth/bwidth);
	                float matrixHeight = (height*screenWidth/bheight);
	                // resize the bit map  
	                matri.postScale(matrixWidth, matrixHeight); 
	                // recreate the new Bitmap  
	                this.bm = Bitmap.createBitmap(bitmap, 0, 0, bwidth, bheight, matri,true); //缩放以后的图片
	                if(this.bm !=null && this.bm.getWidth()!= 0){
	                  BitmapDrawable bd = new BitmapDrawable(this.bm);
	                  imageCache.put(id, new SoftReference<Drawable>(bd));
	       	          POQDAsyncImageSaver.getInstance().saveImage(context,bd,POQDTextUtil.formatName(imageUrl),"qdqss/portrait_midd_bg");//保存数据
	                }else{
	                  // A missing or zero-width result also falls back to the default, which is
	                  // neither cached nor saved.
	                  this.bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
	                }
	 			} catch (Exception e) {
	 			  // The fallback decode is itself guarded, so a NullPointerException there leaves
	 			  // bm unchanged instead of ending the task.
	 			  try {
	 			     this.bm =  BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);//使用默认图片
	 			  } catch (NullPointerException e1) {
	 				 e1.printStackTrace();
	 			   }
	 			  
	 		      } catch (OutOfMemoryError e) {
	 			     // An OutOfMemoryError anywhere in the download branch also falls back to the
	 			     // default image.
	 			     this.bm =  BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);//使用默认图片
	 		      }
	 		}else{
	 		  try {
	 		    this.bm =  bitmapDrawable.getBitmap();
	 		  } catch (Exception e) {
	            e.printStackTrace();
	 		  }
	 		}
	 		  POQDAsyncImageLoader.this.handler.post(
	 		    	new Runnable() {
	 			      public void run() {
	 	 		        // Wraps whatever bm holds, so a null bm still produces a drawable and
	 	 		        // replaces the background.
	 	 		        BitmapDrawable bd = new BitmapDrawable(bm);
					    iv.setBackgroundDrawable(bd);
						}
		          }
			  );
	       }
		});

	}

	  
	 // 加载weibo 小图 -异步加载，按屏幕宽度缩放
	  public void loadWeiboSmallImage(final Context context, final String id,final String imageUrl,final ImageView iv, final int cutWidth , final int cutHeight, final int postion) {
		if (imageUrl != null && !"".equals(imageUrl) ) { 
			if (imageCache.containsKey(id)) {
				SoftReference<Drawable> softReference = imageCache.get(id);
				if (softReference != null) {
					Drawable drawable = softReference.get();
					if (drawable != null) {
					  iv.setImageDrawable(drawable);
				      return ;
					}
				}
			}
		 }else{
			return;
		 }
		  scollNewsEcutorService.execute(new Runnable() {
		  Bitmap bm = null;
		  BitmapDrawable bitmapDrawable = null;
			public void run() {
			  // The local name is the raw id in the pre folder, while the other pre-folder loaders
			  // use names built from the URL.
			  bitmapDrawable =  localMemory.getDrawable(context,id,"qdqss/pre");
			  if(bitmapDrawable == null){
			   try {
				 byte[] data = getImage(imageUrl);//获取图片
				 int w = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();//获取屏幕的宽度
				 // The requested size scales with screen width over 480. With cutWidth 200 on a
				 // 720-px screen: 200*720 = 144000, /480 = 300. Multiplying first keeps the
				 // integer truncation to one step.
				 int myAlbumWidth = cutWidth*w/480;
				 int myAlbumHeight = cutHeight*w/480;
				 // Passing true selects ARGB_4444 for these small images.
				 bm = decode(data,myAlbumWidth,myAlbumHeight, true);
				 bitmapDrawable = new BitmapDrawable(bm);
				 imageCache.put(id, new SoftReference<Drawable>(bitmapDrawable));
				 POQDAsyncImageSaver.getInstance().saveImage(context,bitmapDrawable,id,"qdqss/pre");//保存数据
			   } catch (Exception e) {
			   }
			 }
			 // Same Integer-tag precondition as loadNews: the result is posted only if the view
			 // still holds this position.
			 if(((Integer) iv.getTag()).intValue() == postion){
			 handler.post(new Runnable() {
			  public void run() {
			   iv.setImageDrawable(bitmapDrawable);
			  }
			 });
			}
		  }
		 });
	  }
	  
	  
	  //加载本地图片 -异步加载
	  public BitmapDrawable loadLocalImage(final Context context, final String imagePath,final ImageView view, final int width, final int height, final int postion) {
		if (imagePath != null && !"".equals(imagePath)) { 
		  if (imageCache.containsKey(imagePath)) {
			SoftReference<Drawable> softReference = imageCache.get(imagePath);
			if (softReference != null) {
			  BitmapDrawable drawable = (BitmapDrawable) softReference.get();		//获取对象的真实值
			  if (drawable != null) {
				view.setImageDrawable(drawable);
				return drawable;
			  }
			}
		  }
		} else {
		  // An empty path shows the default image and returns null.
		  view.setImageResource(R.drawable.ic_launcher);
		  return null;
		}
		 localpicEcutorService.execute(new Runnable() {
			Bitmap bm = null;
			BitmapDrawable bitmapDrawable = null;
			public void run() {
			 BitmapFactory.Options opt = new BitmapFactory.Options();   
		      //开启读取模式  
		     opt.inJustDecodeBounds=true;
		     BitmapFactory.decodeFile(imagePath, opt);
		     // The divisor comes from the file's bounds as read by the first decode.
		     int sampleSize = calculateInSampleSize(opt, width, height);
		     //设置读取模式  
		     opt.inPreferredConfig=Bitmap.Config.ARGB_4444;
		     opt.inSampleSize = sampleSize;
		     opt.inJustDecodeBounds = false;
			 //根据路径读取生成Bitmap
			 Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opt);
			 // An unreadable file ends the task silently, and the view keeps its current image.
			 if (bitmap == null) {
				 return;
			 }
			 Matrix matrix = new Matrix();  
			 // Two independent factors stretch the result to exactly width x height. A 400x300
			 // sampled bitmap with a 100x100 target gets 0.25 and 0.333.
			 float scaleW = ((float)width / bitmap.getWidth());
			 float scaleH = ((float)height / bitmap.getHeight());
	         matrix.postScale(scaleW, scaleH); 
	         this.bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); //缩放以后的图片
			 this.bitmapDrawable = new BitmapDrawable(context.getResources(),this.bm);
			 // The sampled source is released once a separate scaled copy has been made from it.
			 if (bitmap != this.bm && !bitmap.isRecycled()) {
				 System.gc();
				 bitmap.recycle();
			 }
			
			 // Same Integer-tag precondition as loadNews, so rows recycled to another position are
			 // not overwritten.
			 if(((Integer) view.getTag()).intValue() == postion){	//添加判断 以防 异步加载图片混乱
			  POQDAsyncImageLoader.this.handler.post(new Runnable() {
			    public void run() {
				  view.setImageDrawable(bitmapDrawable);
			    }
			  });
			 }
			}
		});
		// Returns null whenever a load is scheduled; only a memory hit returns a drawable. The
		// task never puts its result into imageCache.
		return null;
	  }
	  
	  // Returns the live shared map. Keys from every loader (ids, URLs and file paths) share it,
	  // so a key used by two loaders yields whichever drawable was stored last, at the size that
	  // loader produced.
	  public Map<String, SoftReference<Drawable>> getImageCache(){
		return imageCache;
	  }

	  //网络加载
	  public Drawable loadDrawable(final Context context, final String imageUrl, final ImageView imageView, final ImageCallback imageCallback) {
		  // A key whose soft reference has been cleared starts a reload, as an absent key does. A
		  // load starts whenever no cached drawable is available. imageCallback is never called; the result
		  // goes straight to imageView.
		  // Relies on every stored value being a non-null SoftReference, which all puts in
		  // this class satisfy.
		  Drawable drawable = imageCache.containsKey(imageUrl) ? imageCache.get(imageUrl).get() : null;
		  if (drawable != null) {
			  return drawable;
		  }else{
			  scollNewsEcutorService.execute(new Runnable() {
			   Bitmap bmp = null;
			   BitmapDrawable bitmapDrawable = null;
			   public void run() {
				 // Shares the pre folder and formatName(imageUrl) naming with loadWeiboImage,
				 // loadPreforGallery and loadPre_weibodetail with source 0, so an entry saved by
				 // any of them is found here.
				 bitmapDrawable = localMemory.getDrawable(context,POQDTextUtil.formatName(imageUrl),"qdqss/pre");
				 if(bitmapDrawable == null){
				   try {
					 HttpURLConnection urlConnection  = (HttpURLConnection) ( new URL( imageUrl ) ).openConnection();
			    	 urlConnection.setDoInput(true);
			    	 urlConnection.connect();
			    	 InputStream inputStream = urlConnection.getInputStream();
			    	 // decodeStream decodes at full size with no sampling, unlike the byte-array
			    	 // loaders.
			    	 this.bmp = BitmapFactory.decodeStream(inputStream);
			    	 inputStream.close();
			    	 bitmapDrawable = new BitmapDrawable(this.bmp);
	 	             imageCache.put(imageUrl, new SoftReference<Drawable>(bitmapDrawable));
	 	             //保存图片
			    	 POQDAsyncImageSaver.getInstance().saveImage(context,bitmapDrawable,POQDTextUtil.formatName(imageUrl),"qdqss/pre");//保存数据
						} catch (Exception e) {}
					}
			    	handler.post(new Runnable() {
			         public void run() {
			          imageView.setImageDrawable(bitmapDrawable);
			         }
			        });
			    }
			});
		  }  
	    // Callers get a drawable back only on a memory hit; otherwise they get null while the load
	    // runs.
	    return null;
	  }
	  
	  // 加载微博大图 -同步加载，按屏幕宽度缩放
	  public Bitmap loadWeiboImage(final Context context, final String imageUrl) {
	  // Synchronous, like loadPre_weibodetail: the download and decode run on the calling thread.
	  // Memory and local entries are keyed by the URL itself.
	  if (imageUrl != null && !"".equals(imageUrl) ) { 
		if (imageCache.containsKey(imageUrl)) {
		  SoftReference<Drawable> softReference = imageCache.get(imageUrl);
		  if (softReference != null) {
			BitmapDrawable drawable = (BitmapDrawable) softReference.get();
			if (drawable != null) {
			  return drawable.getBitmap();
			}
		  }
		}
	  }else{
	    return null;
	  }
	    Bitmap bitmap = null;
	    BitmapDrawable drawable = localMemory.getDrawable(context,POQDTextUtil.formatName(imageUrl),"qdqss/pre");
	   // A local hit is returned without being cached in memory.
	   if(drawable != null){
		  bitmap = drawable.getBitmap();
	   }else{
			try {
				byte[] data = getImage(imageUrl);//获取图片
				int w = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();//获取屏幕的宽度
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				// The target height keeps the aspect ratio at screen width. A 2000x1500 image on a
				// 720-px screen asks for 720x540; both ratios round to 3, so the sample divisor is
				// 3.
				options.inSampleSize = calculateInSampleSize(options, w, options.outHeight*w/options.outWidth);
				options.inJustDecodeBounds = false;
				Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length, options);//对图片进行缩放
				Matrix matrix = new Matrix(); 
				// The sampled bitmap is then scaled uniformly to exactly the screen width.
				float myWithMetric = (float) w/source.getWidth();
		        matrix.postScale(myWithMetric, myWithMetric);  
		        bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
			} catch (Exception e) {
			    // Any failure, including a non-Activity context or a null body, returns null and
			    // caches nothing.
			    return null;
			} catch (OutOfMemoryError e) {
				return null;
			}
			// Caching and saving errors are ignored, and the bitmap is still returned.
			try {
		    	BitmapDrawable bd = new BitmapDrawable(bitmap);
		        imageCache.put(imageUrl, new SoftReference<Drawable>(bd));
				POQDAsyncImageSaver.getInstance().saveImage(context,bd,POQDTextUtil.formatName(imageUrl),"qdqss/pre");//保存数据
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}
		}
		return bitmap;
	}
	  
	// Starts at 2 and keeps that value when the image already fits. Otherwise it takes the smaller
	// of the two rounded ratios. For 1000x800 against 250x250, width rounds 4.0 to 4 and height
	// rounds 3.2 to 3, so the result is 3. A 200x200 image against 250x250 returns 2.
	private int calculateInSampleSize(BitmapFactory.Options options,
				int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 2;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
}
