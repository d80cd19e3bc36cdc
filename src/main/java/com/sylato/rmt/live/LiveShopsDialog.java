/*
 * Bottom sheet listing a live room's shop items. onCreate sizes the content to 71.25% of screen
 * height, fixes the sheet's peek height to that value with hiding off, and wires a RecyclerView
 * whose adapter reports clicks back to this dialog. After the first layout with a nonzero list
 * height, a list shorter than the dialog shrinks the content to the list plus the title row,
 * animated if more than 360 ms passed since onCreate and set at once otherwise. A click opens the
 * item's detail page in BrowserActivity and sends its statistics URL; the title count may be set
 * before or after onCreate.
 */
package com.sylato.rmt.live;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sylato.rmt.repository.AppRepository;
import com.sylato.rmt.repository.LiveShopModel;
import com.sylato.rmt.repository.MainService;
import com.sylato.rmt.repository.SimpleDataModel;
import com.sylato.rmt.utils.CycleLoadingView;
import com.sylato.rmt.webkit.BrowserActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sylato.support.immersive.ScreenUtils;

final class LiveShopsDialog extends BottomSheetDialog implements LiveShopListAdapter.OnItemClickListener {

    /**
     * Stamped at the start of onCreate; isResumedTooLong replaces them with elapsed values, and
     * zero nanos means onCreate has not run.
     */
    private long resumeTimeMillis = 0;
    private long resumeTimeNanos = 0;

    private View contentView;

    private CycleLoadingView loadingView;

    private TextView titleView;

    private LiveShopListAdapter shopAdapter;

    @NonNull
    private final String detailUrl;
    /**
     * Kept so a count set before onCreate is applied once the title view is found.
     */
    private String titleCountText;

    LiveShopsDialog(@NonNull Context context, @NonNull String detailUrl) {
        super(context, R.style.LiveBottomSheetDialogTheme);
        this.detailUrl = detailUrl;
    }

    private void dismissOnClick(View v) {
        dismiss();
    }

    /**
     * Both dismiss and cancel stop the loading view.
     */
    private void onDismissed(DialogInterface dialog) {
        stopLoading();
    }

    private void onCancelled(DialogInterface dialog) {
        stopLoading();
    }

    /**
     * Applies each frame's Integer value as the height; setLayoutParams is what makes the view lay
     * out again.
     */
    private void applyAnimatedHeight(@NonNull ViewGroup.LayoutParams params,
                                     @NonNull ValueAnimator animator) {
        params.height = (Integer) animator.getAnimatedValue();
        contentView.setLayoutParams(params);
    }

    private void checkDetailUrl(@NonNull String url) {
        if (!URLUtil.isValidUrl(url)) {

        }
    }

    private void stopLoading() {
        if(loadingView != null){
            loadingView.stop();
        }
    }

    private void setContentHeight(int realHeight) {
        if (contentView == null) {
            return;
        }

        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (lp == null) {
            return;
        }

        lp.height = realHeight;
        contentView.setLayoutParams(lp);
    }

    /**
     * Converts nanoseconds since onCreate to milliseconds and compares with 360, e.g. 500,000,000
     * ns gives 500 ms and returns true. The fields are overwritten with elapsed values, so only
     * the first call measures from onCreate; the layout listener makes one call.
     */
    private boolean isResumedTooLong() {

        if (resumeTimeNanos == 0) return false;//没有在onCreate中设置过，便不算太久

        resumeTimeMillis = System.currentTimeMillis() - resumeTimeMillis;//毫秒
        resumeTimeNanos = System.nanoTime() - resumeTimeNanos;//纳秒

        long pro = resumeTimeNanos / 1000000;//毫秒

        VerticalLivePresenter.log("LiveShopsSelectedDialog mResumeTime: " + resumeTimeMillis +
                ";mResumeTimePro: " + pro);

        return pro > 360;

    }

    /**
     * Arguments run end then start; animates from start to end over 300 ms with ease-in-out,
     * writing into the same LayoutParams each frame.
     */
    private void animateContentHeight(int end, int start) {
        if (contentView == null) {
            return;
        }

        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (lp == null) {
            return;
        }

        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.addUpdateListener(
                animator -> applyAnimatedHeight(lp, animator)
        );
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.setDuration(300);
        va.start();
    }

    /**
     * The two steps are independent: an invalid detail URL does not stop the statistics call,
     * whose response and failure are both ignored.
     */
    @Override
    public void onItemClick(@NonNull LiveShopModel data) {

        {
            // jump to next activity if url is valid
            String shopUrl = data.getDetailUrl();
            if (URLUtil.isValidUrl(shopUrl)) {
                Context context = getContext();
                Intent i = BrowserActivity.Companion.newIntent(context, shopUrl);
                context.startActivity(i);
            }
        }

        {
            String statsUrl = data.getStatClickUrl();
            if (URLUtil.isValidUrl(statsUrl)) {
                AppRepository.Companion.getMainService()
                        .sendStatisticsForJava(statsUrl, MainService.Companion.getONLY_NET_AND_NO_STORE())
                        .enqueue(new Callback<SimpleDataModel>() {
                            @Override
                            public void onFailure(@Nullable Call<SimpleDataModel> apiCall, @Nullable Throwable throwable) {

                            }

                            @Override
                            public void onResponse(@Nullable Call<SimpleDataModel> apiCall, @Nullable Response<SimpleDataModel> response) {

                            }
                        });
            }
        }

    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Taken before super.onCreate so the elapsed time covers all setup.
        resumeTimeMillis = System.currentTimeMillis();
        resumeTimeNanos = System.nanoTime();

        super.onCreate(savedInstanceState);

        //确定一个Dialog的高度
        int screenH = ScreenUtils.getScreenHeight(getContext());
        // For example, a 2000 px screen gives a 1425 px dialog height, used as the maximum for the
        // content.
        final int dialogH = (int) (screenH * 0.7125f);

        float dimAmount = 0.5f;
        if (getWindow() != null) {
            VerticalLivePresenter.log("LiveShopsSelectedDialog DimAmount: "
                    + getWindow().getAttributes().dimAmount + ";screenHeight: "
                    + screenH + ";dialogMaxHeight: " + dialogH);

            getWindow().setDimAmount(dimAmount);//遮罩深浅
        }

        //点击Dialog之外可以dismiss掉
        setCanceledOnTouchOutside(true);

        // content view
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.live_vertical_shops_dialog_layout, null);
        contentView = view;
        {
            // A view inflated without a parent usually has no LayoutParams, so a MATCH_PARENT by
            // dialogH set is created.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dialogH
                );
            } else {
                lp.height = dialogH;
            }

            view.setLayoutParams(lp);
        }
        setContentView(view);

        // Peek height equal to dialogH with hiding off opens the sheet at full dialog height and
        // stops it being dragged away; any failure here is only logged.
        try {
            View bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet instanceof FrameLayout) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(
                        (FrameLayout) bottomSheet);
                behavior.setHideable(false);
                behavior.setPeekHeight(dialogH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 关闭
        View closeBtn = findViewById(R.id.v_live_shops_list_close_btn);
        final RecyclerView recyclerView = findViewById(R.id.v_live_shops_container);
        titleView = findViewById(R.id.v_live_shops_list_title);
        // Applies a title count set before onCreate.
        if(titleView != null){
            titleView.setText(titleCountText);
        }
        loadingView = findViewById(R.id.v_live_shops_loading);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            shopAdapter = new LiveShopListAdapter();
            shopAdapter.setItemClickListener(this);
            recyclerView.setAdapter(shopAdapter);

            // record recyclerview's height after layout to keep it under maximum height
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Waits for a nonzero height, since early passes can report 0; the
                            // listener stays registered until then.
                            int recyclerH = recyclerView.getHeight();
                            if (recyclerH > 0) {
                                VerticalLivePresenter.log(
                                        "LiveShopsSelectedDialog container height: " + recyclerH);

                                //dialogH是Dialog最高高度，recyclerV只要不填充满就缩小contentView高度
                                if (recyclerH < dialogH) {
                                    // List height plus the title row, e.g. 600 px list and 48 px
                                    // title give 648 px; animated down from dialogH when the
                                    // dialog has been open a while.
                                    int resetH = recyclerH + getContext().getResources().getDimensionPixelSize(R.dimen.v_live_shop_list_title_height);
                                    if (isResumedTooLong()) {
                                        animateContentHeight(resetH, dialogH);
                                    } else {
                                        setContentHeight(resetH);
                                    }
                                }

                                // Removed after the first measured pass so the resize runs only
                                // once.
                                recyclerView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);//方法体内部使用this.引用自身
                            }
                        }
                    });
        }

        checkDetailUrl(detailUrl);

        if (closeBtn != null) {
            closeBtn.setOnClickListener(this::dismissOnClick);
        }
        setOnDismissListener(this::onDismissed);
        setOnCancelListener(this::onCancelled);
    }

    /**
     * Formats the count into the title string and shows it now if onCreate already found the title
     * view, otherwise onCreate applies it.
     */
    void setTitleCount(int count){
        titleCountText = getContext().getString(R.string.v_live_shops_title_text,count);
        if(titleView != null){
            titleView.setText(titleCountText);
        }
    }
}
