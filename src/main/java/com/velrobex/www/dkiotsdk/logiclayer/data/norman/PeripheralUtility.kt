/*
 * Turns a peripheral's raw modelType and modelDetail integers into a NormanCurtainType. It first
 * matches modelType against the NormanCurtainTypeConstant codes, then matches modelDetail within
 * that family. The result can be passed to PeripheralPositionUtility.getPositionByType to get a
 * layout.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data.norman

object PeripheralUtility {

    /**
     * Never returns null: a null or unmatched value at either level yields
     * NormanPeripheralTypeUnknown. Example: modelType 0x20 with modelDetail 0x04 gives
     * MCSTwoRailSheerDown.
     */
    fun getUIModelType(modelType:Int?, modelDetail:Int?): NormanCurtainType {

        return when(modelType){
            // MS4 ignores modelDetail entirely, so any detail value, including null, gives
            // MS4Normal.
            NormanCurtainTypeConstant.MS4->{
                NormanCurtainType.NormanPeripheralTypeMS4Normal
            }

            NormanCurtainTypeConstant.MCS->{
                when(modelDetail){
                    // 0x00 is treated as one rail as well
                    0x00,0x02->{
                        NormanCurtainType.NormanPeripheralTypeMCSOneRail
                    }
                    else->{
                        // Details 0x03 to 0x05 select the two-rail variants; 0x01, null and
                        // anything above 0x05 give Unknown.
                        when(modelDetail){
                            0x03->{
                                NormanCurtainType.NormanPeripheralTypeMCSTwoRailSheerUp
                            }
                            0x04->{
                                NormanCurtainType.NormanPeripheralTypeMCSTwoRailSheerDown
                            }
                            0x05->{
                                NormanCurtainType.NormanPeripheralTypeMCSTwoRailTDBU
                            }
                            else->{
                                NormanCurtainType.NormanPeripheralTypeUnknown
                            }
                        }
                    }
                }
            }
            // DMCS has no one-rail variant, so 0x00 and 0x02 give Unknown here, unlike under MCS.
            NormanCurtainTypeConstant.DMCS->{
                when(modelDetail){
                    0x03-> {
                        NormanCurtainType.NormanPeripheralTypeDMCSTwoRailSheerUp
                    }
                    0x04->{
                        NormanCurtainType.NormanPeripheralTypeDMCSTwoRailSheerDown
                    }
                    0x05->{
                        NormanCurtainType.NormanPeripheralTypeDMCSTwoRailTDBU
                    }
                    else->{
                        NormanCurtainType.NormanPeripheralTypeUnknown
                    }
                }
            }
            // MRS numbering starts at 0x01, so detail 0x03 means PerfectSheer here but SheerUp
            // under MCS or DMCS.
            NormanCurtainTypeConstant.MRS->{
                when(modelDetail){
                    0x01->{
                        NormanCurtainType.NormanPeripheralTypeMRSRollerShade
                    }
                    0x02->{
                        NormanCurtainType.NormanPeripheralTypeMRSRomanShade
                    }
                    0x03->{
                        NormanCurtainType.NormanPeripheralTypeMRSRollerShadePerfectSheer
                    }
                    else->{
                        NormanCurtainType.NormanPeripheralTypeUnknown
                    }

                }

            }

            else->{
                NormanCurtainType.NormanPeripheralTypeUnknown

            }
        }

    }

}
