package com.melnedor.tasks;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melnedor.adapters.POQDPictureListAapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 实现异步任务
 */
public class POQDPictureAsyncTask extends POQDNewsLocalListAsyncTask {

    /**
     * 图片页面的数据
     */
    public POQDPicsInterfaceModel mPicsInterfaceModel;

    /**
     * 刷新图片页面的数据
     */
    public POQDPicsInterfaceModel mRefreshPicsInterfaceModel;

    public POQDPictureAsyncTask(Context context, String imgUrl, WalkCloudsRefreshListView refreshListView, int page) {
        // The super constructor already sets these fields; the assignments below set the same
        // values.
        super(context, imgUrl, refreshListView, page);
        this.mContext = context;
        this.refreshListView = refreshListView;
        this.imgUrl = imgUrl;
        this.page = page;
    }

    public POQDPictureAsyncTask(Context context, WalkCloudsRefreshListView refreshListView, String imgUrl, String moduleName) {
        super(context, refreshListView, imgUrl, moduleName);
        this.mContext = context;
        this.refreshListView = refreshListView;
        this.imgUrl = imgUrl;
        this.moduleName = moduleName;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Parse errors are caught here, so malformed JSON yields a null result.
        try {
            if (page == 1) {
                gson = new Gson();
                mPicsInterfaceModel = gson.fromJson(imgUrl, POQDPicsInterfaceModel.class);
                return imgUrl;
            } else {
                mRefreshPicsInterfaceModel = gson.fromJson(imgUrl, POQDPicsInterfaceModel.class);
                return imgUrl;
            }
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            // The shared picture adapter is built only once, from the first-page model; the list
            // display fills the same model through the adapter's base list model. A later first
            // page is handed on as the refresh model, as a later page is.
            if (POQDConstant.mPicsListAdapter == null) {
                /**
                 * 将获取到的数据new成我们适配器需要的数据
                 */
                POQDConstant.mPicsListAdapter = new POQDPictureListAapter(mContext, mPicsInterfaceModel);
                POQDConstant.mPicsListAdapter.oneLayerModel = mPicsInterfaceModel;
            } else if (page == 1) {
                mRefreshPicsInterfaceModel = mPicsInterfaceModel;
            }
            POQDRefreshListAsyLogical.DispalyListView(POQDConstant.mPicsListAdapter, refreshListView, mContext,
                    mRefreshPicsInterfaceModel, fragment_local_layout_default_process);
        } else {
            refreshListView.onRefreshComplete();
        }
    }

}
