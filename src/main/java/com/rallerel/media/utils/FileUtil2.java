/*
 * Static helpers for file-system work: recursive delete, directory creation, listing and counting
 * names by suffix, and reading a whole file into a byte array. Several of them catch exceptions,
 * print them and return false or null instead of throwing. recreateDir chains deleteFile,
 * createDir and exists2, and countFiles builds on listNames.
 */
package com.rallerel.media.utils;

import com.rallerel.media.report.helper.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;

/**
 * 封装一些File类操作的API
 */

public class FileUtil2 {
    /**
     * 删除文件(或者文件夹)
     */
    public static boolean deleteFile(String fileName) {
        try {
            // Any exception thrown during the recursive delete becomes a false result instead of
            // reaching the caller.
            return deleteRecursively(new File(fileName));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 创建文件夹
     */
    public static boolean createDir(String dirPath) {
        if (TextUtil.isEmpty(dirPath)) {
            return false;
        }
        return createDirectory(new File(dirPath));
    }

    public static boolean recreateDir(String dirPath) {
        // The delete result is ignored, so a path that does not exist yet is fine. The directory
        // is then created and exists2 confirms it is on disk.
        deleteFile(dirPath);
        return createDir(dirPath) && exists2(dirPath);
    }

    /**
     * 判断文件是否存在
     */
    public static boolean exists2(String path) {
        if (path == null) {
            return false;
        }
        try {
            File f = new File(path);
            return f.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return false;
        }

        // The first child that fails to delete stops the walk, so part of the tree can remain on
        // disk while false is returned.
        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                if (!deleteRecursively(new File(fileOrDirectory, child)))
                    return false;
            }
        }
        // 文件夹不为空时无法删除，所以先递归删除文件夹下面所有文件
        return fileOrDirectory.delete();
    }

    public static boolean createDirectory(File filePath) {
        if (filePath == null) {
            return false;
        }
        // mkdirs returns false when the directory already exists, so the isDirectory check makes
        // an existing directory count as success. A plain file already at the path still gives
        // false.
        return filePath.mkdirs() || filePath.isDirectory();
    }

    public static boolean deleteFileOnly(File f) {
        if (f == null) {
            return false;
        }
        return f.delete();
    }

    /**
     * 列出指定文件夹下面满足suffix后缀的文件名
     *
     * @param dir 搜索的目录
     * @param suffix 文件的后缀
     * @return 文件名列表
     */
    public static String[] listNames(File dir, final String suffix) {
        if (dir == null) {
            return null;
        }
        try {
            // A null suffix lists every name. Otherwise only names ending with the suffix match,
            // so an empty suffix also matches every name.
            if (suffix == null) {
                return dir.list();
            } else {
                FilenameFilter filter = new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        if (filename != null) {
                            return filename.endsWith(suffix);
                        }
                        return false;
                    }
                };

                return dir.list(filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取文件到内存
     *
     * @param file 要读取的文件
     * @return null如果发生错误，否则是读取的内容
     */
    public static byte[] readBytes(File file) {
        byte[] ret = null;

        // 没有文件，直接返回
        if (file == null || file.length() <= 0) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The length becomes the buffer size, e.g. a 4096-byte file gives a 4096-byte array.
            int size = (int) file.length();
            ret = new byte[size];

            // 开始读取
            int pos = 0;
            int readed = 0;
            // read may return fewer bytes than asked, so pos advances until the buffer is full.
            // Once pos equals size, the next read asks for 0 bytes and returns 0, and the pos
            // check ends the loop.
            while ((readed = fis.read(ret, pos, size - pos)) != -1 && pos < size) {
                pos += readed;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 发生错误，需要将返回的数据置空
            ret = null;
        } finally {
            // 关闭文件句柄
            IoUtils.close(fis);
        }

        return ret;
    }

    /**
     * 计算指定文件夹下面满足suffix后缀的文件的个数
     *
     * @param dir 文件夹
     * @param suffix 文件的后缀
     * @return 文件的数量
     */
    public static int countFiles(File dir, String suffix) {
        // A null listing counts as 0. For example, a directory holding a.jpg, b.jpg and c.txt
        // gives 2 for suffix ".jpg".
        String[] list = listNames(dir, suffix);
        if (list != null) {
            return list.length;
        } else {
            return 0;
        }
    }
}
