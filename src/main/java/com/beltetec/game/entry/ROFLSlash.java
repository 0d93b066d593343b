/*
 * Covers the activity with a full-screen coloured view and a centred square logo, fades the logo
 * in and, after 1000, plays a sound from a Scheduler callback. A second Scheduler callback posts a
 * message to this handler after the given duration, and handleMessage removes both views.
 * ROFLPlayerActivity.removeSlash sends the same message, and the fields are nulled on removal, so
 * whichever message comes second does nothing.
 */
package com.beltetec.game.entry;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beltetec.game.common.ISchedulerCallback;
import com.beltetec.game.common.Scheduler;

public class ROFLSlash extends Handler{
    private ImageView logo;
    private View background;

    public ROFLSlash(final Activity activity, int duration) {
        FrameLayout.LayoutParams backLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backLp.gravity = Gravity.CENTER;
        background = new View(activity);
        background.setBackgroundColor(Color.parseColor("#fffcf7"));
        // The background is added first, so the logo added after it draws on top.
        activity.addContentView(background, backLp);

        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Three fifths of the shorter side: on 1080x1920 this is min(648, 1152) = 648, giving a
        // 648x648 logo.
        int size = Math.min(dm.widthPixels * 3 / 5, dm.heightPixels * 3 / 5);
        logoLp.width = size;
        logoLp.height = size;
        logoLp.gravity = Gravity.CENTER;
        logo = new ImageView(activity);
        logo.setImageResource(R.drawable.logo);
        activity.addContentView(logo, logoLp);

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        // The fade-in lasts 2500 ms, whatever the splash duration is.
        fadeIn.setDuration(2500);
        logo.startAnimation(fadeIn);

        new Scheduler().schedule(1000, new ISchedulerCallback() {
            @Override
            public void onTimeout() {//播放开场音效
                // The sound is not tied to removal and still plays if the splash is removed early.
                MediaPlayer mp = MediaPlayer.create(activity, R.raw.cheer);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // The player is released when playback ends.
                        player.release();
                    }
                });
                mp.start();
            }
        });

        new Scheduler().schedule(duration, new ISchedulerCallback() {
            @Override
            public void onTimeout() {//到时移除开机画面
                // Posts to this handler rather than removing views here, so removal runs on the
                // handler's thread.
                sendEmptyMessage(0);
            }
        });
    }

    public void handleMessage(Message msg) {
        // Null checks make a second message, from the timer or from removeSlash, a no-op.
        if(background != null) {
            ((ViewGroup) background.getParent()).removeView(background);
            background = null;
        }

        if(logo != null) {
            ((ViewGroup) logo.getParent()).removeView(logo);
            logo = null;
        }
    }
}
