package com.elbelio.TaiSEIA.iotcore.page.pairperipheralsetupwifi

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The Wi-Fi list is refreshed while the scan goes on; a layout pass that meets a list changed
 * under it is dropped instead of ending the app, and the next refresh lays the list out again.
 */
class WrapContentLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
