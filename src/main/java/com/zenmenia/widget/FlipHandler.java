/*
 * Animates the tilt of a BlockImageView touched away from its centre, stepping the angle by two
 * degrees per message on the handler's looper. It fires the view's click listener when the tilt
 * returns to flat. Message 1 starts tilting in, 2 continues in, 6 snaps to the limit and 3 tilts
 * back out. It reads horizontalDrag, clickSuppressed and clickListener from the view and sets the
 * view's idle flag.
 */
package com.zenmenia.widget;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.SoundEffectConstants;

class FlipHandler extends Handler {
    final BlockImageView view;
    private Matrix matrix = new Matrix();
    private float angle = 0;

    FlipHandler(BlockImageView view) {
        super ();
        this.view = view;
    }

    @Override
    public void handleMessage (Message message)
    {
        super.handleMessage(message);
        matrix.set(view.getImageMatrix());
        switch (message.what)
        {
            case 1:
                angle = 0;
                view.applyRotation(
                        matrix,
                        view.horizontalDrag ? angle : 0f,
                        view.horizontalDrag ? 0f : angle);
                view.flipHandler.sendEmptyMessage(2);
                break;
            case 2:
                view.applyRotation(
                        matrix,
                        view.horizontalDrag ? angle : 0f,
                        view.horizontalDrag ? 0f : angle);
                // With the view's limit of 10, the in-steps apply 0, 0, 2, 4, 6, 8 and 10. At 10
                // the chain stops and idle is set.
                if (angle < view.getAngleLimit())
                {
                    view.flipHandler.sendEmptyMessageDelayed(2, 0);
                }// if
                else view.idle = true;
                angle = angle + 1f + 1f;
                break;
            case 3:
                view.applyRotation(
                        matrix,
                        view.horizontalDrag ? angle : 0f,
                        view.horizontalDrag ? 0f : angle);
                if (angle > 0)
                {
                    view.flipHandler.sendEmptyMessage(3);
                }// if
                else
                {
                    view.idle = true;
                    if (!view.clickSuppressed && view.clickListener != null)
                    {
                        view.playSoundEffect(SoundEffectConstants.CLICK);
                        view.clickListener.onClick();
                    } //if
                }// else
                angle = angle - 1f - 1f;
                break;
            case 6:
                // Release jumps straight to the limit whatever angle was reached. Message 3 then
                // applies 10, 8 and so on down to 0, and clicks at 0.
                angle = view.getAngleLimit();
                view.applyRotation(
                        matrix,
                        view.horizontalDrag ? angle : 0f,
                        view.horizontalDrag ? 0f : angle);
                view.flipHandler.sendEmptyMessage(3);
        }// switch
    }// handleMessage
}
