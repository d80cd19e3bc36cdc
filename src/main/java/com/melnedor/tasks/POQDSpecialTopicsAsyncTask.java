/*
 * Parses special-topic JSON into its own two models and displays them through a shared
 * POQDConstant.POQDSpecialTopicsAdapter. It hides the parent's progress-layout field with its own
 * copy. A page-1 task fills specialTopicsOneModel and replaces the shared adapter, and a
 * later-page task fills refreshspecialTopicsOneModel. In either case the refresh model is what
 * DispalyListView receives.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDSpecialTopicsAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 实现异步任务
 */
public class POQDSpecialTopicsAsyncTask extends POQDNewsLocalListAsyncTask {

    POQDPicsInterfaceModel specialTopicsOneModel;
    POQDPicsInterfaceModel refreshspecialTopicsOneModel;
    /**
     * This hides the parent's field of the same name, and this class's methods read only this
     * copy.
     */
    RelativeLayout fragment_local_layout_default_process;

    public POQDSpecialTopicsAsyncTask(Context context, String imgUrl, WalkCloudsRefreshListView refreshListView, int page) {
        super(context, imgUrl, refreshListView, page);
        this.mContext = context;
        this.refreshListView = refreshListView;
        this.imgUrl = imgUrl;
        this.page = page;
    }

    public POQDSpecialTopicsAsyncTask(Context context, WalkCloudsRefreshListView refreshListView, String imgUrl, String moduleName,
            RelativeLayout fragment_local_layout_default_process) {
        super(context, refreshListView, imgUrl, moduleName, fragment_local_layout_default_process);
        this.mContext = context;
        this.refreshListView = refreshListView;
        this.imgUrl = imgUrl;
        this.moduleName = moduleName;
        // Sets this class's copy of the layout. The page constructor leaves it null, so such tasks
        // never touch the progress view.
        this.fragment_local_layout_default_process = fragment_local_layout_default_process;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (page == 1) {
            gson = new Gson();
            try {
                specialTopicsOneModel = gson.fromJson(imgUrl, POQDPicsInterfaceModel.class);
                
                Log.i("wan", "POQDSpecialTopicsAsyncTask 中数据是"+imgUrl);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return imgUrl;
        } else {
            try {
                refreshspecialTopicsOneModel = gson.fromJson(imgUrl, POQDPicsInterfaceModel.class);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return imgUrl;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            if (page == 1) {
                // The shared adapter is rebuilt from specialTopicsOneModel only by a page-1 task,
                // the only one that fills it.
                POQDConstant.POQDSpecialTopicsAdapter = new POQDSpecialTopicsAdapter(mContext, specialTopicsOneModel);
                // With AdapterRefresh set, the first-page model is also passed as display data;
                // otherwise a page-1 task displays with a null refresh model.
                if (POQDConstant.AdapterRefresh) {
                    refreshspecialTopicsOneModel = specialTopicsOneModel;
                }
            }
            if (fragment_local_layout_default_process != null) {
                fragment_local_layout_default_process.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            }

            // For a later-page task specialTopicsOneModel is always null, so the toast depends
            // only on whether its refresh parse produced a model.
            if ((specialTopicsOneModel == null) && (refreshspecialTopicsOneModel == null)) {
                Toast.makeText(mContext, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
                refreshListView.onRefreshComplete();
            } else {
                POQDRefreshListAsyLogical.DispalyListView(POQDConstant.POQDSpecialTopicsAdapter, refreshListView, mContext,refreshspecialTopicsOneModel,
                        fragment_local_layout_default_process);
            }
        } else {
            refreshListView.onRefreshComplete();
        }
    }
}
