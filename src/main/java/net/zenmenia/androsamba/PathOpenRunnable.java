package net.zenmenia.androsamba;

//runnable
class PathOpenRunnable implements Runnable {

    PathOpenRunnable(SambaExplorer a, String s) {
        explorer=a;
        path = s;
    }

    public void run() {
        // Opens the path captured at construction.
        explorer.openPath(path);
    }

    final SambaExplorer explorer;
    final String path;
}
