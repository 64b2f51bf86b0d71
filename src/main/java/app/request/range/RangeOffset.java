/*
 * Wraps a single int offset in an SdkResponse subclass, 0 until set.
 */
package app.request.range;

import c.h.a.a.model.SdkResponse;

public class RangeOffset extends SdkResponse
{
  private int offset;
  
  public int getOffset()
  {
    return this.offset;
  }
  
  public void setOffset(int offset)
  {
    this.offset = offset;
  }
}
