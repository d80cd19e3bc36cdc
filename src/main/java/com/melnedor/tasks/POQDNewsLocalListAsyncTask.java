/*
 * Parses a channel's JSON list data in the background. On the main thread it registers one
 * POQDLocalListAdapter per channel in two parallel POQDConstant lists, ListAdapter and
 * POQChanelLists, then hands the adapter found for moduleName to
 * POQDRefreshListAsyLogical.DispalyListView. A page-1 task fills oneLayerModel and may register a
 * new channel, while a later-page task fills refrshOneLayerModel, which is the data passed for
 * display. getPosition uses a channel name's index in POQChanelLists as the adapter's index in
 * ListAdapter, so both lists must grow together and in the same order.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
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
 * 定义异步任务
 */
public class POQDNewsLocalListAsyncTask extends AsyncTask<Void, Void, String> {

    public Context mContext;
    public WalkCloudsRefreshListView refreshListView;
    public String imgUrl;
    public int page = 1;
    public Gson gson = new Gson();
    RelativeLayout fragment_local_layout_default_process;
    /**
     * 模式名字
     */
    public String moduleName;
    /**
     * 频道页面的数据
     */
    public POQDPicsInterfaceModel oneLayerModel;
    /**
     * 刷新频道页面的数据
     */
    public POQDPicsInterfaceModel refrshOneLayerModel;

    public POQDNewsLocalListAsyncTask(Context context, WalkCloudsRefreshListView refreshListView, String imgUrl, String moduleName) {
        this.mContext = context;
        this.refreshListView = refreshListView;
        this.imgUrl = imgUrl;
        this.moduleName = moduleName;
    }

    public POQDNewsLocalListAsyncTask(Context context, WalkCloudsRefreshListView refreshListView, String imgUrl, String moduleName,
            RelativeLayout fragment_local_layout_default_process) {
        this.mContext = context;
        this.refreshListView = refreshListView;
        this.imgUrl = imgUrl;
        this.moduleName = moduleName;
        this.fragment_local_layout_default_process = fragment_local_layout_default_process;
    }

    /**
     * 将刷新和加载更多的数据进行加载
     */
    public POQDNewsLocalListAsyncTask(Context context, String imgUrl, WalkCloudsRefreshListView refreshListView, int page) {
        this.mContext = context;
        this.refreshListView = refreshListView;
        this.imgUrl = imgUrl;
        this.page = page;
    }

    public POQDNewsLocalListAsyncTask(Context context, String imgUrl, WalkCloudsRefreshListView refreshListView, int page, String moduleName) {
        this.mContext = context;
        this.refreshListView = refreshListView;
        this.imgUrl = imgUrl;
        this.page = page;
        this.moduleName = moduleName;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (page == 1) {
            gson = new Gson();
            try {
                oneLayerModel = gson.fromJson(imgUrl, POQDPicsInterfaceModel.class);
                // The size log throws when the model or its data is null. The catch absorbs that
                // and the string is still returned, so the result is null only when imgUrl was
                // null.
                Log.i("wan_ta", "数据大小是"+oneLayerModel.getData().size());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return imgUrl;
        } else {
            try {
                refrshOneLayerModel = gson.fromJson(imgUrl, POQDPicsInterfaceModel.class);
                Log.i("wan_ta", "数据大小是"+refrshOneLayerModel.getData().size());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return imgUrl;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            if (fragment_local_layout_default_process != null) {
                fragment_local_layout_default_process.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            }
            // 适配器的数量等于频道的数量，POQChanelLists中存放的是频道的名字
            /**
             * 添加listview对应的adapter，这里可能listViewadapterList不为空，所以每次
             * listAdapter.add()之前，需要做一个判断(getPosition() == 1000)
             */
            if ((getPosition() == 1000) && (oneLayerModel != null)&&(oneLayerModel.getData() != null)&&(oneLayerModel.getData().size()>0)) {
                if (moduleName.equals("头条")) {
                    POQDConstant.oneLayerModel = oneLayerModel;
                }
                POQDLocalListAdapter mAdapter = new POQDLocalListAdapter(mContext, oneLayerModel, moduleName);
                // The adapter and the channel name are added in the same step, which keeps the
                // name's index in POQChanelLists equal to the adapter's index in ListAdapter.
                POQDConstant.ListAdapter.add(mAdapter);
                POQDConstant.POQChanelLists.add(moduleName);
            } else {
                // With AsyncTaskRefresh false, the first-page model becomes the display data. For
                // a later-page task oneLayerModel is null, so this sets refrshOneLayerModel to
                // null as well.
                if(!POQDConstant.AsyncTaskRefresh){
                    refrshOneLayerModel = oneLayerModel;
                }
                
            }
            // This is computed after any registration above, so a channel just added gets its new
            // index. Example: with three channels registered, a fourth is added and nums is 3.
            int nums = getPosition();
            if ((oneLayerModel == null) && (refrshOneLayerModel == null)) {
                // No toast is shown while no channel adapter is registered yet.
                if (POQDConstant.ListAdapter.size() > 0) {
                    Toast.makeText(mContext, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
                }
                refreshListView.onRefreshComplete();
            } else {
                try {
                    // An unregistered channel still has index 1000, so get() throws here; the
                    // exception is caught, nothing is displayed and the refresh is completed.
                    POQDRefreshListAsyLogical.DispalyListView(POQDConstant.ListAdapter.get(nums), refreshListView, mContext, refrshOneLayerModel,
                            fragment_local_layout_default_process);
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshListView.onRefreshComplete();
                }

            }
        } else {
            /**
             * 在加载错误的时候我们也要关闭刷新界面
             * */
            refreshListView.onRefreshComplete();
        }
    }

    /**
     * 获取listviewadapter的位置，未找到时返回1000
     */
    private int getPosition() {
        int count = POQDConstant.POQChanelLists.size();
        // The scan is linear and the first matching name wins, so a duplicate name later in the
        // list is never returned.
        for (int i = 0; i < count; i++) {
            if (moduleName.equals(POQDConstant.POQChanelLists.get(i))) {
                return i;
            }
        }
        return 1000;
    }
}
