/*
 * Shows a system status page: a background thread requests the status, a main-thread Handler
 * parses the JSON reply and, on success, fills seven TextViews from HTML-like fragments, or shows
 * the returned info in a dialog otherwise. Pull-to-refresh repeats the same request after a
 * two-second delay. Only a successful reply is kept in the static result_info, and that cached
 * copy is rendered directly when the activity is created again.
 */
package com.tortelix.dataeye.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.TextView;

import com.tortelix.dataeye.R;
import com.tortelix.dataeye.config.HttpConfig;
import com.tortelix.dataeye.util.GifView;
import com.tortelix.dataeye.util.HttpUtil;

import org.json.JSONObject;

public class SystemStatusActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener 
{
	/**
	 * Static, so it outlives the activity: a recreated screen shows the last successful response
	 * without sending a new request.
	 */
	static String result_info=null;
	private GifView normalGif,errorGif,timeOutGif;
	private TextView tv_1,tv_2,tv_3,tv_4,tv_5,tv_6,tv_7;
	private SwipeRefreshLayout refreshLayout = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.systemstatus);

		normalGif = (GifView)findViewById(R.id.normalGif);
		errorGif = (GifView)findViewById(R.id.errorGif);
		timeOutGif = (GifView)findViewById(R.id.timeOutGif);
		normalGif.setMovieResource(R.drawable.normal);
		errorGif.setMovieResource(R.drawable.error);
		timeOutGif.setMovieResource(R.drawable.timeout);
		
		tv_1 = (TextView)findViewById(R.id.ss_tv_1);
		tv_2 = (TextView)findViewById(R.id.ss_tv_2);
		tv_3 = (TextView)findViewById(R.id.ss_tv_3);
		tv_4 = (TextView)findViewById(R.id.ss_tv_4);
		tv_5 = (TextView)findViewById(R.id.ss_tv_5);
		tv_6 = (TextView)findViewById(R.id.ss_tv_6);
		tv_7 = (TextView)findViewById(R.id.ss_tv_7);
		tv_1.setText(R.string.searching);
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorScheme(R.color.blue, R.color.gray, R.color.blue_light, R.color.primary);
        refreshLayout.setOnRefreshListener(this);
		
        // The first creation fetches; later creations render the cached reply immediately, without
        // a network call.
        if(result_info==null)
        	new Thread(networkTask).start();//开启子线程访问网络
        else
        	changeUI(result_info);
	}
	
	/** 网络访问子线程**/
	Runnable networkTask = new Runnable()
	{
		@Override
		public void run()
		{
			HttpUtil httpUtil = new HttpUtil();
			// Runs off the main thread; the credentials come from static fields on HttpConfig.
			String value = httpUtil.systemStatusDetail(HttpConfig.login_id, HttpConfig.code);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", value);
			msg.setData(data);
			// The raw reply is passed through the Handler because the TextViews may only be
			// touched on the main thread.
			handler.sendMessage(msg);
		}
	};
	
	/** 主线程Handler，处理子线程返回的消息**/
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			Log.d("mylog","请求结果为——>"+val);
			
			try
			{
				// A reply that is not JSON with both keys throws here and is only printed, leaving
				// the screen as it was.
				JSONObject jo = new JSONObject(val);
				boolean result_bool = jo.getBoolean("result_bool");
				String info = jo.getString("result_info");
				
				// The refresh indicator stops on every answer, so a failed pull can be pulled again.
				refreshLayout.setRefreshing(false);
				if(result_bool)
				{
					// Only successful replies are cached, so a failed refresh keeps the previous
					// text.
					result_info = info;
					changeUI(result_info);
				}else
					showDialog(info+"\n");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private void showDialog(String msg)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setCancelable(false).setPositiveButton("确定",new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id) 
			{
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void changeUI(String result_info)
	{
		// Splitting on "</div>" makes each piece end where a block ends, and the text after a
		// piece's first '>' is its content.
		String[] temps = result_info.split("</div>");
		for(int i=0;i<temps.length;i++)
		{
			if(temps[i].contains("System_Status_Content"))
			{
				// Matching pieces map to TextViews in groups of three by index: 0 to 2 go to tv_1,
				// 3 to 5 to tv_2, up to 18 to 20 for tv_7; a piece at index 4 fills tv_2, later
				// matches in the same group overwrite earlier ones, and indexes from 21 up are
				// ignored.
				if(i<3)
					tv_1.setText(temps[i].substring(temps[i].indexOf(">")+1));
				else if(i<6)
					tv_2.setText(temps[i].substring(temps[i].indexOf(">")+1));
				else if(i<9)
					tv_3.setText(temps[i].substring(temps[i].indexOf(">")+1));
				else if(i<12)
					tv_4.setText(temps[i].substring(temps[i].indexOf(">")+1));
				else if(i<15)
					tv_5.setText(temps[i].substring(temps[i].indexOf(">")+1));
				else if(i<18)
					tv_6.setText(temps[i].substring(temps[i].indexOf(">")+1));
				else if(i<21)
					tv_7.setText(temps[i].substring(temps[i].indexOf(">")+1));
			}
		}
	}

	@Override
	public void onRefresh() 
	{
		// The Handler is bound to the main thread, which runs the delayed runnable after 2000 ms;
		// the request itself still runs on a new thread.
		Handler handlerPos = new Handler();  
        handlerPos.postDelayed(new Runnable() { 
        	@Override  
        	public void run() 
        	{ 
        		new Thread(networkTask).start();
        	} 
        }, 2000); 
	}
}
