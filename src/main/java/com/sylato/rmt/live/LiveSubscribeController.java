/*
 * Drives the subscribe button of the vertical live player. ensureSubscribeBtnUi sets the button
 * texts, hides the button when the state-query URL in LiveRoomState is invalid, and otherwise asks
 * for the subscribe state through a SubscribeTask. changeSubscribeState first sends users who are
 * not logged in to the login page, then picks the subscribe or cancel URL from the same
 * button-state array by subscribeState. Both methods share one lazily created SubscribeTask that
 * reports back through the TaskCallback methods; cancelSubscribeTask discards it.
 */
package com.sylato.rmt.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylato.rmt.RmtApplication;
import com.sylato.rmt.authorized.AuthorizedActivity;
import com.sylato.rmt.authorized.AuthorizedUtils;
import com.sylato.rmt.repository.LiveDataModel;
import com.sylato.rmt.upload.TaskRegistry;
import sylato.support.toast.ToastMaker;

public class LiveSubscribeController implements TaskRegistry.TaskCallback<Bundle> {
    @NonNull
    private final LiveRoomState pageData;

    /**
     * -1 means the state is not known yet; 1 selects the cancel URL; any other value selects the
     * subscribe URL.
     */
    private int subscribeState = -1;
    @NonNull
    private final VerticalLivePlayerView playerView;
    /**
     * Shared by both requests and created on first use; cancelSubscribeTask resets it to null.
     */
    @Nullable private SubscribeTask subscribeTask;

    LiveSubscribeController(@NonNull LiveRoomState pageData, @NonNull VerticalLivePlayerView playerView) {
        this.pageData = pageData;
        this.playerView = playerView;
    }

    /**
     * subscribe or unsubscribe, depending on the current subscribe state
     * @param toSubscribe true to open the login page when not logged in
     */
    public void changeSubscribeState(boolean toSubscribe) {
        boolean hasLogin = AuthorizedUtils.Companion.isLoggedIn();
        Context context = playerView.getContext();
        // Without an Activity context nothing happens at all, not even the login redirect.
        if (!(context instanceof Activity)) {
            return;
        }
        // if not login tap subscribe button.
        if (!hasLogin && toSubscribe) {
            context.startActivity(new Intent(context, AuthorizedActivity.class));
            return ;
        }
        // if not login, return directly
        if(!hasLogin){
            return ;
        }

        // While the state is unknown, a tap re-runs the state setup and request instead of sending
        // a change.
        if (subscribeState == -1) {
            ensureSubscribeBtnUi();
            return;
        }

        String[] buttonStates = pageData.getSubscribeButtonStates();
        String subscribeUrl = null;
        if (buttonStates != null) {
            // The array is read as [0] state query, [1] subscribe, [2] cancel, so it needs at
            // least three entries. Example: state 1 uses entry 2, and state 0 uses entry 1.
            if (subscribeState == 1) {
                subscribeUrl = buttonStates[2];
                VerticalLivePresenter.log("changeSubscribeState cancelSubscribeUrl: " + subscribeUrl);
            } else {
                subscribeUrl = buttonStates[1];
                VerticalLivePresenter.log("changeSubscribeState subscribeUrl: " + subscribeUrl);
            }
        }
        // URLUtil.isValidUrl returns false for null, so a missing array or entry ends in the error
        // toast.
        if (URLUtil.isValidUrl(subscribeUrl)) {
            if (subscribeTask == null) {
                subscribeTask = new SubscribeTask();
            }
            // send
            subscribeTask.execute(
                    "*.view.live.vertical-change-subscribe",
                    subscribeUrl,
                    this);
        } else {
            ToastMaker.makeTextFromResource(context, R.string.live_loading_error_text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 确认订阅按钮是否显示，并请求订阅状态
     */
    void ensureSubscribeBtnUi() {
        String[] subscribeBtnTexts = pageData.getSubscribeToolbarTexts();
        if (subscribeBtnTexts != null) {
            // The order is swapped: entry 1 goes in the first parameter and entry 0 in the second.
            playerView.setSubscribeTexts(subscribeBtnTexts[1], subscribeBtnTexts[0]);
        }
        String[] buttonStates = pageData.getSubscribeButtonStates();
        String getSubscribeStateUrl = null;
        // 确认订阅状态请求地址是否有效
        if (buttonStates != null) {
            getSubscribeStateUrl = buttonStates[0];
        }
        // Without a usable state URL the whole subscribe UI is hidden, and no request is made.
        if (!URLUtil.isValidUrl(getSubscribeStateUrl)) {
            playerView.setSubscribeUIVisibility(View.GONE);
            return ;
        }
        RmtApplication.Companion.getInstance();

        boolean hasLogin = AuthorizedUtils.Companion.isLoggedIn();

        VerticalLivePresenter.log("ensureSubscribeBtnUi hasLogin: " + hasLogin + " getSubscribeStateUrl: " + getSubscribeStateUrl);

        // 1. 如果没有登录，重置订阅按钮状态后返回
        if (!hasLogin) {
            // Logged-out users see the unsubscribed state and nothing is requested.
            playerView.setNonLivingSubscribeBtnState(false);
            return;
        }

        LiveDataModel liveData = pageData.getLiveData();
        if (liveData != null) {
            liveData.getAnchorInfo();
        }
        // The button shows as unsubscribed until the state request answers.
        playerView.setNonLivingSubscribeBtnState(false);

        // 2. 否则，创建订阅状态请求任务，并发出请求。
        if (subscribeTask == null) {
            subscribeTask = new SubscribeTask();
        }
        // send
        subscribeTask.execute(
                "*.view.live.vertical-get-subscribe-state",
                getSubscribeStateUrl,
                this);
    }

    void cancelSubscribeTask() {
        if (subscribeTask != null) {
            // clearAll drops what the registry holds, and the next request builds a new task.
            subscribeTask.cancel();
            subscribeTask = null;
        }
    }

    @Override
    public void onComplete(@Nullable Bundle data) {

    }

    @Override
    public void onCancel(@NonNull String taskName) {

    }

    @Override
    public void onError(@NonNull String taskName) {
        // Task names are the request tags given to execute, so this checks only for a failed
        // subscribe change.
        if ("*.view.live.vertical-change-subscribe".equals(taskName)) {

        }
    }
}
