/*
 * Runs a DS batch job over SOAP in three steps. It logs on with the decrypted password, starts the
 * job with the task's settings and global variables, then polls the job status every 200 ms until
 * it is no longer running, failing unless it ends as succeeded. The session id and run id are
 * stored in the shared context as they arrive, so another thread can pass that context to stopTask
 * to stop the run; stopTask returns false while no run id is set. Every request goes through call,
 * which wraps the body in an envelope with the service version and turns a SOAP fault, or a
 * transport or parse failure, into an AgileException.
 */
package com.zendenia.bobj40ds.api.sp2;

import com.zendenia.bobj40ds.api.IBoxiContext;
import com.zendenia.bobj40ds.api.IDsApi;
import com.zendenia.bobj40ds.api.IObjConfigurationBobj40Ds;
import com.zendenia.bobj40ds.api.IObjGlobalVarBobj40Ds;
import com.zendenia.bobj40ds.api.ITaskBobj40Ds;
import com.zendenia.core.exceptions.AgileException;
import com.zendenia.core.variable.IVariable;
import com.zendenia.util.DataEncrypter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The client of the DS Management Console's web service: SOAP requests over HTTP POST to the
 * configuration's console url, each carrying the version of the service that the client speaks.
 */
public class Bobj40DsUtil implements IDsApi {

	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	/**
	 * Wait between status polls, so the end of a run is seen up to 200 ms after the server reports
	 * it.
	 */
	private static final long POLL_INTERVAL_MILLIS = 200;
	/**
	 * One client shared by every instance and thread; a java.net.http.HttpClient can send many
	 * requests at once.
	 */
	private static final HttpClient HTTP = HttpClient.newHttpClient();

	/**
	 * The version of the web service; each subclass names its own.
	 */
	protected String getServiceVersion() {
		return "4.0 SP2";
	}

	@Override
	public IBoxiContext getContext() {
		return new BoxiContext();
	}

	@Override
	public void startTask(ITaskBobj40Ds task, IBoxiContext context) throws AgileException {
		IObjConfigurationBobj40Ds configuration = task.getConfiguration();
		String url = configuration.getConsoleUrl();
		// The configuration keeps the password encrypted, and it is decrypted only here, just
		// before the logon request.
		String password = DataEncrypter.getInstance().decryptString(configuration.getPassword());
		Document logon = call(url, "Logon", element("username", configuration.getUsername())
				+ element("password", password) + element("cmsSystem", configuration.getCmsName()));
		// Set before the run starts, so that runElements can carry it in every later request; a
		// response with no sessionID element leaves it null.
		context.setSessionId(text(logon, "sessionID"));

		// Flags and the sample rate go as their Java text, e.g. true or 5; a null job name
		// variable gives an empty jobName element, because escape turns null into an empty string.
		StringBuilder run = new StringBuilder(element("sessionID", context.getSessionId()))
				.append(element("repoName", configuration.getDbName()))
				.append(element("jobServer", configuration.getJobServerName()))
				.append(element("jobName", value(task.getJobName())))
				.append(element("monitorSampleRate", String.valueOf(task.getMonitorSampleRate())))
				.append(element("enableAuditing", String.valueOf(task.isEnableAuditing())))
				.append(element("disableDataValidationStatisticsCollection",
						String.valueOf(task.isDisableDataValidationStatisticsCollection())))
				.append(element("enableRecovery", String.valueOf(task.isEnableRecovery())))
				.append(element("collectStatisticsForOptimization", String.valueOf(task.isCollectStatisticsForOptimization())))
				.append(element("collectStatisticsForMonitoring", String.valueOf(task.isCollectStatisticsForMonitoring())))
				.append(element("useCollectedStatistics", String.valueOf(task.isUseCollectedStatistics())));
		// Unlike the other fields, which are sent even when empty, this element is left out when
		// no system configuration is set.
		if (value(task.getSystemConfiguration()) != null) {
			run.append(element("systemConfiguration", value(task.getSystemConfiguration())));
		}
		// Each global variable becomes one element with its name as an attribute, e.g. $G_REGION
		// with EMEA gives <globalVariable name="$G_REGION">EMEA</globalVariable>; escape also
		// replaces quotes, so a name cannot end the attribute early.
		for (IObjGlobalVarBobj40Ds globalVar : task.getGlobalVars()) {
			run.append("<globalVariable name=\"").append(escape(globalVar.getName())).append("\">")
					.append(escape(value(globalVar.getExpandedValue()))).append("</globalVariable>");
		}
		// The run id is stored as soon as the server answers, and this is what lets a stop from
		// another thread find a run.
		context.setRunId(text(call(url, "RunBatchJob", run.toString()), "runID"));

		Document status;
		// Polls until the status is anything but running; a response with no status element also
		// ends the loop, and it then fails below.
		while ("running".equals(text(status = call(url, "GetJobStatus", runElements(context)), "status"))) {
			try {
				Thread.sleep(POLL_INTERVAL_MILLIS);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so that callers further up still see the
				// interruption.
				Thread.currentThread().interrupt();
				throw new AgileException("Interrupted while waiting for run " + context.getRunId(), e);
			}
		}
		// Any final status other than succeeded, including the one after a stop, fails the task
		// with the server's message text.
		if (!"succeeded".equals(text(status, "status"))) {
			throw new AgileException(text(status, "message"));
		}
	}

	@Override
	public boolean stopTask(ITaskBobj40Ds task, IBoxiContext context) throws AgileException {
		// Without a run id there is nothing on the server to stop, as when cancel comes before the
		// run has started.
		if (context == null || context.getRunId() == null) {
			return false;
		}
		Document stop = call(task.getConfiguration().getConsoleUrl(), "StopJob", runElements(context));
		// A missing stopped element gives null, which parseBoolean reads as false.
		return Boolean.parseBoolean(text(stop, "stopped"));
	}

	/**
	 * Posts one operation and returns the response; a SOAP fault becomes an AgileException with the
	 * server's message.
	 */
	private Document call(String url, String operation, String body) throws AgileException {
		// The operation name is both the body's wrapper element and, below, the SOAPAction header;
		// the version element always comes first inside it.
		String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS
				+ "\"><soap:Body><" + operation + ">" + element("version", getServiceVersion()) + body + "</"
				+ operation + "></soap:Body></soap:Envelope>";
		try {
			HttpRequest request = HttpRequest.newBuilder(URI.create(url))
					.header("Content-Type", "text/xml; charset=utf-8").header("SOAPAction", operation)
					.POST(HttpRequest.BodyPublishers.ofString(envelope)).build();
			HttpResponse<byte[]> response = HTTP.send(request, HttpResponse.BodyHandlers.ofByteArray());
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(response.body()));
			// A fault is recognized by a faultstring element anywhere in the response, whatever
			// the HTTP status.
			String fault = text(document, "faultstring");
			if (fault != null) {
				throw new AgileException(fault);
			}
			return document;
		} catch (IOException | SAXException | ParserConfigurationException | IllegalArgumentException e) {
			throw new AgileException("DS web service at " + url + " failed on " + operation + ": " + e.getMessage(), e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new AgileException("Interrupted while calling the DS web service", e);
		}
	}

	private static String runElements(IBoxiContext context) {
		// Both ids are read at call time, so a stop sent from another thread uses whatever the
		// running thread has stored by then.
		return element("sessionID", context.getSessionId()) + element("runID", context.getRunId());
	}

	private static String element(String name, String value) {
		return "<" + name + ">" + escape(value) + "</" + name + ">";
	}

	private static String escape(String text) {
		// The ampersand is replaced first so that the entities added after it are not escaped
		// twice; null becomes empty text.
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String value(IVariable variable) {
		return variable == null ? null : variable.getValue();
	}

	private static String text(Document document, String tag) {
		NodeList nodes = document.getElementsByTagName(tag);
		// Returns the first match in document order, or null when the tag is absent;
		// getTextContent joins all nested text.
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
	}

	/**
	 * Volatile fields let the thread calling stopTask see the ids written by the thread running
	 * startTask.
	 */
	private static class BoxiContext implements IBoxiContext {

		private volatile String sessionId;
		private volatile String runId;

		@Override
		public String getSessionId() {
			return sessionId;
		}

		@Override
		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}

		@Override
		public String getRunId() {
			return runId;
		}

		@Override
		public void setRunId(String runId) {
			this.runId = runId;
		}

	}

}
