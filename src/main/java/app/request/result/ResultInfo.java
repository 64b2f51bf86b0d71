/*
 * Carries a result count, a result message and a response status on an SdkResponse subclass, plus
 * a callback reference set through setCallback. Getters return the last stored value: 0 for unset
 * ints and null for an unset message.
 */
package app.request.result;

import c.h.a.a.model.SdkResponse;

import com.sky.qcloud.sdk.callback.ResponseCallback;

public class ResultInfo extends SdkResponse
{
  private int resultCount;
  private int responseStatus;
  private String resultMessage;
  private ResponseCallback callback;
  
  public int getResultCount()
  {
    return this.resultCount;
  }
  
  public String getResultMessage()
  {
    return this.resultMessage;
  }
  
  public void setResultCount(int resultCount)
  {
    this.resultCount = resultCount;
  }
  
  public void setResultMessage(String resultMessage)
  {
    this.resultMessage = resultMessage;
  }
  
  public void setCallback(ResponseCallback callback)
  {
    this.callback = callback;
  }
  
  public int getResponseStatus()
  {
    return this.responseStatus;
  }
  
  public void setResponseStatus(int responseStatus)
  {
    this.responseStatus = responseStatus;
  }
}
