/*
 * Passes a ResultReceiver callback on to a listener that can be swapped after construction.
 */
package net.zenmenia.androsamba;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class HttpResultReceiver extends ResultReceiver {
  private ResultListener listener;
    
  public HttpResultReceiver(Handler handler) {
    super(handler);
  }
    
  public void setListener(ResultListener listener) {
	    this.listener = listener;
  }
    
  public interface ResultListener {
	    public void onResult(int httpCode, Bundle resultData);
  }
  
  /**
   * Results that arrive before setListener, or after it is set to null, are dropped.
   */
  @Override
  protected void onReceiveResult(int httpCode, Bundle resultData) {
	  if (listener != null) {
		  listener.onResult(httpCode, resultData);
	  }
  }
}
