package com.elbelio.TaiSEIA.iotcore.host

import com.elbelio.TaiSEIA.iotcore.UIApplication
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a unit test (Surefire's default includes don't match *Session): the sandbox in which DriverMain starts the
 * app (its application, UIApplication; the stand-ins its settings point at; its launcher activity) and runs the steps
 * of -Ddriver.steps (a file, or "-" for standard input). See [Host] for the steps.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = UIApplication::class)
class DriverSession {
    @Test
    fun run() {
        val stepsArg = System.getProperty("driver.steps")
        assumeTrue("set -Ddriver.steps", stepsArg != null)
        val lines = if (stepsArg == "-") generateSequence(::readLine) else File(stepsArg!!).readLines().asSequence()
        Host().use { host ->
            for (raw in lines) {
                val line = raw.trim()
                if (line.isEmpty() || line.startsWith("#")) continue
                println("> $line")
                host.step(line)
            }
        }
    }
}
