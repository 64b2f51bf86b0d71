/*
 * Adds a grantee and a permission string to OwnerInfo, so one object carries an owner's name and
 * id together with a single grant.
 */
package app.request.owner;

public class GrantInfo extends OwnerInfo
{
  private String grantee;
  private String permission;
  
  public String getPermission()
  {
    return this.permission;
  }
  
  public String getGrantee()
  {
    return this.grantee;
  }
  
  public void setPermission(String permission)
  {
    this.permission = permission;
  }
  
  public void setGrantee(String grantee)
  {
    this.grantee = grantee;
  }
}
