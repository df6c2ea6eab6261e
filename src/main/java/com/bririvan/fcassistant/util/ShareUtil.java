/*
 * Hands files to the QQ and WeChat apps through explicit share intents, and opens the app's own
 * ShareActivity for link sharing. Each QQ and WeChat method first checks that the target package
 * is installed by scanning the installed package list, and shows a toast if it is not. The QQ
 * methods parse path strings into URIs and send them unchanged. The WeChat file methods build
 * their own URIs, using FileProvider content URIs with a read grant on Android N and above. The
 * ForResult variants pass a request code, and the plain variants pass -1, which falls through to
 * startActivity.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.ShareActivity;
import com.bririvan.fcassistant.bean.ShareMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtil {

    /**
     * The path string is parsed as a URI exactly as given and wrapped in a one-element list.
     */
    public static void sendExcelToQQForResult(Activity activity, String path, int requesetcode) {
        Uri uri = Uri.parse(path);
        ArrayList<Uri> imageUris = new ArrayList<>();
        imageUris.add(uri);
        sendFileToQQ(activity, imageUris, "application/vnd.ms-excel", requesetcode);
    }

    public static void sendExcelToQQ(Activity activity, String path) {
        // -1 is not positive, so sendFileToQQ uses startActivity instead of
        // startActivityForResult.
        sendExcelToQQForResult(activity, path, -1);
    }

    public static void sendExcelsToQQForResult(Activity activity, List<String> ps, int requesetcode) {

        ArrayList<Uri> imageUris = new ArrayList<>();
        for (String path : ps) {
            // TextUtils.isEmpty is true for null as well as "", so both kinds of path are skipped.
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.parse(path);
                imageUris.add(uri);
            }
        }

        sendFileToQQ(activity, imageUris, "application/vnd.ms-excel", requesetcode);
    }

    public static void sendExcelsToQQ(Activity activity, List<String> ps) {
        sendExcelsToQQForResult(activity, ps, -1);
    }

    public static void sendImageToQQForResult(Activity activity, String path, int requestCode) {
        Uri uri = Uri.parse(path);
        ArrayList<Uri> imageUris = new ArrayList<>();
        imageUris.add(uri);
        sendFileToQQ(activity, imageUris, "image/*", requestCode);
    }

    public static void sendImageToQQ(Activity activity, String path) {
        sendImageToQQForResult(activity, path, -1);
    }


    /**
     * Sends ACTION_SEND_MULTIPLE even for a single URI, addressed explicitly to QQ's JumpActivity.
     * The URIs go out as received, with no FileProvider conversion and no read grant.
     */
    public static void sendFileToQQ(Activity activity, ArrayList<Uri> imageUris, String type, int requestCode) {
        if (isQQClientAvailable(activity)) {

            Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
            ComponentName component = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            share.setComponent(component);
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            share.setType(type);

            // Only a positive code requests a result; 0 and -1 both go to startActivity.
            if (requestCode > 0) {
                activity.startActivityForResult(Intent.createChooser(share, "发送"), requestCode);
            } else {
                activity.startActivity(Intent.createChooser(share, "发送"));
            }

        } else {
            Toast.makeText(activity, "检测到您的手机未安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The path becomes a File so shareWechatFriend can check it and build its URI.
     */
    public static void sendImageToWeiXinFriendForResult(Activity activity, String path, int requestCode) {
        File file = new File(path);
        shareWechatFriend(activity, file, "image/*", requestCode);
    }

    public static void sendImageToWeiXinFriend(Activity activity, String path) {
        sendImageToWeiXinFriendForResult(activity, path, -1);
    }

    public static void sendExcelToWeiXinFriendForResult(Activity activity, File file, int requestCode) {
        shareWechatFriend(activity, file, "application/vnd.ms-excel", requestCode);
    }

    public static void sendExcelToWeiXinFriend(Activity activity, File file) {
        sendExcelToWeiXinFriendForResult(activity, file, -1);
    }

    public static void sendExcelsToWeiXinFriend(Activity activity, List<File> files) {
        shareWechatFriend(activity, files, "application/vnd.ms-excel");
    }

    /**
     * Sends the given URIs directly to WeChat's share screen, with no chooser and no grant flags.
     */
    public static void sendImageToWeiXinFriend(Activity activity, ArrayList<Uri> imageUris) {
        if (isWeixinAvilible(activity)) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "检测到您的手机未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发文件到微信好友，type 为文件的 MIME 类型
     */
    public static void shareWechatFriend(Activity activity, File picFile, String type, int requestCode) {

        if (isWeixinAvilible(activity)) {
            Intent intent = new Intent();
            ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(cop);

            intent.setAction(Intent.ACTION_SEND);
            intent.setType(type);

            // The stream is attached only for an existing regular file; otherwise the intent goes
            // out with no attachment.
            if (picFile != null && picFile.isFile() && picFile.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity, "com.bririvan.fcassistant.fileprovider", picFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(picFile);
                }
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }

            // Added, not set, so the read grant for the content URIs stays.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (requestCode > 0) {
                activity.startActivityForResult(Intent.createChooser(intent, "Share"), requestCode);
            } else {
                activity.startActivity(Intent.createChooser(intent, "Share"));
            }

        } else {
            Toast.makeText(activity, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Multi-file form of the method above, with the same per-file checks and no request-code
     * variant. Files that fail the checks are skipped, and a null or empty list sends no stream
     * extra.
     */
    public static void shareWechatFriend(Activity activity, List<File> picFiles, String type) {

        if (isWeixinAvilible(activity)) {
            Intent intent = new Intent();
            ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(cop);

            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType(type);

            if (picFiles != null && picFiles.size() != 0) {
                ArrayList<Uri> imageUris = new ArrayList<>();
                for (File f : picFiles) {
                    if (f != null && f.isFile() && f.exists()) {
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(activity, "com.bririvan.fcassistant.fileprovider", f);
                            // Added once for each file; because flags are ORed, repeating it has
                            // no further effect.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(f);
                        }
                        imageUris.add(uri);
                    }
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            }

            // Added, not set, so the read grant for the content URIs stays.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, "Share"));

        } else {
            Toast.makeText(activity, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Walks every installed package and returns true on an exact match of WeChat's package name.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Matches either of two QQ package names, ignoring case.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Opens ShareActivity with the four ShareMsg fields as extras. overridePendingTransition must
     * follow startActivity directly for the open animation to apply.
     */
    public static void showShare(Activity activity, ShareMsg shareMsg){
        Intent intent = new Intent(activity, ShareActivity.class);
        
        intent.putExtra("share_image_url",shareMsg.share_image_url);
        intent.putExtra("share_url",shareMsg.share_url);
        intent.putExtra("share_title",shareMsg.share_title);
        intent.putExtra("share_desc",shareMsg.share_desc);
        
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.open_share_anim_in,R.anim.open_share_anim_quit);
    }
}
