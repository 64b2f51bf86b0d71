/*
 * Wraps a single int length in an SdkResponse subclass, 0 until set.
 */
package app.request.range;

import c.h.a.a.model.SdkResponse;

public class RangeLength extends SdkResponse
{
  private int length;
  
  public int getLength()
  {
    return this.length;
  }
  
  public void setLength(int length)
  {
    this.length = length;
  }
}
