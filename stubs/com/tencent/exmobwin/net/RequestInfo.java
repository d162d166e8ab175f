// Stand-in for the QQ ad SDK's request: which request an answer belongs to (1 check, 2 report).
package com.tencent.exmobwin.net;

public class RequestInfo
{
  public int requestType;

  public RequestInfo(int requestType)
  {
    this.requestType = requestType;
  }
}
