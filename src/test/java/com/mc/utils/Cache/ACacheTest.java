package com.mc.utils.Cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ACacheTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	// HttpRequest caches replies by url?params for a while and asks again once the entry is gone
	@Test
	public void entryIsReadBackUntilItExpires() throws Exception {
		ACache cache = ACache.get(dir.getRoot());
		String key = "http://203.0.113.10:9880/a/getAreasConf.action?x=1&y=中";
		assertNull(cache.getAsString(key));
		// The last argument is the lifetime in seconds. One second with a 1.1 s sleep checks
		// expiry, and the newline and Chinese check that the text comes back whole.
		cache.put(key, "{\"a\":\"社保\"}\nline 2", 1);
		assertEquals("{\"a\":\"社保\"}\nline 2", ACache.get(dir.getRoot()).getAsString(key));
		Thread.sleep(1100);
		assertNull(cache.getAsString(key));
	}
}
