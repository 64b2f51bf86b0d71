/*
 * Describes a list request as an SdkTask: a prefix, delimiter, marker, encoding type and maxKeys,
 * plus two Paging objects marking a start and an end window. All accessors read or write fields
 * directly; maxKeys defaults to 0, and the strings and windows default to null.
 */
package app.request.paging;

import c.h.a.a.model.SdkTask;

public class PageRequest extends SdkTask
{
  private String prefix;
  
  private String delimiter;
  
  private String marker;
  
  private int maxKeys;
  
  private String encodingType;
  
  /**
   * The window setters keep the given Paging reference, so changing that Paging afterwards also
   * changes what getStartWindow or getEndWindow returns.
   */
  private Paging startWindow;
  private Paging endWindow;
  
  public void setEndWindow(Paging endWindow)
  {
    this.endWindow = endWindow;
  }
  
  public void setEncodingType(String encodingType)
  {
    this.encodingType = encodingType;
  }
  
  public void setDelimiter(String delimiter)
  {
    this.delimiter = delimiter;
  }
  
  public void setMarker(String marker)
  {
    this.marker = marker;
  }
  
  public void setMaxKeys(int maxKeys)
  {
    this.maxKeys = maxKeys;
  }
  
  public void setPrefix(String prefix)
  {
    this.prefix = prefix;
  }
  
  public Paging getStartWindow()
  {
    return this.startWindow;
  }
  
  public Paging getEndWindow()
  {
    return this.endWindow;
  }
  
  public String getEncodingType()
  {
    return this.encodingType;
  }
  
  public String getDelimiter()
  {
    return this.delimiter;
  }
  
  public String getMarker()
  {
    return this.marker;
  }
  
  public int getMaxKeys()
  {
    return this.maxKeys;
  }
  
  public String getPrefix()
  {
    return this.prefix;
  }
  
  public void setStartWindow(Paging startWindow)
  {
    this.startWindow = startWindow;
  }
}
