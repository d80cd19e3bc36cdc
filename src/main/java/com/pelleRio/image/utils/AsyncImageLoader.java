/*
 * Loads images for views and callers in three stages: a shared map of soft references in memory,
 * then a file read through ModelLocalMemory from a named folder, then an HTTP download, after
 * which the result is put in the map and written back through AsyncImageSaver. Most load methods
 * check the map on the calling thread, hand the disk and network work to one of three fixed thread
 * pools, and post the finished drawable to the view through a Handler. Decoding goes through
 * decode or SelectUniformScaleDecode, both sized by calculateInSampleSize, or through a full
 * decode followed by a Matrix scale. A few methods run synchronously and return a Bitmap, doing
 * their disk and network work on the calling thread.
 */
package com.pelleRio.image.utils;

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

import com.pelleRio.R;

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

public class AsyncImageLoader {
	/**
	 * Single shared instance handed out by getInstance; the constructor is also public, so
	 * separate instances with their own pools, cache and Handler can exist alongside it.
	 */
	private static AsyncImageLoader asyncImageLoader;
	// 创建ExecutorService，通过ExecutorService启动任务
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	/**
	 * Two-thread pool shared by the news, scrolling-news, small weibo image and loadDrawable
	 * tasks, so those loads queue apart from the portrait and gallery loads on the three-thread
	 * pool.
	 */
	private ExecutorService scollNewsEcutorService = Executors
			.newFixedThreadPool(2);
	/**
	 * Eight-thread pool used only by loadLocalImage, which decodes files from local paths.
	 */
	private ExecutorService localpicEcutorService = Executors
			.newFixedThreadPool(8);
	// 缓存下载过的图片
	private Map<String, SoftReference<Drawable>> imageCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	/**
	 * Bound to the Looper of the thread that constructs the loader; every posted view update runs
	 * on that thread, so the first getInstance call should come from the UI thread. Built on a
	 * thread without a Looper, this constructor throws.
	 */
	private Handler handler = new Handler();
	/**
	 * Reads previously saved images by name and folder; one is created per loader in the
	 * constructor.
	 */
	private ModelLocalMemory localMemory;

	public AsyncImageLoader() {
		localMemory = new ModelLocalMemory();
	}

	/**
	 * Synchronized so two threads calling at once cannot each create an instance and end up
	 * holding different caches and pools.
	 */
	public static synchronized AsyncImageLoader getInstance() {
		if (asyncImageLoader == null) {
			asyncImageLoader = new AsyncImageLoader();
		}
		return asyncImageLoader;
	}

	/*************************
	 * 加载头像信息 *
	 ************************/

	public void loadMorePerImage(final Context context, final String id,
			final String url, final ImageView iv, final int imageWidth) {

		// A null or empty url ends the call without touching the view, so its current background
		// stays.
		if (url == null || "".equals(url)) {
			return;
		}
		// The memory cache is keyed by id, not by url; a soft reference the garbage collector has
		// already cleared falls through to the background load just as a missing key does.
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				if (softReference.get() != null) {
					Drawable drawable = softReference.get();
					iv.setBackgroundDrawable(drawable);
					return;
				}
			}
		}
		// submit wraps the task in a Future that nobody reads, so an unchecked exception thrown
		// inside run is kept in that Future and the view simply receives no update. No placeholder
		// is set before queuing.
		executorService.submit(new Runnable() {
			BitmapDrawable bitmapDrawableResult = null;

			@SuppressWarnings("deprecation")
			public void run() {
				// Disk lookup uses the id as file name inside the portrait folder; a hit is shown
				// but not put back into imageCache.
				bitmapDrawableResult = localMemory.getDrawable(context,
						String.valueOf(id), "qdqss/portrait");
				if (bitmapDrawableResult == null) {
					try {
						URL imageUrl = new URL(url);
						InputStream imageStream = imageUrl.openStream();
						BitmapDrawable bitmapDrawable;
						try {
							bitmapDrawable = new BitmapDrawable(imageStream);
						} finally {
							imageStream.close();
						}
						Bitmap bm_1 = bitmapDrawable.getBitmap();
						Matrix matrix = new Matrix();
						// Uniform scale so the width becomes imageWidth and the height follows the
						// same factor: a 400x300 download with imageWidth 100 gives 0.25 and a
						// 100x75 result.
						float scale = (float) imageWidth
								/ (float) bm_1.getWidth();
						matrix.postScale(scale, scale);
						Bitmap bm = Bitmap.createBitmap(bm_1, 0, 0,
								bm_1.getWidth(), bm_1.getHeight(), matrix, true);
						bitmapDrawableResult = new BitmapDrawable(
								context.getResources(), bm);
						// Only the scaled bitmap is cached and saved, under the same id and folder
						// the disk lookup reads, so the next call finds the resized copy.
						imageCache.put(id, new SoftReference<Drawable>(
								bitmapDrawableResult));
						AsyncImageSaver.getInstance().saveImage(context,
								bitmapDrawableResult, String.valueOf(id),
								"qdqss/portrait");
					} catch (MalformedURLException mue) {
						mue.printStackTrace();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
				// The post happens even when the load failed; the null check inside keeps a failed
				// load from clearing the view's background.
				handler.post(new Runnable() {
					public void run() {
						if (bitmapDrawableResult != null) {
							iv.setBackgroundDrawable(bitmapDrawableResult);
						}
					}
				});
			}
		});
	}

	/*********************
	 * 加载头像信息 *
	 *********************/

	public void loadPortrait(final Context context, final String id,
			final String url, final ImageView iv) {

		// The placeholder is decoded and rounded on every call, even on a cache hit, because it is
		// built before any check.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);
		BitmapDrawable defaultDrawable = new BitmapDrawable(
				ImageUtil.toRoundCorner(bitmap, 0));// 默认头像

		if (url == null || "".equals(url)) {
			iv.setBackgroundDrawable(defaultDrawable);
			return;
		}
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				if (softReference.get() != null) {
					Drawable drawable = softReference.get();
					iv.setBackgroundDrawable(drawable);
					return;
				}
			}
		}
		// The placeholder goes in before the task is queued so the view does not keep an older
		// image while loading; after a failed download it stays, since null is never posted.
		iv.setBackgroundDrawable(defaultDrawable);
		executorService.submit(new Runnable() {
			BitmapDrawable bitmapDrawableResult = null;

			public void run() {
				bitmapDrawableResult = localMemory.getDrawable(context,
						String.valueOf(id), "qdqss/portrait");
				if (bitmapDrawableResult == null) {
					try {
						URL imageUrl = new URL(url);
						// The download is passed to toRoundCorner with no scaling step, unlike
						// loadMorePerImage, so the cached and saved portrait keeps the size the
						// stream decodes to.
						BitmapDrawable bitmapDrawable = new BitmapDrawable(
								imageUrl.openStream());

						bitmapDrawableResult = new BitmapDrawable(
								ImageUtil.toRoundCorner(bitmapDrawable, 0));
						imageCache.put(id, new SoftReference<Drawable>(
								bitmapDrawableResult));
						AsyncImageSaver.getInstance().saveImage(context,
								bitmapDrawableResult, String.valueOf(id),
								"qdqss/portrait");
					} catch (MalformedURLException mue) {
						mue.printStackTrace();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
				handler.post(new Runnable() {
					public void run() {
						if (bitmapDrawableResult != null) {
							iv.setBackgroundDrawable(bitmapDrawableResult);
						}
					}
				});
			}
		});
	}

	/** 加载购物车的头像信息 **/
	public void CartportloadPortrait(final Context context, final String id,
			final String url, final ImageView iv) {

		// Same flow as loadPortrait, with the same id key, portrait folder and file name, so a
		// portrait loaded by either method is reused by the other.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);
		BitmapDrawable defaultDrawable = new BitmapDrawable(
				ImageUtil.toRoundCorner(bitmap, 0));// 默认头像

		if (url == null || "".equals(url)) {
			iv.setBackgroundDrawable(defaultDrawable);
			return;
		}
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				if (softReference.get() != null) {
					Drawable drawable = softReference.get();
					iv.setBackgroundDrawable(drawable);
					return;
				}
			}
		}
		iv.setBackgroundDrawable(defaultDrawable);
		executorService.submit(new Runnable() {
			BitmapDrawable bitmapDrawableResult = null;

			public void run() {
				bitmapDrawableResult = localMemory.getDrawable(context,
						String.valueOf(id), "qdqss/portrait");
				if (bitmapDrawableResult == null) {
					try {
						URL imageUrl = new URL(url);
						BitmapDrawable bitmapDrawable = new BitmapDrawable(
								imageUrl.openStream());

						bitmapDrawableResult = new BitmapDrawable(
								ImageUtil.toRoundCorner(bitmapDrawable, 0));
						imageCache.put(id, new SoftReference<Drawable>(
								bitmapDrawableResult));
						AsyncImageSaver.getInstance().saveImage(context,
								bitmapDrawableResult, String.valueOf(id),
								"qdqss/portrait");
					} catch (MalformedURLException mue) {
						mue.printStackTrace();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
				handler.post(new Runnable() {
					public void run() {
						if (bitmapDrawableResult != null) {
							iv.setBackgroundDrawable(bitmapDrawableResult);
						}
					}
				});
			}
		});
	}

	/** 加载购物车的头像信息 **/
	public void CarportloadCircularFaceOriginal(final Context context,
			final String id, final String url, final ImageView iv) {

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);// 默认头像
		int bitmapwidth = bitmap.getWidth();
		int bitmapheight = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Stretches the placeholder to 1000x1000 whatever its aspect ratio: a 72x72 icon gets a
		// factor of about 13.9 on each axis.
		float widthScale = (float) 1000 / (float) bitmapwidth;
		float heightScale = (float) 1000 / (float) bitmapheight;
		matrix.postScale(widthScale, heightScale);
		Bitmap newBtimap = Bitmap.createBitmap(bitmap, 0, 0, bitmapwidth,
				bitmapheight, matrix, false);
		BitmapDrawable defaultDrawable = new BitmapDrawable(
				ImageUtil.toRoundCorner(newBtimap, 0));// 默认头像

		if (url == null || "".equals(url)) {
			iv.setBackgroundDrawable(defaultDrawable);
			return;
		}
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				if (softReference.get() != null) {
					Drawable drawable = softReference.get();
					iv.setBackgroundDrawable(drawable);
					return;
				}
			}
		}
		iv.setBackgroundDrawable(defaultDrawable);
		// execute rather than submit, so an unchecked exception escaping run reaches the pool
		// thread's uncaught-exception handling instead of being held in an unread Future.
		executorService.execute(new Runnable() {
			BitmapDrawable bitmapDrawable = null;

			public void run() {
				// The disk file is named from the url through TextUtil.formatNameNew, while the
				// memory cache still uses id, so the two lookups are keyed independently.
				bitmapDrawable = localMemory.getDrawable(context,
						TextUtil.formatNameNew(url),
						"qdqss/portrait_midd");
				if (bitmapDrawable == null) {
					try {
						// getImage returns null on a non-200 response; byteArr.length inside
						// SelectUniformScaleDecode then throws NullPointerException, which lands
						// in the catch below.
						byte[] imageByteArr = getImage(url);
						// Sampled toward 100x100, although the placeholder above is 1000x1000.
						Bitmap bitmap = SelectUniformScaleDecode(imageByteArr,
								100, 100);
						bitmapDrawable = new BitmapDrawable(ImageUtil
								.toRoundCorner(bitmap, 0));
						imageCache.put(id, new SoftReference<Drawable>(
								bitmapDrawable));
						AsyncImageSaver.getInstance().saveImage(context,
								bitmapDrawable, TextUtil.formatNameNew(url),
								"qdqss/portrait_midd");
					} catch (Exception e) {
						// Any exception switches to the rounded launcher icon at its own size; it
						// is posted unconditionally but never cached or saved, so the next call
						// tries the download again.
						Bitmap bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.ic_launcher);
						bitmapDrawable = new BitmapDrawable(
								ImageUtil.toRoundCorner(bitmap, 0));
					}
				}
				handler.post(new Runnable() {
					public void run() {
						iv.setBackgroundDrawable(bitmapDrawable);
					}
				});
			}
		});
	}

	/*****************************
	 * 加载头像信息 *
	 ****************************/

	public void loadCircularFaceOriginal(final Context context,
			final String id, final String url, final ImageView iv) {

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);// 默认头像
		int bitmapwidth = bitmap.getWidth();
		int bitmapheight = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Same flow as CarportloadCircularFaceOriginal, but the placeholder is scaled to 100x100,
		// matching the sampling target of the download; both methods share the portrait_midd
		// folder, the formatNameNew file name and the id cache key.
		float widthScale = (float) 100 / (float) bitmapwidth;
		float heightScale = (float) 100 / (float) bitmapheight;
		matrix.postScale(widthScale, heightScale);
		Bitmap newBtimap = Bitmap.createBitmap(bitmap, 0, 0, bitmapwidth,
				bitmapheight, matrix, false);
		BitmapDrawable defaultDrawable = new BitmapDrawable(
				ImageUtil.toRoundCorner(newBtimap, 0));// 默认头像

		if (url == null || "".equals(url)) {
			iv.setBackgroundDrawable(defaultDrawable);
			return;
		}
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				if (softReference.get() != null) {
					Drawable drawable = softReference.get();
					iv.setBackgroundDrawable(drawable);
					return;
				}
			}
		}
		iv.setBackgroundDrawable(defaultDrawable);
		executorService.execute(new Runnable() {
			BitmapDrawable bitmapDrawable = null;

			public void run() {
				bitmapDrawable = localMemory.getDrawable(context,
						TextUtil.formatNameNew(url),
						"qdqss/portrait_midd");
				if (bitmapDrawable == null) {
					try {
						byte[] imageByteArr = getImage(url);
						Bitmap bitmap = SelectUniformScaleDecode(imageByteArr,
								100, 100);
						bitmapDrawable = new BitmapDrawable(ImageUtil
								.toRoundCorner(bitmap, 0));
						imageCache.put(id, new SoftReference<Drawable>(
								bitmapDrawable));
						AsyncImageSaver.getInstance().saveImage(context,
								bitmapDrawable, TextUtil.formatNameNew(url),
								"qdqss/portrait_midd");
					} catch (Exception e) {
						Bitmap bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.ic_launcher);
						bitmapDrawable = new BitmapDrawable(
								ImageUtil.toRoundCorner(bitmap, 0));
					}
				}
				handler.post(new Runnable() {
					public void run() {
						iv.setBackgroundDrawable(bitmapDrawable);
					}
				});
			}
		});
	}

	/*********************
	 * 加载微博图片 type = 0 按url存在pre目录，否则按id存在portrait_midd目录
	 ********************/

	public Bitmap loadPre_weibodetail(final Context context, final String id,
			final String url, final int type) {

		// Runs entirely on the calling thread, disk read and download included, and returns the
		// bitmap instead of touching a view; null means no url or a failed load.
		if (url == null || "".equals(url)) {
			return null;
		}
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				// Every entry read here is cast to BitmapDrawable; an entry of another Drawable
				// type under this id would throw ClassCastException.
				BitmapDrawable bitmapDrawable = (BitmapDrawable) softReference
						.get();
				if (bitmapDrawable != null) {
					return bitmapDrawable.getBitmap();
				}
			}
		}
		BitmapDrawable bitmapDrawable = null;
		// type picks both file name and folder: 0 uses the formatted url under pre, any other
		// value the id under portrait_midd. The save below makes the same choice so later reads
		// find the file.
		if (type == 0) {
			bitmapDrawable = localMemory.getDrawable(context,
					TextUtil.formatName(url), "qdqss/pre");
		} else {
			bitmapDrawable = localMemory.getDrawable(context,
					String.valueOf(id), "qdqss/portrait_midd");
		}
		if (bitmapDrawable == null) {
			try {
				Bitmap bitmap = null;
				// A failed download or decode leaves bitmap null, and null is returned without
				// caching or saving anything.
				try {
					byte[] byteArr = getImage(url);
					bitmap = decode(byteArr, 250, 250, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bitmap == null) {
					return null;
				}
				bitmapDrawable = new BitmapDrawable(bitmap);
				// Cached under id whatever the type, so two calls with the same id but different
				// types share one memory entry.
				imageCache.put(id, new SoftReference<Drawable>(bitmapDrawable));
				if (type == 0) {
					AsyncImageSaver.getInstance().saveImage(context,
							bitmapDrawable, TextUtil.formatName(url),
							"qdqss/pre");
				} else {
					AsyncImageSaver.getInstance().saveImage(context,
							bitmapDrawable, String.valueOf(id),
							"qdqss/portrait_midd");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bitmapDrawable != null) {
			return bitmapDrawable.getBitmap();
		} else {
			return null;
		}
	}

	/*********************************** 加载从网络(大图) *************************************/

	public void loadPre(final Context context, final String id,
			final String url, final ImageView iv) {

		// The launcher icon is set first, before the url check, so even a call that ends by hiding
		// the view has reset its image.
		iv.setImageResource(R.drawable.ic_launcher);
		if (url == null || "".equals(url)) {
			iv.setVisibility(View.GONE);
			return;
		}
		// A live cache entry is shown at once but does not end the call; the task below still runs
		// and posts again, reading the disk copy or downloading.
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				if (softReference.get() != null) {
					iv.setVisibility(View.VISIBLE);
					iv.setImageDrawable(softReference.get());
				}
			}
		}
		executorService.submit(new Runnable() {
			BitmapDrawable bitmapDrawable = null;

			public void run() {
				// The disk name comes from formatNameNew here, while loadPreforGallery reads and
				// writes the same pre folder through formatName.
				bitmapDrawable = localMemory.getDrawable(context,
						TextUtil.formatNameNew(url), "qdqss/pre");
				if (bitmapDrawable == null) {
					try {
						Bitmap bitmap = null;
						try {
							byte[] byteArr = getImage(url);
							// Sampled toward 250x250 through decode, which returns null instead of
							// throwing on OutOfMemoryError.
							bitmap = decode(byteArr, 250, 250, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						bitmapDrawable = new BitmapDrawable(bitmap);
						imageCache.put(id, new SoftReference<Drawable>(
								bitmapDrawable));
						AsyncImageSaver.getInstance().saveImage(context,
								bitmapDrawable, TextUtil.formatNameNew(url),
								"qdqss/pre");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				handler.post(new Runnable() {
					public void run() {
						iv.setVisibility(View.VISIBLE);
						iv.setImageDrawable(bitmapDrawable);
					}
				});
			}
		});
	}

	/*********************************** 加载画廊信息 *************************************/

	public void loadHualangCover(final Context context, final String id,
			final String url, final ImageView iv) {

		// Same shape as loadPre but with no placeholder; it reads and writes the hualang_pre
		// folder and samples toward 100x100.
		if (url == null || "".equals(url)) {
			iv.setVisibility(View.GONE);
			return;
		}
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				if (softReference.get() != null) {
					iv.setVisibility(View.VISIBLE);
					iv.setImageDrawable(softReference.get());
				}
			}
		}
		executorService.submit(new Runnable() {
			BitmapDrawable bitmapDrawable = null;

			public void run() {
				bitmapDrawable = localMemory.getDrawable(context,
						TextUtil.formatName(url),
						"qdqss/hualang_pre");
				if (bitmapDrawable == null) {
					try {
						Bitmap bitmap = null;
						try {
							byte[] byteArr = getImage(url);
							bitmap = decode(byteArr, 100, 100, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						bitmapDrawable = new BitmapDrawable(bitmap);
						imageCache.put(id, new SoftReference<Drawable>(
								bitmapDrawable));
						AsyncImageSaver.getInstance().saveImage(context,
								bitmapDrawable, TextUtil.formatName(url),
								"qdqss/hualang_pre");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				handler.post(new Runnable() {
					public void run() {
						iv.setVisibility(View.VISIBLE);
						iv.setImageDrawable(bitmapDrawable);
					}
				});
			}
		});
	}

	/*********************************** 加载画廊内容信息 *************************************/

	public void loadHualangPer(final Context context, final long pid,
			final String id, final String url, final ImageView iv) {

		// Like loadHualangCover, but files go in a subfolder named after pid, so one url under two
		// pids is stored twice; the memory cache is still keyed by id alone.
		if (url == null || "".equals(url)) {
			iv.setVisibility(View.GONE);
			return;
		}
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				if (softReference.get() != null) {
					iv.setVisibility(View.VISIBLE);
					iv.setImageDrawable(softReference.get());
				}
			}
		}
		executorService.submit(new Runnable() {
			BitmapDrawable bitmapDrawable = null;

			public void run() {
				bitmapDrawable = localMemory.getDrawable(context,
						TextUtil.formatName(url),
						"qdqss/hualang_pre/" + pid);
				if (bitmapDrawable == null) {
					try {
						Bitmap bitmap = null;
						try {
							byte[] byteArr = getImage(url);
							bitmap = decode(byteArr, 100, 100, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						bitmapDrawable = new BitmapDrawable(bitmap);
						imageCache.put(id, new SoftReference<Drawable>(
								bitmapDrawable));
						AsyncImageSaver.getInstance().saveImage(context,
								bitmapDrawable, TextUtil.formatName(url),
								"qdqss/hualang_pre/" + pid);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				handler.post(new Runnable() {
					public void run() {
						iv.setVisibility(View.VISIBLE);
						iv.setImageDrawable(bitmapDrawable);
					}
				});
			}
		});
	}

	/******************************* 加载画廊内容图片 **********************************/

	public void loadHualangPerMidd(final Context context, final long pid,
			final String id, final String url, final ImageView view,
			final ProgressBar pbar) {

		// No memory cache is read or written here, only the pid subfolder on disk; a null or empty
		// url returns without hiding pbar.
		if (url == null || "".equals(url)) {
			return;
		}
		executorService.submit(new Runnable() {
			BitmapDrawable bitmapDrawable = null;

			public void run() {
				bitmapDrawable = localMemory.getDrawable(context,
						TextUtil.formatName(url),
						"qdqss/hualang_pre/" + pid);
				if (bitmapDrawable == null) {
					try {
						Bitmap bitmap = null;
						try {
							byte[] byteArr = getImage(url);
							bitmap = decode(byteArr, 100, 100, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						bitmapDrawable = new BitmapDrawable(bitmap);
						AsyncImageSaver.getInstance().saveImage(context,
								bitmapDrawable, TextUtil.formatName(url),
								"qdqss/hualang_pre/" + pid);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The progress bar is hidden and the image posted whether or not the load
				// succeeded.
				handler.post(new Runnable() {
					public void run() {
						pbar.setVisibility(View.GONE);
						view.setVisibility(View.VISIBLE);
						view.setImageDrawable(bitmapDrawable);
					}
				});
			}
		});
	}

	/**
	 * Blocking variant of the method above: it samples toward 250x250 instead of 100x100, skips
	 * the memory cache and returns the bitmap to the caller.
	 */
	public Bitmap loadHualangPerMidd(final Context context, final long pid,
			final String id, final String url) {

		if (url == null || "".equals(url)) {
			return null;
		}
		BitmapDrawable bitmapDrawable = localMemory.getDrawable(context,
				TextUtil.formatName(url),
				"qdqss/hualang_pre/" + pid);
		if (bitmapDrawable == null) {
			try {
				Bitmap bitmap = null;
				try {
					byte[] byteArr = getImage(url);
					bitmap = decode(byteArr, 250, 250, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				bitmapDrawable = new BitmapDrawable(bitmap);
				AsyncImageSaver.getInstance().saveImage(context,
						bitmapDrawable, String.valueOf(id),
						"qdqss/hualang_pre/" + pid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bitmapDrawable != null) {
			return bitmapDrawable.getBitmap();
		} else {
			return null;
		}
	}

	/**
	 * Uses id both as the memory key and as the name of the hualang_pre subfolder, and sets the
	 * result as the background rather than the image.
	 */
	public void loadPre_circle(final Context context, final String id,
			final String url, final ImageView iv) {

		if (url == null || "".equals(url)) {
			iv.setVisibility(View.GONE);
			return;
		}
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				if (softReference.get() != null) {
					iv.setVisibility(View.VISIBLE);
					iv.setBackgroundDrawable(softReference.get());
				}
			}
		}
		executorService.submit(new Runnable() {
			BitmapDrawable bitmapDrawable = null;

			public void run() {
				bitmapDrawable = localMemory.getDrawable(context,
						TextUtil.formatName(url),
						"qdqss/hualang_pre/" + id);
				if (bitmapDrawable == null) {
					try {
						Bitmap bitmap = null;
						try {
							byte[] byteArr = getImage(url);
							bitmap = decode(byteArr, 100, 100, false);
						} catch (Exception e) {
							e.printStackTrace();
						}
						bitmapDrawable = new BitmapDrawable(bitmap);
						imageCache.put(id, new SoftReference<Drawable>(
								bitmapDrawable));
						AsyncImageSaver.getInstance().saveImage(context,
								bitmapDrawable, TextUtil.formatName(url),
								"qdqss/hualang_pre/" + id);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				handler.post(new Runnable() {
					public void run() {
						iv.setVisibility(View.VISIBLE);
						// An OutOfMemoryError while setting the background is caught so a large
						// bitmap does not end the UI thread; the view has already been made
						// visible either way.
						try {
							iv.setBackgroundDrawable(bitmapDrawable);
						} catch (OutOfMemoryError ome) {
							ome.printStackTrace();
						}
					}
				});
			}
		});
	}

	/************************************** 画廊加载大图 **************************************/

	public void loadPreforGallery(final Context context, final String id,
			final String url, final ImageView iv, final ProgressBar pbar) {

		// This try only covers work on the calling thread; the queued task runs later on a pool
		// thread, so an OutOfMemoryError inside it is not caught here.
		try {
			// The bar is made visible before the url check, so an empty url hides the image while
			// the bar stays shown.
			pbar.setVisibility(View.VISIBLE);
			if (url == null || "".equals(url)) {
				iv.setVisibility(View.GONE);
				return;
			}
			if (imageCache.containsKey(id)) {
				SoftReference<Drawable> softReference = imageCache.get(id);
				if (softReference != null) {
					if (softReference.get() != null) {
						iv.setVisibility(View.VISIBLE);
						pbar.setVisibility(View.GONE);
						iv.setImageDrawable(softReference.get());
					}
				}
			}
			executorService.submit(new Runnable() {
				BitmapDrawable bitmapDrawable = null;

				public void run() {
					bitmapDrawable = localMemory.getDrawable(context,
							TextUtil.formatName(url), "qdqss/pre");
					if (bitmapDrawable == null) {
						try {
							Bitmap bitmap = null;
							try {
								byte[] byteArr = getImage(url);
								bitmap = decode(byteArr, 250, 250, false);
							} catch (Exception e) {
								e.printStackTrace();
							}
							bitmapDrawable = new BitmapDrawable(bitmap);
							imageCache.put(id, new SoftReference<Drawable>(
									bitmapDrawable));
							AsyncImageSaver.getInstance().saveImage(context,
									bitmapDrawable, TextUtil.formatName(url),
									"qdqss/pre");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					handler.post(new Runnable() {
						public void run() {
							pbar.setVisibility(View.GONE);
							iv.setVisibility(View.VISIBLE);
							iv.setImageDrawable(bitmapDrawable);
						}
					});
				}
			});
		} catch (OutOfMemoryError e) {
		}
	}

	// 从网络获取图片byte数组
	public static byte[] getImage(String urlPath) throws Exception {
		// Blocking GET that returns the whole body, or null for any status other than 200.
		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		// Only the connect phase is limited, to 6 * 1000 = 6000 ms; reading the body uses the
		// connection's default timeout.
		conn.setConnectTimeout(6 * 1000);
		try {
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				return readStream(inputStream);
			}
			return null;
		} finally {
			// disconnect sits in finally so the connection is released on both return paths and
			// when reading throws.
			conn.disconnect();
		}
	}

	/**
	 * Returns the string's bytes, encoded in the platform default charset, by copying them through
	 * readStream.
	 */
	public static byte[] getImageJson(String json) throws Exception {
		InputStream inputStream = new ByteArrayInputStream(json.getBytes());
		return readStream(inputStream);
	}

	// 读取输入流为字节数组
	public static byte[] readStream(InputStream inputstream) throws Exception {
		// Copies the stream 1024 bytes at a time into memory, so the whole body must fit in one
		// array.
		BufferedInputStream bufferedInputStream = new BufferedInputStream(
				inputstream);
		ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = bufferedInputStream.read(buffer)) != -1) {
			try {
				outputstream.write(buffer, 0, len);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} catch (Error e) {
				e.printStackTrace();
				throw e;
			}

		}
		// Closes the stream the caller passed in as well as its wrapper, so that stream cannot be
		// read again afterwards.
		outputstream.close();
		inputstream.close();
		bufferedInputStream.close();

		try {
			// toByteArray makes a second full-size copy; if that copy runs out of memory, null
			// comes back, and callers that read byteArr.length then throw NullPointerException.
			return outputstream.toByteArray();
		} catch (OutOfMemoryError outmm) {
			outmm.printStackTrace();
			return null;
		}
	}

	/**
	 * 选择变换
	 * 
	 * @param byteArr
	 *            原图数据
	 * @param w
	 *            目标宽
	 * @param h
	 *            目标高
	 * @return 新的bitmap
	 */

	public Bitmap SelectUniformScaleDecode(byte[] byteArr, int w, int h) {

		// The first pass only fills opts.outWidth and opts.outHeight, without allocating pixels.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length, opts);
		int ratio = calculateInSampleSize(opts, w, h);

		// Math.max guards against calculateInSampleSize returning 0, which happens when one side
		// is over the target and the other rounds down: 300x50 toward 250x250 gives ratios 1 and
		// 0.
		int outWidth = opts.outWidth / Math.max(ratio, 1);
		int outHeight = opts.outHeight / Math.max(ratio, 1);

		// Keeps halving while both halves still reach the target, multiplying onto the ratio
		// already taken from calculateInSampleSize. The halving starts from the sampled size.
		// Example: 1000x1000 to 100x100 gives a ratio of 10 and a sampled size of 100, so it
		// stops at 10.
		while (true) {
			if (outWidth / 2 >= w && outHeight / 2 >= h) {
				ratio *= 2;
				outWidth /= 2;
				outHeight /= 2;
			} else {
				break;
			}
		}

		// The decoder rounds a sample size that is not a power of two down to one, so a ratio of
		// 10 decodes at 8, giving 125x125 from 1000x1000.
		opts.inSampleSize = ratio;

		opts.inJustDecodeBounds = false;
		// Returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length, opts);
	}

	/**
	 * Samples once through calculateInSampleSize with no further halving and no exact resize; the
	 * flag asks for ARGB_4444, and any Error during the full decode yields null.
	 */
	public Bitmap decode(byte[] byteArr, int w, int h,
			boolean arg4_Config_pref) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// A null byteArr throws NullPointerException here, outside the try below, so callers see
		// it as an exception rather than a null result.
		BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length, opts);
		int sampleSize = calculateInSampleSize(opts, w, h);
		if (arg4_Config_pref) {
			opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
		}
		opts.inSampleSize = sampleSize;
		// The temp buffer is the larger of 16384 bytes and four bytes per target pixel: 250x250
		// gives 250000, 100x100 gives 40000.
		opts.inTempStorage = new byte[Math.max(1024 * 16, w * h * 4)];
		opts.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length,
					opts);
		} catch (OutOfMemoryError omen) {
			omen.printStackTrace();
			return null;
		} catch (Error e) {
			return null;
		}
	}

	/******************************* 加载新闻图片 **********************************/

	public void loadNews(final Context context, final String id,
			final String url, final ImageView view, final int postion) {

		if (url == null || "".equals(url)) {
			return;
		}
		// A cache hit sets the view's image bitmap, whereas the background load sets its
		// background, so the two paths fill different slots of the view.
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) softReference
						.get();
				if (bitmapDrawable != null) {
					view.setImageBitmap(bitmapDrawable.getBitmap());
					return;
				}
			}
		}
		scollNewsEcutorService.execute(new Runnable() {
			Bitmap bm = null;

			@SuppressWarnings("deprecation")
			public void run() {
				BitmapDrawable bitmapDrawable = localMemory.getDrawable(
						context, TextUtil.formatName(url),
						"qdqss/news_pre");
				if (bitmapDrawable == null) {
					try {
						try {
							byte[] imageByteArr = getImage(url);

							// context must be an Activity; any other Context throws
							// ClassCastException, which the inner catch absorbs, leaving bm null
							// and nothing cached.
							int screenWidth = ((Activity) context)
									.getWindowManager().getDefaultDisplay()
									.getWidth();
							BitmapFactory.Options opts = new BitmapFactory.Options();
							opts.inJustDecodeBounds = true;
							BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.ic_launcher, opts);
							// The target width is the launcher icon's decoded width scaled by
							// screenWidth / 480: a 72 px icon on a 1080 px screen gives 162.
							float picWidth = (float) opts.outWidth * screenWidth / 480.0F;

							// A full-size decode with no sampling; an OutOfMemoryError here or in
							// the scale below reaches the outer catch and leaves bm null.
							Bitmap bmresult = BitmapFactory.decodeByteArray(
									imageByteArr, 0, imageByteArr.length);
							int picsource_width = bmresult.getWidth();
							int picsource_height = bmresult.getHeight();

							// Uniform factor from the width only: a 648x400 source toward 162
							// gives 0.25 and a 162x100 result.
							float scalefactor = picWidth / picsource_width;

							Matrix matrix = new Matrix();
							matrix.postScale(scalefactor, scalefactor);
							bm = Bitmap.createBitmap(bmresult, 0, 0,
									picsource_width, picsource_height, matrix,
									true);

							if (bm != null && bm.getWidth() != 0) {
								bitmapDrawable = new BitmapDrawable(bm);
								imageCache.put(id, new SoftReference<Drawable>(
										bitmapDrawable));
								AsyncImageSaver.getInstance().saveImage(
										context, bitmapDrawable,
										TextUtil.formatName(url),
										"qdqss/news_pre");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (OutOfMemoryError OutOfMerror) {
					}

				} else {
					bm = bitmapDrawable.getBitmap();
				}
				// The view's tag must be an Integer row position; it is read on the pool thread,
				// and a mismatch means the view now belongs to another row, so the result is not
				// posted. A null tag throws NullPointerException on unboxing.
				if ((Integer) view.getTag() == postion) {
					handler.post(new Runnable() {
						public void run() {
							// The width check keeps a failed or zero-width load from replacing the
							// background.
							if (bm != null && bm.getWidth() > 0) {
								view.setBackgroundDrawable(new BitmapDrawable(
										bm));
							}
						}
					});
				}
			}
		});
	}

	/******************************* 加载滚动新闻图片 **********************************/

	public void loadScollNews(final Context context, final String id,
			final String url, final ImageView view) {

		if (url == null || "".equals(url)) {
			return;
		}
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) softReference
						.get();
				if (bitmapDrawable != null) {
					view.setImageBitmap(bitmapDrawable.getBitmap());
					return;
				}
			}
		}
		// Shares the news_pre folder and formatName file names with loadNews, so a file saved by
		// one is read by the other even though they size images differently.
		scollNewsEcutorService.execute(new Runnable() {
			Bitmap bm = null;
			@SuppressWarnings("deprecation")
			public void run() {
				BitmapDrawable bitmapDrawable = localMemory.getDrawable(
						context, TextUtil.formatName(url),
						"qdqss/news_pre");
				if (bitmapDrawable == null) {
					try {
						byte[] imageByteArr = getImage(url);
						// Sampled toward 640x326 with further halving; no exact resize follows.
						bm = SelectUniformScaleDecode(imageByteArr, 640, 326);
						bitmapDrawable = new BitmapDrawable(bm);
						imageCache.put(id, new SoftReference<Drawable>(
								bitmapDrawable));
						AsyncImageSaver.getInstance().saveImage(context,
								bitmapDrawable, TextUtil.formatName(url),
								"qdqss/news_pre");
					} catch (Exception e) {
						// Any failure shows the launcher icon instead; there is no tag check, so
						// the result always reaches the view.
						bm = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.ic_launcher);
					}
				} else {
					bm = bitmapDrawable.getBitmap();
				}
				handler.post(new Runnable() {
					@SuppressWarnings("deprecation")
					public void run() {
						view.setImageBitmap(bm);
					}
				});
			}
		});
	}

	/******************************* 动态加载头像 **********************************/

	public void newLoadPortraitMidd(final Context context, final String id,
			final String url, final ImageView view) {

		if (url == null || "".equals(url)) {
			return;
		}
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				if (softReference.get() != null) {
					view.setBackgroundDrawable(softReference.get());
					return;
				}
			}
		}
		// Reads and writes the portrait_midd file named by id, the same name loadPre_weibodetail
		// uses when type is not 0.
		executorService.execute(new Runnable() {
			Bitmap bm = null;

			public void run() {
				BitmapDrawable bitmapDrawable = localMemory.getDrawable(
						context, id, "qdqss/portrait_midd");
				if (bitmapDrawable == null) {
					try {
						byte[] imageByteArr = getImage(url);
						// Sampled toward 110x110, then rounded; the rounded bitmap is what gets
						// cached and saved.
						Bitmap bitmap = SelectUniformScaleDecode(imageByteArr,
								110, 110);
						BitmapDrawable portraitBitmapDrawable = new BitmapDrawable(
								bitmap);
						bm = ImageUtil.toRoundCorner(portraitBitmapDrawable, 0);
						bitmapDrawable = new BitmapDrawable(bm);
						imageCache.put(id, new SoftReference<Drawable>(
								bitmapDrawable));
						AsyncImageSaver.getInstance().saveImage(context,
								bitmapDrawable, id,
								"qdqss/portrait_midd");
					} catch (Exception e) {
						// Failure falls back to the launcher icon without rounding and without
						// caching.
						bm = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.ic_launcher);
					}
				} else {
					bm = bitmapDrawable.getBitmap();
				}
				handler.post(new Runnable() {
					public void run() {
						// A fresh BitmapDrawable wraps bm on the UI thread, separate from the
						// instance held in imageCache.
						view.setBackgroundDrawable(new BitmapDrawable(bm));
					}
				});
			}
		});
	}

	/******************************* 详情加载个人背景图 **********************************/

	public void loadPersondetailBg(final Context context, final String id,
			final String url, final ImageView view) {

		if (url == null || "".equals(url)) {
			return;
		}
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null && softReference.get() != null) {
				view.setBackgroundDrawable(softReference.get());
				return;
			}
		}
		executorService.execute(new Runnable() {
			Bitmap bm = null;
			@SuppressWarnings("deprecation")
			public void run() {
				// Uses its own portrait_midd_bg folder, with files named by the formatted url.
				BitmapDrawable bitmapDrawable = localMemory.getDrawable(
						context, TextUtil.formatName(url),
						"qdqss/portrait_midd_bg");
				if (bitmapDrawable == null) {
					try {
						byte[] imageByteArr = getImage(url);

						int screenWidth = ((Activity) context)
								.getWindowManager().getDefaultDisplay()
								.getWidth();
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeResource(context.getResources(),
								R.drawable.ic_launcher, opts);
						float picWidth = opts.outWidth;
						float picHeight = opts.outHeight;

						Bitmap bmresult = BitmapFactory.decodeByteArray(
								imageByteArr, 0, imageByteArr.length);
						int picsource_width = bmresult.getWidth();
						int picsource_height = bmresult.getHeight();

						// Each axis is scaled separately toward the icon size times screenWidth /
						// 480, so the aspect ratio is not kept: a 72x72 icon on a 720 px screen
						// targets 108x108, and a 540x360 source gets factors 0.2 and 0.3.
						float widthScale = (picWidth * screenWidth / 480.0F)
								/ picsource_width;
						float heightScale = (picHeight * screenWidth / 480.0F)
								/ picsource_height;
						Matrix matrix = new Matrix();
						matrix.postScale(widthScale, heightScale);
						bm = Bitmap.createBitmap(bmresult, 0, 0,
								bmresult.getWidth(),
								bmresult.getHeight(), matrix,
								true);
						if (bm != null && bm.getWidth() != 0) {
							bitmapDrawable = new BitmapDrawable(bm);
							imageCache.put(id, new SoftReference<Drawable>(
									bitmapDrawable));
							AsyncImageSaver.getInstance().saveImage(context,
									bitmapDrawable, TextUtil.formatName(url),
									"qdqss/portrait_midd_bg");
						} else {
							bm = BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.ic_launcher);
						}
					} catch (Exception e) {
						// If even the fallback decode throws NullPointerException, bm stays null
						// and the UI thread sets a BitmapDrawable wrapping null.
						try {
							bm = BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.ic_launcher);
						} catch (NullPointerException e2) {
							e2.printStackTrace();
						}

					}
				} else {
					try {
						bm = bitmapDrawable.getBitmap();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				handler.post(new Runnable() {
					public void run() {
						BitmapDrawable bitmapDrawable = new BitmapDrawable(bm);
						view.setBackgroundDrawable(bitmapDrawable);
					}
				});
			}
		});
	}

	/******************************* 微博加载小图 **********************************/

	public void loadWeiboSmallImage(final Context context, final String id,
			final String url, final ImageView view, final int picwidth,
			final int picheight, final int postion) {

		if (url == null || "".equals(url)) {
			return;
		}
		if (imageCache.containsKey(id)) {
			SoftReference<Drawable> softReference = imageCache.get(id);
			if (softReference != null) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) softReference
						.get();
				if (bitmapDrawable != null) {
					view.setImageDrawable(bitmapDrawable);
					return;
				}
			}
		}
		scollNewsEcutorService.execute(new Runnable() {
			Bitmap bm = null;
			BitmapDrawable bitmapDrawable = null;

			@SuppressWarnings("deprecation")
			public void run() {
				// The disk file is named by id inside the pre folder, unlike the url-based names
				// other methods use there.
				bitmapDrawable = localMemory.getDrawable(context, id,
						"qdqss/pre");
				if (bitmapDrawable == null) {
					try {
						byte[] imageByteArr = getImage(url);

						int screenWidth = ((Activity) context)
								.getWindowManager().getDefaultDisplay()
								.getWidth();
						// The requested size is scaled by screenWidth / 480 in integer math:
						// 150x100 on a 1080 px screen gives 337x225.
						int newp_width = (picwidth * screenWidth) / 480;
						int newp_height = (picheight * screenWidth) / 480;
						// Passing true asks for ARGB_4444, two bytes per pixel instead of the
						// default four.
						bm = decode(imageByteArr, newp_width, newp_height, true);
						bitmapDrawable = new BitmapDrawable(bm);
						imageCache.put(id, new SoftReference<Drawable>(
								bitmapDrawable));
						AsyncImageSaver.getInstance().saveImage(context,
								bitmapDrawable, id, "qdqss/pre");
					} catch (Exception e) {
					}
				}
				// Failures are dropped silently; bitmapDrawable then stays null and, when the tag
				// matches, is still posted, clearing the view's image.
				if ((Integer) view.getTag() == postion) {
					handler.post(new Runnable() {
						public void run() {
							view.setImageDrawable(bitmapDrawable);
						}
					});
				}

			}
		});
	}

	/******************************* 本地大图 **********************************/

	public BitmapDrawable loadLocalImage(final Context context,
			final String imagePath, final ImageView view, final int width,
			final int height, final int postion) {

		// Returns a cached drawable at once, or null while a background decode runs, so a null
		// return does not by itself mean failure.
		if (imagePath == null || "".equals(imagePath)) {
			view.setImageResource(R.drawable.ic_launcher);
			return null;
		}
		// Keyed by the file path rather than by an id.
		if (imageCache.containsKey(imagePath)) {
			SoftReference<Drawable> softReference = imageCache.get(imagePath);
			if (softReference != null) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) softReference
						.get();
				if (bitmapDrawable != null) {
					view.setImageDrawable(bitmapDrawable);
					return bitmapDrawable;
				}
			}
		}
		localpicEcutorService.execute(new Runnable() {
			Bitmap bm = null;
			BitmapDrawable bitmapDrawable = null;

			public void run() {
				// A bounds pass, then a sampled decode of the file as ARGB_4444; a missing or
				// unreadable file ends the task without touching the view.
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath, opts);
				int sampleSize = calculateInSampleSize(opts, width, height);
				opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
				opts.inSampleSize = sampleSize;
				opts.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
				if (bitmap == null) {
					return;
				}

				Matrix matrix = new Matrix();
				// 缩放图片动作
				float widthScale = (float) width / (float) bitmap.getWidth();
				float heightScale = (float) height
						/ (float) bitmap.getHeight();

				// Independent axis factors resize the sampled bitmap to exactly width x height, so
				// the source aspect ratio is not kept.
				matrix.postScale(widthScale, heightScale);

				bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				bitmapDrawable = new BitmapDrawable(context.getResources(), bm);

				// The sampled intermediate is released once the resized copy exists; bm is what
				// the view shows.
				if (!bitmap.isRecycled()) {
					System.gc();
					bitmap.recycle();
				}
				// The result is not stored in imageCache, so the cache check above only hits
				// entries placed there under this path by other code.
				if ((Integer) view.getTag() == postion) {
					handler.post(new Runnable() {
						public void run() {
							view.setImageDrawable(bitmapDrawable);
						}
					});
				}
			}
		});
		return null;
	}

	/**
	 * Returns the live synchronized map itself, so changes made by the caller affect every load
	 * method.
	 */
	public Map<String, SoftReference<Drawable>> getImageCache() {
		return imageCache;
	}

	/**
	 * Keyed by imageUrl in memory; returns the cached drawable directly, otherwise null while a
	 * task reads the pre folder or downloads and then sets imageView's image.
	 */
	public Drawable loadDrawable(final Context context,
			final String imageUrl, final ImageView imageView,
			final ImageCallback imageCallback) {

		// 如果缓存过就会从缓存中取出数据
		SoftReference<Drawable> softReference = imageCache.get(imageUrl);
		Drawable drawable = softReference != null ? softReference.get() : null;
		if (drawable != null) {
			return drawable;
		} else {
			scollNewsEcutorService.execute(new Runnable() {
				Bitmap bmp = null;
				BitmapDrawable bitmapDrawable = null;

				public void run() {
					bitmapDrawable = localMemory.getDrawable(context,
							TextUtil.formatName(imageUrl),
							"qdqss/pre");
					if (bitmapDrawable == null) {
						try {
							URL aryURL = new URL(imageUrl);
							HttpURLConnection conn = (HttpURLConnection) aryURL
									.openConnection();
							conn.setDoInput(true);
							conn.connect();
							InputStream is = conn.getInputStream();
							// Decodes the body without sampling; a 4xx or 5xx response makes
							// getInputStream throw, which ends in the empty catch with
							// bitmapDrawable still null, and that null is posted.
							bmp = BitmapFactory.decodeStream(is);
							is.close();
							bitmapDrawable = new BitmapDrawable(bmp);
							imageCache.put(imageUrl,
									new SoftReference<Drawable>(bitmapDrawable));
							AsyncImageSaver.getInstance().saveImage(
									context,
									bitmapDrawable,
									TextUtil.formatName(imageUrl),
									"qdqss/pre");
						} catch (Exception e) {
						}
					}
					handler.post(new Runnable() {
						public void run() {
							imageView.setImageDrawable(bitmapDrawable);
						}
					});
				}
			});
		}
		return null;
	}

	/************************************ 加载微博图片 **********************************************/

	public Bitmap loadWeiboImage(final Context context, final String url) {

		// Synchronous: checks memory by url, then the pre folder, then downloads on the calling
		// thread and returns a bitmap exactly screenWidth wide.
		if (url == null || "".equals(url)) {
			return null;
		}
		if (imageCache.containsKey(url)) {
			SoftReference<Drawable> softReference = imageCache.get(url);
			if (softReference != null) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) softReference
						.get();
				if (bitmapDrawable != null) {
					return bitmapDrawable.getBitmap();
				}
			}
		}
		BitmapDrawable bitmapDrawable = localMemory.getDrawable(context,
				TextUtil.formatName(url), "qdqss/pre");
		Bitmap bitmap = null;
		if (bitmapDrawable != null) {
			// A disk hit is returned without being put into imageCache.
			return bitmapDrawable.getBitmap();
		}
		try {
			byte[] imageByteArr = getImage(url);

			int screenWidth = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(imageByteArr, 0, imageByteArr.length,
					opts);

			int picsource_width = opts.outWidth;
			// The target height keeps the source aspect ratio at screen width: a 2000x1500 source
			// on a 1080 px screen targets 1080x810, both ratios round to 2, so it decodes at
			// 1000x750 and is then scaled by 1.08 to 1080x810.
			int sampleSize = calculateInSampleSize(opts, screenWidth,
					opts.outHeight * screenWidth / picsource_width);
			opts.inSampleSize = sampleSize;
			opts.inJustDecodeBounds = false;
			Bitmap bmresult = BitmapFactory.decodeByteArray(imageByteArr, 0,
					imageByteArr.length, opts);

			Matrix matrix = new Matrix();
			float scalefactor = (float) screenWidth
					/ (float) bmresult.getWidth();
			matrix.postScale(scalefactor, scalefactor);
			bitmap = Bitmap.createBitmap(bmresult, 0, 0, bmresult.getWidth(),
					bmresult.getHeight(), matrix, true);
			bitmapDrawable = new BitmapDrawable(bitmap);
			imageCache.put(url, new SoftReference<Drawable>(bitmapDrawable));
			AsyncImageSaver.getInstance().saveImage(context, bitmapDrawable,
					TextUtil.formatName(url), "qdqss/pre");
		} catch (Exception e) {
		} catch (OutOfMemoryError outmm) {

		}
		// Any exception or OutOfMemoryError leaves bitmap null, so null is returned.
		return bitmap;
	}

	/**
	 * Callback shape carrying the loaded drawable together with its target view and its url.
	 */
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, ImageView imageView,
				String imageUrl);
	}

	/**
	 * Starts at 2, so an image already within the target is still halved: 80x80 toward 100x100
	 * returns 2. Otherwise it returns the smaller rounded ratio, which can be 1 or even 0.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 2;

		// Entered when either side exceeds its target, even if the other side is far smaller.
		if (height > reqHeight || width > reqWidth) {

			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			// Example: 2000x1500 toward 640x326 gives widthRatio round(3.125) = 3 and heightRatio
			// round(4.6) = 5, so 3 is returned.
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

		}
		return inSampleSize;
	}

}
