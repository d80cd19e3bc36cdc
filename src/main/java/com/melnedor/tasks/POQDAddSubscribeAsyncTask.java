/*
 * Parses a subscription list from JSON text on a background thread and shows it in a
 * pull-to-refresh list view when done. The string passed in as the URL is itself the JSON.
 * doInBackground parses it into the first-page model when page is 1 and into the refresh model
 * otherwise, and returns the same string either way. onPostExecute then builds the shared static
 * adapter in POQDConstant on first use and hides the loading layout. It either passes the adapter
 * and the refresh model to POQDRefreshListAsyLogical.DispalyListView, or shows a network-failure
 * toast and ends the refresh when neither model was parsed.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDAddSubscribeListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDAddSubscribeOneLayerModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 添加订阅 AysnTask
 *
 */
public class POQDAddSubscribeAsyncTask extends POQDNewsLocalListAsyncTask {

    /**
     * Model parsed from a page-1 request; only this model is used to build the shared adapter.
     */
    POQDAddSubscribeOneLayerModel subscribeOneLayerModel;

    /**
     * Model parsed from a later page, or copied from the first-page model on a refresh; this is
     * the model passed to DispalyListView.
     */
    POQDAddSubscribeOneLayerModel refreshSubscribeOneLayerModel;

    /**
     * Loading view hidden once results arrive; the four-argument constructor leaves this class's
     * field null, so the hide step is skipped for those tasks.
     */
    RelativeLayout fragment_local_layout_default_process;


    public POQDAddSubscribeAsyncTask(Context context, String journalUrl, WalkCloudsRefreshListView listView, int
            page) {
        super(context, journalUrl, listView, page);
        this.mContext = context;
        this.refreshListView = listView;
        this.imgUrl = journalUrl;
        this.page = page;
    }

    public POQDAddSubscribeAsyncTask(Context context, WalkCloudsRefreshListView
            refreshListView, String url, String moduleType, RelativeLayout fragment_local_layout_default_process) {
        super(context, refreshListView, url, moduleType, fragment_local_layout_default_process);

        this.mContext = context;
        this.refreshListView = refreshListView;
        this.imgUrl = url;
        this.moduleName = moduleType;
        this.fragment_local_layout_default_process = fragment_local_layout_default_process;
    }

    @Override
    protected String doInBackground(Void... params) {
        // 如果当前页是第一页就设置第一次请求的结果
        if (page == 1) {
            gson = new Gson();

            try {

                // A parse failure is only printed and leaves the model null; the string is still
                // returned, so the null checks in onPostExecute decide between display and toast.
                subscribeOneLayerModel = gson.fromJson(imgUrl, POQDAddSubscribeOneLayerModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return imgUrl;
        }

        // 设置刷新时加载更多的结果
        else {

            try {
                // A later page fills only the refresh model and leaves the first-page model
                // untouched.
                refreshSubscribeOneLayerModel = gson.fromJson(imgUrl, POQDAddSubscribeOneLayerModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return imgUrl;
        }

    }

    @Override
    protected void onPostExecute(String json) {
        // json 如果不为空就完成 如果是空就结束我刷新
        if (json != null) {

            // 判断 如果Adapter 没有就赋值，如果有就直接用，不要每次都赋上
            if (POQDConstant.addSubscribeListAdapter == null && subscribeOneLayerModel != null) {
                POQDConstant.addSubscribeListAdapter = new POQDAddSubscribeListAdapter(mContext,
                        subscribeOneLayerModel);
            } else if (page == 1 && POQDConstant.AsyncTaskRefresh) {
                refreshSubscribeOneLayerModel = subscribeOneLayerModel;
            }
            // 赋值结束,显示刷新
            if (fragment_local_layout_default_process != null) {
                fragment_local_layout_default_process.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            }


            // The single | evaluates both checks, and either model being non-null is enough to
            // display; both null, such as a first page that failed to parse, leads to the toast
            // instead.
            if (subscribeOneLayerModel != null | refreshSubscribeOneLayerModel != null) {
                POQDRefreshListAsyLogical.DispalyListView(POQDConstant.addSubscribeListAdapter,
                        refreshListView, mContext, refreshSubscribeOneLayerModel,fragment_local_layout_default_process);


            } else {
                Toast.makeText(mContext, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT)
                        .show();
                refreshListView.onRefreshComplete();
            }
        } else {
            // doInBackground returns the input string unchanged, so this branch runs only when the
            // task was given a null string.
            refreshListView.onRefreshComplete();
        }


    }

}
