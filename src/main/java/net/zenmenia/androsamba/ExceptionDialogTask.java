/*
 * Shows an exception in an alert dialog on the given activity. The dialog is titled with the
 * exception's text and lists its stack frames one per line.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.app.AlertDialog;

final class ExceptionDialogTask implements Runnable {
    final Exception exception;
    final Activity activity;

    ExceptionDialogTask(Exception exception, Activity activity) {
        this.exception = exception;
        this.activity = activity;
    }

    @Override
    public void run() {
        StackTraceElement[] stack = exception.getStackTrace();
        String message = "";
        // Each frame is appended with a trailing newline, so an empty stack gives an empty
        // message.
        for (int i = 0; i < stack.length; i++) {
            message = new StringBuilder().append(message).append(stack[i].toString()).append("\n").toString();
        }
        new AlertDialog.Builder(activity).setMessage(message).setTitle(exception.toString()).show();
    }
}
