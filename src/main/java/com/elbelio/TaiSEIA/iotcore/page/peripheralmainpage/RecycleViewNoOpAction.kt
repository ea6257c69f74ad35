/*
 * Action with no parameters and an empty body; invoking it changes nothing.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

private object RecycleViewNoOpAction : () -> Unit {
    override fun invoke() {
        // Intentional no-op
    }
}
