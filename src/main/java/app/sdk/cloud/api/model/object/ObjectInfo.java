/*
 * Holds a short description of one object (its key, bucket name, size and content type) together
 * with a response status and a callback reference, on an SdkResponse subclass. Setters store
 * values unchanged and getters return them; unset strings read as null and unset ints as 0.
 */
package app.sdk.cloud.api.model.object;

import c.h.a.a.model.SdkResponse;

import com.sky.qcloud.sdk.callback.ResponseCallback;

public class ObjectInfo extends SdkResponse
{
  /**
   * objectKey and bucketName are independent fields; nothing here joins or checks them.
   */
  private String objectKey;
  private String bucketName;
  private int size;
  private String contentType;
  private int responseStatus;
  private ResponseCallback callback;
  
  public String getBucketName()
  {
    return this.bucketName;
  }
  
  public int getSize()
  {
    return this.size;
  }
  
  public String getObjectKey()
  {
    return this.objectKey;
  }
  
  public int getResponseStatus()
  {
    return this.responseStatus;
  }
  
  public String getContentType()
  {
    return this.contentType;
  }
  
  public void setBucketName(String bucketName)
  {
    this.bucketName = bucketName;
  }
  
  public void setSize(int size)
  {
    this.size = size;
  }
  
  public void setObjectKey(String objectKey)
  {
    this.objectKey = objectKey;
  }
  
  public void setContentType(String contentType)
  {
    this.contentType = contentType;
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
