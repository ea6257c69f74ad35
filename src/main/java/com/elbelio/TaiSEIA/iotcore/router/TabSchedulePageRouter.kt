/*
 * Opens the schedule tab at AutomationMain, clearing fragments first, but only while currentPath
 * is null; the Intent overload does nothing.
 */
package com.elbelio.TaiSEIA.iotcore.router

import android.content.Intent

object TabSchedulePageRouter:BasePageRouter() {
    override fun goFirstPage() {
        if (currentPath == null) {
            clearFragment()
            naviTo(PagePath.AutomationMain, false)
        }
    }

    override fun goFirstPage(nowIntent: Intent?) {
    }

    override fun ignoreBackPressed(): Boolean {
        return false
    }
}
