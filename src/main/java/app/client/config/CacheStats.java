/*
 * Carries nine independent int counters and settings for a cache, such as hit, miss, eviction and
 * load counts, on an SdkResponse subclass. Each setter stores its argument unchanged, with no
 * range check, and each getter returns it. A field that is never set reads as 0, Java's default
 * for int.
 */
package app.client.config;

import c.h.a.a.model.SdkResponse;

public class CacheStats extends SdkResponse
{
  
  public int getMissCount()
  {
    return this.missCount;
  }
  
  public int getHitCount()
  {
    return this.hitCount;
  }
  
  public int getErrorCount()
  {
    return this.errorCount;
  }
  
  public int getRetryCount()
  {
    return this.retryCount;
  }
  
  public int getTtlSeconds()
  {
    return this.ttlSeconds;
  }
  
  public int getSizeBytes()
  {
    return this.sizeBytes;
  }
  
  public int getEvictCount()
  {
    return this.evictCount;
  }
  
  public int getLoadCount()
  {
    return this.loadCount;
  }
  
  public int getMaxEntries()
  {
    return this.maxEntries;
  }
  /**
   * These fields are declared after the getters that read them, which Java allows; splitting them
   * into two groups has no effect on behaviour.
   */
  private int missCount;
  private int hitCount;
  private int evictCount;
  private int loadCount;
  private int errorCount;
  private int retryCount;
  
  public void setMissCount(int missCount)
  {
    this.missCount = missCount;
  }
  
  public void setHitCount(int hitCount)
  {
    this.hitCount = hitCount;
  }
  
  public void setErrorCount(int errorCount)
  {
    this.errorCount = errorCount;
  }
  
  public void setRetryCount(int retryCount)
  {
    this.retryCount = retryCount;
  }
  
  public void setTtlSeconds(int ttlSeconds)
  {
    this.ttlSeconds = ttlSeconds;
  }
  
  public void setSizeBytes(int sizeBytes)
  {
    this.sizeBytes = sizeBytes;
  }
  
  public void setEvictCount(int evictCount)
  {
    this.evictCount = evictCount;
  }
  
  public void setLoadCount(int loadCount)
  {
    this.loadCount = loadCount;
  }
  
  public void setMaxEntries(int maxEntries)
  {
    this.maxEntries = maxEntries;
  }
  private int ttlSeconds;
  private int sizeBytes;
  private int maxEntries;
}
