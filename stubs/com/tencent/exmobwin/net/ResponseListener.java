// Stand-in for the QQ ad SDK's listener of the plugin server's answers.
package com.tencent.exmobwin.net;

import org.apache.http.HttpResponse;

public interface ResponseListener
{
  void onError(int errorCode, RequestInfo request);

  void onResponse(HttpResponse response, RequestInfo request);
}
