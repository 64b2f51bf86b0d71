/*
 * Describes one stored object in detail on an SdkResponse subclass: its path, size, owner name,
 * version id, MIME type, storage class, part number, checksum and response status, plus a callback
 * reference. Each accessor is a direct field read or write, so values are held exactly as the
 * caller supplies them and none is derived from another.
 */
package app.sdk.cloud.api.model.object;

import c.h.a.a.model.SdkResponse;

import com.sky.qcloud.sdk.callback.ResponseCallback;

public class ObjectDetail extends SdkResponse
{
  private String path;
  private int fileSize;
  private String ownerName;
  private String versionId;
  private String mimeType;
  private String storageClass;
  /**
   * partNumber is kept as given and reads 0 if setPartNumber is never called.
   */
  private int partNumber;
  /**
   * checksum is stored as a string; it is neither recomputed nor compared against the object's
   * content here.
   */
  private String checksum;
  private int responseStatus;
  private ResponseCallback callback;
  
  public String getPath()
  {
    return this.path;
  }
  
  public int getFileSize()
  {
    return this.fileSize;
  }
  
  public String getOwnerName()
  {
    return this.ownerName;
  }
  
  public String getVersionId()
  {
    return this.versionId;
  }
  
  public String getMimeType()
  {
    return this.mimeType;
  }
  
  public String getStorageClass()
  {
    return this.storageClass;
  }
  
  public int getPartNumber()
  {
    return this.partNumber;
  }
  
  public int getResponseStatus()
  {
    return this.responseStatus;
  }
  
  public String getChecksum()
  {
    return this.checksum;
  }
  
  public void setPath(String path)
  {
    this.path = path;
  }
  
  public void setFileSize(int fileSize)
  {
    this.fileSize = fileSize;
  }
  
  public void setOwnerName(String ownerName)
  {
    this.ownerName = ownerName;
  }
  
  public void setVersionId(String versionId)
  {
    this.versionId = versionId;
  }
  
  public void setMimeType(String mimeType)
  {
    this.mimeType = mimeType;
  }
  
  public void setStorageClass(String storageClass)
  {
    this.storageClass = storageClass;
  }
  
  public void setPartNumber(int partNumber)
  {
    this.partNumber = partNumber;
  }
  
  public void setChecksum(String checksum)
  {
    this.checksum = checksum;
  }
  
  public void setResponseStatus(int responseStatus)
  {
    this.responseStatus = responseStatus;
  }
  
  public void setCallback(ResponseCallback callback)
  {
    this.callback = callback;
  }
}
