/*
 * Wraps one shared asynchronous HTTP client to send the app's GET and POST requests. Each response
 * goes either to a task that fills a list, grid, image or weather view, or to inline handling that
 * shows toasts, swaps icons or writes static state in POQDConstant. Instance methods also use the
 * progress layout and retry button given to the constructor, hiding or showing them as requests
 * start, fail or return JSON; static methods touch only the context and views passed in. The list
 * loaders compare the caller's message name against constants to choose the parsing task. There is
 * also a blocking GET that returns the body as text, a connectivity check, and an APK download
 * that installs only when the signing certificates match.
 */
package com.melnedor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadator.taishan.activity.POQDTabHostActivity;
import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDClassifiedNewsModel;
import com.melnedor.models.POQDNewsInterfaceModel;
import com.melnedor.models.POQDWelcomeInterfaceModel;
import com.melnedor.tasks.POQDAddSubscribeAsyncTask;
import com.melnedor.tasks.POQDApplicationAsyncTask;
import com.melnedor.tasks.POQDEventsAsyncTask;
import com.melnedor.tasks.POQDLiveAsyncTask;
import com.melnedor.tasks.POQDMyCollectAsyncTask;
import com.melnedor.tasks.POQDMyInformaitonAsyncTask;
import com.melnedor.tasks.POQDMySubscribeAsyTask;
import com.melnedor.tasks.POQDMySubscribeAsyTask2;
import com.melnedor.tasks.POQDNewsLocalListAsyncTask;
import com.melnedor.tasks.POQDRecommendSubscribeAsyTask;
import com.melnedor.tasks.POQDSpecialTopicsAsyncTask;
import com.melnedor.tasks.POQDWeatherAsyncTask;
import com.melnedor.tasks.POQDWelcomeImgAsyncTask;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.pelleRio.afinal.http.core.AjaxParams;
import com.qdxwView.listView.WalkCloudsRefreshListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most entry points are overloads of asynGet that differ only in their parameter lists, so a new
 * overload must keep its parameter types distinct, or calls will bind to an existing method.
 * Static overloads need no instance; the list, post and grid loaders are instance methods because
 * they read the two view fields below.
 */
public class POQDHttpUtils {

    /**
     * The static overloads and the list loaders all share this one client. The two upload methods
     * create their own client instead.
     */
    private static FinalHttp finalHttp = new FinalHttp();
    String msg = "正在上传数据,请稍后";//提示信息
    /**
     * Static, so it holds only the most recent dialog built by showSubmit_dialog. The sign-in
     * callbacks dismiss whatever this points to when their delayed runnable fires, so a second
     * dialog shown before that replaces the reference, and only the newer one is dismissed.
     */
    private static Dialog alertDialog;// 自定义progressDialog
    /**
     * Created when the class is first loaded, so it is bound to the looper of the thread that
     * loads the class. The sign-in callbacks use it to close the progress dialog after a delay.
     */
    private static Handler mHandler = new Handler();
    private static final String TAG = "POQDHttpUtils_zxl";

    //加载失败时显示的按钮
    private Button fragment_local_layout_default_Button;

    //刷新进度条
    RelativeLayout fragment_local_layout_default_process;

    /**
     * Leaves both view fields null. This suits the instance methods that never read them, such as
     * the grid loader and the two paged loaders that take a page number.
     */
    public POQDHttpUtils() {
    }

    //为自定义进度条赋值
    public POQDHttpUtils(RelativeLayout fragment_local_layout_default_process) {
        // Use when the screen has a progress layout but no retry button. The button field stays
        // null and is skipped wherever it is checked.
        this.fragment_local_layout_default_process = fragment_local_layout_default_process;
    }

    //为自定义进度条和按钮赋值
    public POQDHttpUtils(RelativeLayout fragment_local_layout_default_process, Button fragment_local_layout_default_Button) {
        // Both views are stored for the lifetime of this helper. The callbacks capture this
        // instance, so the views stay referenced until each request finishes.
        this.fragment_local_layout_default_process = fragment_local_layout_default_process;
        this.fragment_local_layout_default_Button = fragment_local_layout_default_Button;
    }

    // get方式进行加载
    public void asynGet(final Context context, String url, final WalkCloudsRefreshListView ListView, final String MessageName) {
        finalHttp.get(url, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String t) {

                try {
                    // The parsed object is discarded. This parse only decides whether the retry
                    // button is hidden (valid JSON) or shown (any parse exception). The dispatch
                    // below runs either way and still receives the raw text.
                    JSONObject jsonObject = new JSONObject(t);
                    if (fragment_local_layout_default_Button != null)
                        fragment_local_layout_default_Button.setVisibility(View.GONE);
                } catch (Exception e) {
                    if (fragment_local_layout_default_Button != null)
                        fragment_local_layout_default_Button.setVisibility(View.VISIBLE);
                }


                // The branches are tried in order and the first match wins. Any name matching none
                // of them falls through to the news-list task, so a mistyped name loads as a news
                // column rather than failing. If MessageName is null, the first equals throws a
                // NullPointerException, which the catch below prints, and no task starts.
                try {
                    //根据名字判断需要调用哪个类
                    if (MessageName.equals("评论列表")) {
                        // Every branch passes the same five arguments: context, list, raw body,
                        // name and progress layout. Swapping one task class for another therefore
                        // needs no other change here.
                        new POQDEventsAsyncTask(context, ListView, t, MessageName, fragment_local_layout_default_process).execute();
                    } else if (MessageName.equals(POQDConstant.POQDMyListMessageItem[1])) {
                        //调用我的收藏异步加载类
                        new POQDMyCollectAsyncTask(context, ListView, t, MessageName, fragment_local_layout_default_process).execute();
                    } else if (MessageName.equals(POQDConstant.POQDLiveName)) {
                        //直播加载
                        new POQDLiveAsyncTask(context, ListView, t, MessageName, fragment_local_layout_default_process).execute();

                    } else if (MessageName.equals(POQDConstant.SubscribeListMessage[1])) {
                        //推荐订阅
                        new POQDRecommendSubscribeAsyTask(context, ListView, t, MessageName, fragment_local_layout_default_process).execute();
                    } else if (MessageName.equals(POQDConstant.POQDAddSubscribe)) {
                        //添加订阅
                        new POQDAddSubscribeAsyncTask(context, ListView, t, MessageName, fragment_local_layout_default_process).execute();
                    } else if (MessageName.equals(POQDConstant.POQDMyListMessageItem[0])) {
                        new POQDMyInformaitonAsyncTask(context, ListView, t, MessageName, fragment_local_layout_default_process).execute();
                    } else if (MessageName.equals("专题")) {
                        Log.i("wan", "进入adapter中专题的判断");
                        // Unlike the other branches, this one matches a literal string rather than
                        // a POQDConstant entry, so renaming the constant elsewhere will not affect
                        // it.
                        new POQDSpecialTopicsAsyncTask(context, ListView, t, MessageName, fragment_local_layout_default_process).execute();
                    } else {
                        // 加载cart的新闻列表
                        new POQDNewsLocalListAsyncTask(context, ListView, t, MessageName, fragment_local_layout_default_process).execute();
                    }

                } catch (Exception e) {
                    // A failure to build or start a task is only printed. The progress layout and
                    // list are left in whatever state the caller set.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                try {
                    // The whole failure path sits in a try with an empty catch. With a null
                    // progress layout, this first call throws, and the list and button updates
                    // after it are skipped without any message.
                    fragment_local_layout_default_process.setVisibility(View.GONE);
                    ListView.setVisibility(View.VISIBLE);
                    if(fragment_local_layout_default_Button != null){
                        fragment_local_layout_default_Button.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }

            }

        });

    }

    //我的收藏列表加载
    public void asynGet(final Context context, String url, final WalkCloudsRefreshListView ListView) {
        // Loads the collection list. There is no message name here: the task is always
        // POQDMySubscribeAsyTask2, called with a fixed name string. Failure is reported with a
        // toast as well as the view changes.
        Log.d(TAG, "我的收藏Url:" + url);
        finalHttp.get(url, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                Log.d(TAG, "onSuccess: " + t);
                try {
                    if (fragment_local_layout_default_Button != null) {
                        // The retry button is hidden before the task is built. If building or
                        // starting the task throws, the catch shows it again, so the button ends
                        // up visible only when the hand-off fails.
                        fragment_local_layout_default_Button.setVisibility(View.GONE);
                    }
                    new POQDMySubscribeAsyTask2(context, ListView, t, "文章", fragment_local_layout_default_process).execute();
                } catch (Exception e) {
                    if (fragment_local_layout_default_Button != null) {
                        fragment_local_layout_default_Button.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Log.i("wan_ta", "收藏失败的错误" + errorNo + strMsg);
                // The list and button are only touched when a progress layout exists. With the
                // no-arg constructor, only the log line and the toast run.
                if (fragment_local_layout_default_process != null) {
                    fragment_local_layout_default_process.setVisibility(View.GONE);
                    ListView.setVisibility(View.VISIBLE);
                    if (fragment_local_layout_default_Button != null) {
                        fragment_local_layout_default_Button.setVisibility(View.VISIBLE);
                    }
                }
                // This toast is shown on every failure, whether or not the views were updated.
                Toast.makeText(context, "网络连接失败，请检测网络", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart() {
            }
        });
    }

    //post方法加载
    public void asynPost(final Context context, String url, final WalkCloudsRefreshListView ListView, final String MessageName) {
        finalHttp.post(url, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                //按钮可见
                if(fragment_local_layout_default_Button != null){
                    // Failure reverses onStart: the button (if any) appears, the progress layout
                    // goes away and the list is visible again.
                    fragment_local_layout_default_Button.setVisibility(View.VISIBLE);
                }
                //刷新布局不可见
                fragment_local_layout_default_process.setVisibility(View.GONE);
                ListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {
                //刷新布局可见
                fragment_local_layout_default_process.setVisibility(View.VISIBLE);
                ListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String t) {
                try {
                    // As in the GET loader, this parse only picks the retry button's visibility,
                    // and the parsed object is discarded.
                    JSONObject jsonObject = new JSONObject(t);
                    //按钮不可见
                    if (fragment_local_layout_default_Button != null) {
                        fragment_local_layout_default_Button.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    //按钮可见
                    if (fragment_local_layout_default_Button != null) {
                        fragment_local_layout_default_Button.setVisibility(View.VISIBLE);
                    }
                }
                // This compares MessageName outside any try block. Callers must therefore pass a
                // non-null name, or the success callback throws.
                if (MessageName.equals(POQDConstant.SubscribeListMessage[0])) {
                    //我的订阅
                    new POQDMySubscribeAsyTask2(context, ListView, t, MessageName, fragment_local_layout_default_process).execute();
                }
            }
        });
    }

    //提交留言反馈
    public static void asynGet(final Context context, String url) {
        // Sends the feedback as a POST even though the method is named asynGet. Whatever query the
        // url carries goes as-is, with no body parameters.
        finalHttp.post(url, new AjaxCallBack<String>() {
            /**
             *  该方法运行在UI线程当中,更新UI操作
             *  这个方法的参数，就是http请求返回的数据
             */
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Success means the "data" field is exactly "success". optString returns an
                    // empty string for a missing field, so a reply without "data" gets the failure
                    // toast, not the error toast.
                    if ("success".equals(jsonObject.optString("data"))) {
                        Toast.makeText(context.getApplicationContext(), "反馈提交成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context.getApplicationContext(), "反馈提交失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // This is reached only when the body is not a JSON object, for example an HTML
                    // error page.
                    Toast.makeText(context.getApplicationContext(), "反馈提交发生错误！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(context.getApplicationContext(), "网络异常，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
            }

        });
    }

    //评论提交，成功后更新评论数
    public static void asynGet(final Context context, final Context context2, String url, final Button activity_title_layout_comment_imageView) {
        // Posts a comment and shows the new total on the given button. context must be an
        // Activity, because the success path casts it to hide the soft keyboard.
        finalHttp.post(url, new AjaxCallBack<String>() {
            /**
             *  该方法运行在UI线程当中,更新UI操作
             *  这个方法的参数，就是http请求返回的数据
             */
            @Override
            public void onSuccess(String data) {
                Log.i("wan_ta", "评论返回数据" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString turns a numeric 0 into "0", so both {"error":0} and {"error":"0"}
                    // count as success. A missing "error" field yields an empty string and leads
                    // to the failure toast.
                    if ("0".equals(jsonObject.optString("error"))) {
                        // The body is parsed a second time to read the first element of the "data"
                        // array. If "data" is missing or is not an array, getJSONArray throws a
                        // JSONException, which shows the error toast even though the error check
                        // passed.
                        JSONObject data_json = (JSONObject) new JSONObject(data).getJSONArray("data").opt(0);
                        String comment_count = data_json.getString("comment_count");
                        Toast.makeText(context.getApplicationContext(), "发帖成功！", Toast.LENGTH_SHORT).show();
                        Log.i("wan_ta", "评论返回总数" + comment_count);
                        // getString also returns numeric values as text. A comment_count of 12,
                        // for example, makes the button read "12评论".
                        activity_title_layout_comment_imageView.setText(comment_count + "评论");
                        //隐藏软键盘
                        Activity activity = (Activity) context;
                        // peekDecorView returns null if the window has no decor view yet, and in
                        // that case the keyboard is left as it is.
                        View focuseView = activity.getWindow().peekDecorView();
                        if (focuseView != null) {
                            InputMethodManager input = (InputMethodManager) activity.
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Flag 0 hides the keyboard whether or not it was forced open. The
                            // decor view's token identifies the window it belongs to.
                            input.hideSoftInputFromWindow(focuseView.getWindowToken(), 0);
                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(), "发帖失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(context.getApplicationContext(), "提交发帖发生错误！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(context.getApplicationContext(), "网络异常，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
            }

        });
    }

    //评论提交
    public static void asynGet(final Context context, final Context context2, String url) {
        // Same flow as the overload above, but without reading or showing the comment total.
        // context must again be an Activity for the keyboard step.
        finalHttp.post(url, new AjaxCallBack<String>() {
            /**
             *  该方法运行在UI线程当中,更新UI操作
             *  这个方法的参数，就是http请求返回的数据
             */
            @Override
            public void onSuccess(String data) {
                Log.i("wan_ta", "评论返回数据" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A numeric or string zero in "error" counts as success. Any other value, or a
                    // missing field, shows the failure toast.
                    if ("0".equals(jsonObject.optString("error"))) {
                        Toast.makeText(context.getApplicationContext(), "发帖成功！", Toast.LENGTH_SHORT).show();
                        //隐藏软键盘
                        Activity activity = (Activity) context;
                        View focuseView = activity.getWindow().peekDecorView();
                        if (focuseView != null) {
                            InputMethodManager input = (InputMethodManager) activity.
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            input.hideSoftInputFromWindow(focuseView.getWindowToken(), 0);
                        }

                    } else {
                        Toast.makeText(context.getApplicationContext(), "发帖失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(context.getApplicationContext(), "提交发帖发生错误！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(context.getApplicationContext(), "网络异常，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //用户签到
    public static void asynGet(final Context context, String url, String MessageName) {
        // Performs sign-in as a GET. A blocking progress dialog appears in onStart, and both the
        // success and failure paths close it 500 ms later through mHandler rather than
        // immediately.
        finalHttp.get(url, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                //创建动画弹出框
                showSubmit_dialog(context, "正在签到，请稍后");

            }

            /**
             *  该方法运行在UI线程当中,更新UI操作
             *  这个方法的参数，就是http请求返回的数据
             */
            @Override
            public void onSuccess(String data) {
                // 当子线程数据加载完毕后关闭progressDialog对话框
                mHandler.postDelayed(new Runnable() {
                    // This closes the dialog stored in the static field at the moment the runnable
                    // runs, which is not necessarily the dialog this request opened.
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                    }
                }, 500);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Both recognised codes show the server's own message text. Any other "error"
                    // value, or a missing one, shows no toast at all, though the dialog is still
                    // closed.
                    if (jsonObject.optString("error").equals("0")) {
                        Toast.makeText(context.getApplicationContext(), jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optString("error").equals("1")) {
                        Toast.makeText(context.getApplicationContext(), jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(context.getApplicationContext(), "签到发生错误！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // 当子线程数据加载完毕后关闭progressDialog对话框
                mHandler.postDelayed(new Runnable() {
                    // The same delayed close as on success, so the dialog never stays open once a
                    // request has ended.
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                    }
                }, 500);

                Toast.makeText(context.getApplicationContext(), "网络异常，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 自定义创建提交达标提交数据的ProgressDialog
     */
    public static void showSubmit_dialog(Context context, String Message) {
        // Replaces the static reference on each call. Callers that show a dialog are expected to
        // dismiss it through alertDialog later.
        alertDialog = new AlertDialog.Builder(context, R.style.default_dialog).create();
        // Only touches outside the dialog are ignored. The dialog stays cancelable, so the back
        // key can still close it.
        alertDialog.setCanceledOnTouchOutside(false);// 设置不能手动终止
        // show() must come before setContentView on the window. AlertDialog installs its own
        // layout when it is first shown, which would overwrite content set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the dialog window, not layout params from a parent, decides
        // the size of the root view.
        View view = inflater.inflate(R.layout.commit_dialog, null);
        window.setContentView(view);
        TextView tv = (TextView) view.findViewById(R.id.tv_commit_dialog_content);
        tv.setText(Message);
    }


    /**
     * 我的收藏收藏与取消收藏功能
     *
     * @param context
     * @param image
     * @param isCollect "putong"或"pic_img"，决定info_type参数
     */
    public static void asynGet(final Context context, final ImageView image, String isCollect) {
        // The collect URL is built from two fixed URL parts around the logged-in user id, followed
        // by the current news id, all read from static state in POQDConstant at call time.
        Log.e("ddss", POQDConstant.myCollectOnePartUrlString + POQDConstant.LoginUserID + POQDConstant.myCollectTwoPartUrlString + POQDConstant.LoginNewsID);
        String url = POQDConstant.myCollectOnePartUrlString + POQDConstant.LoginUserID + POQDConstant.myCollectTwoPartUrlString + POQDConstant.LoginNewsID;
        Log.e("wan_ta", "收藏的url是--" + url);
        // The mode only picks the info_type query value. For example, "putong" adds "&info_type=0"
        // and "pic_img" adds "&info_type=1", while any other string sends no info_type. A null
        // mode throws before any request is made.
        if (isCollect.equals("putong")) {
            url = url + "&info_type=0";
        } else if (isCollect.equals("pic_img")) {
            url = url + "&info_type=1";
        }

        // The server toggles the collect state and reports the new state in "data". The callback
        // then updates three things to match: the shared map, the isCollect flag and the icon.
        finalHttp.get(url, new AjaxCallBack<String>() {
            /**
             *  该方法运行在UI线程当中,更新UI操作
             *  这个方法的参数，就是http请求返回的数据
             */
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // "0" means the item is now not collected. Any "data" value other than "0" or
                    // "1" changes nothing and shows no toast.
                    if (jsonObject.optString("data").equals("0")) {
                        Toast.makeText(context.getApplicationContext(), "取消收藏", Toast.LENGTH_SHORT).show();
                        // Appending "" turns the news id into a string key whatever its type. The
                        // value 0 records the uncollected state for later lookups.
                        POQDConstant.MyCollectMap.put(POQDConstant.LoginNewsID + "", 0);
                        //表示未收藏
                        POQDConstant.isCollect = false;
                        image.setBackgroundResource(R.drawable.uncollect);

                    } else if (jsonObject.optString("data").equals("1")) {
                        Toast.makeText(context.getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                        //表示已收藏
                        POQDConstant.isCollect = true;
                        image.setBackgroundResource(R.drawable.collected);
                        // This writes the same key as the uncollect branch, so the map holds
                        // exactly one entry per news id, overwritten on each toggle.
                        POQDConstant.MyCollectMap.put(POQDConstant.LoginNewsID + "", 1);
                    }
                } catch (JSONException e) {
                    Toast.makeText(context.getApplicationContext(), "收藏失败！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(context.getApplicationContext(), "网络异常，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 判断是否已收藏
     *
     * @param image
     */
    public static void asynGetCollect(final ImageView image) {
        // Builds the status URL from the logged-in user id and news id, both read from
        // POQDConstant when the call is made.
        String url = "http://mapp.news.example/api/iscollection.ashx?user_id=" + POQDConstant.LoginUserID + "&id=" + POQDConstant.LoginNewsID;
        Log.d(TAG, "判断是否收藏的链接-->" + url);
        finalHttp.get(url, new AjaxCallBack<String>() {
            /**
             *  该方法运行在UI线程当中,更新UI操作
             *  这个方法的参数，就是http请求返回的数据
             */
            @Override
            public void onSuccess(String data) {
                Log.d(TAG, "onSuccess: " + data);
                try {
                    // The whole raw body is compared with "1", not parsed as JSON. Any other
                    // reply, including an empty body or a JSON object, shows the uncollected icon.
                    if (data.equals("1")) {
                        image.setBackgroundResource(R.drawable.collected);
                    } else {
                        image.setBackgroundResource(R.drawable.uncollect);
                    }
                } catch (Exception e) {
                    Log.e("POQDHttpUtils", "获取收藏状态失败");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On network failure the icon is not changed and only a log line is written.
                Log.e("POQDHttpUtils", "获取收藏状态网络通讯失败");
            }
        });

    }
    /**
     * 提交推荐数据进行推送
     *
     * @param context
     * @param user_id
     */
    public static void asynAddNum(final Context context, final String user_id, String module_type) {
        // The target URL is made of the given user_id followed by POQDConstant.DEVICE_ID, inserted
        // between two fixed URL parts, and sent as a POST with no body.
        finalHttp.post(POQDConstant.POQDRecommendedSaveOnePartUrlString + user_id + POQDConstant.POQDRecommendedSaveTwoPartUrlString + POQDConstant.DEVICE_ID, new AjaxCallBack<String>() {
            /**
             *  该方法运行在UI线程当中,更新UI操作
             */
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String data_test = jsonObject.optString("data");
                    // "suc" shows the success toast. Any other value, including an empty string
                    // when "data" is missing, is shown to the user as it stands.
                    if (jsonObject.optString("data").equals("suc")) {
                        Toast.makeText(context.getApplicationContext(), "推广成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context.getApplicationContext(), data_test, Toast.LENGTH_SHORT).show();
                    }
                    String data_s = jsonObject.optString("data");
                } catch (JSONException e) {
                    // A reply that is not JSON only prints a stack trace, so the user sees no
                    // toast in that case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(context.getApplicationContext(), "网络异常，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 提交数据使上传到服务器（带图的）
     */
    public static void HttpUpLoad(final Context context, EditText editText, EditText activity_press_layout_phone_EditText, ImageView activity_press_layout_imageView, EditText activity_press_layout_name_EditText) {
        // Builds a multipart form. The three text fields are sent with action=add, and the image
        // is sent under "fn" when one is available.
        AjaxParams params = new AjaxParams();
        /*取得各控件的内容，并去掉一些换行、转义等字符*/
        params.put("action", "add");
        // Each field replaces spaces with the literal text "%20" and drops CR and LF. For example,
        // "a b\r\n" becomes "a%20b". Other characters are sent unchanged.
        params.put("name", activity_press_layout_name_EditText.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "").replaceAll("\r", ""));
        params.put("des", editText.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "").replaceAll("\r", ""));
        params.put("tel", activity_press_layout_phone_EditText.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "").replaceAll("\r", ""));
        // 防止没有选取图片就上传而崩溃
        File file = new File(POQDConstant.IMG_URl);
        if (file.exists()) {
            try {
                params.put("fn", new File(POQDConstant.IMG_URl));
            } catch (FileNotFoundException e) {
                // If the file disappears between the exists check and this put, the form is still
                // posted, just without the image.
                e.printStackTrace();

            }
        }
        // This uses a separate client, not the shared one, so settings changed on the shared
        // client do not apply to uploads.
        FinalHttp fh = new FinalHttp();
        fh.post(POQDConstant.QDMBidUploadUrl, params, new AjaxCallBack<String>() {
            /**
             * 上传进度
             */
            @Override
            public void onLoading(long count, long current)
            {
            }

            /** 当子线程运行后运行的方法 */
            public void onSuccess(String t) {
                String results = POQDAnalyticalJson.getUploadResultsData(t);
                // The reply is reduced to a result string by POQDAnalyticalJson. Either of two
                // exact values counts as success, which then finishes the calling screen, so
                // context must be an Activity. Any other value is shown in the failure toast as
                // the reason.
                if (results.equals("success") || results.equals("重新上传成功")) {
                    Toast.makeText(context.getApplicationContext(), "感谢爆料！", Toast.LENGTH_SHORT).show();
                    ((Activity) context).finish();
                } else {
                    Toast.makeText(context.getApplicationContext(), "很抱歉，爆料失败!原因：" + results, Toast.LENGTH_SHORT).show();
                }
            }

            /** 当子线程运行后运行的方法 */
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Log.i("wan", "爆料失败" + strMsg);
                Toast.makeText(context.getApplicationContext(), "很抱歉，爆料失败, 请稍后再试！", Toast.LENGTH_SHORT).show();
            }


        });

    }

    /**
     * 提交数据使上传到服务器（带图的）
     */
    public static void multiHttpUpLoad(final Context context, EditText editText, EditText activity_press_layout_phone_EditText, ImageView activity_press_layout_imageView, EditText activity_press_layout_name_EditText) {
        // Builds the same form as HttpUpLoad. The only difference is how it decides to attach the
        // image: it checks the preview view's visibility instead of the file.
        AjaxParams params = new AjaxParams();
        /*取得各控件的内容，并去掉一些换行、转义等字符*/
        params.put("action", "add");
        params.put("name", activity_press_layout_name_EditText.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "").replaceAll("\r", ""));
        params.put("des", editText.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "").replaceAll("\r", ""));
        params.put("tel", activity_press_layout_phone_EditText.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "").replaceAll("\r", ""));
        // 防止没有选取图片就上传而崩溃
        if (activity_press_layout_imageView.getVisibility() == View.VISIBLE) {
            try {
                params.put("fn", new File(POQDConstant.IMG_URl));
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            }
        }
        FinalHttp fh = new FinalHttp();
        fh.post(POQDConstant.QDMBidUploadUrl, params, new AjaxCallBack<String>() {
            /**
             * 上传进度
             */
            @Override
            public void onLoading(long count, long current)
            {
            }

            /** 当子线程运行后运行的方法 */
            public void onSuccess(String t) {
                String results = POQDAnalyticalJson.getUploadResultsData(t);
                // Same success rule as HttpUpLoad: either exact value finishes the Activity, and
                // anything else is shown in the toast as the reason.
                if (results.equals("success") || results.equals("重新上传成功")) {
                    Toast.makeText(context.getApplicationContext(), "感谢爆料！", Toast.LENGTH_SHORT).show();
                    ((Activity) context).finish();
                } else {
                    Toast.makeText(context.getApplicationContext(), "很抱歉，爆料失败!原因：" + results, Toast.LENGTH_SHORT).show();
                }
            }

            /** 当子线程运行后运行的方法 */
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                // Unlike HttpUpLoad, this failure path writes no log line, only the toast.
                Toast.makeText(context.getApplicationContext(), "很抱歉，爆料失败, 请稍后再试！", Toast.LENGTH_SHORT).show();
            }


        });

    }

    /**
     * 提交DEVICE_ID数据，接口去判断数据是否正常
     */
    public static void asynGet(String url) {
        // The argument is a suffix appended to the device-check base URL, not a complete URL.
        String url_fanal = POQDConstant.POQDDEVICE_IDJudgeUrl + url;
        finalHttp.get(url_fanal, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
            }

            /**
             * 当子线程运行后运行的方法
             */
            public void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // The "data" field is stored globally in DEVICE_HAVE. A missing field stores
                    // an empty string, while a network failure or a non-JSON reply leaves the
                    // previous value untouched.
                    POQDConstant.DEVICE_HAVE = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取栏目数据，网络异常或者解析失败时使用本地保存的栏目
     */
    public static void asynGet(Context context) {
        // Loads the channel list from a fixed URL. Both failure and unparsable replies rebuild the
        // channels from the names saved in preferences by the last successful load. Every path
        // appends to POQDAllChanelLists without clearing it, so calling this twice leaves each
        // channel in that list twice.
        finalHttp.get("http://mapp.news.example/api/cart.ashx?action=list&category=1-24-", new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The fallback takes the saved order of names and gets each id back from
                // preferences by name. This is why the success path saves both the list of names
                // and one name-to-id entry per channel.
                ArrayList<String> list = new ArrayList<String>();
                list = POQDPreferencesMethod.getUserChannelIDMessage(context);
                POQDConstant.POQHorizontalScrollViewTitle = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    POQDConstant.POQHorizontalScrollViewTitle[i] = list.get(i);
                    //该点为栏目建立一个ArrayList集合，这样有利于维护数据
                    POQDConstant.POQDAllChanelLists.add(list.get(i));
                    //设置TitleMessageHashMap的值
                    POQDConstant.TitleMessageHashMap.put(list.get(i), POQDPreferencesMethod.getChannelItemID(context, list.get(i)));
                }
            }

            /**
             * 当子线程运行后运行的方法
             */
            public void onSuccess(String t) {
                POQDNewsInterfaceModel news_topicModel = null;
                int i = 0;
                try {
                    // Any parse failure is swallowed and leaves the model null, which sends
                    // control to the same fallback as a network failure.
                    news_topicModel = POQDConstant.gson.fromJson(t, POQDNewsInterfaceModel.class);
                } catch (Exception e) {

                }
                // Saved channels are cleared only once a parsed model exists. A bad reply
                // therefore keeps the last good set available.
                if (news_topicModel != null) {
                    //从服务器获取数据成功,将SharedPreferences数据清空
                    POQDPreferencesMethod.clearChannelItem(context);
                    //设置值
                    POQDConstant.POQHorizontalScrollViewTitle = new String[news_topicModel.getData().size()];
                    // For example, three channels in the reply give a title array of length 3,
                    // three name-to-id entries in preferences and three map entries. The saved
                    // name list then holds the same three names, in reply order.
                    for (i = 0; i < news_topicModel.getData().size(); i++) {
                        POQDConstant.POQHorizontalScrollViewTitle[i] = news_topicModel.getData().get(i).getCart();
                        //该点为栏目建立一个ArrayList集合，这样有利于维护数据
                        POQDConstant.POQDAllChanelLists.add(news_topicModel.getData().get(i).getCart());
                        //将其加入到SharedPreferences文件中
                        POQDPreferencesMethod.setChannelItem(context, news_topicModel.getData().get(i).getCart(), news_topicModel.getData().get(i).getId());
                        //设置TitleMessageHashMap的值
                        POQDConstant.TitleMessageHashMap.put(news_topicModel.getData().get(i).getCart(), news_topicModel.getData().get(i).getId());
                    }
                    //保存上次使用手机的栏目
                    POQDPreferencesMethod.setUserChannelIDMessage(context, POQDConstant.POQHorizontalScrollViewTitle);
                } else {
                    //创建一个ArrayList集合
                    ArrayList<String> list = new ArrayList<String>();
                    //获取到数据
                    list = POQDPreferencesMethod.getUserChannelIDMessage(context);

                    // This fallback matches the onFailure body step for step, so changes to one
                    // should be made to the other.
                    POQDConstant.POQHorizontalScrollViewTitle = new String[list.size()];
                    //填充数据
                    for (i = 0; i < list.size(); i++) {
                        POQDConstant.POQHorizontalScrollViewTitle[i] = list.get(i);
                        //该点为栏目建立一个ArrayList集合，这样有利于维护数据
                        POQDConstant.POQDAllChanelLists.add(list.get(i));
                        //设置TitleMessageHashMap的值
                        POQDConstant.TitleMessageHashMap.put(list.get(i), POQDPreferencesMethod.getChannelItemID(context, list.get(i)));
                    }
                }
            }
        });
    }

    /*短信验证注册*/
    public static void asynGet(final Context context, final EditText editText) {
        // Sends a verification-code request for the entered number, with the same space, CR and LF
        // clean-up as the upload fields. Both callbacks are empty, so the user gets no feedback
        // from this call.
        String urlString = POQDConstant.POQDVerificationCodeUrlString + editText.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "").replaceAll("\r", "");
        finalHttp.get(urlString, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
            }

            /**
             * 当子线程运行后运行的方法
             */
            public void onSuccess(String t) {
            }
        });
    }

    /*我的用户推荐*/
    public static void asynGet(final Context context, EditText editTextPhoneNum, EditText secondEdit) {
        // The URL carries both fields, each cleaned the same way as the upload fields: spaces
        // become "%20", and CR and LF are removed.
        String urlString = POQDConstant.POQDMyRecommendedSaveOnePartUrlString + editTextPhoneNum.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "").replaceAll("\r", "") + POQDConstant.POQDMyRecommendedSaveTwoPartUrlString + secondEdit.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "").replaceAll("\r", "");
        finalHttp.get(urlString, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
            }

            /**
             * 当子线程运行后运行的方法
             */
            public void onSuccess(String t) {

                try {
                    JSONObject jsonObject = new JSONObject(t);
                    //判断返回的数据
                    if ("suc".equals(jsonObject.optString("data"))) {
                        Intent data = new Intent();
                        //存入数据
                        data.putExtra("userPhoneNum", editTextPhoneNum.getText().toString());
                        ((Activity) context).setResult(1, data);
                        ((Activity) context).finish();
                    } else {
                        Toast.makeText(context, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A non-JSON reply and a network failure both end with no user-visible
                    // message.
                    e.printStackTrace();
                }
            }
        });
    }

    //自启动界面广告接口的请求
    public static void asynGet(final Context context, final ImageView imageview) {
        // Requests the splash advertisement. A failure goes straight on to the main tab screen, so
        // the app does not stay on the welcome screen when the network is down. context must be an
        // Activity.
        finalHttp.post(POQDConstant.WelcomeImageUrl, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                //请求失败，跳转到主界面
                POQDActivityMethod.welcomeDoAcivity(((Activity) context), POQDTabHostActivity.class);
            }

            /**
             * 当子线程运行后运行的方法
             */
            public void onSuccess(String t) {
                //做缓存操作
                POQDWelcomeInterfaceModel welcomeInterfaceModel = new POQDWelcomeInterfaceModel();
                // The raw body becomes the start-picture value, and the change flag is always "1".
                // The image task gets this model together with the local cache location from
                // POQDConstant.localMemory.
                welcomeInterfaceModel.setStartPic(t);
                welcomeInterfaceModel.setIsChange("1");
                //启动ＡsynvTask去下载图片
                new POQDWelcomeImgAsyncTask(context, imageview, welcomeInterfaceModel, POQDConstant.localMemory).execute();
            }
        });
    }

    /**
     * 这里更新Gridview
     * @param context
     * @param url
     * @param gridView
     * @param activity_application_layout_default_process
     */
    public void asynGet(final Context context, String url, final GridView gridView, final RelativeLayout activity_application_layout_default_process) {
        // Uses only its parameters, not the instance fields, so it works with the no-arg
        // constructor. On failure, both the progress layout and the grid are hidden, leaving the
        // screen empty apart from the toast.
        finalHttp.get(url, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                activity_application_layout_default_process.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                Toast.makeText(context, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
            }

            /**
             * 当子线程运行后运行的方法
             */
            public void onSuccess(String t) {
                // On success, the raw body and both views go to the application task, with no
                // check here that the reply is valid.
                new POQDApplicationAsyncTask(context, t, gridView, activity_application_layout_default_process).execute();
            }
        });
    }

    //文件下载并完成安装
    public static void downloadAPK(final Context context, String url) {
        // Downloads to a fixed file in the external storage root. An existing file is resumed
        // rather than replaced.
        finalHttp.download(url,
                Environment.getExternalStorageDirectory() + "/poqd.apk",
                true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                new AjaxCallBack<File>() {
                    @Override
                    public void onStart() {
                        Toast.makeText(context, "开始下载......请稍后！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoading(long count, long current)//当前的进度，和文件总大小
                    {
                    }

                    @Override
                    public void onSuccess(File t) {
                        // The downloaded package is compared with the running app's signing
                        // certificates before installation. On a mismatch the file is deleted, so
                        // the next download starts from scratch instead of resuming.
                        if (!hasSameSignatures(context, t)) {
                            t.delete();
                            Toast.makeText(context, "安装包校验失败！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent();
                        // Starting an activity from a Context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK. This flag lets any context be passed in.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // 执行动作
                        intent.setAction(Intent.ACTION_VIEW);
                        // 执行的数据类型
                        intent.setDataAndType(Uri.fromFile(t),
                                "application/vnd.android.package-archive");
                        // The package archive MIME type tells the system to open the file in its
                        // installer.
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * Returns true only when both the archive and the installed app report at least one
     * certificate and the two sets are equal. Any exception, including a missing installed
     * package, returns false.
     */
    private static boolean hasSameSignatures(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo returns null for a file that cannot be parsed as a package,
            // which the null check turns into a refusal.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores order. For example, archive {A, B} against installed {B,
            // A} matches, while {A} against {A, B} does not. Signature equality compares the
            // encoded certificate bytes.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }



    /**
     * 天气接口
     *
     * @param context
     * @param url
     * @param activity_user_layout_weather_bg                   天气的背景图
     * @param activity_user_layout_weather_message_textView     天气描述
     * @param activity_user_layout_weather_temperature_textView 天气温度
     * @param activity_user_layout_weather_pm25_textView        天气pm2.5
     * @param activity_user_layout_image_bg_ImageVIew
     */
    public static void asynGet(final Context context, String url, ImageView activity_user_layout_weather_bg, TextView activity_user_layout_weather_message_textView, TextView activity_user_layout_weather_temperature_textView, TextView activity_user_layout_weather_pm25_textView, ImageView activity_user_layout_image_bg_ImageVIew) {
        // A network failure is ignored, so the weather views keep whatever they showed before.
        finalHttp.get(url, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

            }

            /**
             * 当子线程运行后运行的方法
             */
            public void onSuccess(String t) {
                // The raw body and all five views go to the weather task in the order the
                // constructor expects.
                new POQDWeatherAsyncTask(context, t, activity_user_layout_weather_bg, activity_user_layout_weather_message_textView, activity_user_layout_weather_temperature_textView, activity_user_layout_weather_pm25_textView, activity_user_layout_image_bg_ImageVIew).execute();
            }
        });
    }


    /**
     * 联网请求，模块为cart数据的更新
     *
     * @param context
     * @param url
     * @param ListView
     * @param page
     * @param MessageName
     */
    public  void asynGet(final Context context, String url, final WalkCloudsRefreshListView ListView, final int page, final String MessageName) {
        // Loads a later page after a refresh or a load-more. The dispatch is like the first-page
        // loader but uses the constructors that take a page number. This chain also includes a
        // branch for SubscribeListMessage[0], and its branches are in a different order.
        finalHttp.get(url, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Failure ends the list's refresh state, so a pull-to-refresh does not stay active
                // after an error.
                Toast.makeText(context, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
                ListView.onRefreshComplete();
            }


            /**
             * 当子线程运行后运行的方法
             */
            public void onSuccess(String t) {

                // This is not wrapped in a try. A null MessageName therefore throws from the
                // success callback instead of being printed.
                if (MessageName.equals("评论列表")) {
                    new POQDEventsAsyncTask(context, t, ListView, page).execute();
                } else if (MessageName.equals(POQDConstant.POQDMyListMessageItem[1])) {
                    //调用我的收藏异步加载类
                    new POQDMyCollectAsyncTask(context, t, ListView, page).execute();
                } else if (MessageName.equals(POQDConstant.POQDLiveName)) {
                    //直播加载
                    new POQDLiveAsyncTask(context, t, ListView, page).execute();

                } else if (MessageName.equals(POQDConstant.SubscribeListMessage[0])) {
                    //我的订阅(这个是id)
                    new POQDMySubscribeAsyTask(context, t, ListView, page).execute();
                } else if (MessageName.equals(POQDConstant.SubscribeListMessage[1])) {
                    //推荐订阅
                    new POQDRecommendSubscribeAsyTask(context, t, ListView, page).execute();
                } else if (MessageName.equals(POQDConstant.POQDMyListMessageItem[0])) {
                    //我的爆料
                    new POQDMyInformaitonAsyncTask(context, t, ListView, page).execute();
                } else if (MessageName.equals(POQDConstant.POQDAddSubscribe)) {
                    //添加订阅
                    new POQDAddSubscribeAsyncTask(context, t, ListView, page).execute();
                } else if (MessageName.equals("专题")) {
                    new POQDSpecialTopicsAsyncTask(context, t, ListView, page).execute();
                } else {
                    // 加载cart的新闻列表
                    new POQDNewsLocalListAsyncTask(context, t, ListView, page, MessageName).execute();
                }
            }
        });
    }

    /*我的订阅的刷新加载*/
    public  void asynPost(final Context context, String url, final WalkCloudsRefreshListView ListView, final int page, final String MessageName) {
        // Despite its name, this sends a GET. Only SubscribeListMessage[0] is handled: for any
        // other name the response is dropped and the list is not told that its refresh ended.
        finalHttp.get(url, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Failure only ends the refresh state. No toast is shown here, unlike the general
                // paged loader.
                ListView.onRefreshComplete();

            }

            /**
             * 当子线程运行后运行的方法
             */
            public void onSuccess(String t) {
                if (MessageName.equals(POQDConstant.SubscribeListMessage[0])) {
                    //我的订阅(这个是id)
                    new POQDMySubscribeAsyTask(context, t, ListView, page).execute();
                }
            }
        });
    }

    //get加载json数据
    public static String getJsonData(String url) {
        //获取get加载的数据，出错时返回空字符串
        String result = "";
        try {
            //第一个参数是url，第二个参数为cookie，第三个参数为请求参数
            result = getResponseFromGetUrl(url, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * get接口
     *
     * @param urlPath   url地址
     * @param cookieStr cookie值
     * @param pramasStr 参数
     * @return 返回字符串
     */
    public static String getResponseFromGetUrl(String urlPath, String cookieStr, String pramasStr) throws Exception {
        // This is a substring check, not a prefix check. Any path containing "http" anywhere is
        // used as is, and all others get the fixed host prefix.
        if (!urlPath.contains("http")) {
            urlPath = "http://t.portal.example" + urlPath;
        }

        // pramasStr is a comma-separated list joined with "&" after a "?". For example, "a=1,b=2"
        // gives "?a=1&b=2". A null or empty string adds nothing.
        if (pramasStr != null && !"".equals(pramasStr)) {
            urlPath += "?";
            String[] pramasArray = pramasStr.split(",");
            for (int i = 0; pramasArray != null && i < pramasArray.length; i++) {
                if (i == 0) {
                    urlPath += pramasArray[i];
                } else {
                    urlPath += "&" + pramasArray[i];
                }
            }
        }
        HttpGet httpGet = new HttpGet(urlPath);
        // The Cookie header is always sent, even when cookieStr is empty, as getJsonData passes
        // it.
        httpGet.addHeader("Cookie", cookieStr);
        HttpParams params = new BasicHttpParams();
        // Both the connect timeout and the socket read timeout are 30 seconds, so a stalled server
        // blocks the caller for at most that long per phase.
        HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
        HttpConnectionParams.setSoTimeout(params, 30 * 1000);
        DefaultHttpClient client = new DefaultHttpClient(params);
        StringBuffer buffer = new StringBuffer();
        String line = "";
        try {
            HttpResponse httpResponse = client.execute(httpGet);
            int responseCode = httpResponse.getStatusLine().getStatusCode();

            // Any status other than 200 returns an empty string, the same as an empty body.
            if (responseCode == HttpStatus.SC_OK) {
                // The body is decoded with the platform default charset, not the charset the
                // server declares.
                InputStreamReader inputStreamReader = new InputStreamReader(httpResponse.getEntity().getContent());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
                bufferedReader.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Errors come back as text starting with "net_error" followed by the exception, not as
            // an exception. Callers must check that prefix before parsing.
            return "net_error" + e;
        } finally {
            // The connection manager is shut down on every path, including the early error return.
            // Each call uses a new client, so nothing is shared between calls.
            client.getConnectionManager().shutdown();
        }
        return buffer.toString();
    }

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean checkNetwork(Context context) {
        // Returns true only when an active network exists and reports itself connected.
        // getActiveNetworkInfo returns null when there is none, which gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing POQDHttpUtils. Its fields use
     * the same "data" and "error" keys the comment-post callback reads by hand.
     */
    public class GetCommentResultRoot {
        private List<GetCommentResultData> data;
        /**
         * Held as an int here, whereas the comment-post callback compares the field's text with
         * "0".
         */
        private int error;

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        public List<GetCommentResultData> getData() {
            return data;
        }

        public void setData(List<GetCommentResultData> data) {
            this.data = data;
        }
    }

    /**
     * One comment record. Most ids are held as strings, while comment_count and user_id are ints.
     */
    public class GetCommentResultData {
        private String comment_ID;
        private String comment_approved;
        private String comment_author;
        private String comment_author_email;
        private String comment_content;
        /**
         * An int here, while the comment-post callback reads the same key with getString to build
         * its label.
         */
        private int comment_count;
        private String comment_date;
        private String comment_parent;
        private String comment_parent_data;
        private String comment_parent_ids;
        private String comment_post_ID;
        private int user_id;

        public String getComment_ID() {
            return comment_ID;
        }

        public void setComment_ID(String comment_ID) {
            this.comment_ID = comment_ID;
        }

        public String getComment_post_ID() {
            return comment_post_ID;
        }

        public void setComment_post_ID(String comment_post_ID) {
            this.comment_post_ID = comment_post_ID;
        }

        public String getComment_author() {
            return comment_author;
        }

        public void setComment_author(String comment_author) {
            this.comment_author = comment_author;
        }

        public String getComment_date() {
            return comment_date;
        }

        public void setComment_date(String comment_date) {
            this.comment_date = comment_date;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getComment_approved() {
            return comment_approved;
        }

        public void setComment_approved(String comment_approved) {
            this.comment_approved = comment_approved;
        }

        public String getComment_author_email() {
            return comment_author_email;
        }

        public void setComment_author_email(String comment_author_email) {
            this.comment_author_email = comment_author_email;
        }

        public String getComment_parent() {
            return comment_parent;
        }

        public void setComment_parent(String comment_parent) {
            this.comment_parent = comment_parent;
        }

        public String getComment_parent_ids() {
            return comment_parent_ids;
        }

        public void setComment_parent_ids(String comment_parent_ids) {
            this.comment_parent_ids = comment_parent_ids;
        }

        public String getComment_parent_data() {
            return comment_parent_data;
        }

        public void setComment_parent_data(String comment_parent_data) {
            this.comment_parent_data = comment_parent_data;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }
    }

}
