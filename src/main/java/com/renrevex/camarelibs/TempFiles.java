package com.renrevex.camarelibs;

import com.renrevex.android.commondir.CommonDir;

import java.io.File;

/**
 * Builds fixed paths for the crop and photo temporary JPEGs in one shared cache directory from
 * CommonDir.
 */
class TempFiles {
  private static final String cacheDirName = "lftcamre";
/*获取裁剪产生的临时文件*/
  public static File cropTempFile(){
	  File cache = CommonDir.getInstance().getUseCacheDir(cacheDirName);
	  // Only a path is built; no file is created here.
	  return new File(cache.getAbsolutePath(), "cropTemp.jpg");
  }
  /*获取拍照产生的临时文件*/
  public static File takePicTempFile(){
	  File cache = CommonDir.getInstance().getUseCacheDir(cacheDirName);
	  return new File(cache.getAbsolutePath(), "tackePicTemp.jpg");
  }
}
