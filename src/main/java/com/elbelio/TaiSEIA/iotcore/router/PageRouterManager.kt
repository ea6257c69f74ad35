package com.elbelio.TaiSEIA.iotcore.router

object PageRouterManager {

    /**
     * The current page may take over back handling first. Otherwise the last page clears the
     * fragments and closes the activity, and any other page pops one step.
     */
    fun checkGoBackAction() {
        // 優先判斷目前第一個 fragment是否有需要頁面自行攔檔
        if (APPPageRouter.ignoreBackPressed()) {
            // 有需要自訂義，所以不再實作 backPress 動作
        } else {
            // 再判斷是不是已經只剩下最後一頁
            if (APPPageRouter.isLastPage()) {
                // 最後一頁那要清理 fragment 然後 finish 應用程式
                APPPageRouter.clearFragment()
                finishApp()
            } else {
                // 還有下一頁那就按順序丟
                APPPageRouter.goBack()
            }
        }
    }

    private fun finishApp() {
        APPPageRouter.activity.finish()
    }
}
