/*
 * Applies one response page to a list adapter and then stops the refresh animation, using one
 * static overload for each adapter and model type. Each overload branches on a null model and on
 * the shared POQDConstant.AsyncTaskRefresh flag. A non-null model with the flag false replaces the
 * adapter's items, a non-null model with the flag true appends to them, and a null model keeps the
 * items and only redraws. On every path the flag ends as false, so the caller must set it to true
 * before asking for each following page.
 */
package com.melnedor.logical;

import android.content.Context;
import android.widget.RelativeLayout;

import com.melnedor.adapters.POQDAddSubscribeListAdapter;
import com.melnedor.adapters.POQDEventsListAdapter;
import com.melnedor.adapters.POQDLocalListAdapter;
import com.melnedor.adapters.POQDMyCollectAdapter;
import com.melnedor.adapters.POQDMyInformationAdapter;
import com.melnedor.adapters.POQDSpecialTopicsAdapter;
import com.melnedor.adapters.POQDSubscribeListAdapter2;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDAddSubscribeOneLayerModel;
import com.melnedor.models.POQDCollectionOneModel;
import com.melnedor.models.POQDCommentOneModel;
import com.melnedor.models.POQDMyCollectOneModel;
import com.melnedor.models.POQDMyInformationOneModel;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 刷新页面请求数据逻辑处理(收藏)
 *
 */
public class POQDRefreshListAsyLogical2 {

    /**
     * 处理我的消息adapter
     */
    public static void DispalyListView(POQDMyInformationAdapter mlistAdapter, WalkCloudsRefreshListView mlistView, Context context, POQDMyInformationOneModel mOneLayerModel, RelativeLayout walkclouds_relativelayout) {
        // Full-reload case: clear and addAll act on the adapter's own list, so the same adapter
        // shows exactly the new items. For example, 15 shown and 8 fetched leaves 8.
        if (mOneLayerModel != null && !POQDConstant.AsyncTaskRefresh) {
            mlistAdapter.getPOQDMyInformationOneModel().getData().clear();
            mlistAdapter.getPOQDMyInformationOneModel().getData().addAll(mOneLayerModel.getData());//添加集合
            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            // The flag is consumed here. A later response counts as a reload unless the caller
            // sets the flag to true again first.
            POQDConstant.AsyncTaskRefresh = false;


        } else if (mOneLayerModel != null && POQDConstant.AsyncTaskRefresh) {//访问第二页后
            // Paging case: new items go after the current ones, so 15 plus 8 gives 23. Repeated
            // items are kept as they come.
            mlistAdapter.getPOQDMyInformationOneModel().getData().addAll(mOneLayerModel.getData());//添加集合
            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;

        } else {

            // With no model, the current items remain. Notifying and reattaching are wrapped so
            // that a thrown exception is only printed.
            try {
                mlistAdapter.notifyDataSetChanged();
                mlistView.setAdapter(mlistAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is reached even after a caught exception, so the refresh state always ends on
            // this path.
            mlistView.onRefreshComplete();//停止刷新
            POQDConstant.AsyncTaskRefresh = false;
        }

    }

    /**
     * 处理订阅adapter
     */
    public static void DispalySubscribeListView(POQDSubscribeListAdapter2 mlistAdapter, WalkCloudsRefreshListView mlistView, Context context, POQDCollectionOneModel mOneLayerModel, RelativeLayout walkclouds_relativelayout) {
        // Subscription variant built on POQDSubscribeListAdapter2 and POQDCollectionOneModel, both
        // accessed through getData(). A fresh result also reattaches the adapter after notifying
        // it.
        if (mOneLayerModel != null && !POQDConstant.AsyncTaskRefresh) {
            mlistAdapter.getPOQDSubscribeListModel().getData().clear();
            mlistAdapter.getPOQDSubscribeListModel().getData().addAll(mOneLayerModel.getData());//添加集合

            //刷新adapter
            mlistAdapter.notifyDataSetChanged();

            mlistView.setAdapter(mlistAdapter);
            mlistView.onRefreshComplete();

            POQDConstant.AsyncTaskRefresh = false;


        } else if (mOneLayerModel != null && POQDConstant.AsyncTaskRefresh) {//访问第二页后
            // The try wraps only the append. A null list makes addAll throw, the error is printed,
            // and the notify and stop calls below still run.
            try {
                mlistAdapter.getPOQDSubscribeListModel().getData().addAll(mOneLayerModel.getData());//添加集合

            } catch (Exception e) {
                e.printStackTrace();
            }
            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;

        } else {

            // No try here, so an exception from notify or setAdapter propagates and skips
            // onRefreshComplete and the flag reset.
            mlistAdapter.notifyDataSetChanged();
            mlistView.setAdapter(mlistAdapter);

            mlistView.onRefreshComplete();//停止刷新
            POQDConstant.AsyncTaskRefresh = false;
        }

    }

    /**
     * 处理我的收藏页面adapter
     */
    public static void DispalyListView(POQDMyCollectAdapter mlistAdapter, WalkCloudsRefreshListView mlistView, Context context, POQDMyCollectOneModel mOneLayerModel, RelativeLayout walkclouds_relativelayout) {

        // Saved-items variant: the fresh and paging branches only notify the adapter and do not
        // call setAdapter.
        if (mOneLayerModel != null && !POQDConstant.AsyncTaskRefresh) {
            mlistAdapter.getPOQDMyCollectOneLayerModel().getData().clear();
            mlistAdapter.getPOQDMyCollectOneLayerModel().getData().addAll(mOneLayerModel.getData());//添加集合
            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;


        } else if (mOneLayerModel != null && POQDConstant.AsyncTaskRefresh) {//访问第二页后
            mlistAdapter.getPOQDMyCollectOneLayerModel().getData().addAll(mOneLayerModel.getData());//添加集合
            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;

        } else {

            try {
                mlistAdapter.notifyDataSetChanged();
                mlistView.setAdapter(mlistAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
            mlistView.onRefreshComplete();//停止刷新
            POQDConstant.AsyncTaskRefresh = false;
        }

    }

    /**
     * 处理专栏adapter
     */
    public static void DispalyListView(POQDSpecialTopicsAdapter mlistAdapter, WalkCloudsRefreshListView mlistView, Context context, POQDPicsInterfaceModel mWalkCloudsInterfaceModel, RelativeLayout walkclouds_relativelayout) {
        // Topic variant: a reload refills the items and reattaches the adapter, while a next page
        // just appends and notifies.
        if (mWalkCloudsInterfaceModel != null && !POQDConstant.AsyncTaskRefresh) {
            mlistAdapter.getPOQDSpecialTopicsOneModel().getData().clear();
            mlistAdapter.getPOQDSpecialTopicsOneModel().getData().addAll(mWalkCloudsInterfaceModel.getData());//添加集合

            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.setAdapter(mlistAdapter);

            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;


        } else if (mWalkCloudsInterfaceModel != null && POQDConstant.AsyncTaskRefresh) {//访问第二页后
            mlistAdapter.getPOQDSpecialTopicsOneModel().getData().addAll(mWalkCloudsInterfaceModel.getData());//添加集合

            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;

        } else {

            try {
                mlistAdapter.notifyDataSetChanged();
                mlistView.setAdapter(mlistAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }

            mlistView.onRefreshComplete();//停止刷新
            POQDConstant.AsyncTaskRefresh = false;
        }

    }

    /**
     * 处理本地聊Adapter
     */
    public static void DispalyListView(POQDLocalListAdapter mlistAdapter, WalkCloudsRefreshListView mlistView, Context context, POQDPicsInterfaceModel mWalkCloudsInterfaceModel, RelativeLayout walkclouds_relativelayout) {
        // Local-list variant with the same three paths, acting on the data of
        // getPOQDNewsOneLayerModel().
        if (mWalkCloudsInterfaceModel != null && !POQDConstant.AsyncTaskRefresh) {
            mlistAdapter.getPOQDNewsOneLayerModel().getData().clear();
            mlistAdapter.getPOQDNewsOneLayerModel().getData().addAll(mWalkCloudsInterfaceModel.getData());//添加集合

            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.setAdapter(mlistAdapter);

            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;


        } else if (mWalkCloudsInterfaceModel != null && POQDConstant.AsyncTaskRefresh) {//访问第二页后
            mlistAdapter.getPOQDNewsOneLayerModel().getData().addAll(mWalkCloudsInterfaceModel.getData());//添加集合

            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;

        } else {

            try {
                mlistAdapter.notifyDataSetChanged();
                mlistView.setAdapter(mlistAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
            mlistView.onRefreshComplete();//停止刷新
            POQDConstant.AsyncTaskRefresh = false;
        }

    }

    /**
     * 添加订阅聊天向导adapter
     */
    public static void DispalyListView(POQDAddSubscribeListAdapter mlistAdapter, WalkCloudsRefreshListView mlistView, Context context, POQDAddSubscribeOneLayerModel mOneLayerModel, RelativeLayout walkclouds_relativelayout) {
        // Wizard variant, acting on getList() instead of getData().
        if (mOneLayerModel != null && !POQDConstant.AsyncTaskRefresh) {
            mlistAdapter.getPOQDAddSubscribeOneLayerModel().getList().clear();
            mlistAdapter.getPOQDAddSubscribeOneLayerModel().getList().addAll(mOneLayerModel.getList());//添加集合
            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;
        } else if (mOneLayerModel != null && POQDConstant.AsyncTaskRefresh) {
            // Both the append and the notify are inside the try, so an exception skips the redraw
            // but the indicator is still stopped and the flag cleared.
            try {
                mlistAdapter.getPOQDAddSubscribeOneLayerModel().getList().addAll(mOneLayerModel.getList());//添加集合
                //刷新adapter
                mlistAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;
        } else {
            try {
                mlistAdapter.notifyDataSetChanged();
                mlistView.setAdapter(mlistAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mlistView.onRefreshComplete();//停止刷新
            POQDConstant.AsyncTaskRefresh = false;
        }

    }

    /**
     * Event-list variant: reload and paging only notify the adapter, and only the null-model path
     * reattaches it.
     */
    public static void DispalyListView(POQDEventsListAdapter mlistAdapter, WalkCloudsRefreshListView mlistView, Context context, POQDCommentOneModel mOneLayerModel, RelativeLayout walkclouds_relativelayout) {
        if (mOneLayerModel != null && !POQDConstant.AsyncTaskRefresh) {
            mlistAdapter.getPOQDCommentOneLayerModel().getData().clear();
            mlistAdapter.getPOQDCommentOneLayerModel().getData().addAll(mOneLayerModel.getData());//添加集合
            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;


        } else if (mOneLayerModel != null && POQDConstant.AsyncTaskRefresh) {//访问第二页后
            mlistAdapter.getPOQDCommentOneLayerModel().getData().addAll(mOneLayerModel.getData());//添加集合
            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;

        } else {

            try {
                mlistAdapter.notifyDataSetChanged();
                mlistView.setAdapter(mlistAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
            mlistView.onRefreshComplete();//停止刷新
            POQDConstant.AsyncTaskRefresh = false;
        }

    }
}
