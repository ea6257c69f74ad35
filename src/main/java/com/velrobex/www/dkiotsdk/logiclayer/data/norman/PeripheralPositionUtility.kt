/*
 * Groups each curtain kind into one of three position layouts: a single position, one rail, or two
 * rails.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data.norman

object PeripheralPositionUtility {
    enum class PositionType {
        Position,
        OneRail,
        TwoRail
    }

    /**
     * Returns null for null input and for NormanPeripheralTypeUnknown, which falls to the else
     * branch, so callers must handle a missing layout.
     */
    fun getPositionByType(modelType: NormanCurtainType?): PositionType? {
        return when (modelType) {
            NormanCurtainType.NormanPeripheralTypeMS4Normal -> {
                PositionType.Position
            }

            NormanCurtainType.NormanPeripheralTypeMCSOneRail,
            NormanCurtainType.NormanPeripheralTypeMRSRollerShade,
            NormanCurtainType.NormanPeripheralTypeMRSRomanShade -> {
                PositionType.OneRail
            }

            // PerfectSheer roller shades join the two-rail group even though the other MRS shades
            // are one-rail.
            NormanCurtainType.NormanPeripheralTypeMCSTwoRailSheerUp,
            NormanCurtainType.NormanPeripheralTypeMCSTwoRailSheerDown,
            NormanCurtainType.NormanPeripheralTypeMCSTwoRailTDBU,
            NormanCurtainType.NormanPeripheralTypeDMCSTwoRailSheerUp,
            NormanCurtainType.NormanPeripheralTypeDMCSTwoRailSheerDown,
            NormanCurtainType.NormanPeripheralTypeDMCSTwoRailTDBU,
            NormanCurtainType.NormanPeripheralTypeMRSRollerShadePerfectSheer -> {
                PositionType.TwoRail
            }
            else -> {
                null
            }
        }
    }
}
