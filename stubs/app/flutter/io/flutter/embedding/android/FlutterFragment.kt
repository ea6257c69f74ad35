// Stand-in for Flutter's FlutterFragment: a plain opaque view over a cached engine that shows the route last pushed to it.
package io.flutter.embedding.android

import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.systemchannels.NavigationChannel

open class FlutterFragment : Fragment() {

    private var routeView: TextView? = null
    private var navigationChannel: NavigationChannel? = null
    private val routeListener: (String?) -> Unit = { route ->
        routeView?.let { view ->
            if (Looper.myLooper() == Looper.getMainLooper()) view.text = route ?: ""
            else view.post { view.text = route ?: "" }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Unlike Flutter's FlutterFragment, which draws the engine's Dart UI in a FlutterView,
        // this stub only shows the name of the top route as centred text.
        val view = TextView(requireContext())
        view.gravity = Gravity.CENTER
        // opaque like a Flutter view: the page under it does not show through
        view.setBackgroundColor(Color.WHITE)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        routeView = view
        val engineId = requireArguments().getString(ARG_CACHED_ENGINE_ID) ?: ""
        val engine = FlutterEngineCache.getInstance().get(engineId)
            ?: throw IllegalStateException("The requested cached FlutterEngine did not exist: $engineId")
        navigationChannel = engine.navigationChannel
        view.text = engine.navigationChannel.routes.lastOrNull() ?: ""
        engine.navigationChannel.addRouteListener(routeListener)
        return view
    }

    override fun onDestroyView() {
        navigationChannel?.removeRouteListener(routeListener)
        navigationChannel = null
        routeView = null
        super.onDestroyView()
    }

    class CachedEngineFragmentBuilder internal constructor(private val engineId: String) {
        private var renderMode = RenderMode.texture

        fun renderMode(renderMode: RenderMode): CachedEngineFragmentBuilder {
            this.renderMode = renderMode
            return this
        }

        fun build(): FlutterFragment {
            val fragment = FlutterFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_CACHED_ENGINE_ID, engineId)
                // The render mode goes into the arguments, but this stub never reads it back.
                // Flutter's fragment uses it to choose the kind of surface it draws on.
                putString(ARG_RENDER_MODE, renderMode.name)
            }
            return fragment
        }
    }

    companion object {
        private const val ARG_CACHED_ENGINE_ID = "cached_engine_id"
        private const val ARG_RENDER_MODE = "flutterview_render_mode"

        /** The fragment looks the engine up in FlutterEngineCache when its view is made. */
        @JvmStatic
        fun withCachedEngine(engineId: String) = CachedEngineFragmentBuilder(engineId)
    }
}
