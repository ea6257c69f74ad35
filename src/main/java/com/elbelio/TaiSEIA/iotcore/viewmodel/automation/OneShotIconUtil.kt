/*
 * Maps one-shot icon ids to drawable resources in both directions. Each id is the icon's 1-based
 * position in OneShotIconList, written as a string. Both maps are built lazily from that list on
 * first use, so reordering the list changes the id of every icon after the moved entry.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.automation

import com.elbelio.TaiSEIA.iotcore.R

object OneShotIconUtil {
    private val OneShotIconList: List<Int> = listOf(
        R.drawable.icon_one_shot_1,
        R.drawable.icon_one_shot_2,
        R.drawable.icon_one_shot_3,
        R.drawable.icon_one_shot_4,
        R.drawable.icon_one_shot_5,
        R.drawable.icon_one_shot_6,
        R.drawable.icon_one_shot_7,
        R.drawable.icon_one_shot_8,
        R.drawable.icon_one_shot_9,
        R.drawable.icon_one_shot_10,
        R.drawable.icon_one_shot_11,
        R.drawable.icon_one_shot_12,
        R.drawable.icon_one_shot_13,
        R.drawable.icon_one_shot_14,
        R.drawable.icon_one_shot_15,
    )

    private val iconIdToResMap: HashMap<String, Int> by lazy {
        HashMap<String, Int>().apply {
            var index = 0
            OneShotIconList.forEach { res ->
                put((++index).toString(), res)
            }
        }
    }

    private val iconResToIdMap: HashMap<Int, String> by lazy {
        HashMap<Int, String>().apply {
            var index = 0
            OneShotIconList.forEach { res ->
                put(res, (++index).toString())
            }
        }
    }

    fun getIconResourceByIconId(key: String?): Int {
        // A null or unknown key such as "0" or "16" falls back to the first icon, so looking up
        // that result with getIconIdByResourceId returns "1" rather than the original key.
        return iconIdToResMap[key] ?: R.drawable.icon_one_shot_1
    }

    fun getIconIdByResourceId(iconRes: Int): String {
        // A resource that is not in the list maps to an empty id.
        return iconResToIdMap[iconRes] ?: ""
    }

    fun getIconMap(): Collection<Int> {
        // The list is returned in order, so the entry at index i has the id i+1.
        return OneShotIconList
    }
}
