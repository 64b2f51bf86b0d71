/*
 * Gathers client settings in one mutable object on an SdkResponse subclass: network timeouts plus
 * a general one, pool and queue sizes, batch and chunk sizes, idle and polling intervals, a
 * priority, backoff and retry limits, an endpoint and region, a response status and a callback.
 * Each getter and setter is a direct field read or write with no checks, so nothing here keeps
 * related values consistent with each other. Unset ints read as 0 and unset strings as null.
 */
package app.client.config;

import c.h.a.a.model.SdkResponse;

import com.sky.qcloud.sdk.callback.ResponseCallback;

public class ClientConfig extends SdkResponse
{
  /**
   * The connect, read and write timeouts are kept apart from timeoutMillis below, and setting any
   * one of them never changes the others.
   */
  private int connectTimeout;
  private int readTimeout;
  private int writeTimeout;
  private int timeoutMillis;
  /**
   * minSize, maxSize and initialCapacity are stored independently; nothing here checks that they
   * form a valid range, so minSize 10 with maxSize 5 is accepted as is.
   */
  private int minSize;
  private int maxSize;
  private int initialCapacity;
  private int workerCount;
  private int queueLimit;
  private int batchSize;
  private int chunkSize;
  private int idleTimeout;
  private int maxIdle;
  private int pollInterval;
  private int priority;
  private int backoffMillis;
  /**
   * endpoint and region are stored exactly as given; both are null until set, and no format is
   * checked.
   */
  private String endpoint;
  private String region;
  /**
   * responseStatus is a writable int like the rest; getResponseStatus returns exactly what
   * setResponseStatus last stored.
   */
  private int responseStatus;
  private int retryLimit;
  private ResponseCallback callback;
  
  public int getPollInterval()
  {
    return this.pollInterval;
  }
  
  public int getMaxIdle()
  {
    return this.maxIdle;
  }
  
  public String getEndpoint()
  {
    return this.endpoint;
  }
  
  public int getChunkSize()
  {
    return this.chunkSize;
  }
  
  public int getMaxSize()
  {
    return this.maxSize;
  }
  
  public int getMinSize()
  {
    return this.minSize;
  }
  
  public int getBackoffMillis()
  {
    return this.backoffMillis;
  }
  
  public int getResponseStatus()
  {
    return this.responseStatus;
  }
  
  public int getReadTimeout()
  {
    return this.readTimeout;
  }
  
  public int getWriteTimeout()
  {
    return this.writeTimeout;
  }
  
  public int getPriority()
  {
    return this.priority;
  }
  
  public int getWorkerCount()
  {
    return this.workerCount;
  }
  
  public int getBatchSize()
  {
    return this.batchSize;
  }
  
  public int getInitialCapacity()
  {
    return this.initialCapacity;
  }
  
  public int getRetryLimit()
  {
    return this.retryLimit;
  }
  
  public String getRegion()
  {
    return this.region;
  }
  
  public int getTimeoutMillis()
  {
    return this.timeoutMillis;
  }
  
  public int getQueueLimit()
  {
    return this.queueLimit;
  }
  
  public int getConnectTimeout()
  {
    return this.connectTimeout;
  }
  
  public int getIdleTimeout()
  {
    return this.idleTimeout;
  }
  
  public void setReadTimeout(int readTimeout)
  {
    this.readTimeout = readTimeout;
  }
  
  public void setWriteTimeout(int writeTimeout)
  {
    this.writeTimeout = writeTimeout;
  }
  
  public void setPriority(int priority)
  {
    this.priority = priority;
  }
  
  public void setWorkerCount(int workerCount)
  {
    this.workerCount = workerCount;
  }
  
  public void setBatchSize(int batchSize)
  {
    this.batchSize = batchSize;
  }
  
  public void setInitialCapacity(int initialCapacity)
  {
    this.initialCapacity = initialCapacity;
  }
  
  public void setRetryLimit(int retryLimit)
  {
    this.retryLimit = retryLimit;
  }
  
  public void setRegion(String region)
  {
    this.region = region;
  }
  
  /**
   * Stores the callback reference itself, so later changes to that object are seen through this
   * field.
   */
  public void setCallback(ResponseCallback callback)
  {
    this.callback = callback;
  }
  
  public void setTimeoutMillis(int timeoutMillis)
  {
    this.timeoutMillis = timeoutMillis;
  }
  
  public void setQueueLimit(int queueLimit)
  {
    this.queueLimit = queueLimit;
  }
  
  public void setConnectTimeout(int connectTimeout)
  {
    this.connectTimeout = connectTimeout;
  }
  
  public void setIdleTimeout(int idleTimeout)
  {
    this.idleTimeout = idleTimeout;
  }
  
  public void setPollInterval(int pollInterval)
  {
    this.pollInterval = pollInterval;
  }
  
  public void setMaxIdle(int maxIdle)
  {
    this.maxIdle = maxIdle;
  }
  
  public void setEndpoint(String endpoint)
  {
    this.endpoint = endpoint;
  }
  
  public void setChunkSize(int chunkSize)
  {
    this.chunkSize = chunkSize;
  }
  
  public void setMaxSize(int maxSize)
  {
    this.maxSize = maxSize;
  }
  
  public void setMinSize(int minSize)
  {
    this.minSize = minSize;
  }
  
  public void setBackoffMillis(int backoffMillis)
  {
    this.backoffMillis = backoffMillis;
  }
  
  public void setResponseStatus(int responseStatus)
  {
    this.responseStatus = responseStatus;
  }
}
