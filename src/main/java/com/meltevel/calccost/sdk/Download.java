/*
 * Downloads the calculation database for a unit key by delegating to the core Download, passing an
 * ApplicationInfo that reports the app's data directory.
 */
package com.meltevel.calccost.sdk;

import android.content.Context;

import com.meltevel.calccost.core.ApplicationInfo;

import java.io.IOException;

public class Download {

  public static void downloadDB(final Context context, String unitKey) throws IOException {
    com.meltevel.calccost.core.Download.downloadDB(new ApplicationInfo() {
      @Override
      public String getApplicationPath() {
        return context.getApplicationInfo().dataDir;
      }
    }, unitKey);
  }
}
