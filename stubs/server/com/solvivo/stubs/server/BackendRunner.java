/*
 * Backend stand-in (test build): the Robolectric runner of the tests that talk to BackendServer.
 * It starts the server once per JVM, before any sandbox loads lib_apidata's Constants (which reads
 * the server's address once), and keeps the stand-in's classes and MockWebServer's out of
 * Robolectric's class loaders, so that every sandbox reaches the same server and store.
 */
package com.solvivo.stubs.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import com.solvivo.start.HostLifecycle;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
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
                // Sandboxes are shared by configurations that are equal, and equality leaves out the
                // packages not to acquire: naming the class too keeps this sandbox apart.
                .doNotAcquireClass(BackendServer.class.getName())
                .doNotAcquirePackage("com.solvivo.stubs.server")
                .doNotAcquirePackage("okhttp3.mockwebserver")
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return HostLifecycle.class;
    }

    /**
     * Surefire's run listener (pom.xml): starts the server before the first test of the run, so
     * that tests with other runners that load Constants first get the stand-in's address too.
     */
    public static class Listener extends RunListener {
        @Override
        public void testRunStarted(Description description) {
            BackendServer.start();
        }
    }
}
