package com.elbelio.TaiSEIA.iotcore

import com.elbelio.TaiSEIA.iotcore.host.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app started as the start command starts it: UIApplication, the stand-ins, the launcher activity ([Host]). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = UIApplication::class)
class AppStartTest {

    @Test
    fun withNobodySignedInTheAppStartsToTheLoginPage() = Host().use { host ->
        host.step("launch")
        host.step("wait 500")
        assertEquals("LoginMainPage", host.page())
        host.step("expect Log in")
    }
}
