/*
 * Shows the recommended-subscription list. newInstance stores a position in the fragment
 * arguments, and onCreate reads it back. onCreateView inflates the list layout, requests the
 * current page and attaches refresh and item-click handling. The same key,
 * SubscribeListMessage[1], goes to PageHashMap, the loader and both listeners. That key is what
 * sends a row click to the subscription branch of POQDListViewSetOnItemClickListener.
 */
package com.melnedor.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwView.listView.WalkCloudsRefreshListView;

public class POQDRecommendSubscriptionFragment extends Fragment {
    /** 位置参数的键 */
    public static final String ARG_POSITION = "position";
   /**
    * Page number appended as-is to the request URL; it starts at 1, so the first request is
    * POQDRecommendSubscriptionUrl followed by "1".
    */
   public int page = 1;
    /** 推荐订阅的ListView*/
    public WalkCloudsRefreshListView fragment_mysubscribe_layout_list;
    /** 联网获取数据的类 */
    public POQDHttpUtils httpUtils = new POQDHttpUtils();

    public int position;
    RelativeLayout fragment_local_layout_default_process;
    Button fragment_mysubscribe_layout_defualt_Button;

    /**
     * Create the fragment through this factory: onCreate reads ARG_POSITION from getArguments(),
     * which is null for a fragment built without arguments, so that read would throw.
     */
    public static POQDRecommendSubscriptionFragment newInstance(int position) {
        POQDRecommendSubscriptionFragment f = new POQDRecommendSubscriptionFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragment_mysubscribe_layout = inflater.inflate(
                R.layout.fragment_mysubscribe_layout, null);
        fragment_local_layout_default_process = (RelativeLayout) fragment_mysubscribe_layout.findViewById(R.id.activity_title_layout_default_process);
        fragment_mysubscribe_layout_list = (WalkCloudsRefreshListView) fragment_mysubscribe_layout
                .findViewById(R.id.fragment_mysubscribe_layout_refresh_list);
        fragment_mysubscribe_layout_defualt_Button = (Button) fragment_mysubscribe_layout
                .findViewById(R.id.fragment_mysubscribe_layout_defualt_Button);
        // A fresh loader is built here with this layout's progress view and default button, and
        // that local instance makes the request below.
        POQDHttpUtils httpUtils = new POQDHttpUtils(fragment_local_layout_default_process,fragment_mysubscribe_layout_defualt_Button);
        String url = POQDConstant.POQDRecommendSubscriptionUrl+page;
        Log.i("wan","推荐订阅地址是---"+url);
        // The page is recorded under SubscribeListMessage[1], the same key handed to asynGet and
        // to both listeners, and it is stored before the request is started.
        POQDConstant.PageHashMap.put(POQDConstant.SubscribeListMessage[1],page);
        httpUtils.asynGet(getActivity(), url, fragment_mysubscribe_layout_list, POQDConstant.SubscribeListMessage[1]);
        new POQDListViewSetOnRefreshListener(
                getActivity(), fragment_mysubscribe_layout_list,
                    POQDConstant.SubscribeListMessage[1]);

        // No reference is kept: the click listener's constructor registers itself on the list, and
        // the list then holds it.
        new POQDListViewSetOnItemClickListener(getActivity(), fragment_mysubscribe_layout_list, POQDConstant.SubscribeListMessage[1]);

        return fragment_mysubscribe_layout;
    }
}
