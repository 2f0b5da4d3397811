/*
 * Runnable that calls launch on the given activity, so the launch can be posted to a handler.
 */
package net.zenmenia.androsamba;

class LaunchRunnable implements Runnable {
	final LaunchActivity activity;
	LaunchRunnable(LaunchActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.launch();
	}
	
}
