/*
 * Parses a list from JSON text in the background and shows it in a pull-to-refresh list through
 * POQDConstant.LiveListAdapter, a static adapter shared across tasks. doInBackground fills
 * oneLayerModel on page 1 and refrshOneLayerModel otherwise, and returns the input string in both
 * branches. onPostExecute creates the adapter on first use and hands a page-1 model on as the
 * refresh model when the adapter already exists. It then displays via DispalyListView or ends the
 * refresh. As its last step it hides any loading layout that was given.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDLocalListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 直播AysnTask
 *
 */
public class POQDLiveAsyncTask extends POQDNewsLocalListAsyncTask {

    /**
     * This class's own loading layout; only the five-argument constructor sets it, and tasks built
     * with a page number leave it null.
     */
    RelativeLayout fragment_local_layout_default_process;

    public POQDLiveAsyncTask(Context context, String journalUrl,
                             WalkCloudsRefreshListView listView, int page) {
        super(context, journalUrl, listView, page);
        this.mContext = context;
        this.refreshListView = listView;
        this.imgUrl = journalUrl;
        this.page = page;
    }

    public POQDLiveAsyncTask(Context context,
                             WalkCloudsRefreshListView refreshListView, String url,
                             String moduleType, RelativeLayout fragment_local_layout_default_process) {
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

                oneLayerModel = gson.fromJson(imgUrl, POQDPicsInterfaceModel.class);
            } catch (Exception e) {
                // Parse errors are printed and leave the model null; the string is still returned,
                // so onPostExecute decides by the models alone.
                e.printStackTrace();
            }
            return imgUrl;
        }

        // 设置刷新时加载更多的结果
        else {

            try {

                refrshOneLayerModel = gson.fromJson(imgUrl, POQDPicsInterfaceModel.class);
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
            if (POQDConstant.LiveListAdapter == null && oneLayerModel != null) {

                POQDConstant.LiveListAdapter = new POQDLocalListAdapter(mContext, oneLayerModel, moduleName);

            } else if (page == 1) {
                refrshOneLayerModel = oneLayerModel;
            }


            // Example: a first load that fails to parse while no adapter exists shows no toast and
            // only ends the refresh; the same failure once an adapter exists shows the toast.
            if (oneLayerModel == null && refrshOneLayerModel == null) {

                if (POQDConstant.LiveListAdapter != null) {
                    Toast.makeText(mContext, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT)
                            .show();
                }

                refreshListView.onRefreshComplete();
            }

            // 赋值结束,显示刷新
            else {

                POQDRefreshListAsyLogical.DispalyListView(POQDConstant.LiveListAdapter,
                        refreshListView, mContext, refrshOneLayerModel, fragment_local_layout_default_process);

            }
        } else {
            refreshListView.onRefreshComplete();
        }

        // Runs after both branches, including a null result, so a given loading view is hidden
        // however the result turns out.
        if (!(fragment_local_layout_default_process == null)) {
            fragment_local_layout_default_process.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }
    }
}
