/*
 * Plays one live audio broadcast and shows its details. On creation the screen fetches a JSON feed
 * over HTTP and parses it with Gson on a background thread. It then fills the header, title and
 * compere views from the first data entry and hands that entry's audio URL to the bound
 * PlayMp3Service. State is shared through three fields: mp3Binder, which is set when the service
 * connection reports in; zhibo_url, which the parse step writes and the start/stop toggle reads;
 * and a local MediaPlayer prepared for the same URL and released in onDestroy. Users can also post
 * a comment, open the comment list, or leave via the back image or back key.
 */
package com.quadator.taishan.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.constant.POQDOutputContants;
import com.melnedor.models.POQDAudioTwoModel;
import com.melnedor.models.POQDZhiboAudioOneModel;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDHttpUtils;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.galveza.service.PlayMp3Service;
import com.galveza.view.PowerImageViewGif;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener. onClick tells the four views registered in onCreate
 * apart by their view id.
 */
public class POQDRadionStationZhiboDetailListActivity3 extends POQDBaseActivity
        implements View.OnClickListener {

    @ViewInject(id = R.id.radio_station_detail_title_start)
    ImageView radio_station_detail_title_start;
    @ViewInject(id = R.id.radio_station_detail_title_photo_zhibo)
    ImageView radio_station_detail_title_photo;
    @ViewInject(id = R.id.radio_station_layout_parent)
    RelativeLayout radio_station_layout_parent;
    @ViewInject(id = R.id.zhibo_pinglun_count)
    Button zhibo_pinglun_count;
    @ViewInject(id = R.id.zhibo_send_button)
    Button zhibo_send_button;
    @ViewInject(id = R.id.radio_zhibo_top_title)
    POQDMyTextView radio_zhibo_top_title;
    @ViewInject(id = R.id.radio_zhibo_top_count)
    POQDMyTextView radio_zhibo_top_count;
    @ViewInject(id = R.id.radio_zhibo_bottom_title)
    POQDMyTextView radio_zhibo_bottom_title;
    @ViewInject(id = R.id.radio_zhibo_bottom_name)
    POQDMyTextView radio_zhibo_bottom_name;
    @ViewInject(id = R.id.radio_zhibo_bottom_description)
    POQDMyTextView radio_zhibo_bottom_description;
    @ViewInject(id = R.id.radio_zhibo_bottom_url)
    POQDMyTextView radio_zhibo_bottom_url;
    @ViewInject(id = R.id.zhibo_pinglun_EditText)
    EditText zhibo_pinglun_EditText;
    @ViewInject(id = R.id.zhibo_artrist_img)
    ImageView zhibo_artrist_img;
    @ViewInject(id = R.id.radio_station_backup_img)
    ImageView radio_station_backup_img;
    /**
     * It is loaded with a linear interpolator so it runs at an even speed. It is started on the
     * header photo while the service reports playing, and cleared otherwise.
     */
    Animation operatingAnim = null;
    private ViewHolder holder = null;
    public int audio_size = 0;
    private AudioManager audioManager = null;
    /**
     * It is used only by asynGetForZhiboAudio to request the live feed.
     */
    public FinalHttp finalHttp = new FinalHttp();
    /**
     * doInBackground writes this field off the UI thread and onPostExecute reads it. It stays null
     * until a parse succeeds.
     */
    private POQDZhiboAudioOneModel audioModel;
    private FinalBitmap bitmapFinal = null;
    int postion_now = 0;
    String flag = "";
    public String mediaPlayingFlag = "start";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radio_station_zhibo_detail);
        // The activity is added to the shared ActivityManager instance as soon as it is created.
        ActivityManager.getInstance().addActivity(this);

        // This lets a description longer than its view be scrolled inside the view.
        radio_zhibo_bottom_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        bitmapFinal = FinalBitmap.create(getApplicationContext());
        // The feed request goes out before bindService below. Its result and the service
        // connection both arrive later as separate callbacks.
        asynGetForZhiboAudio();
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.imageview_circle_tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        radio_station_detail_title_start.setOnClickListener(this);
        radio_station_backup_img.setOnClickListener(this);
        zhibo_send_button.setOnClickListener(this);
        zhibo_pinglun_count.setOnClickListener(this);
        // This connection only stores the binder. A disconnect leaves mp3Binder at its last value.
        mSc = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mp3Binder = (PlayMp3Service.NatureBinder) service;
            }
        };
        // BIND_AUTO_CREATE creates the service if needed. The same mSc is passed to unbindService
        // in onDestroy.
        bindService(new Intent(this, PlayMp3Service.class), mSc, Context.BIND_AUTO_CREATE);


    }

    /**
     * A comment is sent only when its text is longer than four characters. For example, "hello"
     * (5) is sent, while "good" (4) only shows a short toast and the text stays in the field.
     */
    private void submitPinglun() {
        if (zhibo_pinglun_EditText.getText().toString().length() > 4) {
            // The text is spliced into a query URL, CR/LF dropped and the rest encoded. The news id
            // and user id follow between the fixed parts.
            String zhibo_pinglun = POQDOutputContants.USER_COMMENTONEPART2 + Uri.encode(zhibo_pinglun_EditText.getText().toString()
                    .replaceAll("\n", "").replaceAll("\r", "")) + POQDConstant.USER_COMMENTTWOPART2 +
                    POQDConstant.LoginNewsID + POQDConstant.USER_COMMENTHREEPART2 + POQDConstant.LoginUserID;
            POQDHttpUtils.asynGet(POQDRadionStationZhiboDetailListActivity3.this, POQDRadionStationZhiboDetailListActivity3.this, zhibo_pinglun);
            Log.e("pinglunurl", zhibo_pinglun);
            // The field is cleared right after the request is issued, without waiting for any
            // reply.
            zhibo_pinglun_EditText.setText("");
        } else {
            Toast.makeText(POQDRadionStationZhiboDetailListActivity3.this, "评论的内容不能小于5个字", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The feed is accepted only when its top-level "error" field equals "0". In that case the
     * whole response text is parsed again by the async task. Any other value, a missing key,
     * malformed JSON or a failed request leaves the screen unfilled and shows no message.
     */
    private void asynGetForZhiboAudio() {
        finalHttp.get("http://api.example/api/audiolive.ashx",
                new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String results) {
                        super.onSuccess(results);
                        try {
                            JSONObject ob = new JSONObject(results);
                            Log.e("audio", "直播的接口内容：" + results);
                            String error = ob.optString("error");
                            if (error.equals("0")) {
                                // The constructor parameter named url receives the raw JSON body
                                // here, not an address.
                                POQDZhiboAudioAsyncTask zhiboAsync = new POQDZhiboAudioAsyncTask(POQDRadionStationZhiboDetailListActivity3.this, results);
                                zhiboAsync.execute();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        // A failed request only calls super, so the views keep their layout
                        // defaults.
                        super.onFailure(t, errorNo, strMsg);

                    }
                });
    }


    /**
     * The task is an inner, non-static class so that doInBackground can assign the activity's
     * audioModel field. The string it is given is returned unchanged as the result, and
     * onPostExecute ignores it.
     */
    public class POQDZhiboAudioAsyncTask extends
            AsyncTask<Void, Void, String> {
        private Context context;
        private String url;


        public POQDZhiboAudioAsyncTask(Context context,
                                       String url) {
            this.context = context;
            this.url = url;


        }

        @Override
        protected String doInBackground(Void... params) {
            // Gson maps the JSON body onto POQDZhiboAudioOneModel, whose getData() list feeds
            // onPostExecute.
            final Gson gson = new Gson();
            POQDZhiboAudioOneModel audioModel = null;

            try {
                audioModel = gson.fromJson(url,
                        POQDZhiboAudioOneModel.class);
                // A JsonSyntaxException skips this assignment, so the outer field keeps its
                // previous value, normally null.
                POQDRadionStationZhiboDetailListActivity3.this.audioModel = audioModel;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }


            return url;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Only the first entry of data is used; nothing is shown without a model or entry.
            // zhibo_url must be set before initMediaplayer, which reads the field rather than
            // taking a parameter.
            if (audioModel == null || audioModel.getData().isEmpty()) {
                return;
            }
            zhibo_url = audioModel.getData().get(0).getAudio_url();

            // The local player is reset or created, and then prepared on zhibo_url.
            initMediaplayer();
            // FinalBitmap loads the background image and the compere photo into their views from
            // the URLs in the entry.
            bitmapFinal.display(radio_station_detail_title_photo, audioModel.getData().get(0).getBgimg());
            bitmapFinal.display(zhibo_artrist_img, audioModel.getData().get(0).getCompere_photo());
            radio_zhibo_top_title.setText(audioModel.getData().get(0).getTitle());
            radio_zhibo_bottom_title.setText(audioModel.getData().get(0).getDescription());

            radio_zhibo_bottom_name.setText(audioModel.getData().get(0).getCompere_name());
            radio_zhibo_bottom_description.setText(audioModel.getData().get(0).getCompere_description());
            // The raw stream address is shown as text in the bottom URL view.
            radio_zhibo_bottom_url.setText(audioModel.getData().get(0).getAudio_url());
            // The count is wrapped in the label's full-width brackets, so a value of 12 reads as
            // the label text followed by "（12）".
            zhibo_pinglun_count.setText("评论（" + audioModel.getData().get(0).getComments_num() + "）");
            radio_zhibo_top_count.setText("播放次数：" + audioModel.getData().get(0).getPlay_num());

            // Any exception from playSong is caught here. The catch block then applies the same
            // images and texts that were set above.
            try {
                // Playback is requested only for a non-null, non-empty URL. Afterwards the start
                // button shows the zhibo_stop image, replacing whatever playSong chose.
                if (zhibo_url != null && !zhibo_url.equals("")) {
                    playSong(zhibo_url);
                    radio_station_detail_title_start.setImageResource(R.drawable.zhibo_stop);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmapFinal.display(radio_station_detail_title_photo, audioModel.getData().get(0).getBgimg());
                bitmapFinal.display(zhibo_artrist_img, audioModel.getData().get(0).getCompere_photo());
                radio_zhibo_top_title.setText(audioModel.getData().get(0).getTitle());
                radio_zhibo_bottom_title.setText(audioModel.getData().get(0).getDescription());

                radio_zhibo_bottom_name.setText(audioModel.getData().get(0).getCompere_name());
                radio_zhibo_bottom_description.setText(audioModel.getData().get(0).getCompere_description());
                radio_zhibo_bottom_url.setText(audioModel.getData().get(0).getAudio_url());
                zhibo_pinglun_count.setText("评论（" + audioModel.getData().get(0).getComments_num() + "）");
                radio_zhibo_top_count.setText("播放次数：" + audioModel.getData().get(0).getPlay_num());
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Service playback is stopped before unbinding, while the binder is still usable.
        if (mp3Binder != null) {
            mp3Binder.stopPlay();
        }
        // Unbinding with the mSc from onCreate ends this activity's binding to PlayMp3Service.
        unbindService(mSc);
        // After release the field is nulled, so any later null check skips the player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Each action string is also used as the key of the int extra that its broadcast carries.
     */
    public static final String ACTION_UPDATE_PROGRESS = "com.galveza.service.UPDATE_PROGRESS";

    public static final String ACTION_UPDATE_DURATION = "com.galveza.service.UPDATE_DURATION";

    public static final String ACTION_UPDATE_CURRENT_MUSIC = "com.galveza.service.UPDATE_CURRENT_MUSIC";
    private MediaPlayer mediaPlayer = null;
    private POQDRadionStationDetailListActivity.ProgressReceiver progressReceiver;

    /**
     * These message codes are dispatched by handler to the three broadcast helpers below.
     */
    private static final int updateProgress = 0x01;
    private static final int updateCurrentMusic = 0x02;
    private static final int updateDuration = 0x03;


    private int currentMax;
    private int currentPosition;
    private int currentMusic;
    /**
     * Being static, this value is shared by every instance of this activity class.
     */
    public static int currentpos = -2;//当前播放的音频
    public static boolean flag_next_previous;
    private static String TAG = "TA_zhibo";
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity.
     * Messages are therefore handled on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case updateProgress:
                    toUpdateProgress();
                    break;
                case updateCurrentMusic:
                    toUpdateCurrentMusic();
                    break;
                case updateDuration:
                    toUpdateDuration();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * While the local player exists and isPlaying is true, the player position in milliseconds is
     * broadcast. The update then re-posts itself 1000 ms later, which forms a once-a-second loop
     * that ends when either condition fails.
     */
    private void toUpdateProgress() {
        if ((mediaPlayer != null) && (isPlaying)) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATE_PROGRESS);
            intent.putExtra(ACTION_UPDATE_PROGRESS, currentPosition);
            sendBroadcast(intent);
            handler.sendEmptyMessageDelayed(updateProgress, 1000);
        }
    }


    /**
     * The duration is sent once per message and not rescheduled. This is the player's total length
     * in milliseconds.
     */
    private void toUpdateDuration() {
        if (mediaPlayer != null) {
            int duration = mediaPlayer.getDuration();
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATE_DURATION);
            intent.putExtra(ACTION_UPDATE_DURATION, duration);
            sendBroadcast(intent);
        }
    }

    /**
     * The index is broadcast whether or not any player exists.
     */
    private void toUpdateCurrentMusic() {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATE_CURRENT_MUSIC);
        intent.putExtra(ACTION_UPDATE_CURRENT_MUSIC, currentMusic);
        sendBroadcast(intent);
    }

    /**
     * zhibo_url is empty until onPostExecute copies the first entry's audio URL into it.
     * initMediaplayer, the start toggle and playSong callers all read it.
     */
    private String zhibo_url = "";
    private String message = "";
    private String play_num = "";

    /**
     * setDataSource and prepareAsync both run in one try block. On any failure the player is
     * released and the field set to null, so onClick and onDestroy then skip it.
     */
    private void initMediaplayer() {

        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            // 如果已经初始化了那么初始化之前先释放一下否则会报错
        } else {
            mediaPlayer = new MediaPlayer();
        }

        try {
            mediaPlayer.setDataSource(zhibo_url);
            // prepareAsync() returns at once, so the UI thread (onPostExecute) does not wait for the
            // stream; the player is prepared later, and start() is valid only from then on.
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            Log.i(TAG, "mediaPlayer init has error" + e.getMessage());
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Exceptions from start(), such as one thrown while the player is still preparing, are printed
     * and otherwise ignored.
     */
    private void playMusic() {

        try {

            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * This field is null until onServiceConnected runs. onResume and onDestroy check for that, and
     * the start toggle requires it.
     */
    private PlayMp3Service.NatureBinder mp3Binder;
    /**
     * This flag gates the progress loop in toUpdateProgress, and stop() clears it.
     */
    private boolean isPlaying = false;
    private List<POQDAudioTwoModel> musicList;
    ServiceConnection mSc;


    /**
     * Only the local player is stopped here. Service playback is stopped in onDestroy, which
     * follows because both callers call finish() next.
     */
    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            isPlaying = false;
        }
    }

    /**
     * Toggles between pause and start. Callers must ensure mediaPlayer is non-null.
     */
    private void pause() {


        if (mediaPlayer.isPlaying() == true) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }


    }

    @Override
    public void onClick(View v) {
        // The ids match the four views given this listener in onCreate. Any other id falls through
        // to default.
        switch (v.getId()) {
            // The back image stops the local player and closes the screen, as the back key does.
            case R.id.radio_station_backup_img:
                stop();
                finish();
                break;
            case R.id.zhibo_send_button:
                submitPinglun();
                break;
            case R.id.radio_station_detail_title_start:
                // This toggle acts on the service player that playSong started, which plays the
                // stream, not on the local MediaPlayer.
                if (mediaPlayer != null && mp3Binder != null) {
                    // The service's own playing state decides the direction of the toggle. This
                    // means the button reflects the service, whatever the local player is doing.
                    if (!mp3Binder.isPlaying()) {
                        playSong(zhibo_url);
                        radio_station_detail_title_start.setImageResource(R.drawable.zhibo_stop);
                    } else {
                        mp3Binder.stopPlay();
                        radio_station_detail_title_photo.clearAnimation();
                        radio_station_detail_title_start.setImageResource(R.drawable.zhibo_play);
                    }
                }
                break;
            // The comment list is opened with the "pinglunurl" extra set to "zhibo".
            case R.id.zhibo_pinglun_count:
                Intent toOtherIntent = new Intent(POQDRadionStationZhiboDetailListActivity3.this, POQDNewCommentListActivity.class);
                toOtherIntent.putExtra("pinglunurl", "zhibo");
                startActivity(toOtherIntent);
                break;

            default:
                break;
        }
    }

    /**
     * The volume keys adjust the music stream and show the system volume UI, and the back key
     * behaves like the back image. Because true is returned for every key code, all key events are
     * consumed here, including keys this switch does not handle.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;


            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;

            case KeyEvent.KEYCODE_BACK:
                stop();
                finish();
                break;
            default:
                break;
        }

        return true;

    }

    /**
     * This runs only when the activity handles configuration changes itself. It shows a toast for
     * the new orientation, plus an extra toast when the animation has already started.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ((operatingAnim != null) && (radio_station_detail_title_photo != null)) {
            if (operatingAnim.hasStarted()) {
                toast("我横屏了");
            }

        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) // 横
            Toast.makeText(POQDRadionStationZhiboDetailListActivity3.this, "landscape", Toast.LENGTH_SHORT).show();
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) // 竖
            Toast.makeText(POQDRadionStationZhiboDetailListActivity3.this, "portrait", Toast.LENGTH_SHORT).show();
    }

    class ViewHolder {
        public POQDMyTextView radio_station_detail_listview_item_title;
        private POQDMyTextView radio_station_detail_listview_item_title_date;
        private ImageView radio_station_detail_listview_img2;
        private ImageView radio_station_detail_listview_img3;
        private POQDMyTextView radio_station_detail_listview_item_title_right;
        private PowerImageViewGif radio_station_detail_listview_img;
    }

    /**
     * This builds a fresh animation the same way onCreate does and replaces operatingAnim. A view
     * already running the old instance keeps it until startAnimation is called again.
     */
    public void imageviewCircleAuto() {

        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.imageview_circle_tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    /**
     * The application context is used, so the toast does not hold a reference to this activity.
     */
    public void toast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This block is skipped while the binder is not yet connected, for example on a first
        // resume that comes before onServiceConnected.
        if (mp3Binder != null) {
            if (mp3Binder.isPlaying()) {
                radio_station_detail_title_start.setImageResource(R.drawable.zhibo_stop);
                radio_station_detail_title_photo.startAnimation(operatingAnim);
            } else {
                radio_station_detail_title_start.setImageResource(R.drawable.zhibo_play);
                radio_station_detail_title_photo.clearAnimation();
            }

            // After the button and animation match the service state, the service is told to
            // notify the activity.
            mp3Binder.notifyActivity();
        }
    }

    /**
     * The service is asked to play the URL, and its isPlaying() is checked right away to choose
     * the animation and button image. Both callers then set the button to zhibo_stop, so only the
     * animation choice made here lasts.
     */
    private void playSong(final String zhibo_url) {
        mp3Binder.startPlay(zhibo_url);

        if (mp3Binder.isPlaying()) {

            radio_station_detail_title_photo.startAnimation(operatingAnim);
            radio_station_detail_title_start.setImageResource(R.drawable.radio_station_detail_title_stop);
        } else {
            radio_station_detail_title_photo.clearAnimation();
            radio_station_detail_title_start.setImageResource(R.drawable.radio_station_detail_title_start);
        }

    }


}
