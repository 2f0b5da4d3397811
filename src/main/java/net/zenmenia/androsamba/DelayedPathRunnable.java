package net.zenmenia.androsamba;

//runnable
class DelayedPathRunnable implements Runnable {

    DelayedPathRunnable(SambaExplorer a,String s) {
        explorer=a;
        path=s;
    }

    public void run() {
        // Opens the path captured at construction, whenever the runnable is posted.
        explorer.openPath(path);
    }

    final SambaExplorer explorer;
    final String path;
}
