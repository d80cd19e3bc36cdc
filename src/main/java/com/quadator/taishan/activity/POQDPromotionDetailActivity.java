/*
 * Shows a promotion's sign-up notice from intent extras, loads its top picture on a background
 * thread, and posts the user's sign-up form to a server. onCreate applies the typeface, wires the
 * back and submit buttons, then fillingData reads the extras and stores huodong_id for the later
 * submission. Submitting runs two checks on the name and phone fields before building the form
 * parameters. A JSON reply whose error field is "0" shows a toast and closes the screen; any other
 * value shows the reply's data text instead.
 */
package com.quadator.taishan.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.activity.cache.POQDImageUtil;
import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.CommonUtils;
import com.melnedor.utils.CommonValidate;
import com.melnedor.utils.POQDActivityMethod;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.pelleRio.afinal.http.core.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up form for a promotion event.
 */
public class POQDPromotionDetailActivity extends POQDBaseActivity implements View.OnClickListener{
    private final String TAG = "PromotionDetailActi_zxl";
    /**
     * Back button
     */
    @ViewInject(id = R.id.activity_promotion_detail_backimg)
    ImageView activity_promotion_detail_backimg;
    /**
     * Notice title
     */
    @ViewInject(id = R.id.do_enrol_detail_title)
    POQDMyTextView do_enrol_detail_title;
    /**
     * Notice content
     */
    @ViewInject(id = R.id.do_enrol_detail_content)
    POQDMyTextView do_enrol_content;
    /**
     * Top image
     */
    @ViewInject(id = R.id.promotion_detail_top_img)
    ImageView promotion_detail_top_img;
    /**
     * Name input
     */
    @ViewInject(id = R.id.promotion_name)
    EditText promotion_name;
    /**
     * Phone number input
     */
    @ViewInject(id = R.id.promotion_phone)
    EditText promotion_phone;
    /**
     * Address input
     */
    @ViewInject(id = R.id.promotion_address)
    EditText promotion_address;
    /**
     * Remarks input
     */
    @ViewInject(id = R.id.promotion_beizhu)
    EditText promotion_beizhu;
    /**
     * Submit button
     */
    @ViewInject(id = R.id.promotion_submit)
    Button promotion_submit;
    private FinalHttp finalHttp;
    /**
     * Event id read from the intent in fillingData and sent as the sid parameter; getStringExtra
     * returns null when the extra is absent, so it may hold null rather than the empty default.
     */
    String huodong_id = "";
    private FinalBitmap bitmapFinal;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_evroll_layout);
        bitmapFinal = FinalBitmap.create(this);
        // These calls come after setContentView because they use the views of that layout.
        setTypeface();
        bindlistener();
        fillingData();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly and returns true, so the default key handling
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the shared typeface
     */
    private void setTypeface() {
        promotion_submit.setTypeface(POQDConstant.TYPEFACE);
        promotion_name.setTypeface(POQDConstant.TYPEFACE);
        promotion_phone.setTypeface(POQDConstant.TYPEFACE);
        promotion_address.setTypeface(POQDConstant.TYPEFACE);
        promotion_beizhu.setTypeface(POQDConstant.TYPEFACE);
    }
    /**
     * Click listeners
     */
    private void bindlistener() {
        activity_promotion_detail_backimg.setOnClickListener(this); 
        promotion_submit.setOnClickListener(this);
    }
    /**
     * Fills the views from the intent extras
     */
    private void fillingData() {
        String desc = getIntent().getStringExtra("desc");
        String title = getIntent().getStringExtra("title_baoming");
        String top_pic = getIntent().getStringExtra("top_pic");
        huodong_id = getIntent().getStringExtra("huodong_id");
        do_enrol_content.setText(desc);
        // The title extra is joined to a fixed suffix; if the extra is missing, string
        // concatenation turns it into the text "null".
        do_enrol_detail_title.setText(title+"\u62a5\u540d\u987b\u77e5");
        // The picture is downloaded in doInBackground and applied to the view in onPostExecute on
        // the main thread.
        new headImgAsyncTask().execute(top_pic);
    }
    /**
     * Validates the form and posts the sign-up data
     */
    private void submitMessageByPost() {
        String realname = promotion_name.getText().toString().trim();
        String linktel = promotion_phone.getText().toString().trim();
        // First check: the phone text must pass CommonUtils.isPhoneNumber, otherwise a toast is
        // shown and nothing is sent.
        boolean result = CommonUtils.isPhoneNumber(linktel);
        if(!result){
            toast("\u8bf7\u8f93\u5165\u6b63\u786e\u768411\u4f4d\u624b\u673a\u53f7") ;
            return;
        }
        int size1 = realname.length();
        int size2= linktel.length();
        boolean result1 = CommonValidate.isLong(linktel);
        // Second check: the trimmed name must be non-empty and the phone must be at least 7
        // characters and accepted by CommonValidate.isLong; for example, an empty name with a
        // valid phone stops here.
        if ( size1 < 1 || size2 < 7 || !result1){
            toast("\u8bf7\u5b8c\u5584\u60a8\u7684\u62a5\u540d\u4fe1\u606f");
            return;
        }
        // A new FinalHttp client is created for each submission and kept in the field.
        finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        // The fields are read and trimmed again; address and remarks are sent even when empty,
        // because only name and phone are checked.
        params.put("realname", promotion_name.getText().toString().trim());
        params.put("linktel", promotion_phone.getText().toString().trim());
        params.put("address", promotion_address.getText().toString().trim());
        params.put("remarks", promotion_beizhu.getText().toString().trim());
        params.put("sid", huodong_id);
        params.toString();
       
        String urlstr = "http://api.portal.example/api/insertsign.ashx";
        finalHttp.post(urlstr, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonStr = new JSONObject(t);
                    String error = jsonStr.optString("error");
                    // optString returns an empty string for a missing key, so a reply without an
                    // error field goes to the else branch and shows its data text.
                    if(error.equals("0")) {
                        toast("\u62a5\u540d\u6210\u529f");
                        // The toast uses the application context, so it can stay visible after
                        // this activity finishes.
                        finish();
                    } else {
                        String msg = jsonStr.optString("data");
                        toast(msg);
                    }
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON ends up here and shows a fixed failure toast.
                    toast("\u62a5\u540d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
             super.onFailure(t, errorNo, strMsg);
            }
         });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.activity_promotion_detail_backimg:
            finish();
            break;
        case R.id.promotion_submit:
            submitMessageByPost();
            break;

        default:
            break;
        }
    }
    /**
     * toast
     * @param text
     */
    private void toast(String text){
        Toast.makeText(getApplicationContext(),text,Toast.LENGTH_SHORT).show();
    }
    /**
     * Loads the top image and shows it with rounded corners
     */
    class headImgAsyncTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... img_url) {
            // Only the first argument is used; the bitmap is fetched by
            // POQDActivityMethod.returnBitMap off the main thread.
            return POQDActivityMethod.returnBitMap(img_url[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // A null bitmap leaves the ImageView unchanged; otherwise the picture is passed to
            // toRoundCorner with 100 as the rounding value.
            if (result != null) {
                promotion_detail_top_img.setImageBitmap(POQDImageUtil.toRoundCorner(result, 100));
            }
        }
    }

}
