package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

/**
 * Updates tab layout when sort type changes
 */
private class SortingTypeSelected(
    private val page: PeripheralMainPage
) : (Int) -> Unit {
    override fun invoke(sortType: Int) {
        // The sort type is stored before the tab layout is rebuilt.
        page.currentSelectSortingType = sortType
        page.setTabLayoutByType()
    }
}
