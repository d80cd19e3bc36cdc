/*
 * Shows the radio landing screen: a latest cover picture, a grid of audio items, and entry points
 * into the list and live detail screens. onCreate hides the title back image, requests the audio
 * list and wires the click handlers. The reply's litpic field feeds the cover image, and the whole
 * body goes to POQDAudioListAsyncTask, which fills the grid. Grid taps read the item id from the
 * static POQDAudioListAsyncTask.audioModel, so they rely on that task having filled it. One Intent
 * field is reused for every navigation and is re-targeted each time with setClass.
 */
package com.quadator.taishan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.models.POQDAudioListAsyncTask;
import com.melnedor.models.POQDAudioTwoModel;
import com.melnedor.views.POQDGridView;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.pelleRio.afinal.http.core.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class POQDRadioStationActivity extends POQDBaseActivity implements View.OnClickListener{
    
    private static final String TAG = "RadioStationActivit_zxl";
    
    public static String mp3_top_pic;
    public static String mp3_top_pic_bac;
    
    @ViewInject(id = R.id.activity_title_layout_titlename)
    TextView activity_title_layout_titlename;
    @ViewInject(id = R.id.activity_title_layout_backimg)
    ImageView activity_title_layout_backimg;
    @ViewInject(id = R.id.activity_radio_station_top_layout)
    RelativeLayout activity_radio_station_top_layout;
    @ViewInject(id = R.id.radio_station_title_zhibo)
    TextView radio_station_title_zhibo;
    @ViewInject(id = R.id.radio_station_title_right)
    TextView radio_station_title_right;
    @ViewInject(id = R.id.radio_station_morethan_img)
    ImageView radio_station_morethan_img;
    @ViewInject(id = R.id.radio_station_line)
    View radio_station_line;
    
    @ViewInject(id = R.id.radio_station_content_img)
    ImageView radio_station_content_img;
    @ViewInject(id = R.id.activity_radio_station_content_layout)
    RelativeLayout activity_radio_station_content_layout;
    
    @ViewInject(id = R.id.radio_station_title)
    TextView radio_station_title;
    @ViewInject(id = R.id.activity_radio_station_content_gridview)
    POQDGridView activity_radio_station_content_gridview;
    
    private FinalBitmap finalBitamap = null;
    
    /**
     * Replaced by a new client on each grid tap.
     */
    private FinalHttp finalHttp = new FinalHttp();
    
    /**
     * Reused across navigations, so extras put on it earlier stay there; for example, position_now
     * set by a grid tap is still present when the content layout is tapped later.
     */
    Intent intent = new Intent();
    
    /**
     * Cover picture URL taken from the most recent list reply.
     */
    private String litpic = "";
    
    /**
     * Created with new rather than started as a screen; used here only to call asynGetForHuodong2.
     */
    private POQDRadionStationDetailListActivity add = new POQDRadionStationDetailListActivity();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_station);
        finalBitamap = FinalBitmap.create(this);
        initView();
        initDataForHuodong("http://api.portal.example/api/audio.ashx?action=list");
        // The listeners are registered right after the request is sent; the grid fills only when
        // the reply arrives.
        initDataForGridView();
        
    }
    /**
     * Loads the audio list
     * @param urlstr
     */
    private void initDataForHuodong(String urlstr){
        asynGetForHuodong(this,urlstr);
    }
    /**
     * Shows the latest cover image and fills the grid
     * @param context
     * @param urlStr
     */
    private void asynGetForHuodong(final Context context,final String urlStr) {
        finalHttp.get(urlStr, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.d(TAG, "\u524d" + t);
                JSONObject jsonStr;
                try {
                    jsonStr = new JSONObject(t);
                    // optString gives an empty string when litpic is absent, and that value is
                    // passed to display as it is.
                    litpic = jsonStr.optString("litpic");
                    Log.d(TAG, litpic );
                    finalBitamap.display(radio_station_content_img, litpic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so it runs even when the body is not valid JSON; the
                // task receives the raw body.
                new POQDAudioListAsyncTask(t,context,activity_radio_station_content_gridview).execute();
                Log.d(TAG, "\u540e" + t);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            }
        });
    }
    
    /**
     * Click listeners for the image, layouts and grid items
     */
    private void initDataForGridView() {
        radio_station_content_img.setOnClickListener(this);
        activity_radio_station_top_layout.setOnClickListener(this);
        activity_radio_station_content_layout.setOnClickListener(this);
        activity_radio_station_content_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap also has the detail list instance request the audio list again.
                add.asynGetForHuodong2(POQDRadioStationActivity.this, "http://api.portal.example/api/audio.ashx?action=list");
                finalHttp = new FinalHttp();
                AjaxParams params = new AjaxParams();
                // position indexes the data list of the static audioModel, which the list task
                // must have filled before any tap.
                params.put("id", POQDAudioListAsyncTask.audioModel.getData().get(position).getId().toString().trim());
                finalHttp.get("http://api.portal.example/api/audiourl.ashx", params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            JSONObject jsonStr = new JSONObject(t);
                            jsonStr.optString("error").equals("0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                     super.onFailure(t, errorNo, strMsg);
                    }
                });
                // The detail screen is started right after the request is sent, without waiting
                // for its reply.
                intent.setClass(POQDRadioStationActivity.this, POQDRadionStationDetailListActivity.class);
                intent.putExtra("position_now", position);
                // The tapped position is passed under position_now, together with the flag value
                // gridview.
                intent.putExtra("flag", "gridview");
                startActivity(intent);
            }
        });
    }
    /**
     * Title bar setup
     */
    private void initView() { 
        // The back image is hidden on this screen, and only the title text is set.
        activity_title_layout_backimg.setVisibility(View.GONE);
        activity_title_layout_titlename.setText("\u7535\u53f0");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The content layout opens the list screen with flag listview; the top layout and the
        // cover image both open the live detail screen without adding extras of their own.
        case R.id.activity_radio_station_content_layout:
            intent.setClass(POQDRadioStationActivity.this, POQDRadionStationDetailListActivity.class);
            intent.putExtra("flag", "listview");
            startActivity(intent);
            break;
        case R.id.activity_radio_station_top_layout:
            intent.setClass(POQDRadioStationActivity.this, POQDRadionStationZhiboDetailListActivity3.class);
            startActivity(intent);
            break;
        case R.id.radio_station_content_img:
            intent.setClass(POQDRadioStationActivity.this, POQDRadionStationZhiboDetailListActivity3.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }
}
