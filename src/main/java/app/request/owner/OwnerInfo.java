/*
 * Holds an owner's name and id as strings on an SdkResponse subclass; GrantInfo extends it, so
 * both fields also appear on each grant.
 */
package app.request.owner;

import c.h.a.a.model.SdkResponse;

public class OwnerInfo extends SdkResponse
{
  private String ownerName;
  private String ownerId;
  
  public String getOwnerId()
  {
    return this.ownerId;
  }
  
  public String getOwnerName()
  {
    return this.ownerName;
  }
  
  public void setOwnerName(String ownerName)
  {
    this.ownerName = ownerName;
  }
  
  public void setOwnerId(String ownerId)
  {
    this.ownerId = ownerId;
  }
}
