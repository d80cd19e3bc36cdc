/*
 * Chooses which fragment to show for a row of a list screen. Each method starts from a
 * POQDSelectCardFragment and replaces it when the label at the given position matches one of the
 * first labels in a POQDConstant array.
 */
package com.melnedor.logical;

import android.content.Context;
import androidx.fragment.app.Fragment;

import com.melnedor.constant.POQDConstant;
import com.melnedor.fragments.POQDMyPromotionFragment;
import com.melnedor.fragments.POQDMySubscribeFragment2;
import com.melnedor.fragments.POQDPromotionFragment;
import com.melnedor.fragments.POQDRecommendSubscriptionFragment;
import com.melnedor.fragments.POQDSelectCardFragment;

/**
 * 我的订阅界面 listview 点击进入不同的 fagement
 */
public class POQDFragmentLogical {

    public static Fragment disPlayFragment(int position, Context mContext) {
        Fragment mFragment = POQDSelectCardFragment.newInstance(position);
        // Labels are compared by text, not by index, so any position whose label equals entry 0
        // also gets this fragment. If entries 0 and 1 hold equal text, the second check runs later
        // and wins. position must be within SubscribeListMessage.
        if (POQDConstant.SubscribeListMessage[0].equals(POQDConstant.SubscribeListMessage[position])) {
            mFragment = POQDMySubscribeFragment2.newInstance(position, mContext);
        }
        if (POQDConstant.SubscribeListMessage[1].equals(POQDConstant.SubscribeListMessage[position])) {
            mFragment = POQDRecommendSubscriptionFragment.newInstance(position);
        }

        return mFragment;
    }

    public static Fragment disPlayRecommendedFragment(
            int position) {
        Fragment mFragment = POQDSelectCardFragment.newInstance(position);

        //判断设备有没有卡
        if (POQDConstant.DEVICE_HAVE.equals("1")) {
            // When DEVICE_HAVE is "1", only a position labelled like entry 0 is remapped, to
            // POQDMyPromotionFragment. Every other position keeps the select-card default.
            if (POQDConstant.RecommendedMessage[0].equals(POQDConstant.RecommendedMessage[position])) {
                mFragment = POQDMyPromotionFragment.newInstance(position);
            }
        } else {
            // Otherwise, entry 0's label maps to POQDPromotionFragment and entry 1's label to
            // POQDMyPromotionFragment.
            if (POQDConstant.RecommendedMessage[0].equals(POQDConstant.RecommendedMessage[position])) {
                mFragment = POQDPromotionFragment.newInstance(position);
            }
            if (POQDConstant.RecommendedMessage[1].equals(POQDConstant.RecommendedMessage[position])) {
                mFragment = POQDMyPromotionFragment.newInstance(position);
            }
        }

        return mFragment;
    }
}
