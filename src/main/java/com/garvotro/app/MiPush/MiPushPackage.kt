/*
 * Registers MiPushModule with React Native and stores the context it receives in a companion
 * field, so code outside the bridge can reach it.
 */
package com.garvotro.app.MiPush

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.xiaomi.mipush.sdk.MiPushMessage

class MiPushPackage : ReactPackage {
  companion object {
    var sReactContext: ReactApplicationContext? = null
    var sMiPushMessage: MiPushMessage? = null
  }
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    // This is overwritten on every call, so it holds the latest context and is null until React
    // first creates modules.
    sReactContext = reactContext
    return listOf(MiPushModule(reactContext));
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    emptyList()
}
