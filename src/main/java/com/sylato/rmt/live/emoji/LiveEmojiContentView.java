/*
 * Batches incoming emoji counts and plays them as floating LiveEmojiAnimotionViews on an inner
 * layer, plus head views added on top through showHeadEmoji. Callers hand counts to
 * setPendingEmojis. Every two seconds EmojiHandler runs scheduleEmojis, which moves pending models
 * into activeEmojis, scales their counts with updateEmojiCounts, and queues one show message per
 * emoji spaced emojiInterval apart. Each show message starts a recycled or new animation view with
 * the drawable registered for its type. Finished views come back through the two onFinished
 * callbacks into recycledViews and recycledHeads.
 */
package com.sylato.rmt.live.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylato.rmt.live.R;
import com.sylato.rmt.live.LiveEmojiSender;
import com.sylato.rmt.repository.AuthorModel;
import com.sylato.rmt.repository.LiveEmojiInfoModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class LiveEmojiContentView extends FrameLayout implements LiveEmojiAnimotionView.OnEmojiFinishedListener, LiveEmojiHeadView.OnFinishListener {

    /**
     * Runs on the looper of the thread that built the view. The weak reference lets a detached,
     * dropped view be collected even while messages are queued.
     */
    private class EmojiHandler extends Handler {

        WeakReference<LiveEmojiContentView> contentRef;

        public EmojiHandler(LiveEmojiContentView view) {
            this.contentRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveEmojiContentView target = contentRef.get();
            if (target != null && msg != null) {
                switch (msg.what){
                    case HANDLER_MESSAGE_ANIMATION:
                        target.scheduleEmojis();
                        break;
                    case HANDLER_MESSAGE_SHOW_EMOJI:
                        Bundle bundle = msg.getData();
                        if (bundle == null) {
                            break;
                        }
                        // The type was chosen when the batch was scheduled, not when the message
                        // is handled.
                        String emojiType = bundle.getString(BUNDLE_KEY_EMOJI_TYPE);
                        target.showEmoji(emojiType);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    private static final int HANDLER_MESSAGE_ANIMATION = 0x10101;
    private static final int HANDLER_MESSAGE_SHOW_EMOJI = 0x10102;
    private static final String BUNDLE_KEY_EMOJI_TYPE = "send_emoji_type";

    private EmojiHandler handler;
    /**
     * Milliseconds between emojis of one batch; recomputed by updateEmojiCounts.
     */
    private int emojiInterval = 400;

    public LiveEmojiContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }
    private AuthorModel snsUserInfo;
    private FrameLayout animationLayer;
    private ArrayList<LiveEmojiHeadView> recycledHeads;
    private ArrayList<LiveEmojiInfoModel> pendingEmojis;
    /**
     * 缓存当前正在使用的所有LiveEmojiInfoModel
     */
    private ArrayList<LiveEmojiInfoModel> activeEmojis;
    /**
     * Target emoji totals at the three serverLimitation thresholds.
     */
    private int[] spawnRates;
    private ArrayList<LiveEmojiAnimotionView> recycledViews;

    /**
     * Scales the received total down to a number worth showing. With the default limits
     * {20,100,200} and rates {5,5,10}: a total of 10 gives round(10*0.25)=3, a total of 50 gives
     * 5, a total of 150 gives ceil(5+50*0.05)=8, and 200 or more gives 20.
     */
    private void updateEmojiCounts() {
        int totalEmoji = countEmojis(activeEmojis);
        if (totalEmoji == 0) {
            return;
        }
        int realNumberSum = 0;
        if (totalEmoji < serverLimitation[0]) {
            float rate = spawnRates[0] * 1f / serverLimitation[0];
            realNumberSum = Math.round(totalEmoji * rate);
        } else if (totalEmoji >= serverLimitation[0] && totalEmoji < serverLimitation[1]) {
            float rate = spawnRates[0] + (totalEmoji - serverLimitation[0]) * ((spawnRates[1] - spawnRates[0]) * 1f / (serverLimitation[1] - serverLimitation[0]));
            realNumberSum = (int) Math.ceil(rate);
        } else if (totalEmoji >= serverLimitation[1] && totalEmoji < serverLimitation[2]) {
            float rate = spawnRates[1] + (totalEmoji - serverLimitation[1]) * ((spawnRates[2] - spawnRates[1]) * 1f / (serverLimitation[2] - serverLimitation[1]));
            realNumberSum = (int) Math.ceil(rate);
        } else if (totalEmoji >= serverLimitation[2]) {
            realNumberSum = 20;
        }
        // Small totals can round to zero (a total of 1 gives 0.25, which rounds to 0). Counts and
        // emojiInterval then stay as they were.
        if (realNumberSum == 0) {
            return;
        }
        Log.e("LiveEmojiContentView", "totalNum->" + totalEmoji + ";realShowNum:" + realNumberSum);
        for (int i = 0; i < activeEmojis.size(); i++) {
            LiveEmojiInfoModel model = activeEmojis.get(i);
            // 按照比例计算实际应该显示的表情个数
            int fixedNumber = (int) Math.ceil(model.getNumValue() * 1.f * realNumberSum / totalEmoji);
            model.setNum(String.valueOf(fixedNumber));
        }
        // Spreads the batch over about two seconds, the tick period; a batch of 9 gives 222 ms.
        emojiInterval = 2000 / Math.max(1, countEmojis(activeEmojis));
    }

    /**
     * Null entries are skipped; a null or empty list counts as 0.
     */
    private int countEmojis(ArrayList<LiveEmojiInfoModel> list) {
        if(list == null || list.size() == 0){
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < list.size(); i++) {
            LiveEmojiInfoModel model = list.get(i);
            if (model != null) {
                sum += model.getNumValue();
            }
        }
        return sum;
    }

    private Random random;
    /**
     * Chooses uniformly among the remaining types, not weighted by count. It takes one unit from
     * the chosen type and drops the type at zero, and returns "" once the list is empty, which
     * showEmoji ignores.
     */
    private String getRandomEmojiType() {
        int size = activeEmojis.size();
        if (size <= 0) {
            return "";
        }
        int rdx = random.nextInt(size);
        LiveEmojiInfoModel randomEmoji = activeEmojis.get(rdx);
        String type = randomEmoji.getKey();
        randomEmoji.setNum(String.valueOf(randomEmoji.getNumValue() - 1));
        if (randomEmoji.getNumValue() <= 0) {
            activeEmojis.remove(randomEmoji);
        }
        return type;
    }

    private Integer[] serverLimitation;
    private ConcurrentHashMap<String, Drawable> drawables;
    private void showEmoji(String type){
        if (!TextUtils.isEmpty(type) && getContext()!=null) {
            obtainAnimotionView(type).start();
        }
    }

    /**
     * 使用回收机制
     */
    private LiveEmojiAnimotionView obtainAnimotionView(String type) {
        // A recycled view is already a child of animationLayer and keeps the area size it was
        // created with; only new views get the current size and are added.
        LiveEmojiAnimotionView target = null;
        if (recycledViews != null && recycledViews.size() > 0) {
            Log.e("LiveEmojiAnimotiontest", "recycle LiveEmojiAnimotionView:"+recycledViews.size());
            target = recycledViews.get(0);
            recycledViews.remove(0);
        }
        if (target == null) {
            Log.e("LiveEmojiAnimotiontest", "create LiveEmojiAnimotionView");
            target = new LiveEmojiAnimotionView(getContext());
            target.setContentWidth(getEmojiAreaWidth());
            target.setContentHeight(getEmojiAreaHeight());
            target.setListener(this);
            animationLayer.addView(target);
        }
        Drawable drawable = drawables.get(type);
        target.setImageDrawable(drawable);
        return target;
    }

    private void initialize(Context context) {
        recycledViews = new ArrayList<>();
        drawables = new ConcurrentHashMap<>();
        random = new Random();
        serverLimitation = new Integer[]{20, 100, 200};
        spawnRates = new int[]{5, 5, 10};
        recycledHeads = new ArrayList<>();
        pendingEmojis = new ArrayList<>();
        activeEmojis = new ArrayList<>();
        // One tick is posted here; onAttachedToWindow replaces it so only one tick loop runs.
        handler = new EmojiHandler(this);
        // 每两秒汇总一次数据，并且显示
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_ANIMATION, 2000);
        // 初始化动画图层
        animationLayer = new FrameLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(animationLayer, layoutParams);
        registerEmoji("like", R.drawable.ic_live_like);
        registerEmoji("happy", R.drawable.live_emoji_happy);
        registerEmoji("doge", R.drawable.live_emoji_doge);
        registerEmoji("joy", R.drawable.live_emoji_joy);
        registerEmoji("scream", R.drawable.live_emoji_scream);
        registerEmoji("angry", R.drawable.live_emoji_angry);
    }

    @Override
    public void onFinished(LiveEmojiAnimotionView target) {
        // Only views whose run ended normally are pooled. Clearing the image drops the drawable
        // until the view is reused.
        if (recycledViews !=null && target!=null && target.isFinished()) {
            target.setImageDrawable(null);
            recycledViews.add(target);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null) {
            handler.removeMessages(HANDLER_MESSAGE_ANIMATION);
            handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_ANIMATION, 2000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Removes every tick and queued emoji; reattaching restarts the loop.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinished(LiveEmojiHeadView view) {
        if (recycledHeads !=null && view!=null && view.isFinished()) {
            recycledHeads.add(view);
        }
    }

    public void registerEmoji(String type, int resource) {
        LiveEmojiInfoModel model = new LiveEmojiInfoModel();
        model.setKey(type);
        // Replaces any drawable already stored under this type.
        drawables.put(type, ContextCompat.getDrawable(getContext(), resource));
    }

    /**
     * 外部添加表情，比如下载－》显示
     */
    public void addEmojiBitmap(String key, Bitmap bitmap) {
        if (!TextUtils.isEmpty(key) && bitmap !=null) {
            drawables.put(key, new BitmapDrawable(getResources(), bitmap));
        }
    }

    /**
     * A height given through setHeight wins; otherwise the laid-out height is used, which is 0
     * before layout.
     */
    public int getEmojiAreaHeight() {
        if (contentHeight != 0) {
            return contentHeight;
        }
        return getHeight();
    }

    private int contentHeight;

    public int getEmojiAreaWidth() {
        if (contentWidth != 0) {
            return contentWidth;
        }
        return getWidth();
    }

    public void scheduleEmojis() {
        if (handler != null && pendingEmojis != null && activeEmojis != null) {
            if (pendingEmojis.size() > 0) {
                // Drops unsent emojis of the previous batch before queuing the new one.
                handler.removeMessages(HANDLER_MESSAGE_SHOW_EMOJI);
                activeEmojis.clear();
                activeEmojis.addAll(pendingEmojis);
                pendingEmojis.clear();
                updateEmojiCounts();
                int total = countEmojis(activeEmojis);
                for (int i = 0; i < total; i++) {
                    String type = getRandomEmojiType();
                    Message msg = handler.obtainMessage();
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    msg.what = HANDLER_MESSAGE_SHOW_EMOJI;
                    bundle.putString(BUNDLE_KEY_EMOJI_TYPE, type);
                    // Message i is delayed emojiInterval * i, so with 222 ms the fourth emoji
                    // shows at 666 ms.
                    handler.sendMessageDelayed(msg, emojiInterval * i);
                }
            }
        }
        // The tick is rescheduled even when nothing was pending, keeping the two-second loop
        // alive.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_ANIMATION, 2000);
        }
    }

    /**
     * 清空显示图片
     */
    public void clearDrawables() {
        // Types shown afterwards get no image until registered again, and pickRandomEmojiKey
        // returns null.
        drawables.clear();
    }

    public @Nullable String pickRandomEmojiKey() {
        if (drawables == null || drawables.isEmpty()) {
            return null;
        }
        ArrayList<String> keys = new ArrayList<>(drawables.keySet());
        // The index comes from LiveEmojiSender for the key count; the chosen key is also shown as
        // a head emoji.
        int randomIndex = LiveEmojiSender.randomEmojiIndex(keys.size());
        String key = keys.get(randomIndex);
        showHeadEmoji(key);
        return key;
    }

    public void showHeadEmoji(String type) {
        LiveEmojiHeadView headView = null;
        if (recycledHeads != null && recycledHeads.size() > 0) {
            Log.e("LiveEmojiAnimotiontest", "recycle LiveEmojiHeadView:"+recycledHeads.size());
            headView = recycledHeads.get(0);
            recycledHeads.remove(headView);
        }
        if (headView == null) {
            Log.e("LiveEmojiAnimotiontest", "create LiveEmojiHeadView");
            headView = new LiveEmojiHeadView(getContext());
            headView.setContentHeight(getEmojiAreaHeight());
            headView.setContentWidth(getEmojiAreaWidth());
            // Only new head views get the user; recycled ones keep the one set when they were
            // created.
            headView.setSnsUserInfo(snsUserInfo);
            addView(headView);
            headView.setListener(this);
        }
        LayoutParams layoutParams = (LayoutParams)headView.getLayoutParams();
        // Random value in [0, |areaWidth - lp.width|), with the bound floored to 1. With width
        // 1080 and 120 it falls in 0..959, and it is placed in the third (right) slot of
        // setMargins.
        int leftMargin = new Random().nextInt(Math.max(1, Math.abs(getEmojiAreaWidth() - layoutParams.width)));
        layoutParams.setMargins(0, 0, leftMargin, 0);
        headView.show(drawables.get(type), getEmojiAreaHeight());
    }

    public void setPendingEmojis(ArrayList<LiveEmojiInfoModel> models) {
        pendingEmojis.clear();
        // The list is copied but the models are shared, so scheduling later rewrites the caller's
        // counts through setNum.
        pendingEmojis.addAll(models);
    }

    public void setHeight(int height) {
        // Only the first positive height is kept; later calls are ignored.
        if (contentHeight > 0) {
            return;
        }
        contentHeight = height;
        Log.e("LiveEmojiContentView", ""+contentHeight);
    }

    public void setServerLimitation(Integer[] limits) {
        // Ignored unless exactly three values are given; updateEmojiCounts reads them as ascending
        // thresholds.
        if (limits != null && limits.length == 3) {
            serverLimitation = limits;
        }
    }

    public void setSnsUserInfo(AuthorModel user) {
        this.snsUserInfo = user;
    }

    private int contentWidth;
    public void setWidth(int width) {
        // Only the first positive width is kept, as with setHeight.
        if (contentWidth > 0) {
            return;
        }
        contentWidth = width;
    }
}
