/*
 * Lists call records and, for rows that have a recording, gives them an inline audio player, with
 * one MediaPlayer and one SeekBarUpdater shared by all rows. Tapping a row's play icon runs
 * MyAudioChat.onClick. On a new row it resets the previous row and, 100 ms later, loads the
 * recording through changevoice and playOnlineSound; on the active row it toggles pause and
 * resume. currentPlayingPosition and seekBarUpdater.playingHolder together mark the active row,
 * and the updater polls the player every 50 ms to drive that row's bar and time labels.
 */
package com.zalterix.xiaole.mj.adapter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.mj.bean.CallNote2;
import com.zalterix.xiaole.mj.util.DataUtil;

import java.io.IOException;
import java.util.List;

public class NoteVoicesItemAdapter2 extends RecyclerView.Adapter<NoteVoicesItemAdapter2.MyAudioChat> {

    private List<CallNote2> audioChats; // 语音通话信息
    /**
     * Index into audioChats of the active row; voicepause, voiceplay and changevoice read the
     * record path at this index.
     */
    private int currentPlayingPosition;//当前正在播放的position
    /**
     * A single Runnable instance, so removeCallbacks on a seek bar cancels exactly the pending
     * refresh for that bar.
     */
    NoteVoicesItemAdapter2.SeekBarUpdater seekBarUpdater;
    /**
     * One player serves every row; loading a new recording resets it, so only one recording plays
     * at a time.
     */
    private MediaPlayer mediaPlayer;
    String url;//当前播放的音频地址

    public NoteVoicesItemAdapter2(List<CallNote2> audioChats) {
        this.audioChats = audioChats;
        // NO_POSITION matches no adapter position, so until a row is tapped every row binds with a
        // reset bar.
        currentPlayingPosition=RecyclerView.NO_POSITION;
        seekBarUpdater=new NoteVoicesItemAdapter2.SeekBarUpdater();
        mediaPlayer = new MediaPlayer();
    }

    @NonNull
    @Override
    public MyAudioChat onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mj_item_voice_list, parent, false);
        return new MyAudioChat(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAudioChat playingHolder, int position) {

        // Rows are recycled, so the active row may come back in a different holder. The updater is
        // re-pointed at it and restarted here, while every other holder stops any refresh left on
        // its bar and shows zero progress.
        if(position==currentPlayingPosition){
            seekBarUpdater.playingHolder = playingHolder;
            playingHolder.seekbar.post(seekBarUpdater);
        }else{
            playingHolder.seekbar.removeCallbacks(seekBarUpdater);
            playingHolder.seekbar.setProgress(0);
        }

        playingHolder.tvcallTime.setText(audioChats.get(position).getStart_time());
        playingHolder.tv_callee_num.setText(DataUtil.getAvaliablePhoneStr(audioChats.get(position).getCallee()));

        // Rows without a record path keep their layout space (INVISIBLE) but show no player.
        if(!TextUtils.isEmpty(audioChats.get(position).getRecord_path())){ //说明有录音文件，则显示音频播放图标
            playingHolder.lin_right_contains.setVisibility(View.VISIBLE);
            playingHolder.tv_time.setText(audioChats.get(position).getSound_time()+ "\u79d2");
            playingHolder.tv_time_right.setText(DataUtil.formatTime(audioChats.get(position).getSound_time()+""));
            // The inline player's visibility follows the bean's isPlaying flag, not the adapter's
            // currentPlayingPosition.
            if(audioChats.get(position).isPlaying()){
                playingHolder.lin_play_voice_contains.setVisibility(View.VISIBLE);
            }else{
                playingHolder.lin_play_voice_contains.setVisibility(View.GONE);
            }

        }else{
            playingHolder.lin_right_contains.setVisibility(View.INVISIBLE);
            playingHolder.lin_play_voice_contains.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return audioChats.size();
    }

    public class MyAudioChat extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvcallTime, tv_time, tv_time_left,tv_time_right,tv_callee_num;  //通话时间、时长、播放进度时间和被叫号码
        public ImageView img_play;  //语音播放图标
        public LinearLayout lin_play_voice_contains, lin_right_contains;  //语音文件包含框、两端分布包含框、
        public SeekBar seekbar;
        /**
         * True while this holder shows the pause icon; onClick reads it to decide between pausing
         * and resuming.
         */
        public boolean isplaying;

        MyAudioChat(View view) {
            super(view);

            tvcallTime = view.findViewById(R.id.tv_call_time);
            tv_callee_num=view.findViewById(R.id.tv_callee_num);
            tv_time = view.findViewById(R.id.tv_time);
            img_play = view.findViewById(R.id.img_play);
            tv_time_left = view.findViewById(R.id.tv_time_left);
            tv_time_right=view.findViewById(R.id.tv_time_right);


            lin_play_voice_contains = view.findViewById(R.id.lin_play_voice_contains);
            lin_right_contains = view.findViewById(R.id.lin_right_contains);
            seekbar = view.findViewById(R.id.seekbar);
            img_play.setOnClickListener(this);


        /* 进度条调拖拽 */
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Progress equals milliseconds because SeekBarUpdater sets
                // the bar's max to the player's duration, so dragging to 30000 seeks to 30 s. The
                // updater's own setProgress calls pass fromUser false and so cause no seek.
                if (fromUser)
                    mediaPlayer.seekTo(progress);//跳转到拖动的位置
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        }

        @Override
        public void onClick(View v) {
            // A tap on a row other than the active one switches recordings; a tap on the active
            // row only toggles playback.
            if (this.getAdapterPosition()!=currentPlayingPosition){//重新初始化资源
                // Null before the first tap. Otherwise the previous row's bar, icon, time label
                // and flag are reset before this row takes over.
                if(seekBarUpdater.playingHolder!=null){
                    seekBarUpdater.playingHolder.seekbar.removeCallbacks(seekBarUpdater);
                    seekBarUpdater.playingHolder.seekbar.setProgress(0);
                    seekBarUpdater.playingHolder.lin_play_voice_contains.setVisibility(View.GONE);
                    seekBarUpdater.playingHolder.img_play.setImageResource(R.mipmap.icon_play);
                    seekBarUpdater.playingHolder.tv_time_left.setText("00:00:00");
                    seekBarUpdater.playingHolder.isplaying=false;
                }
                // The new index is recorded before the delayed load, because changevoice reads the
                // record path from currentPlayingPosition.
                currentPlayingPosition=getAdapterPosition();
                seekBarUpdater.playingHolder=this;
                seekBarUpdater.playingHolder.lin_play_voice_contains.setVisibility(View.VISIBLE);
                seekBarUpdater.playingHolder.img_play.setImageResource(R.mipmap.icon_pause);

                Handler handler = new Handler();//当切换资源时，这里设置延时
                // The updater and the load start 100 ms later, on the handler of the thread that
                // ran onClick.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        seekbar.post(seekBarUpdater);
                        seekBarUpdater.playingHolder.isplaying=true;
                        changevoice();//开始播音乐
                    }
                }, 100);

            }else{
                /* 相同资源切换播放状态 */
                if(seekBarUpdater.playingHolder.isplaying){
                    seekBarUpdater.playingHolder.img_play.setImageResource(R.mipmap.icon_play);
                    seekBarUpdater.playingHolder.isplaying=false;
                    voicepause();  //暂停播放
                }else{
                    seekBarUpdater.playingHolder.img_play.setImageResource(R.mipmap.icon_pause);
                    seekBarUpdater.playingHolder.isplaying=true;
                    voiceplay();  //继续播放
                }
            }
        }
    }


    //通用资源播放方法,url为音频资源  (对于网络资源)
    private void playOnlineSound(String url) {
        try {
            // reset returns the shared player to idle so that a new data source can be set even
            // while a recording is playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // prepare blocks the calling thread until the source is ready or an IOException is
            // thrown.
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback ends, the row at playingHolder shows the play icon again. The
                    // next tap on it therefore goes through voiceplay.
                    seekBarUpdater.playingHolder.img_play.setImageResource(R.mipmap.icon_play);
                    seekBarUpdater.playingHolder.isplaying=false;
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

                    // Returning false means the player falls through to its completion listener
                    // after an error.
                    return false;
                }
            });
        } catch (IOException e) {
            // The recording cannot be loaded: the row goes back to not playing, and a later tap
            // on it loads it again.
            currentPlayingPosition=RecyclerView.NO_POSITION;
            seekBarUpdater.playingHolder.lin_play_voice_contains.setVisibility(View.GONE);
            seekBarUpdater.playingHolder.img_play.setImageResource(R.mipmap.icon_play);
            seekBarUpdater.playingHolder.isplaying=false;
        }
    }


    /* 定时刷新当前播放项的进度条和时间 */
    public class SeekBarUpdater implements Runnable {
        public MyAudioChat playingHolder;
        public void run() {
            try {
                // The holder may have been recycled for another position. In that case the refresh
                // stops instead of writing the player's progress into an unrelated row.
                if(playingHolder.getAdapterPosition()==currentPlayingPosition) {
                    // Max and progress are both in milliseconds, while the labels get whole
                    // seconds: a duration of 65000 ms is passed to formatTime as "65".
                    playingHolder.seekbar.setMax(mediaPlayer.getDuration());
                    playingHolder.seekbar.setProgress(mediaPlayer.getCurrentPosition());
                    playingHolder.tv_time_right.setText(DataUtil.formatTime(mediaPlayer.getDuration()/1000+""));
                    playingHolder.tv_time_left.setText(DataUtil.formatTime(mediaPlayer.getCurrentPosition()/1000+""));
                    // Re-posting itself on the bar keeps the refresh going at 50 ms intervals
                    // until a removeCallbacks or a position mismatch stops it.
                    playingHolder.seekbar.postDelayed(this,50);//每过50毫秒调用一次自己
                }else {
                    playingHolder.seekbar.removeCallbacks(seekBarUpdater);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /* 资源暂停 */
    private  void  voicepause(){
        url = audioChats.get(currentPlayingPosition).getRecord_path();
        // Pausing a player that is not playing is skipped.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
    }

    /* 资源播放  */
    private  void  voiceplay(){
        url = audioChats.get(currentPlayingPosition).getRecord_path();
        // A paused or stopped player resumes from its current position. If it is already running,
        // the recording at the active index is loaded again from the start through
        // playOnlineSound.
        if(!mediaPlayer.isPlaying()){
            mediaPlayer.start();
        }else{
            playOnlineSound(url);
        }
    }

    /*  切换播放资源   */
    private  void  changevoice(){
         // The path is re-read at the index set by onClick, so the row's latest record path is the
         // one loaded.
         url = audioChats.get(currentPlayingPosition).getRecord_path();
        playOnlineSound(url);
    }



    /* 获取播放资源的索引  */
    public int getCurrentPlayingPosition(){
        return currentPlayingPosition;
    }

    /* 对外提供MediaPlayer对象 */
    public MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }


}
