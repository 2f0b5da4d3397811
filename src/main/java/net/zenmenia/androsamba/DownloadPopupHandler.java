/*
 * Carries out popup actions on the handler's thread according to message.what. It can stop the
 * popup service, take focus away from window 0, move a window to computed bounds, or show the
 * popup window beside its container.
 */
package net.zenmenia.androsamba;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.innocomm.standout.ui.Window;

class DownloadPopupHandler extends Handler {

    final DownloadPopup popup;

    DownloadPopupHandler(DownloadPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message message) {
        Rect rect = null;
        int offset = 0;
        switch (message.what) {
            case DownloadPopup.MSG_RESUME:
                popup.stopSelf();
                break;
            case DownloadPopup.MSG_PAUSE:
                Window current = popup.getWindow(0);
                if (current != null && current.focused) {
                    current.onFocus(false);
                    break;
                }
                break;
            case DownloadPopup.MSG_ANIMATE:
                // message.obj must be the Integer window id. A missing window is ignored, and only
                // the top-left corner of the computed rectangle is applied.
                Window window = popup.getWindow((Integer) message.obj);
                if (window != null) {
                    rect = new Rect(0, 0, 0, 0);
                    popup.computePopupBounds(rect);
                    Window.Editor editor = window.edit();
                    editor.setPosition(rect.left, rect.top);
                    editor.commit();
                    break;
                }
                break;
            case DownloadPopup.MSG_HIDE:
                if (popup.popupWindow != null) {
                    // centre the popup horizontally over the container, just below it
                    offset = ((popup.popupWindow.getWidth() - popup.container.getWidth()) / 2) + 1;
                    popup.popupWindow.showAtLocation(popup.container, Gravity.NO_GRAVITY, -offset, popup.container.getHeight() + 2);
                    break;
                }
                break;
            default:
                break;
        }
    }

}
