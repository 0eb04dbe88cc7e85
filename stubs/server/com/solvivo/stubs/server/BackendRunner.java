/*
 * Backend stand-in (test build): the Robolectric runner of the tests that talk to BackendServer.
 * It starts the server once per JVM, before any sandbox loads lib_apidata's Constants (which reads
 * the server's address once), and keeps the stand-in's classes and MockWebServer's out of
 * Robolectric's class loaders, so that every sandbox reaches the same server and store.
 */
package com.solvivo.stubs.server;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class BackendRunner extends RobolectricTestRunner {

    static {
        BackendServer.start();
    }

    public BackendRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.solvivo.stubs.server")
                .doNotAcquirePackage("okhttp3.mockwebserver")
                .build();
    }
}
