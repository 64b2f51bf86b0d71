/*
 * Stores eight int page values (start, end, flags, offset, limit, total, count and depth), with a
 * getter and a setter for each. It extends no class but Object and holds no logic, so no relation
 * among the values is enforced. PageRequest holds two of these as its start and end windows.
 */
package app.request.paging;

public class Paging
{
  private int pageStart;
  
  private int pageEnd;
  
  /**
   * pageFlags is stored as one plain int; nothing here reads individual bits from it.
   */
  private int pageFlags;
  
  private int pageOffset;
  
  private int pageLimit;
  
  private int pageTotal;
  
  private int pageCount;
  
  private int pageDepth;
  
  public int getPageOffset()
  {
    return this.pageOffset;
  }
  
  public int getPageLimit()
  {
    return this.pageLimit;
  }
  
  public int getPageTotal()
  {
    return this.pageTotal;
  }
  
  public int getPageDepth()
  {
    return this.pageDepth;
  }
  
  public int getPageCount()
  {
    return this.pageCount;
  }
  
  public int getPageEnd()
  {
    return this.pageEnd;
  }
  
  public int getPageFlags()
  {
    return this.pageFlags;
  }
  
  public int getPageStart()
  {
    return this.pageStart;
  }
  
  public void setPageOffset(int pageOffset)
  {
    this.pageOffset = pageOffset;
  }
  
  public void setPageLimit(int pageLimit)
  {
    this.pageLimit = pageLimit;
  }
  
  public void setPageTotal(int pageTotal)
  {
    this.pageTotal = pageTotal;
  }
  
  public void setPageDepth(int pageDepth)
  {
    this.pageDepth = pageDepth;
  }
  
  public void setPageCount(int pageCount)
  {
    this.pageCount = pageCount;
  }
  
  public void setPageEnd(int pageEnd)
  {
    this.pageEnd = pageEnd;
  }
  
  public void setPageFlags(int pageFlags)
  {
    this.pageFlags = pageFlags;
  }
  
  public void setPageStart(int pageStart)
  {
    this.pageStart = pageStart;
  }
}
