/*
 * Turns a SlideSwitch into the push on/off setting. Each slide shows a short toast and writes "1"
 * when opened or "0" when closed under the key "push" in the private preferences file
 * "user_push_first". The constructor registers the listener on the switch.
 */
package com.melnedor.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import com.qdxwView.slideSwitch.SlideSwitch;

public class POQDSViewSetSlideListener implements SlideSwitch.SlideListener {
    SlideSwitch slide;
    Context context;

    public POQDSViewSetSlideListener( SlideSwitch slide, Context context ) {


        this.slide = slide;
        this.context = context;
        slide.setSlideListener( this );

    }

    @Override
    public void open() {

        Toast.makeText( context, "推送打开", Toast.LENGTH_SHORT ).show();

        setUserSelectPushData();
    }

    @Override
    public void close() {

        Toast.makeText( context, "推送关闭", Toast.LENGTH_SHORT ).show();

        setUserNotPushData();
    }

    /**
     * 推送信息编辑
     */
    public void setUserSelectPushData() {

        // Each call overwrites the same key, so the last slide decides the stored value.
        SharedPreferences userData = context.getSharedPreferences( "user_push_first",
                Context.MODE_PRIVATE );
        Editor editor = userData.edit();
        editor.putString( "push", "1" );
        // apply() writes the change to disk asynchronously, so the call returns without waiting
        // for the write to finish.
        editor.apply();
    }

    public void setUserNotPushData() {


        SharedPreferences userData = context.getSharedPreferences( "user_push_first",
                Context.MODE_PRIVATE );
        Editor editor = userData.edit();
        editor.putString( "push", "0" );
        editor.apply();
    }
}
