/*
 * Finds every ViewBinding class in this package on the test classpath and inflates each one
 * through reflection. Failures are collected rather than stopping the test at the first one. A
 * second test checks that one control item's switch reports a click to its listener.
 * bindingClasses picks the package directory that contains ActivityMainBinding.class. From it, it
 * keeps the class files ending in Binding.class that implement ViewBinding.
 */
package com.elbelio.TaiSEIA.iotcore.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.elbelio.TaiSEIA.iotcore.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Inflates every view-binding class of the app through its own inflate(). bind() looks each view up by id and
 * casts it to its field type, so a layout that lacks an id or holds a view of another type fails here.
 */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    private fun bindingClasses(): List<Class<*>> {
        val pkg = BindingInflateTest::class.java.`package`!!.name
        // getResources can return several directories for one package name. Only the directory
        // holding the compiled bindings is used, and File(toURI) needs it to be a directory on
        // disk.
        val dir = javaClass.classLoader!!.getResources(pkg.replace('.', '/')).toList()
            .map { File(it.toURI()) }
            .first { dir -> dir.listFiles()!!.any { it.name == "ActivityMainBinding.class" } }
        return dir.listFiles()!!.map { it.name }
            .filter { it.endsWith("Binding.class") }
            .map { Class.forName("$pkg.${it.removeSuffix(".class")}") }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        // Wrapping the application in the app theme lets layouts resolve theme attributes while
        // inflating.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_2023HitachiNewUI)
        val inflater = LayoutInflater.from(context)
        val classes = bindingClasses()
        // This lower bound fails the test if the directory search finds too few classes, which
        // would otherwise pass with little checked.
        assertTrue(classes.size >= 79)
        val failures = classes.mapNotNull { cls ->
            val inflate = cls.getMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
            try {
                // Reflection wraps any exception thrown inside inflate in
                // InvocationTargetException. Its targetException is the inflation or cast error
                // recorded for that class.
                val binding = inflate.invoke(null, inflater, FrameLayout(context), false) as ViewBinding
                assertNotNull(binding.root)
                null
            } catch (e: InvocationTargetException) {
                "${cls.simpleName}: ${e.targetException}"
            }
        }
        // Comparing the joined list with an empty string puts every failing binding into the
        // assertion message.
        assertEquals("", failures.joinToString("\n"))
    }

    @Test
    fun aControlItemThePageSetsOnSwitchesOffOnClick() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_2023HitachiNewUI)
        val item = PeripheralControlMainAirconBinding.inflate(LayoutInflater.from(context)).controlitemControlTone
        var given: Boolean? = null
        // The switch is turned on before the listener is attached, so the listener hears only the
        // click's change, which should be false.
        item.isChecked(true)
        item.onSwitchChangedListener = { given = it }
        val switch = item.findViewById<SwitchCompat>(R.id.switch_enable)!!
        switch.performClick()
        assertEquals(false, given)
        assertFalse(switch.isChecked)
    }
}
