/*
 * Parses a message list from JSON text in the background and shows it through the static
 * POQDConstant.myInformationAdapter. Unlike the sibling tasks, every page parses into
 * informationOneModel. refreshInformationOneModel is filled only in onPostExecute, copied for a
 * page above 1 while the shared AdapterRefresh flag is set and the adapter is not being created in
 * that same call. onPostExecute then hides the loading layout and either calls DispalyListView
 * with that refresh model or ends the refresh, showing a toast only once an adapter exists.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDMyInformationAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDMyInformationOneModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 我的消息AysnTask
 *
 */
public class POQDMyInformaitonAsyncTask extends POQDNewsLocalListAsyncTask {

    /**
     * Receives the parse on every page; the adapter is built from it only by the first call that
     * finds no adapter and a non-null model.
     */
    POQDMyInformationOneModel informationOneModel;

    /**
     * Never parsed into directly; set from informationOneModel in onPostExecute and passed to
     * DispalyListView.
     */
    POQDMyInformationOneModel refreshInformationOneModel;

    /**
     * Null for tasks built with the page-number constructor, so the hide step is skipped for them.
     */
    RelativeLayout fragment_local_layout_default_process;


    public POQDMyInformaitonAsyncTask(Context context, String journalUrl, WalkCloudsRefreshListView listView, int
            page) {
        super(context, journalUrl, listView, page);
        this.mContext = context;
        this.refreshListView = listView;
        this.imgUrl = journalUrl;
        this.page = page;
    }

    public POQDMyInformaitonAsyncTask(Context context, WalkCloudsRefreshListView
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

                informationOneModel = gson.fromJson(imgUrl, POQDMyInformationOneModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return imgUrl;
        }

        // 设置刷新时加载更多的结果
        else {

            try {
                // Later pages also write informationOneModel, so the display decision below works
                // from this one field.
                informationOneModel = gson.fromJson(imgUrl, POQDMyInformationOneModel.class);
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
            if (POQDConstant.myInformationAdapter == null && informationOneModel != null) {
                POQDConstant.myInformationAdapter = new POQDMyInformationAdapter(mContext,
                        informationOneModel);
            } else if (page > 1 && POQDConstant.AdapterRefresh) {
                refreshInformationOneModel = informationOneModel;
            }

            if (!(fragment_local_layout_default_process == null)) {
                fragment_local_layout_default_process.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            }


            // Both models are null only when the parse failed or produced nothing; the toast is
            // held back while no adapter exists, as on a failed first load.
            if (refreshInformationOneModel == null && informationOneModel == null) {
                if (POQDConstant.myInformationAdapter != null) {
                    Toast.makeText(mContext, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT)
                            .show();
                }

                refreshListView.onRefreshComplete();
            }

            // 赋值结束,显示刷新
            else {
                POQDRefreshListAsyLogical.DispalyListView(POQDConstant.myInformationAdapter,
                        refreshListView, mContext, refreshInformationOneModel, fragment_local_layout_default_process);


            }

        } else {
            // doInBackground returns the input string unchanged, so this runs only when the task
            // was given a null string.
            refreshListView.onRefreshComplete();
        }
    }
}
