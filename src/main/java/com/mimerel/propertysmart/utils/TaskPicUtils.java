package com.mimerel.propertysmart.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.mimerel.propertysmart.greendao.WorkerOffLineInfoBean;
import com.mimerel.propertysmart.imagespick.ImageBean;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Photo files of the task screens. Every screen names its camera shots tag + TimeUtilSer.getNowPic()
 * + ".jpg" in the app's external files folder ("workpool", "inspecttask", "equipmenttask",
 * "qualitycheck", "complaint", "repair"), and the watermarked copies made here follow the same
 * rule. The delete helpers only remove files whose name starts with the given tag, so pictures
 * picked from the user's own album are never deleted.
 */
public class TaskPicUtils {

    private TaskPicUtils() {
    }

    /**
     * 给图片加上拍摄时间水印，另存为 tag 开头的新文件
     *
     * @return 水印图片的路径；图片读不出或保存失败时返回原路径
     */
    public static String methodAddTimestampWatermark(String tag, String imagePath) {
        if (TextUtils.isEmpty(imagePath) || !FileUtils.isFileExists(imagePath)) {
            return imagePath;
        }
        try {
            // Decoding is bounded so a full-size camera photo cannot exhaust memory.
            Bitmap src = ImageUtils.getBitmap(imagePath, 2560, 2560);
            if (src == null) {
                return imagePath;
            }
            // The copy loses the EXIF orientation, so the pixels are turned upright first.
            int degree = ImageUtils.getRotateDegree(imagePath);
            if (degree > 0) {
                src = ImageUtils.rotate(src, degree, src.getWidth() / 2f, src.getHeight() / 2f, true);
            }
            float textSize = Math.max(24f, Math.min(src.getWidth(), src.getHeight()) / 20f);
            Bitmap marked = ImageUtils.addTextWatermark(src, TimeUtilSer.getNow(), textSize,
                    Color.parseColor("#FF9306"), textSize / 2f, src.getHeight() - textSize * 2f, true);
            String outPath = PathUtils.getExternalAppFilesPath() + File.separator + tag + "watermark"
                    + TimeUtilSer.getNowPic() + ".jpg";
            if (ImageUtils.save(marked, outPath, Bitmap.CompressFormat.JPEG, 90, true)) {
                return outPath;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * 删除上传列表中的图片文件（只删除 tag 开头的文件），列表本身由调用方清空
     */
    public static void methodDeleteImageFileInUpLoadList(ArrayList<ImageBean> uploadImageList, String tag) {
        if (uploadImageList == null || uploadImageList.isEmpty()) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (ImageBean imageBean : new ArrayList<>(uploadImageList)) {
            if (imageBean != null) {
                paths.add(imageBean.getImageShowPickerUrl());
            }
        }
        deleteTaggedFiles(paths, tag);
    }

    /**
     * 删除拍照生成的或者压缩前的原图（只删除 tag 开头的文件），集合本身由调用方清空
     */
    public static void methodDeleteImageFileInImagesCameraGeneratedOrTinySet(LinkedHashSet<String> imagesSet, String tag) {
        if (imagesSet == null || imagesSet.isEmpty()) {
            return;
        }
        deleteTaggedFiles(new ArrayList<>(imagesSet), tag);
    }

    /**
     * 清理缓存时调用：删除应用外部 files 和 cache 目录下（含子目录，例如压缩输出目录）所有 .jpg 图片
     */
    public static void methodDeleteImageFileInTinyAndEndWithjpg() {
        FileFilter jpgFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName().toLowerCase();
                return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg"));
            }
        };
        if (!TextUtils.isEmpty(PathUtils.getExternalAppFilesPath())) {
            deleteImagesInDir(PathUtils.getExternalAppFilesPath(), jpgFilter);
        }
        if (!TextUtils.isEmpty(PathUtils.getExternalAppCachePath())) {
            deleteImagesInDir(PathUtils.getExternalAppCachePath(), jpgFilter);
        }
    }

    private static void deleteImagesInDir(String dirPath, FileFilter jpgFilter) {
        FileUtils.deleteFilesInDirWithFilter(dirPath, jpgFilter);
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // workeroffline holds the photo copies that the offline records of unfinished orders
            // still point to, so it is left alone.
            if (file.isDirectory() && !TextUtils.equals(file.getName(), "workeroffline")) {
                deleteImagesInDir(file.getAbsolutePath(), jpgFilter);
            }
        }
    }

    /**
     * 工单上传成功后删除离线记录里复制到 workeroffline 目录的施工前、施工后图片
     */
    public static void methodDeleteImageFileInGreenDaoCopy(WorkerOffLineInfoBean workerOffLineInfoBean) {
        if (workerOffLineInfoBean == null) {
            return;
        }
        deleteFiles(workerOffLineInfoBean.getBeforeList());
        deleteFiles(workerOffLineInfoBean.getAfterList());
    }

    private static void deleteTaggedFiles(Collection<String> paths, String tag) {
        List<String> tagged = new ArrayList<>();
        for (String path : paths) {
            if (!TextUtils.isEmpty(path) && (TextUtils.isEmpty(tag) || FileUtils.getFileName(path).startsWith(tag))) {
                tagged.add(path);
            }
        }
        deleteFiles(tagged);
    }

    private static void deleteFiles(Collection<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : new ArrayList<>(paths)) {
            if (!TextUtils.isEmpty(path) && FileUtils.isFileExists(path) && FileUtils.isFile(path)) {
                FileUtils.delete(path);
            }
        }
    }
}
