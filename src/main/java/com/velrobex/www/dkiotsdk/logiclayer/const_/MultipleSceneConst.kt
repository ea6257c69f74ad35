package com.velrobex.www.dkiotsdk.logiclayer.const_

object MultipleSceneConst {
    // Minimum number of scenes
    const val MinimumSceneCnt = 2
}
