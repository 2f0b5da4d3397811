/*
 * Runs the press animation for a BlockImageView touched in its centre. Message 1 shrinks the
 * image, 6 grows it back once the shrink has finished, 2 drives the steps of either, and 3
 * re-enables pressing and fires the click. The view's idle, pendingRestore and readyToRotate flags
 * coordinate these messages.
 */
package com.zenmenia.widget;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.SoundEffectConstants;

class ZoomHandler extends Handler {
    final BlockImageView view;
    private Matrix matrix = new Matrix();
    private int step = 0;
    private float scale;

    ZoomHandler(BlockImageView view) {
        super ();
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        matrix.set(view.getImageMatrix());
        switch (message.what)
        {
            case 1:
                if (!view.idle) break;// ignore message
                view.idle = false;
                step = 0;
                // The fourth root is applied five times per animation, once here and four times in
                // message 2. With zoomFactor 0.95 the image ends at 0.95^1.25, about 0.938, of its
                // size.
                scale = (float) (Math.sqrt(Math.sqrt(view.zoomFactor)));
                view.applyZoom(matrix, scale);
                view.zoomHandler.sendEmptyMessage(2);
                break;
            case 2:
                if (step < 4)
                {
                    view.applyZoom(matrix, scale);
                    view.zoomHandler.sendEmptyMessageDelayed(2, 0);
                }
                else
                {
                    view.idle = true;
                    if (view.pendingRestore)
                    {
                        view.pendingRestore = false;
                        view.zoomHandler.sendEmptyMessageDelayed(3, 0);
                    }// if
                }// else
                ++step;
                break;
            case 3:
                view.readyToRotate = true;
                if (!view.clickSuppressed && (view.clickListener != null))
                {
                    view.playSoundEffect(SoundEffectConstants.CLICK);
                    view.clickListener.onClick();
                } //if
                break;
            case 6: // from ACTION_UP or ACTION_CANCEL
                // While the shrink is still running, this message reposts itself, so the grow
                // starts from the fully shrunk matrix. It then uses the reciprocal root so its
                // five steps undo the shrink.
                if (!view.idle) view.zoomHandler.sendEmptyMessage(6);// retry until the zoom-in has finished
                else
                {
                    view.idle = false;
                    view.pendingRestore = true;
                    step = 0;
                    scale = (float) (Math.sqrt(Math.sqrt(1f / view.zoomFactor)));
                    view.applyZoom(matrix, scale);
                    view.zoomHandler.sendEmptyMessage(2);
                }// else
        }// switch
    }// handleMessage
}
