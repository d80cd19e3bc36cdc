/*
 * Lets a host activity get photos or videos from the camera, the system content picker or a
 * picture-selector library, and turns each result into MediaEntity items for a callback. An
 * open-dialog method shows a bottom sheet and records the callback and limits, and the choice sets
 * the shared media type and action code. Capture needs the camera permission. Results come back
 * through onActivityResult, onRequestPermissionsResult or the selector listener, and each feeds
 * the chosen URIs to one background task. The task downscales images and copies videos into the
 * cache, then hands a Bundle to the callback on the main thread. startUpload runs per-path upload
 * helpers on its own, and onDestroy cancels all of this work.
 */
package com.sylato.rmt.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.yalantis.ucrop.util.MimeType;
import com.sylato.rmt.R;
import com.sylato.rmt.RmtApplication;
import com.sylato.rmt.extensions.ClipboardKt;
import com.sylato.rmt.ui.common.AppItemsBottomDialog;
import com.sylato.rmt.upload.media.MediaUploadHelper;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.Unit;

/**
 * Meant to be used as one instance per host activity. The activity must call onCreate first and
 * forward its result and permission callbacks here.
 */
public class AppTakeAndUploadMediaPresent {
    /**
     * Tag for the error logs written by getVideoUriFile and isChooseOrCaptureImage.
     */
    static final String LOG_TAG = "web-upload";

    /**
     * Both option keys default to true when missing. A caller must set one of them to false to
     * widen or narrow the picker.
     */
    public static final String B_ONLY_IMAGE_FLAG_KEY = "b_only_image_flag_key";
    public static final String B_ONLY_VIDEO_FLAG_KEY = "b_only_video_flag_key";

    /**
     * Read only by the custom dialog. If the key is absent, getInt returns 0, and that 0 replaces
     * mFileSize.
     */
    public static final String I_IMAGE_SIZE_FLAG_KEY = "i_file_size_flag_key";
    /**
     * Value in seconds, passed to the video camera as EXTRA_DURATION_LIMIT.
     */
    public static final String I_DURATION_LIMIT_KEY = "s_duration_limit_key";

    private static final int DEFAULT_LIMIT_DURATION_SECONDS = 18;
    private static final int DEFAULT_FILE_SIZE = 10;

    @NonNull
    private String mUserChooseMediaType = UNKNOWN_TYPE;

    /**
     * Static, so all instances share it. The task writes it while reading metadata and clears it
     * once a video item takes it.
     */
    private static Long mVideoTimeMills;
    /**
     * Selects between the capture flow and the pick flow. isChooseOrCaptureImage reads it again
     * for every URI the task handles.
     */
    private int mUserChooseOrCaptureActionCode = ACTION_TAKE_PHOTO_B;
    /**
     * Camera output goes under filesDir/album_images and is shared by FileProvider. getUriForFile
     * throws unless the provider's path config covers that directory.
     */
    private static final String CAMERA_PROVIDER_PATH = "album_images";
    /**
     * Cache subdirectory for every file this class produces: downscaled JPEGs, video copies and
     * thumbnails.
     */
    private static final String UPLOAD_WEB_IMAGE_PATH = "upload_images";

    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";
    private static final String VIDEO_FILE_PREFIX = "VD_";
    private static final String VIDEO_FILE_SUFFIX = ".mp4";

    /**
     * Also used as a regular expression in isImageMimeType, where it means "image" followed by any
     * number of slashes.
     */
    private static final String IMAGE_TYPE = "image/*";
    private static final String VIDEO_TYPE = "video/mp4";
    private static final String UNKNOWN_TYPE = "*/*";
    /**
     * onActivityResult dispatches on these request codes, so each must stay distinct.
     * ACTION_PERMISSION_CODE serves both the runtime permission request and the return from the
     * settings screen.
     */
    private static final int ACTION_TAKE_VIDEO = 54;
    private static final int ACTION_TAKE_PHOTO_B = 55;
    private static final int ACTION_CHOOSE_MEDIA = 56;
    private static final int ACTION_PERMISSION_CODE = 57;
    /**
     * Targets for the integer sample factor in getUriAfterLimitSize, not exact output sizes.
     */
    private static final int MAX_BITMAP_WIDTH = 720;
    private static final int MAX_BITMAP_HEIGHT = 1080;
    /**
     * Once a bundle sets these limits, they stay in force for later dialogs opened without a
     * bundle.
     */
    private int mDurationLimitSeconds = DEFAULT_LIMIT_DURATION_SECONDS;
    private int mFileSize = DEFAULT_FILE_SIZE;


    /**
     * Set in dispatchCaptureMediaIntent, read in onActivityResult when the camera returns, and
     * cleared by resetUploadCallback and onDestroy.
     */
    @Nullable
    private String mPhotoFileProviderPath;
    @Nullable
    private Uri mPhotoFileProviderUri;
    /**
     * WebView file-chooser callbacks. Each is answered at most once and then nulled, and the
     * Lollipop one takes precedence.
     */
    @Nullable
    private ValueCallback<Uri> mKitkatUploadCallback;
    @Nullable
    private ValueCallback<Uri[]> mLollipopUploadCallback;
    /**
     * Only one task is kept. Each new batch cancels the previous task before starting.
     */
    @Nullable
    private UploadPhotoToWebTask mUploadTask;
    /**
     * Null before onCreate and after onDestroy. Most entry points return early when it is null.
     */
    @Nullable
    private Activity mAttachActivity;

    @Nullable
    private AlertDialog mPermissionDialog;

    @Nullable
    private OnTakeMediaCallback mTakeMediaCallback;
    /**
     * Keyed by file path. Holds only helpers whose upload has not yet answered.
     */
    @Nullable
    private Map<String, MediaUploadHelper> mUploadMediaCallbacks;
    @Nullable
    private Dialog mUploadTipDialog;

    /**
     * Must run before any dialog or capture method, which otherwise return false or do nothing.
     */
    public void onCreate(Activity activity){
        mAttachActivity=activity;
    }
    /**
     * Cancels every upload helper and the background task. Pending WebView callbacks are answered
     * with null, which reports no selection, and all activity-bound references are dropped.
     */
    public void onDestroy(){

        if(mUploadMediaCallbacks!=null){
            for(Map.Entry<String,MediaUploadHelper> entry: mUploadMediaCallbacks.entrySet()){
                if(entry!=null) {
                    entry.getValue().cancel();
                }
            }
            mUploadMediaCallbacks.clear();
        }

        if(mUploadTask!=null){
            // A task cancelled through AsyncTask does not run onPostExecute, so no result reaches
            // the callback after this point.
            mUploadTask.cancel(true);
            mUploadTask=null;
        }
        if(mUploadTipDialog!=null){
            mUploadTipDialog.dismiss();
            mUploadTipDialog=null;
        }

        if(mKitkatUploadCallback!=null){
            mKitkatUploadCallback.onReceiveValue(null);
            mKitkatUploadCallback=null;
        }

        if(mLollipopUploadCallback!=null){
            mLollipopUploadCallback.onReceiveValue(null);
            mLollipopUploadCallback=null;
        }
        if(mPermissionDialog!=null){
            mPermissionDialog.dismiss();
            mPermissionDialog=null;
        }

        mPhotoFileProviderPath=null;
        mPhotoFileProviderUri=null;

        // Once this is null, any task still running finds no activity: metadata reading returns
        // early and image processing yields null.
        mAttachActivity=null;

    }


    /**
     * Processes the chosen URIs off the main thread. It holds the presenter only weakly, so a
     * finished activity is not kept alive while files are decoded.
     */
    private static class UploadPhotoToWebTask extends AsyncTask<Uri,Void,Bundle> {

        private WeakReference<AppTakeAndUploadMediaPresent> mUploadWebPresentRef;

        UploadPhotoToWebTask(AppTakeAndUploadMediaPresent present){
            this.mUploadWebPresentRef =new WeakReference<>(present);
        }

        /**
         * Detects the media type in two passes, first with MediaMetadataRetriever and then with
         * the ContentResolver. Because the second pass runs later, its type wins. The first pass
         * also stores the duration in mVideoTimeMills. Both passes catch and print every failure,
         * so the caller always continues.
         */
        private void ensureMediaInfoAndPrintLog(@NonNull Uri uri){
            if(mUploadWebPresentRef==null||mUploadWebPresentRef.get()==null){
                return;
            }
            final Activity activity=mUploadWebPresentRef.get().mAttachActivity;
            if(activity==null){
                return;
            }
            MediaMetadataRetriever mediaMetadataRetriever =null;
            try{
                mediaMetadataRetriever =new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(activity.getApplicationContext(),uri);
                final String duration= mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                final String mimetypeName = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                String widthName="unknown";
                String heightName="unknown";
                // Only video gets width and height here. Image dimensions need API 28 or later,
                // and otherwise the values stay "unknown".
                if(Objects.equals(mimetypeName,VIDEO_TYPE)){
                    widthName=mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    heightName=mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                }else{
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
                        widthName=mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_WIDTH);
                        heightName=mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_HEIGHT);
                    }
                }

                // Sources without a duration make parseLong throw. The catch then skips the media
                // type update in this block, and only the type detected below can still
                // set it.
                long timeInMills=Long.parseLong(duration);
                mVideoTimeMills=Long.valueOf(timeInMills);

                // setUserChooseMediaType ignores any type that is neither video/mp4 nor
                // image-like, so an unsupported type leaves the previous choice in place.
                mUploadWebPresentRef.get().setUserChooseMediaType(mimetypeName);

                final String logMessage = "printVideoInfoLog timeInMills: "+timeInMills+ " mimeType: "+mimetypeName+ " width: "+widthName+" height: "+ heightName ;

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(mediaMetadataRetriever!=null){
                    try{
                        mediaMetadataRetriever.release();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            Cursor cursor = null;
            try {
                ContentResolver contentResolver = activity.getContentResolver();
                // 文件类型
                String mimeTypeName = contentResolver.getType(uri);
                // For file URIs with no resolver type, the extension is used instead. For example,
                // ".../VD_x_1.MP4" gives "MP4", lowercased to "mp4", which maps to "video/mp4".
                if(mimeTypeName==null&&ContentResolver.SCHEME_FILE.equals(uri.getScheme())){
                    mimeTypeName=MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase(Locale.ROOT));
                }
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                String sysMimeType = mimeTypeMap.getExtensionFromMimeType(mimeTypeName);
                // A resolver type such as "image/jpeg" overrides what the retriever found, and
                // that switches this URI to the image branch.
                if(mimeTypeName!=null){
                    mUploadWebPresentRef.get().setUserChooseMediaType(mimeTypeName);
                }

                final String mimeLogMessage = "ContentResolver mimeTypeName: "+mimeTypeName+" sysMimeType: "+sysMimeType;

                cursor = contentResolver.query(uri, new String[]{ MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,
                                MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.TITLE },null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                    String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                    String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));

                    final String cursorLogMessage = "printVideoInfoLog videoId: "+videoId+ " title: "+title+" videoPath: "+videoPath+" imagePath: "+imagePath ;

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * A null return still reaches onPostExecute, so the callback can receive a null Bundle.
         */
        @Nullable
        @Override
        protected Bundle doInBackground(Uri... uris) {
            if(mUploadWebPresentRef==null||uris==null||uris.length<1 ){
                return null;
            }
            final AppTakeAndUploadMediaPresent present= mUploadWebPresentRef.get();
            if(present==null)return null;

            return handlerTakeMediaSource(uris,present);
        }

        /**
         * The image or video choice is made again for each URI from the type just detected. For a
         * picked jpeg followed by a picked mp4, the first goes through uploadPhotoToWeb and the
         * second through the thumbnail path.
         */
        private Bundle handlerTakeMediaSource(Uri[] uris,AppTakeAndUploadMediaPresent present) {
            Bundle bundle=new Bundle();
            ArrayList<MediaEntity> mediaEntities=new ArrayList<>();
            for (
                    int i = 0; i < uris.length; i++) {
                Uri sourceUri = uris[i];
                // Null entries, such as a null getData() result added in onActivityResult, are
                // skipped here.
                if (sourceUri == null) continue;

                Log.e("TAG", "doInBackground: " + sourceUri);

                ensureMediaInfoAndPrintLog(sourceUri);

                // A null result from uploadPhotoToWeb is still added, so the delivered list can
                // hold null elements.
                if (present.isChooseOrCaptureImage()) {
                    MediaEntity mediaUri = present.uploadPhotoToWeb(sourceUri, present.mAttachActivity);
                    // uploadPhotoToWeb has already answered and nulled the WebView callback. This
                    // call mainly clears the stored camera path and URI.
                    if(mediaUri!=null)present.resetUploadCallback();
                    mediaEntities.add(mediaUri);
                } else {

                    String videoFilePath = sourceUri.toString();

                    String innerFileMsg="thumbnailBitmap: "+videoFilePath;

                    // For picked content, the stream is copied to a cache .mp4 so that
                    // ThumbnailUtils gets a real file path. A captured video already arrives as a
                    // file URI built from mPhotoFileProviderPath.
                    videoFilePath=sourceUri.getPath();
                    if (mUploadWebPresentRef.get().mUserChooseOrCaptureActionCode == ACTION_CHOOSE_MEDIA
                            && present.mAttachActivity != null) {

                        Uri fileUri = getVideoUriFile(sourceUri, present.mAttachActivity);

                        String fileUriMsg="fileUri: "+fileUri;

                        if(fileUri!=null){
                            videoFilePath=fileUri.getPath();
                            sourceUri=fileUri;
                        }

                    }

                    String takeMediaInfo="takeMediaSourceFile: "+sourceUri+" videoFilePath: "+videoFilePath;

                    Bitmap thumbnailBitmap = null;
                    // Returning null here drops the whole batch, including entities already built
                    // for earlier URIs, and the callback receives null.
                    if (videoFilePath == null) return null;
                    thumbnailBitmap = ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Images.Thumbnails.MINI_KIND);
                    if (thumbnailBitmap == null || present.mAttachActivity == null) {
                        return null;
                    }
                    // getFileByBitmap saves the thumbnail as a JPEG and recycles the bitmap.
                    Uri bitmapToUri = present.getFileByBitmap(thumbnailBitmap, present.mAttachActivity);
                    MediaEntity mediaEntity=new MediaEntity();
                    // For video, the upload file is the video itself and the preview is the
                    // thumbnail. Width and height stay 0.
                    mediaEntity.compressFileUri=sourceUri;
                    mediaEntity.previewFileUri=bitmapToUri;

                    // The value is consumed and cleared so that a later item without a duration
                    // does not reuse this one.
                    if(mVideoTimeMills!=null){
                        mediaEntity.videoTimeMills=String.valueOf(mVideoTimeMills);
                        mVideoTimeMills=null;
                    }
                    mediaEntities.add(mediaEntity);
                }

            }

            bundle.putParcelableArrayList(OnTakeMediaCallback.P_MEDIA_URI_ITEM_KEY,mediaEntities);

            return bundle;
        }

        /**
         * Runs on the main thread, and only when the task was not cancelled.
         */
        @Override
        protected void onPostExecute(@Nullable Bundle bundle) {
            super.onPostExecute(bundle);
            if(mUploadWebPresentRef==null)return;
            AppTakeAndUploadMediaPresent present= mUploadWebPresentRef.get();
            if(present==null)return;

            if(present.mTakeMediaCallback==null)return;
            present.mTakeMediaCallback.onReceiveValue(bundle);
        }
    }

    /**
     * Swallows close failures so that one stream's error does not stop the others in a finally
     * block from closing.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Produces names like IMG_<yyyyMMdd_HH_mm_ss>_<random digits>.jpg or VD_..._<random>.mp4. If
     * mkdirs fails, File.createTempFile throws IOException to the caller.
     */
    private static File createTempFile(@NonNull File dir,boolean isJpegType) throws IOException {

        if (!dir.exists()) {
            final boolean isSuccess = dir.mkdirs();
            String logInfo="createTempFile isSuccess: " + isSuccess;
        }
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.CHINA).format(new Date());
        final String imageFileName = (isJpegType ? JPEG_FILE_PREFIX : VIDEO_FILE_PREFIX) + timeStamp + "_";
        return File.createTempFile(imageFileName, isJpegType ? JPEG_FILE_SUFFIX : VIDEO_FILE_SUFFIX, dir);
    }


    /**
     * Copies a content stream into a new cache .mp4 in 4 KiB chunks. It returns a file URI for the
     * copy, or null when the stream cannot be opened or any step throws.
     */
    @Nullable
    private static Uri getVideoUriFile(@NonNull Uri uri, @NonNull Context context) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream mBufferedOutputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                Log.e(LOG_TAG, "getVideoUriFile is error!");
                return null;
            }
            final File videoCacheTemp = createTempFile(new File(context.getCacheDir(), UPLOAD_WEB_IMAGE_PATH),false);
            fileOutputStream = new FileOutputStream(videoCacheTemp);
            mBufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buf = new byte[4 * 1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                mBufferedOutputStream.write(buf, 0, len);
            }
            // The flush must happen before return, because finally closes the raw FileOutputStream
            // before the buffered wrapper, and buffered bytes would be lost otherwise.
            mBufferedOutputStream.flush();
            return Uri.fromFile(videoCacheTemp);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            close(fileOutputStream);
            close(mBufferedOutputStream);
            close(inputStream);
        }
        return null;
    }

    /**
     * Creates the output file, exposes it through FileProvider, grants the camera app access to it
     * and starts the capture. If any step fails, the stored path is cleared and no activity
     * starts.
     */
    private void dispatchCaptureMediaIntent(int actionCode) {
        if (mAttachActivity == null) return;
        File imageFile = null;
        Uri outputUri = null;

        try {
            Intent takePictureIntent;
            if (actionCode == ACTION_TAKE_PHOTO_B) {
                takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // 1024 * 1024 * 150 bytes is a 150 MiB cap. The quality value 1 asks the camera
                // for high quality.
                takePictureIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT,1024L*1024*150);
                takePictureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,mDurationLimitSeconds);
                takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            }
            // The suffix follows isChooseOrCaptureImage: TAKE_PHOTO_B gives .jpg and TAKE_VIDEO
            // gives .mp4, because callers set the action code and type before calling.
            imageFile = createTempFile(new File(mAttachActivity.getFilesDir(), CAMERA_PROVIDER_PATH),isChooseOrCaptureImage());
            // onActivityResult rebuilds the captured file from this path, not from the result
            // Intent.
            mPhotoFileProviderPath = imageFile.getAbsolutePath();
            outputUri = FileProvider.getUriForFile(mAttachActivity, ClipboardKt.getProviderAuthority(mAttachActivity), imageFile);

            mPhotoFileProviderUri = outputUri;

            String tempLogMsg="dispatchTakePictureIntent mPhotoFileProviderPath: "+mPhotoFileProviderPath+
                    "\noutputUri: "+ mPhotoFileProviderUri.toString() +"\noutputPath: "+mPhotoFileProviderUri.getPath()
                    +"  \nUri.fromFile(imageFile): "+Uri.fromFile(imageFile);

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoFileProviderUri);

            FileProviderUtils.grantPermissionsForUri(takePictureIntent, mPhotoFileProviderUri, mAttachActivity);

            mAttachActivity.startActivityForResult(takePictureIntent, actionCode);
        } catch (Exception | Error e) {
            e.printStackTrace();
            mPhotoFileProviderPath = null;
        }
    }

    /**
     * Uses the application context, so string lookup works without an attached activity.
     */
    private static String getString(int resID) {
        return RmtApplication.Companion.getInstance().getString(resID);
    }

    /**
     * An unknown type always yields false. Otherwise a capture photo is an image, and picked media
     * is an image only when its type matches the image pattern. For example, CHOOSE with
     * "image/png" gives true, CHOOSE with "video/mp4" gives false, and TAKE_VIDEO gives false.
     */
    private boolean isChooseOrCaptureImage() {
        if (Objects.equals(UNKNOWN_TYPE, mUserChooseMediaType)) {
            Log.e(LOG_TAG, "!!!isChooseOrCaptureImage mUserChooseMediaType is error: " + mUserChooseMediaType);
            return false;
        }

        if (!Objects.equals(VIDEO_TYPE, mUserChooseMediaType) && !isImageMimeType(mUserChooseMediaType)) {
            Log.e(LOG_TAG, "!!!isChooseOrCaptureImage mUserChooseMediaType is error: " + mUserChooseMediaType);
        }

        final String logMessage=" in isChooseOrCaptureImage mUserChooseMediaType: "+mUserChooseMediaType+" mUserChooseOrCaptureActionCode: "+mUserChooseOrCaptureActionCode;
        return mUserChooseOrCaptureActionCode == ACTION_TAKE_PHOTO_B || (mUserChooseOrCaptureActionCode == ACTION_CHOOSE_MEDIA && isImageMimeType(mUserChooseMediaType));
    }

    /**
     * Downscales the photo first, then hands the resulting cache file to whichever WebView
     * callback is pending. It returns null when the activity is gone or the photo cannot be
     * decoded.
     */
    @Nullable
    private MediaEntity uploadPhotoToWeb(Uri photoSourceUri, Context context) {
        if (photoSourceUri == null || context == null || mAttachActivity == null) return null;


        String photoSourceUriLog="uploadPhotoToWeb photoSourceUri: "+photoSourceUri;

        MediaEntity uploadUri=getUriAfterLimitSize(photoSourceUri,mAttachActivity);
        if(uploadUri==null)return null;

        if (mLollipopUploadCallback != null) {
            mLollipopUploadCallback.onReceiveValue(new Uri[]{uploadUri.compressFileUri});
            mLollipopUploadCallback = null;
        } else if (mKitkatUploadCallback != null) {
            mKitkatUploadCallback.onReceiveValue(uploadUri.compressFileUri);
            mKitkatUploadCallback = null;
        }

        return uploadUri;
    }

    /**
     * Decodes twice because a stream cannot be rewound: one pass reads the bounds, the other
     * decodes with a sample size. Rotation from EXIF is then applied, and the result is written as
     * a JPEG at quality 80 into the cache. The recorded width and height are the source's bounds,
     * not the output's.
     */
    @Nullable
    private static MediaEntity getUriAfterLimitSize(@NonNull Uri uri, @NonNull Context context) {
        InputStream inputStream = null, inputStreamOpt = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream mBufferedOutputStream = null;
        Bitmap bitmap = null, resizedBitmap = null;

        try {
            int rotate = ExifInterfaceCompat.getExifOrientation(uri, context);

            inputStream = context.getContentResolver().openInputStream(uri);
            final BitmapFactory.Options opt = new BitmapFactory.Options();

            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, opt);
            close(inputStream);
            final int photoW = opt.outWidth;
            final int photoH = opt.outHeight;

            String bitmapLogMessage="setPic photoW: "+photoW+" photoH: "+photoH;

            // 决定图片的缩放比例
            int scaleFactor = Math.min(photoW / MAX_BITMAP_WIDTH, photoH / MAX_BITMAP_HEIGHT);

            opt.inJustDecodeBounds = false;
            opt.inSampleSize = scaleFactor;
            opt.inPurgeable = true;

            inputStreamOpt = context.getContentResolver().openInputStream(uri);

            bitmap = BitmapFactory.decodeStream(inputStreamOpt, null, opt);

            close(inputStreamOpt);

            String createBitmapLogMessage="setPic  bitmap: "+bitmap+" scaleFactor: "+scaleFactor+" bmOptions w: "+ opt.outWidth+" h: "+opt.outHeight+" rotate: "+rotate;

            // such a source is passed on as it is, without re-encoding
            if (MimeType.isGif(opt.outMimeType)) {
                MediaEntity sourceEntity=new MediaEntity(uri,uri,null);
                sourceEntity.height=photoH;
                sourceEntity.width=photoW;
                return sourceEntity;
            }

            // An undecodable non-GIF source gives null here, and the caller then treats the photo
            // as failed.
            if (bitmap == null) return null;

            if (rotate > 0) {
                String rotateLogMessage="getUriAfterLimitSize rotate : "+rotate;

                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

                // The unrotated original is freed once the rotated copy exists. The finally block
                // later recycles whichever bitmap is current, and that includes the one decoded
                // for a GIF.
                bitmap.recycle();
                bitmap = resizedBitmap;
            }
            final File imageCacheTemp = createTempFile(new File(context.getCacheDir(), UPLOAD_WEB_IMAGE_PATH),true);
            fileOutputStream = new FileOutputStream(imageCacheTemp);
            mBufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, mBufferedOutputStream);
            mBufferedOutputStream.flush();
            Uri uploadUri=Uri.fromFile(imageCacheTemp);
            MediaEntity mediaEntity=new MediaEntity(uploadUri,uploadUri,null);
            mediaEntity.height=photoH;
            mediaEntity.width=photoW;
            return mediaEntity;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(fileOutputStream);
            close(mBufferedOutputStream);
            if(bitmap!=null)bitmap.recycle();
        }
        return null;
    }

    /**
     * Always recycles the given bitmap, even on failure, so callers must not use it after the
     * call.
     */
    private Uri getFileByBitmap(@NonNull Bitmap bitmap, @NonNull Context context) {
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream mBufferedOutputStream = null;
        try {
            final File videoPreviewCacheTemp = createTempFile(new File(context.getCacheDir(), UPLOAD_WEB_IMAGE_PATH),true);
            fileOutputStream = new FileOutputStream(videoPreviewCacheTemp);
            mBufferedOutputStream = new BufferedOutputStream(fileOutputStream);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, mBufferedOutputStream);
            mBufferedOutputStream.flush();
            return Uri.fromFile(videoPreviewCacheTemp);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(fileOutputStream);
            close(mBufferedOutputStream);
            bitmap.recycle();
        }
        return null;
    }

    /**
     * Returns true when it handled the permission return or a successful capture or pick. A
     * cancelled result returns false, but it still replaces, and so cancels, any running task.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        String logMessage="UploadWebPresent onActivityResult is run \nresultCode: "+resultCode+" - requestCode: "+requestCode;

        if (data != null) {
            String innerLogMsg="UploadWebPresent --> data: "+data.getExtras();
        }


        if (mAttachActivity == null) return false;

        // This code comes back from the app settings screen opened by goToAppSetting. Permission
        // is checked again, and the stored capture runs only if it is now granted.
        if (requestCode == ACTION_PERMISSION_CODE) {
            if (ContextCompat.checkSelfPermission(mAttachActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                dispatchCaptureMediaIntent(mUserChooseOrCaptureActionCode);
            } else {
                resetUploadCallback();
            }

            return true;
        }

        boolean isReturn = false;

        List<Uri> sourceChooser = null;

        if (resultCode == Activity.RESULT_OK) {
            sourceChooser = new ArrayList<>();

            switch (requestCode) {
                case ACTION_TAKE_PHOTO_B:
                case ACTION_TAKE_VIDEO:
                    if (!TextUtils.isEmpty(mPhotoFileProviderPath))
                        sourceChooser.add(Uri.fromFile(new File(mPhotoFileProviderPath)));
                    // Revokes the grant given before launch, once the camera has written the file.
                    FileProviderUtils.revokePermissionsForUri(mPhotoFileProviderUri, mAttachActivity);
                    isReturn = true;
                    break;
                case ACTION_CHOOSE_MEDIA:
                    if (data != null) {
                        // Multi-select results arrive as ClipData, and a single pick arrives as
                        // getData(). A null single URI is still added and then skipped by the
                        // task.
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                Uri chooserUri = clipData.getItemAt(i).getUri();
                                if (chooserUri == null) continue;
                                sourceChooser.add(chooserUri);

                                String uriLog=" onActivityResult chooserUri: "+chooserUri;

                            }
                        } else {
                            Uri chooserUri = data.getData();

                            String uriLog=" onActivityResult chooserUri: "+chooserUri;

                            if(chooserUri!=null){
                                String uriLogV2=" onActivityResult chooserUri getEncodedPath: "+chooserUri.getEncodedPath();

                                String uriLogV3=" onActivityResult chooserUri getPath: "+chooserUri.getPath();
                            }

                            sourceChooser.add(chooserUri);
                        }
                    }

                    isReturn = true;
                    break;
            }
        }


        // Cancelling the previous task keeps its results from being delivered after this newer
        // batch.
        if (mUploadTask != null) mUploadTask.cancel(true);
        mUploadTask = new UploadPhotoToWebTask(this);

        // When the list is empty, nothing executes and the callback is not invoked.
        if (sourceChooser != null && sourceChooser.size() > 0) {
            Uri[] uris = new Uri[sourceChooser.size()];
            mUploadTask.execute(sourceChooser.toArray(uris));
        }


        return isReturn;
    }

    private static boolean isImageMimeType(@NonNull String mimeType) {
        Pattern pattern = Pattern.compile(IMAGE_TYPE);
        return pattern.matcher(mimeType).find();
    }

    /**
     * Opens this app's details screen with ACTION_PERMISSION_CODE, so returning lands in the
     * permission branch of onActivityResult.
     */
    private static boolean goToAppSetting(@Nullable Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            Uri packageURL = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURL);
            activity.startActivityForResult(intent, ACTION_PERMISSION_CODE);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Answers the pending WebView callback with null and forgets the camera output. It does not
     * touch mTakeMediaCallback.
     */
    private void resetUploadCallback(){

        if(mLollipopUploadCallback!=null){
            mLollipopUploadCallback.onReceiveValue(null);
            mLollipopUploadCallback=null;
        }else if(mKitkatUploadCallback!=null){
            mKitkatUploadCallback.onReceiveValue(null);
            mKitkatUploadCallback=null;
        }

        mPhotoFileProviderPath=null;
        mPhotoFileProviderUri=null;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        String innerMessage="onRequestPermissionsResult requestCode: "+requestCode+" permissions: "+permissions.length;

        if(mAttachActivity==null)return;

        if (requestCode == ACTION_PERMISSION_CODE) {
            // A denial where no rationale should be shown covers the case where the user chose not
            // to be asked again, so the only way forward is the settings dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dispatchCaptureMediaIntent(mUserChooseOrCaptureActionCode);
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mAttachActivity, Manifest.permission.CAMERA)) {
                    showCustomPermissionDialog(mAttachActivity);
                } else {
                    resetUploadCallback();
                }
            }
        }
    }

    /**
     * Accepts only "video/mp4" or types matching the image pattern. For example, "video/3gpp" is
     * ignored and the previous type stays.
     */
    private void setUserChooseMediaType(@NonNull String mimeType) {
        final boolean isImageMimeType = isImageMimeType(mimeType);
        String logMsg="setUserChooseMediaType: "+mimeType+" isImageMimeType: "+isImageMimeType;
        if (Objects.equals(mimeType, VIDEO_TYPE) || isImageMimeType) {
            String innerLogMsg="setUserChooseMediaType in: "+mimeType;
            mUserChooseMediaType = mimeType;
        }
    }

    /**
     * Keeps the dialog in a field so that onDestroy can dismiss it.
     */
    private void showCustomPermissionDialog(Context context) {
        mPermissionDialog = new AlertDialog.Builder(context).setTitle(R.string.sylato_androidm_tip_title).setMessage(R.string.sylato_permission_camera_tip2).
                setPositiveButton(R.string.sylato_permission_dialog_ok, (dialog, which) -> onPermissionDialogPositiveClick(dialog, which)).
                setNegativeButton(R.string.sylato_permission_dialog_cancel, (dialog, which) -> onPermissionDialogNegativeClick(dialog, which)).
                setCancelable(true).show();
    }

    /**
     * If the settings screen cannot be opened, the pending request is ended with an empty result.
     */
    private void onPermissionDialogPositiveClick(DialogInterface dialog,int which){

        dialog.dismiss();

        final boolean isGoToSuccess = goToAppSetting(mAttachActivity);
        if (!isGoToSuccess) {
            resetUploadCallback();
        }
    }

    private  void onPermissionDialogNegativeClick(DialogInterface dialog,int which){

        resetUploadCallback();

        dialog.dismiss();
    }

    public void startUpload(@NonNull Uri fileUri,String baseUrl,String uuid,@NonNull MediaUploadHelper.UploadCallback callback){

        if(mUploadMediaCallbacks!=null&&mUploadMediaCallbacks.containsKey(fileUri.getPath())){
            final String tempMsg="this is ing , so can't tryStartAutoUpload "+fileUri;
        }

        if(mUploadMediaCallbacks==null)mUploadMediaCallbacks=new HashMap<>();
        final String path=fileUri.getPath();
        // The one-element array lets the completion lambda refer to the helper it is passed to,
        // since a local that is assigned later cannot be captured.
        final MediaUploadHelper[] helper=new MediaUploadHelper[1];
        // The video flag comes from the presenter's current type and action, not from fileUri, so
        // it reflects the most recent pick. A helper leaves the map once it has answered, so the map
        // holds only running uploads.
        helper[0] = new MediaUploadHelper(fileUri,!isChooseOrCaptureImage(),result->{
            // The identity check keeps a finished helper from removing a newer helper that
            // replaced it under the same path.
            if(mUploadMediaCallbacks!=null&&mUploadMediaCallbacks.get(path)==helper[0])mUploadMediaCallbacks.remove(path);
            callback.onReceiveValue(result);
        });
        // Helpers are keyed by path. Uploading the same path again starts a new helper and cancels
        // the stored one while it still runs.
        final MediaUploadHelper previousHelper=mUploadMediaCallbacks.put(path, helper[0]);
        if(previousHelper!=null)previousHelper.cancel();
        helper[0].startUpload(baseUrl,uuid);
    }

    /**
     * Passes a null bundle, so both only-flags are true and the system picker opens for images
     * only, with single selection.
     */
    public boolean openMediaSourceChooserDialog(@NonNull OnTakeMediaCallback callback){
        return openMediaSourceChooserDialog(R.array.feedback_capture_array,null,false,callback);
    }

    /**
     * Replaces the stored callback, so every later task result goes to this callback. Any
     * previously shown chooser dialog is dismissed first.
     */
    public boolean openMediaSourceChooserDialog(@ArrayRes int itemArrRes,
                                                @Nullable Bundle conOptionsBundle,boolean isMulti,@NonNull OnTakeMediaCallback callback){
        if(mAttachActivity==null)return false;
        if(mUploadTipDialog!=null){
            mUploadTipDialog.dismiss();
            mUploadTipDialog=null;
        }

        mTakeMediaCallback=callback;

        if(conOptionsBundle!=null){
            mDurationLimitSeconds = conOptionsBundle.getInt(I_DURATION_LIMIT_KEY, DEFAULT_LIMIT_DURATION_SECONDS);
        }

        // For example, a bundle with only B_ONLY_IMAGE_FLAG_KEY set to false gives isOnlyImage
        // false and isOnlyVideo true, which opens a video-only picker.
        final boolean isOnlyImage=conOptionsBundle==null || conOptionsBundle.getBoolean(B_ONLY_IMAGE_FLAG_KEY,true);
        final boolean isOnlyVideo=conOptionsBundle==null || conOptionsBundle.getBoolean(B_ONLY_VIDEO_FLAG_KEY,true);

        mUploadTipDialog=new AppItemsBottomDialog(mAttachActivity).setItems(itemArrRes).setListener((index,item)-> {
            return onDefaultSourceItemSelected(isOnlyImage,isOnlyVideo,isMulti,index,item);
        },()-> {
            return onDefaultSourceChooserCancel();
        }).showDialog();

        return true;
    }

    private Unit onDefaultSourceItemSelected(boolean isOnlyImage,boolean isOnlyVideo,boolean isMulti,Integer index,String item){
        boolean isSupport=true;

        if(Objects.equals(item,getString(R.string.capture_image_text))){
            mUserChooseMediaType=IMAGE_TYPE;
            tryToCaptureMediaIntent(ACTION_TAKE_PHOTO_B);
        }else if(Objects.equals(item,getString(R.string.capture_video_text))){
            mUserChooseMediaType=VIDEO_TYPE;
            tryToCaptureMediaIntent(ACTION_TAKE_VIDEO);
        }  else if(Objects.equals(item,getString(R.string.get_content_text))){
            dispatchChoosePictureIntent(isOnlyImage,isOnlyVideo,isMulti);
        }else{
            isSupport=false;
        }

        if(!isSupport){
            final String tipMsg=" isn't surppot "+item;
        }
        return null;
    }

    private Unit onDefaultSourceChooserCancel(){

        resetUploadCallback();

        return null;
    }

    /**
     * Like the default dialog, but picking goes through PictureSelectorHelper with a count and
     * file size instead of the system picker. Capture behaves the same way.
     */
    public boolean openCustomMediaSourceChooserDialog(@ArrayRes int itemArrRes,
                                                      @Nullable Bundle conOptionsBundle,boolean isMulti,int count,@NonNull OnTakeMediaCallback callback){
        if(mAttachActivity==null)return false;
        if(mUploadTipDialog!=null){
            mUploadTipDialog.dismiss();
            mUploadTipDialog=null;
        }

        mTakeMediaCallback=callback;

        if(conOptionsBundle!=null){
            mDurationLimitSeconds = conOptionsBundle.getInt(I_DURATION_LIMIT_KEY, DEFAULT_LIMIT_DURATION_SECONDS);
            // Without the key, getInt returns 0, and that 0 is passed as the file size.
            mFileSize=conOptionsBundle.getInt(I_IMAGE_SIZE_FLAG_KEY);
        }

        final boolean isOnlyImage=conOptionsBundle==null || conOptionsBundle.getBoolean(B_ONLY_IMAGE_FLAG_KEY,true);
        final boolean isOnlyVideo=conOptionsBundle==null || conOptionsBundle.getBoolean(B_ONLY_VIDEO_FLAG_KEY,true);

        mUploadTipDialog=new AppItemsBottomDialog(mAttachActivity).setItems(itemArrRes).setListener((index,item)-> {
            return onCustomSourceItemSelected(isOnlyImage,isOnlyVideo,count,index,item);
        },()-> {
            return onCustomSourceChooserCancel();
        }).showDialog();

        return true;
    }

    private Unit onCustomSourceItemSelected(boolean isOnlyImage, boolean isOnlyVideo, int count, Integer index, String item){
        boolean isSupport=true;

        if(Objects.equals(item,getString(R.string.capture_image_text))){
            mUserChooseMediaType=IMAGE_TYPE;
            tryToCaptureMediaIntent(ACTION_TAKE_PHOTO_B);
        }else if(Objects.equals(item,getString(R.string.capture_video_text))){
            mUserChooseMediaType=VIDEO_TYPE;
            tryToCaptureMediaIntent(ACTION_TAKE_VIDEO);
        }  else if(Objects.equals(item,getString(R.string.get_content_text))){
            // Setting the action code before picking makes each returned file go through type
            // detection in the task.
            mUserChooseOrCaptureActionCode=ACTION_CHOOSE_MEDIA;
            // If both flags are true, or both are false, the selector shows all media and the type
            // stays as it was.
            int action= PictureMimeType.ofAll();
            if(isOnlyImage&&isOnlyVideo){
                action= PictureMimeType.ofAll();
            }else if(isOnlyImage){
                mUserChooseMediaType=IMAGE_TYPE;
                action= PictureMimeType.ofImage();
            }else if(isOnlyVideo){
                mUserChooseMediaType=VIDEO_TYPE;
                action=PictureMimeType.ofVideo();
            }

            new PictureSelectorHelper().create(mAttachActivity,action,new OnResultCallbackListener<LocalMedia>(){

                @Override
                public void onResult(List<LocalMedia> result) {
                    final List<Uri> sourceChooser=new ArrayList<>();

                    // Prefers the library's compressed output when one exists, and otherwise the
                    // original path. Either way the result is wrapped as a file URI.
                    for(LocalMedia media:result){
                        if(media.isCompressed()){
                            sourceChooser.add(Uri.fromFile(new File(media.getCompressPath())));
                        }else{
                            sourceChooser.add(Uri.fromFile(new File(media.getRealPath())));
                        }
                    }

                    // Same hand-off as in onActivityResult: any previous task is cancelled and a
                    // new one processes this batch.
                    if (mUploadTask != null) mUploadTask.cancel(true);
                    mUploadTask = new UploadPhotoToWebTask(AppTakeAndUploadMediaPresent.this);

                    if (sourceChooser.size() > 0) {
                        Uri[] uris = new Uri[sourceChooser.size()];
                        mUploadTask.execute(sourceChooser.toArray(uris));
                    }
                }

                @Override
                public void onCancel() {

                }
            },mFileSize,count);
        }else{
            isSupport=false;
        }

        if(!isSupport){
            final String tipMsg=" isn't surppot "+item;
        }
        return null;
    }

    private Unit onCustomSourceChooserCancel(){

        resetUploadCallback();

        return null;
    }

    /**
     * isOnlyImage takes precedence over isOnlyVideo. Only the image-only case fixes the type here.
     * In the other cases the type comes from detection in the task.
     */
    private void dispatchChoosePictureIntent(boolean isOnlyImage,boolean isOnlyVideo,boolean isMulti) {
        if (mAttachActivity == null) return;
        mUserChooseOrCaptureActionCode = ACTION_CHOOSE_MEDIA;

        Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if(isOnlyImage){
            mUserChooseMediaType=IMAGE_TYPE;
            intent.setType(IMAGE_TYPE);
        }else if(isOnlyVideo){
            intent.setType("video/*");
            String[] imageAndVideoMimeTypes = {VIDEO_TYPE};
            // Restricts a video-only pick to mp4 through EXTRA_MIME_TYPES.
            intent.putExtra(Intent.EXTRA_MIME_TYPES, imageAndVideoMimeTypes);
        }else{
            intent.setType(UNKNOWN_TYPE);
            String[] imageAndVideoMimeTypes = {IMAGE_TYPE, VIDEO_TYPE};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, imageAndVideoMimeTypes);
        }

        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMulti);

        Intent chooserIntent = Intent.createChooser(intent, mAttachActivity.getString(R.string.choose_picture_tip));

        mAttachActivity.startActivityForResult(chooserIntent, ACTION_CHOOSE_MEDIA);
    }

    /**
     * Stores the action code before any permission request, so that onRequestPermissionsResult and
     * onActivityResult can restart the same capture.
     */
    private void tryToCaptureMediaIntent(int captureActionCode) {
        if (mAttachActivity == null) return;
        mUserChooseOrCaptureActionCode = captureActionCode;
        if (ContextCompat.checkSelfPermission(mAttachActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            dispatchCaptureMediaIntent(mUserChooseOrCaptureActionCode);
        } else {
            ActivityCompat.requestPermissions(mAttachActivity, new String[]{Manifest.permission.CAMERA}, ACTION_PERMISSION_CODE);
        }
    }
    /**
     * The Bundle carries an ArrayList of MediaEntity under P_MEDIA_URI_ITEM_KEY, or is null when
     * the batch failed.
     */
    public interface OnTakeMediaCallback{

        String P_MEDIA_URI_ITEM_KEY ="p_media_uri_item_key";

        void onReceiveValue(@Nullable Bundle bundle);
    }

    /**
     * One processed item. compressFileUri is the file to upload, and previewFileUri is its
     * preview. For an image both are the same file. Width and height hold the source size for
     * images and stay 0 for video. videoTimeMills is the duration in milliseconds, as a string,
     * and is set only for video.
     */
    public static class MediaEntity implements Parcelable{
        private Uri compressFileUri;//压缩文件
        private Uri previewFileUri;//预览文件
        private int width,height;
        private String videoTimeMills;//视频时间长度

        public MediaEntity(){

        }

        /**
         * Fields must be read in the same order that writeToParcel writes them.
         */
        protected MediaEntity(Parcel in) {
            compressFileUri = in.readParcelable(Uri.class.getClassLoader());
            previewFileUri = in.readParcelable(Uri.class.getClassLoader());
            videoTimeMills=in.readString();
            width=in.readInt();
            height=in.readInt();
        }

        public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
            @Override
            public MediaEntity createFromParcel(Parcel in) {
                return new MediaEntity(in);
            }

            @Override
            public MediaEntity[] newArray(int size) {
                return new MediaEntity[size];
            }
        };

        public Uri getCompressFileUri() {
            return compressFileUri;
        }

        public void setCompressFileUri(Uri compressFileUri) {
            this.compressFileUri = compressFileUri;
        }

        public Uri getPreviewFileUri() {
            return previewFileUri;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPreviewFileUri(Uri previewFileUri) {
            this.previewFileUri = previewFileUri;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getVideoTimeMills() {
            return videoTimeMills;
        }

        public void setVideoTimeMills(String videoTimeMills) {
            this.videoTimeMills = videoTimeMills;
        }

        /**
         * Width and height stay 0 unless they are set afterwards.
         */
        public MediaEntity(Uri compressFileUri, Uri previewFileUri, String videoTimeMills) {
            this.compressFileUri = compressFileUri;
            this.previewFileUri = previewFileUri;
            this.videoTimeMills=videoTimeMills;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order of writes here must match the constructor that reads from the Parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(compressFileUri, flags);
            dest.writeParcelable(previewFileUri, flags);
            dest.writeString(videoTimeMills);
            dest.writeInt(width);
            dest.writeInt(height);
        }
    }
}
