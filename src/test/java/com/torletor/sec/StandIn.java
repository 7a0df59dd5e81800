package com.torletor.sec;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/*
 * The stand-in server (stubs/server) for tests: the app reaches it through http.proxyHost and
 * http.proxyPort, which surefire sets.
 */
public class StandIn {
	private static StandInServer server;

	/** Starts the server once, on port http.proxyPort, and returns it. */
	public static synchronized StandInServer start() {
		if (server == null)
			try {
				server = new StandInServer(new File("stubs/server"), Integer.getInteger("http.proxyPort"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		return server;
	}

	/** Idles the main looper, where Volley delivers, until done; fails after 10 s. */
	public static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("no reply within 10 s");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
