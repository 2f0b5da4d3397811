package net.zenmenia.androsamba;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Forwards results to the listener on the thread of the given Handler; results that arrive while
 * no listener is set are dropped.
 */
public class HttpResultReceiver extends ResultReceiver {
  private ResultListener receiver;
    
  public HttpResultReceiver(Handler handler) {
    super(handler);
  }
    
  public void setListener(ResultListener receiver) {
	    this.receiver = receiver;
  }
    
  public interface ResultListener {
	    public void onResult(int httpCode, Bundle resultData);
  }
  
  @Override
  protected void onReceiveResult(int httpCode, Bundle resultData) {
	  if (receiver != null) {
		  receiver.onResult(httpCode, resultData);
	  }
  }
}
