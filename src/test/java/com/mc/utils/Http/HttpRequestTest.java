package com.mc.utils.Http;

import com.torletor.sec.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
	private static final String BASE = "http://203.0.113.10:9880/51SOCIALSECURITYPORT/";
	private final List<String> replies = new ArrayList<>();
	private StandInServer server;
	private HttpRequest request;

	@Before
	public void setUp() {
		server = StandIn.start();
		request = new HttpRequest(RuntimeEnvironment.getApplication(), (HttpRequestCallback<String>) replies::add);
	}

	@Test
	public void getGivesTheReplyThenItsCachedCopyWithoutAskingAgain() {
		request.setCache(new File(RuntimeEnvironment.getApplication().getCacheDir(), "http"));
		int asked = server.requests("getsubClassByID.action");
		request.get(BASE + "getsubClassByID.action", "classID=1314", false);
		StandIn.waitUntil(() -> replies.size() == 1);
		assertTrue(replies.get(0), replies.get(0).startsWith("[{\"classID\":1307,\"className\":\"医疗定点查询\"}"));

		request.get(BASE + "getsubClassByID.action", "classID=1314", false);
		assertEquals(2, replies.size());
		assertEquals(replies.get(0), replies.get(1));
		assertEquals(asked + 1, server.requests("getsubClassByID.action"));
	}

	@Test
	public void postSendsItsPairsWithChineseTextIntact() {
		request.post(BASE + "saveSuggestion.action", new String[] {"mark", "title", "content"},
				new String[] {"save", "查询 太慢", "余额=0 & 明细+1？"}, false);
		StandIn.waitUntil(() -> !replies.isEmpty());
		assertEquals("[{\"result\":\"true\"}]", replies.get(0));
		List<String[]> saved = server.suggestions();
		assertArrayEquals(new String[] {"查询 太慢", "余额=0 & 明细+1？"}, saved.get(saved.size() - 1));
	}

	@Test
	public void unreachableServerGivesNull() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = s.getLocalPort();
		}
		// 127.* is in the JVM's default http.nonProxyHosts, so this goes straight to a closed port.
		request.get("http://127.0.0.1:" + port + "/51SOCIALSECURITYPORT/getAdListSocial.action", "", false);
		StandIn.waitUntil(() -> !replies.isEmpty());
		assertNull(replies.get(0));
	}
}
