package com.jetbrains.plugins.reactnative

/**
 * The target of "Build and launch": the CLI command that builds and starts the app, and the options
 * that command takes (offered as completion in the editor).
 */
enum class ReactNativePlatform(val readableName: String, val command: String, val possibleArguments: Collection<String>) {
  /**
   * Saved configurations store the constant name and read it back with valueOf, so renaming a
   * constant breaks them.
   */
  ANDROID("Android", "run-android", listOf("--variant", "--appFolder", "--appIdSuffix", "--main-activity", "--deviceId", "--no-packager")),
  IOS("iOS", "run-ios", listOf("--simulator", "--device", "--udid", "--configuration", "--scheme", "--project-path", "--no-packager"));

  /**
   * Only display uses readableName, so changing it leaves saved configurations readable.
   */
  override fun toString() = readableName
}
