// Stand-in for the QQ ad plugin server (it can't be had here): serves the plugin jars of a folder.
// Its answer to a check or report (Base64 of {"code","plugins"}) lists each jar of a reported type whose MD5
// differs from the reported one, code 1 when any does, else 0; each jar is served at its downUrl.
package stub;

import com.sun.net.httpserver.HttpServer;
import com.tencent.exmobwin.core.PluginTypes;
import com.tencent.exmobwin.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginServer
{
	private final File folder;
	public final List<Integer> checkCodes=new CopyOnWriteArrayList<Integer>();
	public volatile int fetches;

	public PluginServer(File folder)
	{
		this.folder=folder;
	}

	//返回服务的地址
	public String start() throws IOException
	{
		HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base="http://127.0.0.1:"+server.getAddress().getPort()+"/";
		server.createContext("/", exchange -> {
			String name=exchange.getRequestURI().getPath().substring(1);
			try
			{
				byte[] body;
				if (name.equals("check") || name.equals("report"))
				{
					JSONArray reported=new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("plugins");
					JSONArray plugins=new JSONArray();
					for (int i=0;i<reported.length();i++)
					{
						int type=reported.getJSONObject(i).getInt("type");
						File jar=new File(folder, PluginTypes.names.get(type)+".jar");
						String md5=jar.isFile() ? FileUtils.getFileMd5(jar) : null;
						if (md5!=null && !md5.equals(reported.getJSONObject(i).optString("pluginMd5")))
							plugins.put(new JSONObject().put("type", type).put("downUrl", base+jar.getName())
								.put("pluginMd5", md5).put("pluginVersion", String.valueOf(jar.lastModified())));
					}
					int code=plugins.length()>0 ? 1 : 0;
					if (name.equals("check"))checkCodes.add(code);
					body=Base64.getEncoder().encode(new JSONObject().put("code", code)
						.put("plugins", plugins).toString().getBytes(StandardCharsets.UTF_8));
				}
				else
				{
					body=Files.readAllBytes(new File(folder, name).toPath());
					fetches++;
				}
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			catch (Exception e)
			{
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return base;
	}
}
