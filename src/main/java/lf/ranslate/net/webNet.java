/*
 * Posts the text q with the language codes from and to as a UTF-8 URL-encoded form to the address
 * in url, and returns the reply body decoded as UTF-8.
 */
package lf.ranslate.net;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class webNet
{
	//翻译服务的地址
	public static String url="http://openapi.baidu.com/public/2.0/bmt/translate";

	public static String webPost(String from, String to, String q) throws Exception
	{
		String form="q="+URLEncoder.encode(q, "UTF-8")+"&from="+URLEncoder.encode(from, "UTF-8")+"&to="+URLEncoder.encode(to, "UTF-8");
		HttpURLConnection conn=(HttpURLConnection)new URL(url).openConnection();
		// setDoOutput(true) makes the request a POST, which carries the form in its body.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		conn.getOutputStream().write(form.getBytes("UTF-8"));
		// An HTTP error status makes getInputStream throw, so the caller gets a failure as an
		// exception, not as an error body.
		return new String(conn.getInputStream().readAllBytes(), "UTF-8");
	}
}
