package com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity

/**
 * Maps stored integers 0 to 2 to periods; fromValue throws NoSuchElementException for any other
 * value.
 */
enum class Period(val value: Int) {
    WEEK(0), MONTH(1), YEAR(2);

    companion object {
        fun fromValue(value: Int): Period {
            return values().first { it.value == value }
        }
    }
}
