// Stand-in for Flutter's RenderMode: how a FlutterFragment would draw; the stand-in fragment draws plain views either way.
package io.flutter.embedding.android

enum class RenderMode {
    texture
}
