/*
 * Holds an item's callTimes, calleePhone, voiceTime and playing state plus a button toggle,
 * voiceUrl, playTime, progress and max, all with getters and setters that return this for
 * chaining.
 */
package com.zalterix.xiaole.mj.bean;

public class VoiceItemBean {
    /**
     * These four fields are public, so direct writes and setter calls change the same state; the
     * fields below are reached only through their accessors.
     */
    public long callTimes;
    public String calleePhone;
    public long voiceTime;
    public boolean isPlaying;

    private boolean btnOpenOrClose;
    private String voiceUrl;
    private long playTime;
    /**
     * An int, while playTime and max are long, so a long value needs a cast to be stored here.
     */
    private int progress;
    private long max;

    public long getMax() {
        return max;
    }

    public VoiceItemBean setMax(long max) {
        this.max = max;
        return this;
    }

    public boolean isBtnOpenOrClose() {
        return btnOpenOrClose;
    }

    public VoiceItemBean setBtnOpenOrClose(boolean btnOpenOrClose) {
        this.btnOpenOrClose = btnOpenOrClose;
        return this;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public VoiceItemBean setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
        return this;
    }

    public long getPlayTime() {
        return playTime;
    }

    public VoiceItemBean setPlayTime(long playTime) {
        this.playTime = playTime;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public VoiceItemBean setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public long getCallTimes() {
        return callTimes;
    }

    public VoiceItemBean setCallTimes(long callTimes) {
        this.callTimes = callTimes;
        return this;
    }

    public String getCalleePhone() {
        return calleePhone;
    }

    public VoiceItemBean setCalleePhone(String calleePhone) {
        this.calleePhone = calleePhone;
        return this;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public VoiceItemBean setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
        return this;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public VoiceItemBean setPlaying(boolean playing) {
        // The setter is named setPlaying but writes the public isPlaying field, the same one read
        // by isPlaying().
        isPlaying = playing;
        return this;
    }
}
