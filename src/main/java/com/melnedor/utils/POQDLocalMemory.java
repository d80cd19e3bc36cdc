/*
 * Saves bitmap drawables as PNG files in subfolders of POQDConstant.SaveFile, reads them back as
 * drawables, and sets up the shared Universal Image Loader singleton. saveDrawable and getDrawable
 * both build the path SaveFile/path/fileName, so a drawable written with one path and fileName is
 * read back with the same pair. The string constants hold relative folder names that fit the path
 * argument. initImageLoader is static and does not depend on the file methods.
 */
package com.melnedor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.melnedor.constant.POQDConstant;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class POQDLocalMemory {

    public static final String LOGO_SAVE = "qdqss/logo";
    public static final String PIC_SAVE = "qdqss/save";
    public static final String PORTRAIT = "qdqss/portrait";
    public static final String PORTRAIT_MIDD = "qdqss/portrait_midd";
    public static final String PORTRAIT_MIDD_BG = "qdqss/portrait_midd_bg";
    public static final String CIRCLE_PRE = "qdqss/circle_pre";
    public static final String NEWS_PRE = "qdqss/news_pre";
    public final static String HUALANG_PRE = "qdqss/hualang_pre";
	public final static String PRE= "qdqss/pre";

	private ImageLoader imageLoader;
    private Context context;
    public POQDLocalMemory(){
    	
    }

    /**
     * Creates the folder chain first, so the file can be created inside it. Writes only when no
     * file of that name exists, which means an existing image is never overwritten. I/O errors are
     * printed and not rethrown, and the stream is closed in every case.
     */
    public void saveDrawable(Context context,BitmapDrawable drawable,String fileName,String path){
        FileOutputStream fos= null;

        File file = new File(POQDConstant.SaveFile+"/"+path);
        if(!file.exists())
        {
        	file.mkdirs();
        }
        
        File logoFile = new File(POQDConstant.SaveFile+"/"+path+"/"+fileName);
        if (!logoFile.exists())
        {
            try {
                logoFile.createNewFile();
                fos=new FileOutputStream(logoFile);
                // PNG is lossless, so the quality value 90 does not change the output; flush runs
                // only when compress reports success.
                if(drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 90, fos)){//compress to file.
                    fos.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }finally{
                try {
                    if(fos!=null)fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is absent or when decoding runs out of memory; otherwise the
     * bitmap is wrapped with the caller's resources.
     */
    public BitmapDrawable getDrawable(Context context,String fileName,String path){

        File imgFile = new File(POQDConstant.SaveFile+"/"+path+"/"+fileName);
        Bitmap b=null;
        if(imgFile.exists()){
            try {
                b =BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                return new BitmapDrawable(context.getResources(), b);
            }catch (OutOfMemoryError e){
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
    
    /**
     * The imageLoader argument is replaced by the singleton, so the caller must use the returned
     * instance.
     */
    public static ImageLoader initImageLoader(ImageLoader imageLoader, Context context) {
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPoolSize(5);
        builder.threadPriority(Thread.NORM_PRIORITY - 1);
        // Decoded images kept in memory are capped at a quarter of the screen width in each
        // dimension, for example 270×270 on a 1080-pixel-wide screen.
        builder.memoryCacheExtraOptions(POQDConstant.ScreenWidth/4, POQDConstant.ScreenWidth/4);
        // The memory cache is limited to 2 × 1024 × 1024 = 2,097,152 bytes, and less frequently
        // used images are dropped first.
        builder.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024));
        builder.discCacheFileNameGenerator(new Md5FileNameGenerator());
        // LIFO runs the most recently queued load first.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoaderConfiguration config = builder.build();
        imageLoader.init(config);
        return imageLoader;
    }

}
