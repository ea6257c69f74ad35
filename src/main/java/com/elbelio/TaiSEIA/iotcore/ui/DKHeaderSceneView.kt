/*
 * Shows a scene label and image, and passes the current scene id to a caller-set callback when the
 * view is tapped.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.HeaderSceneViewBinding

class DKHeaderSceneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

):LinearLayout(context, attrs, defStyleAttr) {
    private var binding: HeaderSceneViewBinding? = null

    var onSceneClick:((sceneId:String?) -> Unit)? = null

    var sceneId: String? = null

    /**
     * Initializers bypass custom setters, so this default and the icon default never reach the
     * views; the layout's own text and image show until each is assigned.
     */
    var title: String = ""
        set(value) {
            binding?.tvScene?.text = value
            field = value
        }

    var icon:Int = R.drawable.icon_one_shot_1
        set(value) {
            binding?.ivScene?.setImageResource(value)
            field = value
        }

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = HeaderSceneViewBinding.inflate(layoutInflater, this,true)

        // Reads both onSceneClick and sceneId at click time; with no callback set, a tap does
        // nothing.
        this.setOnClickListener{
            onSceneClick?.invoke(sceneId)
        }
    }

}
