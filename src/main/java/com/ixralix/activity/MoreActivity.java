/*
 * Menu screen whose table rows each start another action: the feedback and about screens, a map
 * screen, a share chooser, the phone dialer, and an update check. FinalActivity binds each
 * @ViewInject field to its view id and calls the method named in click when that row is tapped.
 * Those method names must therefore keep matching the annotations and keep the (View) signature.
 * update compares this package's versionCode with an integer fetched over HTTP, and when the
 * server's number is higher it offers to start UpdateService.
 */
package com.ixralix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.Toast;

import com.ixralix.DIYview.MyToast;
import com.ixralix.R;
import com.ixralix.Service.UpdateService;
import com.ixralix.baidumap.ItemizedOverlayDemo;
import com.ixralix.domain.Data;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

public class MoreActivity extends FinalActivity {
    private static final String TAG = MoreActivity.class.getSimpleName();
    /**
     * The click value is looked up by method name, so renaming goto_feedback or any sibling
     * handler requires changing its annotation as well.
     */
    @ViewInject(id = R.id.tr_more_feedback, click = "goto_feedback")
    TableRow tableRow1;
    @ViewInject(id = R.id.tr_more_share, click = "share")
    TableRow tableRow2;
    @ViewInject(id = R.id.tr_more_map, click = "goto_map")
    TableRow tableRow3;
    @ViewInject(id = R.id.tr_more_call, click = "goto_call")
    TableRow tableRow4;
    @ViewInject(id = R.id.tr_more_about, click = "goto_about")
    TableRow tableRow5;
    @ViewInject(id = R.id.tr_more_update, click = "update")
    TableRow tableRow6;
    Data data;
    /**
     * The default 1 is kept when the package lookup fails, so a server version of 2 or more would
     * still trigger the update prompt.
     */
    public int localVersion = 1;
    public int serverVersion = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
        MyApplication.getInstance().addActivity(this);
        data = Data.getInstance();
    }

    public void goto_feedback(View v) {
        startActivity(new Intent(this, MoreFeedBackActivity.class));
    }

    public void goto_about(View v) {
        startActivity(new Intent(this, MoreAboutActivity.class));
    }

    public void goto_map(View v) {
        System.out.println("goto_map");
        startActivity(new Intent(MoreActivity.this, ItemizedOverlayDemo.class));
    }

    /**
     * The shared text is a fixed slogan plus a download address, handed to ShareMore as one
     * string.
     */
    public void share(View v) {
        //分享也是个意图
        ShareMore("天下商帮，会天下商界精英，赢多方利益，共创辉煌。" + "   下载地址：http://www.tradeapp.example/download/tradeapp.apk");
    }

    /**
     * 分享代码
     *
     * @param text 分享内容
     */
    protected void ShareMore(String text) {
        //发送文本
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        //设置MMIME类型
        sendIntent.setType("text/plain");
        //设置标题
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        //设置内容text
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        //这才是最终的意图
        startActivity(Intent.createChooser(sendIntent, "选择分享"));
    }

    /**
     * ACTION_DIAL only fills in the dialer with the number and the user still places the call, so
     * no call permission is needed.
     */
    public void goto_call(View v) {
        String call_number = "13000000000";
        Uri calluri = Uri.parse("tel://" + call_number);
        Intent callit = new Intent(Intent.ACTION_DIAL, calluri);
        startActivity(callit);
    }

    /**
     * Reads the installed versionCode again on every tap, shows a waiting toast, then issues an
     * asynchronous GET whose outcome is handled only in the callback.
     */
    public void update(View v) {

        try {
            PackageInfo packageInfo = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        FinalHttp fh = new FinalHttp();//实例化FinalHttp实例
        MyToast.makeText(getApplicationContext(), "检查中，请稍等", Toast.LENGTH_SHORT).show();
        // 调用get函数，发送get请求
        fh.get("http://app.tradeapp.example/Index/getVersion", new AjaxCallBack<String>() {

            @Override
            public void onLoading(long count, long current) {
            }

            @Override
            public void onSuccess(String t) {
                try {
                    // The response body must be a bare integer after trimming, for example "5\n"
                    // parses to 5.
                    serverVersion = Integer.valueOf(t.trim());
                } catch (NumberFormatException e) {
                    // A non-numeric body is routed into onFailure, so the user sees the
                    // network-failure toast and no version comparison runs.
                    onFailure(e, t);
                    return;
                }
                // Only a strictly higher server number prompts: local 3 with server 4 shows the
                // dialog, while 4 with 4, or 5 with 4, shows the up-to-date toast.
                if (localVersion < serverVersion) {
                    // The dialog is built on the activity context rather than the application
                    // context, since an AlertDialog needs a window owned by an activity.
                    AlertDialog.Builder alert = new AlertDialog.Builder(MoreActivity.this);  //提示框类
                    alert.setTitle("软件升级")
                            .setMessage("发现新版本,建议立即更新使用.")
                            //对话框内容还可以设为各种视图( 如 setView )、列表( 如 setItems )等。
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 通知启动服务
                                    Intent intent = new Intent(MoreActivity.this,
                                            UpdateService.class);
                                    // The service receives only the app's display name from
                                    // resources; no download URL is passed from this screen.
                                    intent.putExtra("app_name", getResources()
                                            .getString(R.string.app_name));
                                    startService(intent);
                                    // Mirrors the accepted server version into localVersion;
                                    // update() reloads the value from the package on each later
                                    // tap.
                                    localVersion = serverVersion;
                                    Toast toast = MyToast.makeText(
                                            getApplicationContext(), "开始下载",
                                            Toast.LENGTH_SHORT);
                                    toast.show();
                                }

                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    //调用create函数创建AlertDialog之后，再调用show函数，才能将AlertDialog显示出来
                    alert.create().show();
                } else {
                    MyToast.makeText(getApplicationContext(), "已经是最新版本",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                // Also reached for unparsable responses via the catch in onSuccess, so the same
                // message covers both cases.
                MyToast.makeText(getApplicationContext(), "检查失败，请检查网络",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
