package com.rendalia.camera.internal;

import java.io.File;

public class FileUtils2 {

	/**
	 * 
	 * @return true, 删除成功, 文件已经不存在
	 */
	public static boolean deleteFile(File file) {
		
		try {
			// True when the file was already absent. Any exception, including one from a null
			// file, gives false.
			return !file.exists() || file.delete();
		} catch (Exception e) {
            return false;
		}
	}
}
