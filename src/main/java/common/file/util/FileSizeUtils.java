package common.file.util;

import common.base.util.FileUtil;

/**
 * The name the settings screen uses for the size helpers of {@link FileUtil}.
 */
public class FileSizeUtils extends FileUtil {
}
