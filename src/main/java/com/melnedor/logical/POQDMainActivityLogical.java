/*
 * Builds the fragment for one channel and appends it to the shared POQDConstant.fragments list.
 * Calling it for positions 0, 1, 2 in order, starting from an empty list, keeps that list aligned
 * index for index with POQChanelList.
 */
package com.melnedor.logical;

import android.os.Bundle;

import com.melnedor.constant.POQDConstant;
import com.melnedor.fragments.POQActivityFragment;
import com.melnedor.fragments.POQDLocalFragment;

/**
 * 判断 点击进入不同的 Fragment
 */
public class POQDMainActivityLogical {

    public static void POQDHorizontalScrollViewLogical(int position, String POQDChanelName) {

        Bundle msg = new Bundle();
        msg.putString("text", POQDConstant.POQChanelList.get(position).toString());

        // A channel name ending in "活动" gets a POQActivityFragment. Any other name gets a
        // POQDLocalFragment.
        if (POQDChanelName.endsWith("活动")) {

            POQActivityFragment fm = POQActivityFragment.newInstance(POQDConstant.POQChanelList.get(position));
            POQDConstant.fragments.add(fm);
        } else {

            POQDLocalFragment mNewsFragment = POQDLocalFragment.newInstance(POQDConstant.POQChanelList.get(position));
            POQDConstant.fragments.add(mNewsFragment);
        }
    }
}
