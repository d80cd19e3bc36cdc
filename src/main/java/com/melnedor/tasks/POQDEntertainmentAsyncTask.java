/*
 * Parses a list from JSON text in the background and shows it through the shared static
 * POQDConstant.EntertainmentListAdapter. doInBackground fills the first-page model on page 1 and
 * the refresh model otherwise. A JSON parse error on page 1 returns null, which onPostExecute
 * turns into only ending the refresh. Otherwise onPostExecute creates the adapter if it is absent
 * and calls DispalyListView with the refresh model and the parent's loading-layout field.
 */
package com.melnedor.tasks;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melnedor.adapters.POQDLocalListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 娱乐AysnTask
 *
 */
public class POQDEntertainmentAsyncTask extends POQDNewsLocalListAsyncTask {

    public POQDEntertainmentAsyncTask(Context context, String journalUrl,
                                      WalkCloudsRefreshListView listView, int page) {
        super(context, journalUrl, listView, page);
        this.mContext = context;
        this.refreshListView = listView;
        this.imgUrl = journalUrl;
        this.page = page;
    }

    public POQDEntertainmentAsyncTask(Context context,
                                      WalkCloudsRefreshListView refreshListView, String url,
                                      String moduleType) {
        // This constructor takes no loading layout, so the layout later passed to DispalyListView
        // is whatever the parent's field holds.
        super(context, refreshListView, url, moduleType);

        this.mContext = context;
        this.refreshListView = refreshListView;
        this.imgUrl = url;
        this.moduleName = moduleType;
    }

    @Override
    protected String doInBackground(Void... params) {
        // 如果当前页是第一页就设置第一次请求的结果
        if (page == 1) {
            gson = new Gson();

            // Malformed text is caught here and leaves the model null.
            try {
                oneLayerModel = gson.fromJson(imgUrl,
                        POQDPicsInterfaceModel.class);
            } catch (JsonParseException e) {
                // Returning null instead of the input is how a page-1 parse error reaches
                // onPostExecute; other exception types are not caught here.
                return null;
            }

            return imgUrl;
        }

        // 设置刷新时加载更多的结果
        else {

            // Later pages fill only the refresh model with no catch around the parse, and return
            // the input string when it completes.
            refrshOneLayerModel = gson.fromJson(imgUrl,
                    POQDPicsInterfaceModel.class);

            return imgUrl;
        }




    }

    @Override
    protected void onPostExecute(String json) {
        // json 如果不为空就完成 如果是空就结束我刷新
        if (json != null) {

            // 判断 如果Adapter 没有就赋值，如果有就直接用，不要每次都赋上
            if (POQDConstant.EntertainmentListAdapter == null) {
                // The shared static adapter is built once, from the first-page model. A later
                // first page is handed on as the refresh model, as a later page is.
                POQDConstant.EntertainmentListAdapter = new POQDLocalListAdapter(mContext,
                        oneLayerModel,moduleName);
            } else if (page == 1) {
                refrshOneLayerModel = oneLayerModel;
            }

            // This branch has no null-model check or toast; when the adapter is created in this
            // same call, the refresh model is not set here.
            POQDRefreshListAsyLogical.DispalyListView(POQDConstant.EntertainmentListAdapter,
                    refreshListView, mContext, refrshOneLayerModel, fragment_local_layout_default_process);
        } else {
            // Reached after a page-1 JsonParseException, or when the task was given a null string.
            refreshListView.onRefreshComplete();
        }



    }
}
