/*
 * Holds the parameters and paging state of an object listing on an SdkResponse subclass: prefix,
 * delimiter, encoding type, maxKeys, owner and response status, plus marker and nextMarker. It
 * mirrors the fields PageRequest carries, with nextMarker and owner added; nothing here copies
 * values between the two.
 */
package app.sdk.cloud.api.model.object;

import c.h.a.a.model.SdkResponse;

import com.sky.qcloud.sdk.callback.ResponseCallback;

public class ObjectListing extends SdkResponse
{
  /**
   * maxKeys reads 0 until set, and no upper or lower bound is applied.
   */
  private int maxKeys;
  private String prefix;
  /**
   * Setting nextMarker never changes marker; any move from one to the other is left to the caller.
   */
  private String marker;
  private String nextMarker;
  private String encodingType;
  private String delimiter;
  private String owner;
  private int responseStatus;
  private ResponseCallback callback;
  
  public String getPrefix()
  {
    return this.prefix;
  }
  
  public String getDelimiter()
  {
    return this.delimiter;
  }
  
  public String getNextMarker()
  {
    return this.nextMarker;
  }
  
  public String getMarker()
  {
    return this.marker;
  }
  
  public int getMaxKeys()
  {
    return this.maxKeys;
  }
  
  public String getOwner()
  {
    return this.owner;
  }
  
  public String getEncodingType()
  {
    return this.encodingType;
  }
  
  public int getResponseStatus()
  {
    return this.responseStatus;
  }
  
  public void setPrefix(String prefix)
  {
    this.prefix = prefix;
  }
  
  public void setDelimiter(String delimiter)
  {
    this.delimiter = delimiter;
  }
  
  public void setNextMarker(String nextMarker)
  {
    this.nextMarker = nextMarker;
  }
  
  public void setMarker(String marker)
  {
    this.marker = marker;
  }
  
  public void setMaxKeys(int maxKeys)
  {
    this.maxKeys = maxKeys;
  }
  
  public void setOwner(String owner)
  {
    this.owner = owner;
  }
  
  public void setEncodingType(String encodingType)
  {
    this.encodingType = encodingType;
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
