/*
 * A main-looper Handler steps through the frames. The constructor posts the first step at once,
 * and each step shows the current frame and reposts itself after duration ms. Frames keep changing
 * on the main thread until the sequence ends or release removes the pending step.
 */
package cn.veltefen.sdk.plugin.impl.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.veltefen.sdk.plugin.impl.ResUtils;

/**
 * Plays the frames (drawable ids of cn.veltefen.sdk.plugin.impl.R) as the view's background, one
 * every duration ms, from construction until release.
 */
public class FrameAnimation {

    private final ImageView imageView;
    private final int[] frameRes;
    private final int duration;
    private final boolean isRepeat;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnimationListener animationListener;
    private int index;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // Example: 3 frames at 100 ms show at 0, 100 and 200 ms. At 300 ms a one-shot run
            // fires onAnimationEnd and stops reposting, while a repeating one restarts at frame 0
            // and fires onAnimationRepeat.
            if (index == frameRes.length) {
                if (!isRepeat) {
                    if (animationListener != null) {
                        animationListener.onAnimationEnd();
                    }
                    return;
                }
                index = 0;
                if (animationListener != null) {
                    animationListener.onAnimationRepeat();
                }
            }
            imageView.setBackgroundResource(ResUtils.id(imageView.getContext(), frameRes[index++]));
            handler.postDelayed(this, duration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean isRepeat) {
        this.imageView = imageView;
        this.frameRes = frameRes;
        this.duration = duration;
        this.isRepeat = isRepeat;
        handler.post(nextFrame);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
        // onAnimationStart fires on registration, which can be after frames are already showing;
        // passing null throws here.
        listener.onAnimationStart();
    }

    public void release() {
        handler.removeCallbacks(nextFrame);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();

        void onAnimationPause();
    }
}
