/*
 * Pairs a name with an alias, both strings, on an SdkResponse subclass; either one reads null
 * until its setter is called.
 */
package app.sdk.cloud.api.model.object;

import c.h.a.a.model.SdkResponse;

public class ObjectName extends SdkResponse
{
  private String name;
  private String alias;
  
  public String getAlias()
  {
    return this.alias;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setAlias(String alias)
  {
    this.alias = alias;
  }
}
