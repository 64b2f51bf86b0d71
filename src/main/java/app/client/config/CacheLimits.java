/*
 * Carries a capacity and an entry count as plain ints on an SdkResponse subclass; each getter
 * returns the last value set, or 0 if unset.
 */
package app.client.config;

import c.h.a.a.model.SdkResponse;

public class CacheLimits extends SdkResponse
{
  private int capacity;
  private int entryCount;
  
  public int getCapacity()
  {
    return this.capacity;
  }
  
  public int getEntryCount()
  {
    return this.entryCount;
  }
  
  public void setCapacity(int capacity)
  {
    this.capacity = capacity;
  }
  
  public void setEntryCount(int entryCount)
  {
    this.entryCount = entryCount;
  }
}
