/*
 * Parses a collected-items list from JSON text in the background and shows it through the static
 * adapter stored in POQDConstant.SportsListAdapter. Two constructors split the first load, which
 * takes a loading layout, from later pages, which take a page number. doInBackground parses into
 * collectOneModel on page 1 and into refrshOneLayerModel otherwise. onPostExecute creates the
 * adapter from the first-page model on first use and hides the loading layout. It then calls
 * DispalyListView with the refresh model, or ends the refresh when both models are null, showing a
 * toast only once an adapter exists.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDMyCollectAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDMyCollectOneModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 我的收藏AysnTask
 *
 */
public class POQDMyCollectAsyncTask extends AsyncTask<Void, Void, String> {


    public Context mContext;

    public WalkCloudsRefreshListView refreshListView;

    public String imgUrl;

    public String moduleName;

    /**
     * First-page model; the only model used to construct the adapter.
     */
    POQDMyCollectOneModel collectOneModel;

    /**
     * Later-page model, or the first page copied over when AdapterRefresh is set; this is what
     * DispalyListView receives.
     */
    POQDMyCollectOneModel refrshOneLayerModel;

    /**
     * Null for tasks built with the page-number constructor, which then skip the hide step.
     */
    RelativeLayout fragment_local_layout_default_process;

    //当前页数初始化上拉默认为 1
    public int page = 1;
    //声明 Gson
    public Gson gson = new Gson();

    //赋值WalkCloudsRefrshListView

    public POQDMyCollectAsyncTask(Context context, WalkCloudsRefreshListView refreshListView, String url, String moduleType,
                                  RelativeLayout fragment_local_layout_default_process) {


        this.mContext = context;
        this.refreshListView = refreshListView;
        this.imgUrl = url;
        this.moduleName = moduleType;
        this.fragment_local_layout_default_process = fragment_local_layout_default_process;
    }


    //构造方法
    public POQDMyCollectAsyncTask(Context context, String journalUrl, WalkCloudsRefreshListView listView, int page) {

        this.mContext = context;
        this.refreshListView = listView;
        this.imgUrl = journalUrl;
        this.page = page;
    }

    @Override
    protected String doInBackground(Void... params) {
        // 如果当前页是第一页就设置第一次请求的结果
        if (page == 1) {
            // A new Gson is made only on page 1; later pages use the instance from the field
            // initializer.
            gson = new Gson();

            try {

                collectOneModel = gson.fromJson(imgUrl, POQDMyCollectOneModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imgUrl;
        } else {
            try {

                refrshOneLayerModel = gson.fromJson(imgUrl, POQDMyCollectOneModel.class);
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
            // The adapter is built only when none exists and parsing succeeded; a failed first
            // parse leaves the slot empty for a later task to fill.
            if (POQDConstant.SportsListAdapter == null && collectOneModel != null) {

                POQDConstant.SportsListAdapter = new POQDMyCollectAdapter(mContext, collectOneModel, moduleName);

            } else if (page == 1 && POQDConstant.AdapterRefresh) {
                refrshOneLayerModel = collectOneModel;
            }


            if (!(fragment_local_layout_default_process == null)) {
                fragment_local_layout_default_process.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            }

            // Example: a first load that fails to parse while no adapter exists shows no toast and
            // only ends the refresh; a failed later page with the adapter in place shows the
            // toast.
            if (collectOneModel == null && refrshOneLayerModel == null) {

                if (POQDConstant.SportsListAdapter != null) {
                    Toast.makeText(mContext, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT)
                            .show();
                }

                refreshListView.onRefreshComplete();
            }

            // 赋值结束,显示刷新
            else {
                POQDRefreshListAsyLogical.DispalyListView(POQDConstant.SportsListAdapter,
                        refreshListView, mContext, refrshOneLayerModel, fragment_local_layout_default_process);

            }

        } else {
            // Reached only when the task was given a null string, since doInBackground returns its
            // input unchanged.
            refreshListView.onRefreshComplete();
        }
    }
}
