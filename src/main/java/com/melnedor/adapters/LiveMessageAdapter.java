/*
 * Binds chat messages from list_ChatMsgEntity into rows built from one text layout, reusing each
 * row's ViewHolder, filling date, name, text and nickname, and loading head and picture images
 * through the FinalBitmap that initFinalPic sets up. Taps on the picture, video icon and audio
 * button all go to the ListItemClickHelp callback with the row view, parent, position and the
 * tapped child's id, so one callback can tell them apart. Audio rows drive a frame animation whose
 * state is tracked across rows by onClickId, if_play and play_stop together with the shared
 * POQDConstant.MediaPlayer_play flag, so a rebind restores which row animates.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quadator.taishan.activity.R;
import com.melnedor.Interface.ListItemClickHelp;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.ChatMsgEntity;
import com.melnedor.utils.Player;
import com.pelleRio.afinal.bitmap.FinalBitmap;

import java.util.List;

public class LiveMessageAdapter extends BaseAdapter {
    AnimationDrawable anim;
    private View view;
    private static final String TAG = "LiveMessageAdapter";
    /**
     * Position, as a string, of the last audio row whose button was tapped; the starting value
     * matches no position string, so no row counts as clicked until a tap.
     */
    private String onClickId = "numberOne";
    /**
     * if_play flips with taps on an audio button; play_stop becomes 1 when a tap starts an
     * animation and goes back to 0 once a rebind sees the player stopped.
     */
    private Boolean if_play = false;
    private int play_stop = 0;
    AnimationDrawable animationDrawable;
    View viewVoice;
    private FinalBitmap finalBitmap;
    /**
     * Row position whose voice background is the running voice_animation1; while it stays -1 no
     * row matches.
     */
    int pos = -1;
    /**
     * 上下文
     */
    private Context ctx;
    private Player player;
    /**
     * 消息对象数组
     */
    private List<ChatMsgEntity> list_ChatMsgEntity;
    /**
     * 当前context的LayoutInflater
     *
     * @see LayoutInflater
     */
    private LayoutInflater mInflater;
    private ListItemClickHelp callback;
    private int position;

    public LiveMessageAdapter(Context ctx, List<ChatMsgEntity> list_ChatMsgEntity, ListItemClickHelp callback) {
        this.ctx = ctx;
        this.list_ChatMsgEntity = list_ChatMsgEntity;
        this.callback = callback;
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Replaces the backing list; the adapter still has to be notified before rows rebind from it.
     */
    public void setChatMsgEntity(List<ChatMsgEntity> list_ChatMsgEntity) {
        this.list_ChatMsgEntity = list_ChatMsgEntity;
    }

    /**
     * 消息类型，表示是收到的消息还是发出去的消息，有这个属性就可以绑定不同的View，也可以不这样做，看个人习惯
     *
     * @see IMsgViewType
     */
    public int getItemViewType(int position) {
        // getMsgType true maps to IMVT_COM_MSG, false to IMVT_TO_MSG.
        ChatMsgEntity entity = this.list_ChatMsgEntity.get(position);
        if (entity.getMsgType()) {
            return IMsgViewType.IMVT_COM_MSG;
        } else {
            return IMsgViewType.IMVT_TO_MSG;
        }
    }

    public List<ChatMsgEntity> getlist_ChatMsgEntity() {
        return list_ChatMsgEntity;
    }

    public int getCount() {
        return this.list_ChatMsgEntity.size();
    }

    public Object getItem(int position) {
        return this.list_ChatMsgEntity.get(position);
    }

    public long getItemId(int position) {
        // The id is the position itself, which the audio logic turns into strings such as "3" for
        // row 3 to compare with onClickId.
        return position;
    }

    /**
     * Creates and configures the image loader: three loading threads, a disk cache under the app's
     * files directory capped at 10 MB, and a placeholder while loading. getView calls it on every
     * bind before any display call, so finalBitmap is set by the time it is used there.
     */
    public void initFinalPic() {
        // 加载图片缓存
        finalBitmap = FinalBitmap.create(ctx.getApplicationContext());
        finalBitmap.configBitmapLoadThreadSize(3) ; //设置并发执行的线程数
        finalBitmap.configDiskCachePath(ctx.getApplicationContext().getFilesDir().toString());
        finalBitmap.configDiskCacheSize(1024 * 1024 * 10);// 设置缓存的最大字节，当前：10M

        finalBitmap
                .configLoadingImage(R.drawable.pic_small_default);
    }

    /**
     * Inflates or reuses the row, binds the text fields, then shows or hides the picture, video
     * and audio controls depending on whether each URL is empty, wiring their clicks to the
     * callback.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final View view;
        ViewHolder holder;
        ChatMsgEntity entity = this.list_ChatMsgEntity.get(position);
        boolean isComMsg = entity.getMsgType();

        // Fresh row: each child is looked up once and kept in the tag; isComMsg is recorded only
        // here, so a reused row keeps the value of the row that created it.
        if (convertView == null) {
            if (isComMsg) {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
            } else {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
            }

            view = convertView;

            holder = new ViewHolder();
            holder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_userhead);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.iv_voice = (ImageView) convertView.findViewById(R.id.iv_voice);
            holder.skbProgress = (SeekBar) convertView.findViewById(R.id.skbProgress);
            holder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
            holder.iv_master_pic = (ImageView) convertView.findViewById(R.id.iv_userhead);
            holder.videoPlayUrl = (TextView) convertView.findViewById(R.id.videoplayurl);
            holder.textview = (TextView) convertView.findViewById(R.id.bottom_face);
            holder.button = (Button) convertView.findViewById(R.id.button);
            holder.isComMsg = isComMsg;

            convertView.setTag(holder);
        } else {
            view=convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvSendTime.setText(entity.getDate());
        holder.tvUserName.setText(entity.getName());
        holder.tvContent.setText(entity.getText());
        holder.tv_nickname.setText(entity.getNickName());
        initFinalPic();

        if (!entity.getHimgurl().equals("")) {
        	finalBitmap.display(holder.iv_master_pic, entity.getHimgurl());
        	holder.iv_master_pic.setVisibility(View.VISIBLE);
        }else{
        	holder.iv_master_pic.setVisibility(View.VISIBLE);
        }

        // A non-empty picture URL loads the image and makes it clickable; an empty one hides it so
        // a reused row does not show the previous message's picture.
        if (!entity.getRurl().equals("")) {
            finalBitmap.display(holder.iv_pic, entity.getRurl());
            holder.iv_pic.setVisibility(View.VISIBLE);

            final int viewId = holder.iv_pic.getId();
            final View viewdu=view;
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // viewId lets the callback tell a picture tap from a video or audio tap on the
                    // same row.
                    callback.onClick(viewdu, parent, position, viewId);
                }
            });

        } else {
            holder.iv_pic.setVisibility(View.GONE);

        }

        // Only the row at pos gets the animated background, started here; every other row is reset
        // to the still voice1 background.
        if (position != pos) {
            holder.iv_voice.setBackgroundResource(R.drawable.voice1);
        } else {
            holder.iv_voice.setBackgroundResource(R.drawable.voice_animation1);
            anim = (AnimationDrawable) holder.iv_voice.getBackground();
            anim.start();
        }

        if (!entity.getRvideo().equals("")) {
            holder.iv_video.setVisibility(View.VISIBLE);
            final int viewId = holder.iv_video.getId();
            final View viewdu=view;
            holder.iv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    callback.onClick(viewdu, parent, position, viewId);
                }
            });
        } else {
            holder.iv_video.setVisibility(View.GONE);

        }
        // Audio rows always show the button, and show the voice icon unless
        // POQDConstant.ScreenWidth is from 480 to 540 inclusive.
        if (!entity.getRaudio().equals("")) {
            if (POQDConstant.ScreenWidth >= 480 && POQDConstant.ScreenWidth <= 540) {
                holder.iv_voice.setVisibility(View.GONE);
            } else {
                holder.iv_voice.setVisibility(View.VISIBLE);
            }

            String currentId = String.valueOf(getItemId(position));
            // Setting voice_animation1 as the image is what makes getDrawable return an
            // AnimationDrawable for the cast below.
            holder.iv_voice.setImageResource(R.drawable.voice_animation1);
            holder.button.setVisibility(View.VISIBLE);

            AnimationDrawable frameAnimation = (AnimationDrawable) holder.iv_voice.getDrawable();


            // Rebind rules: player stopped after a tap (play_stop 1) stops the animation, shows
            // voice4 and clears play_stop; while playing only the row whose position string equals
            // onClickId animates; every other case stops. Example: tap row 2 while idle, onClickId
            // becomes "2", and while MediaPlayer_play is true row 2 animates and row 5 stays
            // still.
            if (!POQDConstant.MediaPlayer_play && play_stop == 1) {


                frameAnimation.stop();
                holder.iv_voice.setImageResource(R.drawable.voice4);
                play_stop = 0;
            } else if (POQDConstant.MediaPlayer_play && onClickId.equals(currentId)) {


                frameAnimation.start();
            } else if (POQDConstant.MediaPlayer_play && !onClickId.equals(currentId)) {

                frameAnimation = (AnimationDrawable) holder.iv_voice.getDrawable();
                frameAnimation.stop();
            } else if (!POQDConstant.MediaPlayer_play && onClickId.equals(currentId)) {

                frameAnimation.stop();
            } else {
                frameAnimation.stop();
            }

            final AnimationDrawable finalFrameAnimation = frameAnimation;

            final int viewId = holder.button.getId();
            final View viewdu=view;
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap starts the animation and records this row, except when an earlier tap
                    // set if_play and the player is now playing, which stops it and clears both
                    // flags; the callback runs after either path.
                    if (if_play) {

                        if (!POQDConstant.MediaPlayer_play) {
                            finalFrameAnimation.start();
                            onClickId = String.valueOf(getItemId(position));
                            if_play = true;
                            play_stop = 1;
                        } else {
                            if (finalFrameAnimation.isRunning()) {
                                finalFrameAnimation.stop();
                            }

                            finalFrameAnimation.stop();
                            if_play = false;
                            play_stop = 0;
                        }
                    } else {
                        finalFrameAnimation.start();
                        onClickId = String.valueOf(getItemId(position));
                        if_play = true;
                        play_stop = 1;
                    }
                    callback.onClick(viewdu, parent, position, viewId);

                }
            });



        } else {
            // No audio: hide both so a reused audio row does not keep them.
            holder.iv_voice.setVisibility(View.GONE);
            holder.button.setVisibility(View.GONE);

        }


        return convertView;
    }

    /**
     * Child views of one row, stored in the row's tag so findViewById runs once per inflated row.
     */
    class ViewHolder {
        public TextView tvSendTime;
        public TextView tvUserName;
        public TextView tvContent;
        public TextView tv_nickname;
        public ImageView iv_master_pic;
        public ImageView iv_head, iv_pic;
        public ImageView iv_voice;
        public SeekBar skbProgress;
        public TextView videoPlayUrl;
        public TextView textview;
        public ImageView iv_video;
        public Button button;
        public boolean isComMsg = true;

    }

    /**
     * Values returned by getItemViewType.
     */
    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }
}
