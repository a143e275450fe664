/*
 * Static wrappers over File.mkdirs and File.createNewFile; both return false when the path already
 * exists.
 */
package com.xz.utiles;

import java.io.File;
import java.io.IOException;

// 文件、目录操作
public class SystemInfo {

	/** 创建目录（含上级目录） */
	public static boolean makeDir(File dir) {
		return dir.mkdirs();
	}

	/** 创建空文件 */
	public static boolean createFile(File file) throws IOException {
		return file.createNewFile();
	}
}
