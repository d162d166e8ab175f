// Stand-in for the online translation service (it can't be had here): answers webNet's form
// (q, from, to) with one trans_result {src, dst} a line of q, dst made by its own small zh-th word table.
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TranslateServer
{
	static final String[][] WORDS={ { "你好", "สวัสดี" }, { "谢谢", "ขอบคุณ" }, { "朋友", "เพื่อน" }, { "水", "น้ำ" } };

	//返回服务的地址
	public static String start() throws IOException
	{
		HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			Map<String, String> form=new HashMap<String, String>();
			for (String pair:new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
			{
				String[] kv=pair.split("=", 2);
				form.put(kv[0], URLDecoder.decode(kv.length>1 ? kv[1] : "", StandardCharsets.UTF_8));
			}
			int fm="zh".equals(form.get("from")) ? 0 : 1;
			StringBuilder result=new StringBuilder();
			for (String line:form.get("q").split("\n"))
			{
				String dst=line;
				for (String[] w:WORDS)dst=dst.replace(w[fm], w[1-fm]);
				result.append(result.length()>0 ? "," : "").append("{\"src\":"+JSONObject.quote(line)+",\"dst\":"+JSONObject.quote(dst)+"}");
			}
			byte[] body=("{\"from\":"+JSONObject.quote(form.get("from"))+",\"to\":"+JSONObject.quote(form.get("to"))
				+",\"trans_result\":["+result+"]}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:"+server.getAddress().getPort()+"/";
	}
}
