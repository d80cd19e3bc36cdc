/*
 * Lays out a cover overlay on a ConstraintLayout. It holds a logo and a skip button, with a mute
 * button, separator and source tip chained beside the skip button, plus the media, container and
 * jump-tip children that inflateCover adds from layout_resources_cover. Each public setter
 * validates its argument and ignores repeats, then stores the field, clones the current child
 * constraints into the shared constraintSet and reapplies only the affected group. configureCover
 * clones and reapplies every group, then forces the media views hidden and sizes the container.
 * Touch events go first to an optional CoverTouchHelper, which dismissCover releases.
 */
package com.sylato.rmt.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sylato.rmt.R;

import sylato.support.immersive.DisplayCutoutUtils;

public final class CoverResourcesLayout extends ConstraintLayout {

    /**
     * Scratch set shared by every apply step; each public caller re-clones it from the live layout
     * first, so constraints left from an earlier call are overwritten.
     */
    @NonNull
    final ConstraintSet constraintSet = new ConstraintSet();

    /**
     * 0 means no logo, and applyLogoGravity hides it; otherwise this is one of the four corner
     * gravities that isValidGravity accepts.
     */
    private int logoGravity = 0;
    /**
     * 0 hides the skip button in applyMuteAndTipVisibility, while the layout still treats it as
     * TOP|END.
     */
    private int skipAndTipGravity = Gravity.END | Gravity.TOP;
    /**
     * Both start GONE, so the separator stays hidden until both become non-GONE.
     */
    private int muteBtnVisibility = View.GONE;
    private int preloadedTipVisibility = View.GONE;
    private boolean inflated = false;
    /**
     * Optional; while null, every touch goes straight to the children.
     */
    private CoverTouchHelper touchHelper;

    public CoverResourcesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverResourcesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Maps logoGravity to constraint biases: END gives horizontal 1 and BOTTOM gives vertical 1.
     * TOP|START and 0 both fall to the default 0/0 top-start corner.
     */
    private void applyLogoGravity(ConstraintSet constraintSet) {
        float horizontalBias;
        float verticalBias;
        switch (logoGravity) {
            case Gravity.BOTTOM | Gravity.END:
                horizontalBias = 1.0f;
                verticalBias = 1.0f;
                break;
            case Gravity.BOTTOM | Gravity.START:
                horizontalBias = 0f;
                verticalBias = 1.0f;
                break;
            case Gravity.TOP | Gravity.END:
                horizontalBias = 1.0f;
                verticalBias = 0f;
                break;
            default:
            case 0:
                horizontalBias = 0f;
                verticalBias = 0f;
                break;
        }
        // A visible logo gets a top margin of the cutout height plus the content margin, so it
        // sits below a display cutout; for example, a cutout of 80 px and a margin of 24 px give
        // 104 px.
        if (logoGravity == 0) {
            constraintSet.setVisibility(R.id.coverVideoLogo, View.GONE);
        } else {
            constraintSet.setVisibility(R.id.coverVideoLogo, View.VISIBLE);
            int displayCutoutHeight = DisplayCutoutUtils.getDisplayCutoutHeight(getContext());
            constraintSet.setMargin(R.id.coverVideoLogo, ConstraintSet.TOP, displayCutoutHeight
                    + getResources().getDimensionPixelSize(R.dimen.cover_button_content_margin_top));
        }
        constraintSet.setHorizontalBias(R.id.coverVideoLogo, horizontalBias);
        constraintSet.setVerticalBias(R.id.coverVideoLogo, verticalBias);
        // Applies at once; callers pass the same set on, so configureCover's later steps apply
        // this change again along with their own.
        constraintSet.applyTo(this);
    }

    /**
     * Puts the skip button in a corner and chains the mute button, separator and tip on its inner
     * side. The separator width becomes the gap between the mute button and the skip button.
     */
    private void applySkipAndTipLayout(ConstraintSet constraintSet) {
        int muteBtnEndMargin = 0;
        int muteBtnStartMargin = 0;
        int skipBtnEndMargin = getResources().getDimensionPixelOffset(R.dimen.cover_button_content_margin_right);
        int separatorWidth = getResources().getDimensionPixelOffset(R.dimen.cover_button_content_space);
        int skipBtnStartMargin = 0;
        float horizontalBias = 0f;
        float verticalBias = 0f;
        switch (skipAndTipGravity) {
            case Gravity.BOTTOM | Gravity.START:
                // Start-side corners move the right-margin dimension to the left side and zero the
                // end margin; horizontalBias stays 0, which pins the button to the left edge.
                skipBtnStartMargin = skipBtnEndMargin;
                skipBtnEndMargin = 0;
                verticalBias = 1.0f;
                muteBtnStartMargin = separatorWidth;
                setMuteAndTipToLeft(constraintSet);
                break;
            case Gravity.BOTTOM | Gravity.END:
                horizontalBias = 1.0f;
                verticalBias = 1.0f;
                muteBtnEndMargin = separatorWidth;
                setMuteAndTipToRight(constraintSet);
                break;
            default:
            // 0 is laid out like TOP|END; the skip button is hidden separately by
            // applyMuteAndTipVisibility.
            case 0:
            case Gravity.TOP | Gravity.END:
                verticalBias = 0f;
                horizontalBias = 1.0f;
                muteBtnEndMargin = separatorWidth;
                setMuteAndTipToRight(constraintSet);
                break;
            case Gravity.TOP | Gravity.START:
                skipBtnStartMargin = skipBtnEndMargin;
                skipBtnEndMargin = 0;
                verticalBias = 0f;
                muteBtnStartMargin = separatorWidth;
                setMuteAndTipToLeft(constraintSet);
                break;
        }
        constraintSet.setMargin(R.id.coverVideoSkipBtn, ConstraintSet.LEFT, skipBtnStartMargin);
        // Set as a gone margin, so it counts only while the view that the skip button's right side
        // is constrained to is GONE.
        constraintSet.setGoneMargin(R.id.coverVideoSkipBtn, ConstraintSet.RIGHT, skipBtnEndMargin);
        // Like the logo's, this top margin adds the cutout height so the button clears a display
        // cutout.
        int displayCutoutHeight = DisplayCutoutUtils.getDisplayCutoutHeight(getContext());
        constraintSet.setMargin(R.id.coverVideoSkipBtn, ConstraintSet.TOP, displayCutoutHeight
                + getResources().getDimensionPixelSize(R.dimen.cover_button_content_margin_top));
        // Only one of these two margins is non-zero, the one on the side facing the skip button.
        constraintSet.setMargin(R.id.coverVideoMuteBtn, ConstraintSet.LEFT, muteBtnStartMargin);
        constraintSet.setMargin(R.id.coverVideoMuteBtn, ConstraintSet.RIGHT, muteBtnEndMargin);
        constraintSet.setHorizontalBias(R.id.coverVideoSkipBtn, horizontalBias);
        constraintSet.setVerticalBias(R.id.coverVideoSkipBtn, verticalBias);
        constraintSet.applyTo(this);
    }

    /**
     * The skip button follows skipAndTipGravity; the mute button and tip follow their stored
     * visibilities.
     */
    private void applyMuteAndTipVisibility(ConstraintSet constraintSet) {
        int skipVisibility = skipAndTipGravity == 0 ? View.GONE : View.VISIBLE;
        constraintSet.setVisibility(R.id.coverVideoSkipBtn, skipVisibility);
        constraintSet.setVisibility(R.id.coverVideoMuteBtn, muteBtnVisibility);
        constraintSet.setVisibility(R.id.coverVideoSourceTip, preloadedTipVisibility);
        // The separator shows only between two present items. INVISIBLE still counts as present,
        // so a VISIBLE mute button with an INVISIBLE tip shows it, while either one being GONE
        // hides it.
        if (muteBtnVisibility != View.GONE && preloadedTipVisibility != View.GONE)
            constraintSet.setVisibility(R.id.coverVideoSeparator, View.VISIBLE);
        else
            constraintSet.setVisibility(R.id.coverVideoSeparator, View.GONE);
        constraintSet.applyTo(this);
    }

    /**
     * 0 is accepted as meaning hidden. Besides 0, only the four exact corner combinations pass;
     * anything else is logged and rejected, so the setters ignore it.
     */
    private boolean isValidGravity(int gravity) {
        if (gravity != 0) {
            switch (gravity) {
                case Gravity.TOP | Gravity.START:
                case Gravity.TOP | Gravity.END:
                case Gravity.BOTTOM | Gravity.START:
                case Gravity.BOTTOM | Gravity.END:
                    return true;
                default:
                    Log.e("CoverResourcesLayout", " isn't valid gravity !!!");
                    return false;
            }
        }
        return true;
    }

    /**
     * Keeps the setters from accepting any int that is not one of the three View visibility
     * constants.
     */
    private boolean isValidVisibility(int visibility) {
        return visibility == View.VISIBLE
                || visibility == View.INVISIBLE
                || visibility == View.GONE;
    }

    /**
     * Builds a packed chain skip → mute → separator → tip → parent right. Bias 0 keeps the packed
     * group against the skip button instead of centering it in the free space.
     */
    private void setMuteAndTipToLeft(ConstraintSet constraintSet) {
        constraintSet.connect(R.id.coverVideoMuteBtn, ConstraintSet.LEFT, R.id.coverVideoSkipBtn, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.coverVideoMuteBtn, ConstraintSet.RIGHT, R.id.coverVideoSeparator, ConstraintSet.LEFT);
        constraintSet.connect(R.id.coverVideoSeparator, ConstraintSet.LEFT, R.id.coverVideoMuteBtn, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.coverVideoSeparator, ConstraintSet.RIGHT, R.id.coverVideoSourceTip, ConstraintSet.LEFT);
        constraintSet.connect(R.id.coverVideoSourceTip, ConstraintSet.LEFT, R.id.coverVideoSeparator, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.coverVideoSourceTip, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.setHorizontalChainStyle(R.id.coverVideoMuteBtn, ConstraintSet.CHAIN_PACKED);
        constraintSet.setHorizontalBias(R.id.coverVideoMuteBtn, 0.0f);
    }

    /**
     * Mirror chain: parent left → tip → separator → mute → skip. The chain head here is the tip,
     * so the style and bias go on it, and bias 1 pushes the group right against the skip button.
     */
    private void setMuteAndTipToRight(ConstraintSet constraintSet) {
        constraintSet.connect(R.id.coverVideoMuteBtn, ConstraintSet.LEFT, R.id.coverVideoSeparator, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.coverVideoMuteBtn, ConstraintSet.RIGHT, R.id.coverVideoSkipBtn, ConstraintSet.LEFT);
        constraintSet.connect(R.id.coverVideoSeparator, ConstraintSet.LEFT, R.id.coverVideoSourceTip, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.coverVideoSeparator, ConstraintSet.RIGHT, R.id.coverVideoMuteBtn, ConstraintSet.LEFT);
        constraintSet.connect(R.id.coverVideoSourceTip, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(R.id.coverVideoSourceTip, ConstraintSet.RIGHT, R.id.coverVideoSeparator, ConstraintSet.LEFT);
        constraintSet.setHorizontalChainStyle(R.id.coverVideoSourceTip, ConstraintSet.CHAIN_PACKED);
        constraintSet.setHorizontalBias(R.id.coverVideoSourceTip, 1.0f);
    }

    /**
     * The helper sees each event first; when it returns true, the event is consumed and no child
     * receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchHelper != null && touchHelper.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Releases the helper but keeps the reference, so dispatchTouchEvent still routes events to it
     * afterwards.
     */
    public void dismissCover() {
        if (touchHelper != null) {
            touchHelper.release();
        }
    }

    public boolean isInflated() {
        return inflated;
    }

    /**
     * The flag stops repeat calls from adding a second copy of the layout's children.
     */
    public void inflateCover() {
        if (!inflated) {
            ViewGroup.inflate(getContext(), R.layout.layout_resources_cover, this);
            inflated = true;
        }
    }

    /**
     * Full rebuild: clones the current state and reapplies the logo, the skip-and-tip layout and
     * the visibility groups, then overrides some visibilities for the cover state.
     */
    public void configureCover(int ratioLabel, @NonNull String dimensionRatio, boolean logoVisible) {
        ConstraintSet constraintSet = this.constraintSet;
        constraintSet.clone(this);
        applyLogoGravity(constraintSet);
        applySkipAndTipLayout(constraintSet);
        applyMuteAndTipVisibility(constraintSet);
        constraintSet.setVisibility(R.id.coverVideoPlayer, View.GONE);
        constraintSet.setVisibility(R.id.coverVideoShutter, View.GONE);
        // This hides the mute button whatever muteBtnVisibility holds, and that field keeps its
        // old value; setMuteBtnVisibility shows it again only when passed a value different from
        // that field.
        constraintSet.setVisibility(R.id.coverVideoMuteBtn, View.GONE);
        constraintSet.setVisibility(R.id.coverGifPlayer, View.GONE);
        constraintSet.setVisibility(R.id.rmtCoverContainer, View.VISIBLE);
        // The ratio string uses ConstraintLayout's dimension-ratio format, for example "16:9" or
        // "H,16:9".
        constraintSet.setDimensionRatio(R.id.rmtCoverContainer, dimensionRatio);
        constraintSet.setVisibility(R.id.rmtCoverBottomLogo, logoVisible ? VISIBLE : GONE);
        // The jump-tip group's bottom margin uses the logo-specific dimension when the bottom logo
        // is shown and the fullscreen one otherwise.
        int marginBottom = getResources()
                .getDimensionPixelOffset(logoVisible ?
                        R.dimen.logo_cover_jump_layout_margin_bottom :
                        R.dimen.fullscreen_cover_jump_layout_margin_bottom);
        constraintSet.setMargin(R.id.jumpTipGroup, ConstraintSet.BOTTOM, marginBottom);
        constraintSet.applyTo(this);
    }

    /**
     * The setters ignore invalid or unchanged values, so passing the current value does not
     * reapply anything; the initial defaults reach the layout only through configureCover or a
     * later change.
     */
    public void setLogoGravity(int logoGravity) {
        if (isValidGravity(logoGravity) && logoGravity != this.logoGravity) {
            this.logoGravity = logoGravity;
            ConstraintSet constraintSet = this.constraintSet;
            constraintSet.clone(this);
            applyLogoGravity(constraintSet);
        }
    }

    public void setMuteBtnVisibility(int visible) {
        if (isValidVisibility(visible) && visible != muteBtnVisibility) {
            muteBtnVisibility = visible;
            ConstraintSet constraintSet = this.constraintSet;
            constraintSet.clone(this);
            applyMuteAndTipVisibility(constraintSet);
        }
    }

    public void setPreloadedTipVisibility(int visibility) {
        if (isValidVisibility(visibility) && visibility != preloadedTipVisibility) {
            preloadedTipVisibility = visibility;
            ConstraintSet constraintSet = this.constraintSet;
            constraintSet.clone(this);
            applyMuteAndTipVisibility(constraintSet);
        }
    }

    /**
     * Also reapplies visibility, because whether the skip button shows depends on the gravity
     * being 0.
     */
    public void setSkipAndTipGravity(int skipAndTipGravity) {
        if (isValidGravity(skipAndTipGravity) && skipAndTipGravity != this.skipAndTipGravity) {
            this.skipAndTipGravity = skipAndTipGravity;
            ConstraintSet constraintSet = this.constraintSet;
            constraintSet.clone(this);
            applySkipAndTipLayout(constraintSet);
            applyMuteAndTipVisibility(constraintSet);
        }
    }

    /**
     * A new helper or null takes effect on the next dispatched event; the previous helper is not
     * released here.
     */
    public void setTouchHelper(CoverTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }
}
