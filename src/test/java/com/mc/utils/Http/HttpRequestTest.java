/*
 * Checks that HttpRequest.post delivers Chinese text and the characters '&', '=', '+' and '？'
 * intact, by reading back what StandInServer recorded. It also checks that a second request on the
 * same HttpRequest starts no new Volley NetworkDispatcher threads.
 */
package com.mc.utils.Http;

import com.android.volley.NetworkDispatcher;
import com.torletor.sec.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
	private static final String BASE = "http://203.0.113.10:9880/51SOCIALSECURITYPORT/";
	private final List<String> replies = new ArrayList<>();

	@Test
	public void postSendsItsPairsWithChineseTextIntact() {
		StandInServer server = StandIn.start();
		// The callback only collects replies; the test thread polls the list through
		// StandIn.waitUntil.
		HttpRequest request = new HttpRequest(RuntimeEnvironment.getApplication(), (HttpRequestCallback<String>) replies::add);
		request.post(BASE + "saveSuggestion.action", new String[] {"mark", "title", "content"},
				new String[] {"save", "查询 太慢", "余额=0 & 明细+1？"}, false);
		StandIn.waitUntil(() -> !replies.isEmpty());
		assertEquals("[{\"result\":\"true\"}]", replies.get(0));
		List<String[]> saved = server.suggestions();
		// The last recorded entry holds only the title and content values.
		assertArrayEquals(new String[] {"查询 太慢", "余额=0 & 明细+1？"}, saved.get(saved.size() - 1));
		// a further request starts no more dispatcher threads
		LongSupplier threads = () -> Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
		// The count is taken after the first request, when the queue's dispatchers already exist,
		// so a newly created queue would raise it.
		long dispatchers = threads.getAsLong();
		request.post(BASE + "saveSuggestion.action", new String[] {"mark"}, new String[] {"save"}, false);
		StandIn.waitUntil(() -> replies.size() > 1);
		assertEquals(dispatchers, threads.getAsLong());
	}
}
