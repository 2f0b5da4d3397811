/*
 * Shows the explorer's error dialog for a failed listing, but only when quiet mode is off and the
 * list has no entries to show.
 */
package net.zenmenia.androsamba;

class ErrorDialogTask implements Runnable {
    final SambaExplorer.ErrorInfo info;

    ErrorDialogTask(SambaExplorer.ErrorInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        if (!info.explorer.quietMode && (info.explorer.entries == null
                || info.explorer.entries.size() <= 0)) {
            // A messageId of -1 leaves info.message untouched.
            if (info.messageId != -1) {
                String message = info.explorer.getString(info.messageId);
                if (info.detail != null) {
                    message = new StringBuilder().append(message).append(":\n").append(info.detail).toString();
                    // Example: a 250-character message becomes its first 199 characters plus
                    // "...", 202 characters in all.
                    if (message.length() > 200) {
                        message = message.substring(0, 199) + "...";
                    }
                }
                info.message = message;
            }
            info.explorer.showDialog(12);
        }
    }
}
