/*
 * Lists the curtain kinds that PeripheralUtility derives from model bytes and
 * PeripheralPositionUtility groups into layouts; Unknown stands for any unmatched model
 * combination.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data.norman

enum class NormanCurtainType {
    NormanPeripheralTypeUnknown,
    NormanPeripheralTypeMCSOneRail,
    NormanPeripheralTypeMCSTwoRailSheerUp,
    NormanPeripheralTypeMCSTwoRailSheerDown,
    NormanPeripheralTypeMCSTwoRailTDBU,
    NormanPeripheralTypeMRSRollerShade,
    NormanPeripheralTypeMRSRomanShade,
    NormanPeripheralTypeMRSRollerShadePerfectSheer,
    NormanPeripheralTypeMS4Normal,
    NormanPeripheralTypeDMCSTwoRailSheerUp,
    NormanPeripheralTypeDMCSTwoRailSheerDown,
    NormanPeripheralTypeDMCSTwoRailTDBU;
}
