/*
 * Process-wide client for the music service. start records the URL, context and PlaybackListener,
 * registers a MusicReceiver for the progress, duration and stop broadcasts, and sends a play
 * command marked "replace" so that the service reloads the source. stop unregisters the receiver
 * and sends a stop command. The static playState mirrors the last command sent.
 */
package com.alvivia.acloud.os.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PlayState{
    private String musicUrl;
    private Context context;
    private static PlayState instance;
    public static int playState;
    PlaybackListener listener;
    private boolean registered;
    private BroadcastReceiver receiver = new MusicReceiver(this);
    private PlayState(){
    }
    public static synchronized PlayState getInstance(){
        if(instance == null){
            instance = new PlayState();
        }
        return instance;
    }
    /**
     * Builds the {url, command, mode} array that the service reads from "_data". Setting the
     * package keeps the intent within this app.
     */
    private void sendCommand(String replace) {
        try {
            playState = 1;
            Intent intent = new Intent();
            String[] data = new String[] { musicUrl,
                    "1", replace};
            intent.setPackage(context.getPackageName());
            intent.putExtra("_data", data);
            intent.setAction("com.alvivia.media.MUSIC_SERVICE");
            // 启动音乐播放服务
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void start(Context context,PlaybackListener listener, String fileName){
        // Unregisters from the old context before this.context is replaced, because a receiver
        // must be unregistered from the context it was registered with.
        if(registered){
            registered = false;
            try {
                this.context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.musicUrl = fileName;
        this.context = context;
        this.listener = listener;
        this.registerReceivers();
        sendCommand("replace");
    }
    public void registerReceivers(){
        this.registered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alvivia.music.currentTime");
        filter.addAction("com.alvivia.music.duration");
        filter.addAction("com.alvivia.music.stop");
        context.registerReceiver(receiver, filter);
    }
    public void stop() {
        try {
            playState = 3;
            // The registered flag prevents a second unregister, which would throw, if stop is
            // reached both from MusicReceiver and from the caller.
            if(registered){
                registered = false;
                context.unregisterReceiver(receiver);
            }
                Intent intent = new Intent();
                intent.setPackage(context.getPackageName());
                intent.setAction("com.alvivia.media.MUSIC_SERVICE");
                intent.putExtra(
                        "_data",
                        new String[] { musicUrl,
                                "3", "unreplace" });
                context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
