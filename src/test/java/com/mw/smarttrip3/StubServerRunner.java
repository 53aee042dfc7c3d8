package com.mw.smarttrip3;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Robolectric's runner, with one stand-in server for the JVM: each graphics mode has its own
 * sandbox, so the server and this class are kept out of the sandboxes.
 */
public class StubServerRunner extends RobolectricTestRunner {

    private static StubServer server;

    public StubServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** The stand-in server, started on the first call. */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(Integer.getInteger("stub.port", 6601));
        }
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(StubServerRunner.class).doNotAcquirePackage("stubserver").build();
    }
}
