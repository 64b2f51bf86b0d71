/*
 * Wraps one int limitValue in an SdkResponse subclass, 0 until set.
 */
package app.request.result;

import c.h.a.a.model.SdkResponse;

public class Limit extends SdkResponse
{
  private int limitValue;
  
  public int getLimitValue()
  {
    return this.limitValue;
  }
  
  public void setLimitValue(int limitValue)
  {
    this.limitValue = limitValue;
  }
}
