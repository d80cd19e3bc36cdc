/*
 * Single shared client that uploads a local file either in one request or in blocks. Every request
 * is signed with SignatureUtils, then either queued on the shared ThreadManger (the execute
 * methods) or handed to the NetExecutor (the sync methods). A block upload runs in two steps: a
 * signed request to the multipart endpoint returns an upload id, name and token, and only after
 * that is a MultiBlockRequest built. The OkHttpClient is created once when the class loads and
 * given to the NetExecutor, which is built around the MainExecutor.
 */
package com.zenrabex.okhttplib;

import android.net.Uri;
import android.text.TextUtils;

import com.zenrabex.okhttplib.bean.Multipart;
import com.zenrabex.okhttplib.bean.ParamsUploadResult;
import com.zenrabex.okhttplib.bean.UploadResult;
import com.zenrabex.okhttplib.common.listener.FileBlockResponseListener;
import com.zenrabex.okhttplib.common.listener.ProgressListener;
import com.zenrabex.okhttplib.common.listener.ResponseListener;
import com.zenrabex.okhttplib.internal.execute.NetExecutor;
import com.zenrabex.okhttplib.internal.execute.NetExecutorImp;
import com.zenrabex.okhttplib.internal.executor.MainExecutor;
import com.zenrabex.okhttplib.internal.okhttp.OkHttpProvider;
import com.zenrabex.okhttplib.internal.request.BaseRequest;
import com.zenrabex.okhttplib.internal.request.GsonRequest;
import com.zenrabex.okhttplib.internal.request.MultiBlockRequest;
import com.zenrabex.okhttplib.internal.request.SingleFileRequest;
import com.zenrabex.okhttplib.internal.thread.CalculateThread;
import com.zenrabex.okhttplib.internal.thread.ThreadManger;

import okhttp3.OkHttpClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadClient {

    private static final String LOG_TAG = "UploadClient";
    /**
     * 非并发调用网络请求接口时的线程
     */
    private NetExecutor mNetExecutor;
    /**
     * 并发调用网络请求接口时的线程池
     */
    private ThreadManger mThreadManger;
    /**
     * okhttp主要接口
     */
    private OkHttpClient mOkHttpClient;


    /**
     * No OkHttpClient exists yet at this point; initSDK supplies it after construction.
     */
    private UploadClient() {
        this.mMainExecutor = new MainExecutor();
        this.mNetExecutor = new NetExecutorImp(mMainExecutor);
        this.mThreadManger = ThreadManger.getInstance();
    }

    private MainExecutor mMainExecutor;

    /**
     * Created eagerly at class load, and the static block then runs initSDK, so getInstance
     * returns a client whose NetExecutor already has an OkHttpClient.
     */
    private static UploadClient instance = new UploadClient();

    static {
        instance.initSDK();
    }

    public static UploadClient getInstance() {
        return instance;
    }

    /**
     * 移除请求
     */
    public void cancelRequests(BaseRequest request) {
        // Null is ignored. The request is cancelled first, then removed from ThreadManger by its
        // URL.
        if(request!=null){
            request.cancel();
            this.cancelRequests(request.getUrl());
        }


    }

    /**
     * 移除请求
     */
    public void cancelRequests(MultiBlockRequest request) {
        if(request!=null){
            request.cancel();
            this.cancelRequests(request.getUrl());
        }
    }

    /**
     * 移除请求
     */
    public void cancelRequests(String requestUrl) {
        // Removal is keyed by the URL string alone.
        mThreadManger.removeRequest(requestUrl);
    }

    public void destroy() {
        mThreadManger.destroy();
    }

    public MainExecutor getMainExecutor() {
        return mMainExecutor;
    }

    public NetExecutor getNetExecutor() {
        return mNetExecutor;
    }

    /**
     * Synchronized and guarded by the null check, so repeated calls keep the first client.
     */
    public synchronized void initSDK() {
        if (mOkHttpClient == null) {
            mOkHttpClient = OkHttpProvider.createOkHttpClient(null);
            mNetExecutor.setOkHttpClient(mOkHttpClient);
        }
    }


    /**
     * On invalid input the listener receives the error and this method returns null.
     */
    public SingleFileRequest executeSingleFileRequest(String appid, String key, String url, String path, final ProgressListener progressListener,
                                                      final ResponseListener<ParamsUploadResult> responseListener) {
        SingleFileRequest singleFileRequest = buildSingleFileRequest(appid, key, url, path, progressListener, responseListener);
        mThreadManger.addRequest(singleFileRequest);
        return singleFileRequest;
    }

    /**
     * Builds the same request as executeSingleFileRequest but passes it to mNetExecutor instead of
     * the ThreadManger queue.
     */
    public void syncSingleFileRequest(String appid, String key, String url, String path, final ProgressListener progressListener,
                                      final ResponseListener<ParamsUploadResult> responseListener) {
        SingleFileRequest singleFileRequest = buildSingleFileRequest(appid, key, url, path, progressListener, responseListener);
        mNetExecutor.executeRequest(singleFileRequest);
    }

    private SingleFileRequest buildSingleFileRequest(String appid, String key, String url, String path, final ProgressListener progressListener,
                                                     final ResponseListener<ParamsUploadResult> responseListener) {

        // The checks run before any signing: an empty appid, key or url is reported first, then a
        // missing file. Each is reported through responseListener.error, and the method returns
        // null.
        if (!check(appid, key, url)) {
            responseListener.error(new Exception("params error"));
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            responseListener.error(new Exception("file not exists"));
            return null;
        }
        String uploadUrl = url + "/upload";
        // The same random goes into both the signed map and the params that are sent.
        String random = SignatureUtils.random();

        Map<String, String> params = new HashMap<>();
        params.put("appid", appid);
        params.put("random", random);
        // Only appid and random are signed, not the file. For example, appid A, random R and key K
        // hash "appid=A&random=RK" with encodeBy32BitMD5.
        String sign = SignatureUtils.sign(params, key);

        final Map<String, String> requestParams = new HashMap<>();
        requestParams.put("appid", appid);
        requestParams.put("random", random);
        requestParams.put("sign", sign);
        return new SingleFileRequest(uploadUrl, path, requestParams, progressListener, responseListener);
    }

    /**
     * Queues the first step on ThreadManger and returns that GsonRequest, or null if the input
     * checks fail. The block upload itself starts only inside success.
     */
    public GsonRequest executeMultipart(final String appid, final String key, final String url, final String path,
                                  final ProgressListener progressListener,
                                  final FileBlockResponseListener<ParamsUploadResult> fileBlockResponseListener) {

        GsonRequest request = executeJsonRequest(appid, key, url, path, new ResponseListener<UploadResult<Multipart>>() {
            @Override
            public void error(Exception exception) {
                fileBlockResponseListener.error(exception);
            }

            @Override
            public void success(UploadResult<Multipart> multipartUploadResult) {
                // The fields are checked in turn, and the first one that is missing ends the
                // upload with its own message: the data, then uploadId, then name, then
                // upload_token.
                Multipart multipart = multipartUploadResult.data;
                if (multipart == null) {
                    fileBlockResponseListener.error(new Exception("params error"));
                    return;
                }
                String uploadId = multipart.uploadId;
                if (TextUtils.isEmpty(uploadId)) {
                    fileBlockResponseListener.error(new Exception("params id error"));
                    return;
                }
                String name = multipart.name;
                if (TextUtils.isEmpty(name)) {
                    fileBlockResponseListener.error(new Exception("params name error"));
                    return;
                }
                String upload_token = multipart.upload_token;
                if (TextUtils.isEmpty(upload_token)) {
                    fileBlockResponseListener.error(new Exception("params token error"));
                    return;
                }

                // The name passed on here is the one from the server response, not the local file
                // name.
                MultiBlockRequest multiBlockRequest = executeMultiBlockRequest(appid, url, path, uploadId, name, upload_token, progressListener, fileBlockResponseListener);
                // The block request is registered with ThreadManger before onReady hands it to the
                // caller, so cancelRequests(MultiBlockRequest) can find it by URL.
                mThreadManger.addMultiBlockRequest(multiBlockRequest);

                fileBlockResponseListener.onReady(multiBlockRequest);
            }
        });
        mThreadManger.addRequest(request);
        return request;
    }

    /**
     * Follows the same two-step flow as executeMultipart, but the first request goes to
     * mNetExecutor. The blocks are driven by CalculateThread on the request's FileBlockManager,
     * onReady is never called, and nothing is added to ThreadManger.
     */
    public void syncMultipart(final String appid, final String key, final String url, String path,
                                  final ProgressListener progressListener,
                                  final FileBlockResponseListener<ParamsUploadResult> fileBlockResponseListener) {

        GsonRequest request = executeJsonRequest(appid, key, url, path, new ResponseListener<UploadResult<Multipart>>() {
            @Override
            public void error(Exception exception) {
                fileBlockResponseListener.error(exception);
            }

            @Override
            public void success(UploadResult<Multipart> multipartUploadResult) {
                Multipart multipart = multipartUploadResult.data;
                if (multipart == null) {
                    fileBlockResponseListener.error(new Exception("params error"));
                    return;
                }
                String uploadId = multipart.uploadId;
                if (TextUtils.isEmpty(uploadId)) {
                    fileBlockResponseListener.error(new Exception("params id error"));
                    return;
                }
                String name = multipart.name;
                if (TextUtils.isEmpty(name)) {
                    fileBlockResponseListener.error(new Exception("params name error"));
                    return;
                }
                String upload_token = multipart.upload_token;
                if (TextUtils.isEmpty(upload_token)) {
                    fileBlockResponseListener.error(new Exception("params token error"));
                    return;
                }

                MultiBlockRequest multiBlockRequest = executeMultiBlockRequest(appid, url, path, uploadId, name, upload_token,
                        progressListener, fileBlockResponseListener);
                new CalculateThread(multiBlockRequest.getFileBlockManager()).runTask();

            }
        });
        mNetExecutor.executeRequest(request);
    }

    private GsonRequest executeJsonRequest(String appid, String key, String url, String path,
                                           final ResponseListener<UploadResult<Multipart>> responseListener) {

        if (!check(appid, key, url)) {
            responseListener.error(new Exception("params error"));
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            responseListener.error(new Exception("file not exists"));
            return null;
        }
        // Unlike the single-file upload, the file name is signed here. For name "a b.jpg", appid
        // A, random R and key K, the sorted string is "appid=A&name=a b.jpg&random=RK".
        String name = file.getName();
        String multipartUrl = url + "/upload/multipart";
        JSONObject jsonObject = new JSONObject();
        String random = SignatureUtils.random();

        Map<String, String> signParams = new HashMap<>();
        signParams.put("appid", appid);
        signParams.put("random", random);
        signParams.put("name", name);
        String sign = SignatureUtils.sign(signParams, key);

        // Only the name is URI-encoded in the query string. The signature was computed over the
        // raw name, and appid, random and sign are appended as they are.
        multipartUrl = multipartUrl + "?name=" + Uri.encode(name) + "&appid=" + appid + "&random=" + random + "&sign=" + sign;

        final Map<String, String> params = new HashMap<>();
        // The JSON body is empty, and the only extra param is get=true.
        params.put("get", "true");
        return new GsonRequest<UploadResult<Multipart>>(multipartUrl,
                jsonObject, params, responseListener);
    }

    /**
     * Returns true only when all three values are non-null and non-empty; whitespace-only strings
     * pass.
     */
    private boolean check(String appid, String key, String url) {
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            return false;
        }
        return true;
    }

    /**
     * Builds the block request but does not start it. No sign is computed here: the server's
     * uploadId, name and upload_token are set on it along with a fresh random, and key is not
     * used.
     */
    private MultiBlockRequest executeMultiBlockRequest(String appid, String url, String path, String uploadId, String name, String upload_token, final ProgressListener progressListener, final FileBlockResponseListener<ParamsUploadResult> fileBlockResponseListener) {

        String multipartUrl = url + "/upload/multipart";

        // This random is new and separate from the one used in the first step.
        String random = SignatureUtils.random();

        MultiBlockRequest multiBlockRequest =
                new MultiBlockRequest<>(multipartUrl, path, progressListener, fileBlockResponseListener);

        multiBlockRequest.setAppId(appid);
        multiBlockRequest.setName(name);
        multiBlockRequest.setUploadId(uploadId);
        multiBlockRequest.setName(name);
        multiBlockRequest.setRandom(random);
        multiBlockRequest.setToken(upload_token);
        return multiBlockRequest;
    }
}
