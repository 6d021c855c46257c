// Stand-in for the DS Management Console's web service, which is not to be had here (the real one
// commands other machines): a small local SOAP server keeping real sessions and runs. A run
// succeeds after its job's duration unless it is stopped.
package dsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Users, repositories, job servers and jobs come from a properties file: user.NAME.password,
 * user.NAME.cms, repositories and jobServers (comma-separated) and job.NAME (milliseconds a run
 * takes).
 */
public class DsServer implements HttpHandler {

	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	private final Properties config;
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final Map<String, Run> runs = new ConcurrentHashMap<>();
	private final AtomicInteger runIds = new AtomicInteger();

	public DsServer(Properties config) {
		this.config = config;
	}

	public static void main(String[] args) throws IOException {
		Properties config = new Properties();
		try (Reader reader = Files.newBufferedReader(Path.of(args[1]))) {
			config.load(reader);
		}
		HttpServer server = start(Integer.parseInt(args[0]), config);
		System.out.println("DS web service stand-in on http://localhost:" + server.getAddress().getPort() + "/");
	}

	public static HttpServer start(int port, Properties config) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new DsServer(config));
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String reply;
		int code = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
			Node operation = body.getFirstChild();
			while (operation.getNodeType() != Node.ELEMENT_NODE) {
				operation = operation.getNextSibling();
			}
			reply = answer((Element) operation);
		} catch (Exception e) {
			code = 500;
			reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(e.getMessage())
					+ "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS
				+ "\"><soap:Body>" + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String answer(Element request) {
		String operation = request.getTagName();
		if (operation.equals("Logon")) {
			String user = param(request, "username");
			if (!param(request, "password").equals(config.getProperty("user." + user + ".password"))) {
				throw new IllegalArgumentException("Logon failed: invalid username or password");
			}
			if (!param(request, "cmsSystem").equals(config.getProperty("user." + user + ".cms"))) {
				throw new IllegalArgumentException("Logon failed: user " + user + " is not known to CMS "
						+ param(request, "cmsSystem"));
			}
			String session = UUID.randomUUID().toString();
			sessions.put(session, user);
			return response(operation, "sessionID", session);
		}
		if (!sessions.containsKey(param(request, "sessionID"))) {
			throw new IllegalArgumentException("Invalid session: log on first");
		}
		if (operation.equals("RunBatchJob")) {
			return response(operation, "runID", run(request));
		}
		Run run = runs.get(param(request, "runID"));
		if (operation.equals("StopJob")) {
			return response(operation, "stopped", String.valueOf(run != null && run.stop()));
		}
		if (!operation.equals("GetJobStatus")) {
			throw new IllegalArgumentException("Unknown operation " + operation);
		}
		if (run == null) {
			throw new IllegalArgumentException("Unknown run " + param(request, "runID"));
		}
		String status = run.status();
		return response(operation, "status", status, "message",
				"Job " + run.job + " (run " + param(request, "runID") + ") " + status);
	}

	private String run(Element request) {
		String repository = param(request, "repoName");
		String jobServer = param(request, "jobServer");
		String job = param(request, "jobName");
		if (!listed("repositories", repository)) {
			throw new IllegalArgumentException("Unknown repository " + repository);
		}
		if (!listed("jobServers", jobServer)) {
			throw new IllegalArgumentException("Unknown job server " + jobServer);
		}
		String duration = config.getProperty("job." + job);
		if (duration == null) {
			throw new IllegalArgumentException("Job " + job + " not found in repository " + repository);
		}
		String runId = String.valueOf(runIds.incrementAndGet());
		runs.put(runId, new Run(job, Long.parseLong(duration.trim())));
		StringBuilder received = new StringBuilder("Run " + runId + " of " + job + ":");
		for (Node node = request.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element element && !element.getTagName().equals("sessionID")) {
				String name = element.hasAttribute("name") ? element.getAttribute("name") : element.getTagName();
				received.append(' ').append(name).append('=').append(element.getTextContent());
			}
		}
		// The received parameters are only printed. No job server gets them, and the run's outcome
		// depends only on the configured duration and on StopJob.
		System.out.println(received);
		return runId;
	}

	private boolean listed(String key, String value) {
		return Arrays.asList(config.getProperty(key, "").split("\\s*,\\s*")).contains(value);
	}

	private static String param(Element request, String name) {
		Node node = request.getElementsByTagName(name).item(0);
		return node == null ? "" : node.getTextContent();
	}

	/**
	 * @param fields names and values of the response's elements, in turn.
	 */
	private static String response(String operation, String... fields) {
		StringBuilder response = new StringBuilder("<" + operation + "Response>");
		for (int i = 0; i < fields.length; i += 2) {
			response.append('<').append(fields[i]).append('>').append(escape(fields[i + 1])).append("</")
					.append(fields[i]).append('>');
		}
		return response.append("</").append(operation).append("Response>").toString();
	}

	private static String escape(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static class Run {

		private final String job;
		private final long end;
		private boolean stopped;

		Run(String job, long durationMillis) {
			this.job = job;
			this.end = System.currentTimeMillis() + durationMillis;
		}

		synchronized String status() {
			return stopped ? "stopped" : System.currentTimeMillis() >= end ? "succeeded" : "running";
		}

		synchronized boolean stop() {
			if (!status().equals("running")) {
				return false;
			}
			stopped = true;
			return true;
		}

	}

}
