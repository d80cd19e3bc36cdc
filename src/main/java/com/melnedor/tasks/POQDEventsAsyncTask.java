/*
 * Parses an events list from JSON text in the background and shows it in a pull-to-refresh list
 * through a static adapter kept in POQDConstant. One constructor serves the first load and takes a
 * loading layout; the other serves later pages and takes a page number, with page defaulting to 1.
 * doInBackground fills collectOneModel on page 1 and refrshOneLayerModel otherwise. onPostExecute
 * builds or rebuilds POQDConstant.EventsListAdapter from collectOneModel and hides the loading
 * layout. It then either displays the refresh model via DispalyListView, or shows a toast and ends
 * the refresh when both models are null.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDEventsListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDCommentOneModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 我的活动AysnTask
 *
 */
public class POQDEventsAsyncTask extends AsyncTask<Void, Void, String> {


    public Context mContext;

    public WalkCloudsRefreshListView refreshListView;

    public String imgUrl;

    public String moduleName;

    /**
     * First-page model; both adapter constructions below use this model, and a task built with a
     * later page never assigns it.
     */
    POQDCommentOneModel collectOneModel;

    /**
     * Later-page model and the model passed to DispalyListView; it stays null in a page-1 task.
     */
    POQDCommentOneModel refrshOneLayerModel;

    RelativeLayout fragment_local_layout_default_process;

    //当前页数初始化上拉默认为 1
    public int page = 1;
    //声明 Gson
    public Gson gson = new Gson();

    //赋值WalkCloudsRefrshListView

    public POQDEventsAsyncTask(Context context, WalkCloudsRefreshListView refreshListView, String url, String moduleType,
                               RelativeLayout fragment_local_layout_default_process) {


        this.mContext = context;
        this.refreshListView = refreshListView;
        this.imgUrl = url;
        this.moduleName = moduleType;
        this.fragment_local_layout_default_process = fragment_local_layout_default_process;
    }


    //构造方法
    public POQDEventsAsyncTask(Context context, String journalUrl, WalkCloudsRefreshListView listView, int page) {

        this.mContext = context;
        this.refreshListView = listView;
        this.imgUrl = journalUrl;
        this.page = page;
    }

    @Override
    protected String doInBackground(Void... params) {
        // 如果当前页是第一页就设置第一次请求的结果
        if (page == 1) {
            gson = new Gson();

            try {

                // Parse errors are printed and leave the model null; the input string is still
                // returned, so onPostExecute decides by the models.
                collectOneModel = gson.fromJson(imgUrl, POQDCommentOneModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imgUrl;
        } else {
            try {

                refrshOneLayerModel = gson.fromJson(imgUrl, POQDCommentOneModel.class);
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
            // The first run creates the adapter; after that, a run with the shared
            // AsyncTaskRefresh flag false discards the adapter and rebuilds it from
            // collectOneModel, while a run with the flag true keeps it.
            if (POQDConstant.EventsListAdapter == null) {

                POQDConstant.EventsListAdapter = new POQDEventsListAdapter(mContext, collectOneModel, moduleName);

            } else if (!POQDConstant.AsyncTaskRefresh) {
                POQDConstant.EventsListAdapter = null;
                POQDConstant.EventsListAdapter = new POQDEventsListAdapter(mContext, collectOneModel, moduleName);
            }



            // Only the five-argument constructor sets the loading layout, so tasks built with a
            // page number skip this step.
            if(!(fragment_local_layout_default_process==null)){
                fragment_local_layout_default_process.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            }

            // The toast and stop happen only when neither parse produced a model; one model is
            // enough to go on to display.
            if (collectOneModel == null && refrshOneLayerModel == null) {

                Toast.makeText(mContext, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT)
                        .show();

                refreshListView.onRefreshComplete();
            }

            // 赋值结束,显示刷新
            else {
                // In a page-1 task this passes a null refresh model, so that page's data reaches
                // the list only through the adapter built from collectOneModel.
                POQDRefreshListAsyLogical.DispalyListView(POQDConstant.EventsListAdapter,
                        refreshListView, mContext, refrshOneLayerModel,fragment_local_layout_default_process);

            }

        } else {
            // doInBackground returns the stored string unchanged, so this runs only when the task
            // was given a null string.
            refreshListView.onRefreshComplete();
        }
    }
}
