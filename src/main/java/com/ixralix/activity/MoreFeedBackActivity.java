/*
 * Collects free-text feedback and a contact field and POSTs them as the form parameters content
 * and email. Each submit tap builds a fresh request. On success the inputs are cleared and
 * ConfirmDialog is started; on failure a toast asks the user to check the network.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixralix.DIYview.MyToast;
import com.ixralix.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MoreFeedBackActivity extends Activity {
	private Button back_btn;
	private EditText content_et;
	private EditText email_et;
	private Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_feedback);
		MyApplication.getInstance().addActivity(this);

		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		content_et = (EditText) findViewById(R.id.more_feedback_content);
		email_et = (EditText) findViewById(R.id.more_feedback_email);
		submit = (Button) findViewById(R.id.more_feedback_submit);

		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both values are trimmed and sent even when empty, since nothing here checks them
				// before posting.
				AjaxParams params = new AjaxParams();
				// content获取提交的内容
				String content = content_et.getText().toString().trim();
				// 获取提交人的用户名（邮箱、姓名或其它）
				String email = email_et.getText().toString().trim();
				params.put("content", content);
				params.put("email", email);
				MyToast.makeText(getApplicationContext(),
						"发送中，请稍等", Toast.LENGTH_SHORT).show();
				FinalHttp fh = new FinalHttp();
				// 发送post请求，回调函数是上传成功与否，具体情况
				fh.post("http://app.tradeapp.example/Index/sendAdvice", params,
						new AjaxCallBack<String>() {
							@Override
							public void onLoading(long count, long current) {
							}

							@Override
							public void onSuccess(String t) {
								// 清空数据
								content_et.setText("");
								email_et.setText("");

								// ConfirmDialog is started as a separate activity, and this
								// feedback screen stays beneath it on the back stack.
								Intent intent = new Intent();
								intent.setClass(MoreFeedBackActivity.this,
										ConfirmDialog.class);
								MoreFeedBackActivity.this.startActivity(intent);
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								// The typed content is left in the fields on failure, so the user
								// can resubmit without retyping.
								MyToast.makeText(getApplicationContext(),
										"发送失败，请检查网络", Toast.LENGTH_SHORT).show();
							}
						});
			}
		});
	}

}
