/*
 * Base page for tab containers, each naming the view id that hosts its nested pages.
 */
package com.elbelio.TaiSEIA.iotcore.page.tabmain.tabcontainer

import com.elbelio.TaiSEIA.iotcore.base.BasePage

/**
 * @description Tab容器Fragment基类
 */
abstract class BaseTabContainer : BasePage() {

    abstract fun getContainer(): Int
}
