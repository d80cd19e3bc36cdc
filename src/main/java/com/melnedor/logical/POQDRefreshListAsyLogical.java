/*
 * Merges the result of a list request into an adapter's data and ends the list's pull-to-refresh
 * state, with one static overload per adapter and model pair. Every method takes the same
 * three-way path, keyed on whether the model is null and on the shared
 * POQDConstant.AsyncTaskRefresh flag. A fresh result replaces the items, a next-page result is
 * appended, and a null model leaves the current items and just redraws them. Each branch ends by
 * stopping the refresh indicator and setting the flag to false, so a caller must set it to true
 * before each next-page request.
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
import com.melnedor.adapters.POQDSubscribeListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDAddSubscribeOneLayerModel;
import com.melnedor.models.POQDCommentOneModel;
import com.melnedor.models.POQDMyCollectOneModel;
import com.melnedor.models.POQDMyInformationOneModel;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.melnedor.models.POQDSubscribeOneLayerModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 刷新页面请求数据逻辑处理
 *
 */
public class POQDRefreshListAsyLogical {

    /**
     * 处理我的消息adapter
     */
    public static void DispalyListView(POQDMyInformationAdapter mlistAdapter, WalkCloudsRefreshListView mlistView, Context context, POQDMyInformationOneModel mOneLayerModel, RelativeLayout walkclouds_relativelayout) {
        // First-page case: the adapter's own list is cleared and refilled in place, so it ends
        // holding exactly the new items. For example, with 10 items shown and 10 fetched, 10
        // remain.
        if (mOneLayerModel != null && !POQDConstant.AsyncTaskRefresh) {
            mlistAdapter.getPOQDMyInformationOneModel().getData().clear();
            mlistAdapter.getPOQDMyInformationOneModel().getData().addAll(mOneLayerModel.getData());//添加集合
            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            // Clearing the flag here means it governs only one result. The next response is
            // treated as a full reload unless the caller sets the flag again.
            POQDConstant.AsyncTaskRefresh = false;


        } else if (mOneLayerModel != null && POQDConstant.AsyncTaskRefresh) {//访问第二页后
            // Next-page case: items are appended to what is already shown, so 10 plus 10 gives 20.
            // Nothing here filters out items that were already present.
            mlistAdapter.getPOQDMyInformationOneModel().getData().addAll(mOneLayerModel.getData());//添加集合
            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;

        } else {

            // With a null model, the existing items stay. The adapter is notified and reattached,
            // and any exception is printed so that the indicator is still stopped below.
            try {
                mlistAdapter.notifyDataSetChanged();
                mlistView.setAdapter(mlistAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs after the try block, so the indicator is stopped whether or not an
            // exception was caught.
            mlistView.onRefreshComplete();//停止刷新
            POQDConstant.AsyncTaskRefresh = false;
        }

    }

    /**
     * 处理订阅adapter
     */
    public static void DispalySubscribeListView(POQDSubscribeListAdapter mlistAdapter, WalkCloudsRefreshListView mlistView, Context context, POQDSubscribeOneLayerModel mOneLayerModel, RelativeLayout walkclouds_relativelayout) {
        // This variant's first branch also reattaches the adapter to the list view after refilling
        // the items, which the message, saved-item and event variants do not do.
        if (mOneLayerModel != null && !POQDConstant.AsyncTaskRefresh) {
            mlistAdapter.getPOQDSubscribeListModel().getList().clear();
            mlistAdapter.getPOQDSubscribeListModel().getList().addAll(mOneLayerModel.getList());//添加集合

            //刷新adapter
            mlistAdapter.notifyDataSetChanged();

            mlistView.setAdapter(mlistAdapter);
            mlistView.onRefreshComplete();

            POQDConstant.AsyncTaskRefresh = false;


        } else if (mOneLayerModel != null && POQDConstant.AsyncTaskRefresh) {//访问第二页后
            // Only the append is inside the try. If the list or the fetched list is null and
            // addAll throws, the error is printed, and the adapter is still notified and the
            // indicator stopped.
            try {
                mlistAdapter.getPOQDSubscribeListModel().getList().addAll(mOneLayerModel.getList());//添加集合

            } catch (Exception e) {
                e.printStackTrace();
            }
            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;

        } else {

            // This branch has no try block, so an exception from these calls reaches the caller
            // before onRefreshComplete runs.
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

        // Saved-items variant. Its first two branches change the data in place and rely on
        // notifyDataSetChanged alone, without calling setAdapter.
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
        // Topic variant: a fresh result refills the items and reattaches the adapter, while a next
        // page only appends and notifies.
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
        // Local-list variant with the same flow, reading and writing the data of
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
        // Wizard variant, which reads and writes getList() instead of getData().
        if (mOneLayerModel != null && !POQDConstant.AsyncTaskRefresh) {
            mlistAdapter.getPOQDAddSubscribeOneLayerModel().getList().clear();
            mlistAdapter.getPOQDAddSubscribeOneLayerModel().getList().addAll(mOneLayerModel.getList());//添加集合
            //刷新adapter
            mlistAdapter.notifyDataSetChanged();
            mlistView.onRefreshComplete();
            POQDConstant.AsyncTaskRefresh = false;
        } else if (mOneLayerModel != null && POQDConstant.AsyncTaskRefresh) {
            // Here the try covers both the append and the notify, so a failure skips the redraw
            // but still stops the indicator.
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
     * Event-list variant with the three standard branches. A fresh result only notifies the
     * adapter, without reattaching it.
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
