/*
 * Wires a pull-to-refresh list view to paged HTTP loading for one named column, given by QDMA,
 * which falls back to POQDConstant.ColumnsNameString when null or empty. A pull from the top calls
 * onRefresh, which resets the page to 1 unless a load-more is pending, builds the column's request
 * URL and sends it through POQDHttpUtils. Reaching the last item calls onLastItemVisible, which
 * sets the shared AsyncTaskRefresh flag and advances that column's page number stored in
 * POQDConstant.PageHashMap. The static page field, PageHashMap and the POQDConstant flags are
 * global, so every instance and every column reads and writes the same state.
 */
package com.melnedor.listeners;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListLogical;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.utils.POQDPreferencesMethod;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用下拉刷新监听器
 */
public class POQDListViewSetOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private Context context;
    private WalkCloudsRefreshListView mlistView;
    public String QDMA;
    public POQDHttpUtils httpUtils = new POQDHttpUtils();
    /**
     * Replaced with the saved subscription list each time the first subscribe column refreshes.
     */
    public List< String > getSubscribeList = new ArrayList< String >();
    /**
     * Cleared before each rebuild so that IDs from an earlier refresh are not appended twice.
     */
    String strUrlString = "";
    String url;
    /**
     * Static, so all listener instances share one current page; the per-column value is kept in
     * PageHashMap.
     */
    public static int page = 1;
    private String flag = "";

    public POQDListViewSetOnRefreshListener( Context context, WalkCloudsRefreshListView mlistView, String QDMA ) {
        this.context = context;
        this.mlistView = mlistView;
        this.QDMA = QDMA;
        if( this.QDMA == null || this.QDMA.equals( "" ) ) {
            this.QDMA = POQDConstant.ColumnsNameString;
        }

        // Toggles the mode: a view already in BOTH becomes start-only, and any other mode becomes
        // BOTH. The same listener object receives both the refresh and the last-item events.
        mlistView.setMode( mlistView.getMode() == PullToRefreshBase.Mode.BOTH ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH );
        mlistView.setOnLastItemVisibleListener( this );
        mlistView.setOnRefreshListener( this );
    }

    public POQDListViewSetOnRefreshListener( Context context, WalkCloudsRefreshListView mlistView, String QDMA, String flag ) {
        this.context = context;
        this.mlistView = mlistView;
        // With the first constructor flag stays empty; only the comment-list column uses it, as
        // its full request URL.
        this.flag = flag;
        this.QDMA = QDMA;
        if( this.QDMA == null || this.QDMA.equals( "" ) ) {
            this.QDMA = POQDConstant.ColumnsNameString;
        }

        mlistView.setMode( mlistView.getMode() == PullToRefreshBase.Mode.BOTH ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH );
        mlistView.setOnLastItemVisibleListener( this );
        mlistView.setOnRefreshListener( this );
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh( PullToRefreshBase<ListView> refreshView ) {
        // Current date and time, abbreviated; it is shown as the last-updated label and passed to
        // POQDRefreshListLogical.
        String label = DateUtils.formatDateTime( context.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL );

        // 刷新时直接跳转到第一页
        if( !POQDConstant.AsyncTaskRefresh ) {

            // Skipped when a load-more is pending, so the page already advanced by
            // onLastItemVisible is kept and used in the URL.
            page = 1;
            POQDConstant.PageHashMap.put( QDMA, page );
        }

        // 更新显示上次刷新的时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel( label );
        // 执行异步任务,完成数据的刷新
        new POQDRefreshListLogical( context, mlistView, label );

        // For this literal column, flag holds the whole URL and page is not appended.
        if( QDMA.equals( "评论列表" ) ) {
            url = flag;
        } else {

            if( QDMA.equals( POQDConstant.POQDMyListMessageItem[ 1 ] ) )// 我的收藏
            {

                url = POQDConstant.POQDMyCollectionUrlStringOnePart + page + POQDConstant.POQDMyCollectionUrlStringTwoPart + POQDConstant.LoginUserID;
            } else if( QDMA.equals( POQDConstant.POQDLiveName ) ) { // ＬＩＶＥ样式直播

                url = "http://mapp.news.example/api/posts.ashx?action=list&per=20&page=" + page + "&category=" + 1800;
            } else if( QDMA.equals( POQDConstant.SubscribeListMessage[ 0 ] ) ) {

                // The saved subscription IDs are joined with commas into strUrlString:
                // ["a","b","c"] gives "a,b,c", and an empty list gives "".
                getSubscribeList = POQDPreferencesMethod.getSubscribePreferencesList( context, POQDConstant.POQDPreferencesSubscribeMessage[ 0 ],
                        POQDConstant.POQDPreferencesSubscribeMessage[ 1 ], POQDConstant.POQDPreferencesSubscribeMessage[ 2 ] );
                int count = getSubscribeList.size();
                strUrlString = "";
                for( int i = 0; i < count; i++ ) {

                    if( i == count - 1 ) {

                        strUrlString += getSubscribeList.get( i );
                    } else {

                        strUrlString += getSubscribeList.get( i ) + ",";
                    }
                }

                url = POQDConstant.POQDMySubscriptionUrl + strUrlString + POQDConstant.POQDMySubscriptionTwoPartUrl + page;
            } else if( QDMA.equals( POQDConstant.SubscribeListMessage[ 1 ] ) ) {

                url = POQDConstant.POQDRecommendSubscriptionUrl + page;
            } else if( QDMA.equals( POQDConstant.POQDAddSubscribe ) ) {

                url = POQDConstant.POQDAddSubscriptionUrl + page;
            } else if( QDMA.equals( POQDConstant.POQDMyListMessageItem[ 0 ] ) ) { // 我的推送

                url = POQDConstant.POQDMyPushMessageUrlString + page + "&aid=84";
            } else if( QDMA.equals( POQDConstant.POQDMyListMessageItem[ 1 ] ) ) {

                url = POQDConstant.POQDMyCollectionUrlStringOnePart + page + POQDConstant.POQDMyCollectionUrlStringTwoPart + POQDConstant.LoginUserID;
            } else if( QDMA.equals( "专题" ) ) {  // 专题

                url = "http://mapp.news.example/api/posts.ashx?action=list&per=20&page=" + page + POQDConstant.POQDNewsTwoPartUrl + POQDConstant.POQDSpecialTopicsID;
            } else {

                // Any other column looks up its ID in TitleMessageHashMap by name; a name with no
                // entry is concatenated as the text "null".
                url = "http://mapp.news.example/api/posts.ashx?action=list&per=20&page=" + page + POQDConstant.POQDNewsTwoPartUrl + POQDConstant.TitleMessageHashMap.get( QDMA );
            }
        }
        // Only the first subscribe column is sent by POST, always with the current page.
        if( QDMA.equals( POQDConstant.SubscribeListMessage[ 0 ] ) ) {

            httpUtils.asynPost( context, url, mlistView, page, QDMA );
        } else {

            if( !POQDConstant.AsyncTaskRefresh ) {

                // On a plain refresh the adapter flag is set and page 1 is requested; during a
                // load-more the advanced page is requested.
                POQDConstant.AdapterRefresh = true;
                httpUtils.asynGet( context, url, mlistView, 1, QDMA );
            } else {
                httpUtils.asynGet( context, url, mlistView, page, QDMA );
            }
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLastItemVisible() {
        // Marks the coming request as a load-more, which makes onRefresh keep the current page.
        // This method only moves the counter and sends no request itself.
        POQDConstant.AsyncTaskRefresh = true;
        if( POQDConstant.AsyncTaskRefresh ) {
            if( QDMA.equals( POQDConstant.POQDLiveName ) ) {

                // Reads the column's stored page, adds one and stores it back: a stored 2 becomes
                // 3, in both PageHashMap and the static page. A key with no entry makes toString
                // throw NullPointerException, which none of these branches catches.
                page = Integer.valueOf( POQDConstant.PageHashMap.get( POQDConstant.POQDLiveName ).toString() );
                page = turnPage( page );
                POQDConstant.PageHashMap.put( POQDConstant.POQDLiveName, page );
            } else if( QDMA.equals( POQDConstant.SubscribeListMessage[ 0 ] ) ) {

                page = Integer.valueOf( POQDConstant.PageHashMap.get( POQDConstant.SubscribeListMessage[ 0 ] ).toString() );
                page = turnPage( page );
                POQDConstant.PageHashMap.put( POQDConstant.SubscribeListMessage[ 0 ], page );
            } else if( QDMA.equals( POQDConstant.SubscribeListMessage[ 1 ] ) ) {

                page = Integer.valueOf( POQDConstant.PageHashMap.get( POQDConstant.SubscribeListMessage[ 1 ] ).toString() );
                page = turnPage( page );
                POQDConstant.PageHashMap.put( POQDConstant.SubscribeListMessage[ 1 ], page );
            } else if( QDMA.equals( POQDConstant.POQDAddSubscribe ) ) {

                page = Integer.valueOf( POQDConstant.PageHashMap.get( POQDConstant.POQDAddSubscribe ).toString() );
                page = turnPage( page );
                POQDConstant.PageHashMap.put( POQDConstant.POQDAddSubscribe, page );
            } else if( QDMA.equals( POQDConstant.POQDMyListMessageItem[ 0 ] ) ) {

                page = Integer.valueOf( POQDConstant.PageHashMap.get( POQDConstant.POQDMyListMessageItem[ 0 ] ).toString() );
                page = turnPage( page );
                POQDConstant.PageHashMap.put( POQDConstant.POQDMyListMessageItem[ 0 ], page );
            } else if( QDMA.equals( POQDConstant.POQDMyListMessageItem[ 1 ] ) ) {

                page = Integer.valueOf( POQDConstant.PageHashMap.get( POQDConstant.POQDMyListMessageItem[ 1 ] ).toString() );
                page = turnPage( page );
                POQDConstant.PageHashMap.put( POQDConstant.POQDMyListMessageItem[ 1 ], page );
            } else if( QDMA.equals( "专题" ) ) {

                page = Integer.valueOf( POQDConstant.PageHashMap.get( "专题" ).toString() );
                page = turnPage( page );
                POQDConstant.PageHashMap.put( "专题", page );
            } else {

                // Only a stored value that is not a number is caught here; page then keeps its
                // previous value and nothing is stored.
                try {
                    page = Integer.valueOf( POQDConstant.PageHashMap.get( QDMA ).toString() );
                    page = turnPage( page );
                    POQDConstant.PageHashMap.put( QDMA, page );
                } catch( NumberFormatException e ) {

                    e.printStackTrace();
                }
            }
        }
    }

    private int turnPage( int page ) {

        // Writes the incremented value into the static field as well as returning it, so callers
        // see the same number either way.
        return POQDListViewSetOnRefreshListener.page = page + 1;
    }
}
