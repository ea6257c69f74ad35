package com.elbelio.TaiSEIA.iotcore.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's host: runs the Robolectric-backed {@link DriverSession} (the app started as Android would,
 * then the steps read from a file or standard input) outside JUnit's test run, then exits.
 * Usage: java -cp TEST_CLASSPATH com.elbelio.TaiSEIA.iotcore.host.DriverMain STEPS_FILE|-
 */
public final class DriverMain {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("driver.steps", args[0]);
        if (System.getProperty("driver.steps") == null) {
            System.err.println("usage: DriverMain STEPS_FILE|-");
            System.exit(2);
        }
        Result result = new JUnitCore().run(DriverSession.class);
        for (Failure f : result.getFailures()) System.err.println("DRIVER FAILED: " + f.getTrace());
        boolean ok = result.wasSuccessful() && result.getRunCount() == 1;
        System.out.println("DRIVER: " + (ok ? "OK" : "FAILED"));
        System.out.flush();
        System.exit(ok ? 0 : 1);   // Robolectric and the app leave threads running
    }
}
