// Stand-in for the two servers that the game posts to, which can't be reached here and are not rebuilt: the
// publisher's profile server (GvProfileSender, /profile.php) and the install tracking server (InstallReferrer,
// /trk). Their hosts are this machine in the hosts file that the JVM reads (jdk.net.hosts.file). It listens on
// 127.0.0.1:80, prints each request (path and form), answers the profile path with the accepted code 0 and an
// empty text, and anything else with an empty 200.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class PostServer
{
	private static HttpServer server;

	/** Starts listening; once started it stays up for the rest of the process. */
	public static synchronized void start() throws IOException
	{
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", PostServer::answer);
		server.start();
	}

	private static void answer(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		try (InputStream body = exchange.getRequestBody())
		{
			System.out.println("[server] " + exchange.getRequestMethod() + " " + path + " "
					+ URLDecoder.decode(new String(body.readAllBytes(), "UTF-8"), "UTF-8"));
		}
		byte[] answer = path.equals("/profile.php") ? "0\n".getBytes("UTF-8") : new byte[0];
		exchange.sendResponseHeaders(200, answer.length > 0 ? answer.length : -1);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(answer);
		}
	}
}
