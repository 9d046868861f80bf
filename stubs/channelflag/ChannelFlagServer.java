// Stand-in for the game's channel-flag server, which is not rebuilt here. It listens on 127.0.0.1 and
// answers GET /interface/channelflag.aspx with the flags given when it starts, logging each query.
// Start: java stubs/channelflag/ChannelFlagServer.java PORT ACTIVEFLAG REGISTERFLAG
package channelflag;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChannelFlagServer {
	public static final List<String> queries = new CopyOnWriteArrayList<>();

	public static HttpServer start(int port, int activeflag, int registerflag) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/interface/channelflag.aspx", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			System.out.println("channelflag query: " + query);
			queries.add(query);
			byte[] body = ("{\"info\":{\"activeflag\":" + activeflag + ",\"registerflag\":" + registerflag + "}}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
		System.out.println("channelflag stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}
}
