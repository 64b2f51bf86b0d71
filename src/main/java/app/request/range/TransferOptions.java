/*
 * Stores a local and a remote path alongside transfer settings on an SdkResponse subclass: part
 * size, thread count, buffer size, connect and overall timeouts, retry count and a response
 * status. Each accessor reads or writes one field with no validation, so a zero or negative size
 * or count is kept as given. Ints default to 0 and paths to null.
 */
package app.request.range;

import c.h.a.a.model.SdkResponse;

import com.sky.qcloud.sdk.callback.ResponseCallback;

public class TransferOptions extends SdkResponse
{
  private int partSize;
  private String localPath;
  private String remotePath;
  private int threadCount;
  /**
   * connectTimeout and timeout are separate fields; setting one leaves the other unchanged.
   */
  private int connectTimeout;
  private int retryCount;
  private int timeout;
  private int responseStatus;
  private int bufferSize;
  private ResponseCallback callback;
  
  public int getTimeout()
  {
    return this.timeout;
  }
  
  public int getBufferSize()
  {
    return this.bufferSize;
  }
  
  public int getRetryCount()
  {
    return this.retryCount;
  }
  
  public int getThreadCount()
  {
    return this.threadCount;
  }
  
  public int getConnectTimeout()
  {
    return this.connectTimeout;
  }
  
  public String getLocalPath()
  {
    return this.localPath;
  }
  
  public int getPartSize()
  {
    return this.partSize;
  }
  
  public int getResponseStatus()
  {
    return this.responseStatus;
  }
  
  public String getRemotePath()
  {
    return this.remotePath;
  }
  
  public void setTimeout(int timeout)
  {
    this.timeout = timeout;
  }
  
  public void setBufferSize(int bufferSize)
  {
    this.bufferSize = bufferSize;
  }
  
  public void setRetryCount(int retryCount)
  {
    this.retryCount = retryCount;
  }
  
  public void setThreadCount(int threadCount)
  {
    this.threadCount = threadCount;
  }
  
  public void setConnectTimeout(int connectTimeout)
  {
    this.connectTimeout = connectTimeout;
  }
  
  public void setLocalPath(String localPath)
  {
    this.localPath = localPath;
  }
  
  public void setPartSize(int partSize)
  {
    this.partSize = partSize;
  }
  
  public void setRemotePath(String remotePath)
  {
    this.remotePath = remotePath;
  }
  
  /**
   * Keeps the callback reference as passed; no copy is made.
   */
  public void setCallback(ResponseCallback callback)
  {
    this.callback = callback;
  }
  
  public void setResponseStatus(int responseStatus)
  {
    this.responseStatus = responseStatus;
  }
}
