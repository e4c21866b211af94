/*
 * Shows the service agreement page bundled in the app's assets inside a WebView, under a fixed
 * title, with the back arrow wired to a ServeBackClickListener. The back key steps back through
 * the WebView's page history before it leaves the screen.
 */
package com.mirolio.qingdao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class ServeProtocolActivity extends Activity{
	private ImageView backImage;
	private TextView  titleText;
	private WebView   protocolWeb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serveprotocol);
		
		backImage = (ImageView)findViewById(R.id.pay_cashier_desk_titile_back);
		titleText = (TextView)findViewById(R.id.pay_self_title_name_tx);
		protocolWeb=(WebView)findViewById(R.id.serveprotocol_web);
		// With one argument, setTextSize takes the value in scaled pixels.
		titleText.setTextSize(16);
		titleText.setText("青岛农商银行Q付通用户服务协议");
		
		backImage.setOnClickListener(new ServeBackClickListener(ServeProtocolActivity.this));
		protocolWeb.getSettings().setDefaultTextEncodingName("utf-8");
		// A plain WebViewClient keeps links opening inside this WebView, which is what gives
		// canGoBack a history to walk back through.
		protocolWeb.setWebViewClient(new WebViewClient());
		protocolWeb.loadUrl("file:///android_asset/service.html");
	}
	
			
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back with page history, go back one page and consume the key. Back without history
		// finishes the activity; other keys keep their usual job.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// webview显示之后，点击返回按键，返回上一页
			if (keyCode == KeyEvent.KEYCODE_BACK && protocolWeb.canGoBack()) {
				protocolWeb.goBack();
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
		}
		return false;
	}
}
