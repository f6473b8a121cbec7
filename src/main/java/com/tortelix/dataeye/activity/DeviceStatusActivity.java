/*
 * Shows every device under its group, with a GIF for its status, and reloads the list on a
 * pull-down. networkTask chains two HttpUtil calls through one Bundle on a background thread and
 * posts the result to handler. handler runs on the main thread and either rebuilds the list or
 * shows the reply's result_info in a dialog. DeviceAdapter keeps no copy of the data: it reads
 * DeviceUtil.groups, childs and nowDevices each time a row is drawn. Tapping a device writes its
 * name into the static HttpConfig.SN, which the detail screen reads, so that field must be set
 * before the detail screen starts.
 */
package com.tortelix.dataeye.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tortelix.dataeye.R;
import com.tortelix.dataeye.config.HttpConfig;
import com.tortelix.dataeye.util.DeviceUtil;
import com.tortelix.dataeye.util.GifView;
import com.tortelix.dataeye.util.HttpUtil;

public class DeviceStatusActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {
	private ExpandableListView expandableListView;
	private SwipeRefreshLayout refreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devicestatus);

		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView1);
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// childs is indexed [group][child] in the order the adapter shows, so the tapped
				// row maps straight to its device name.
				HttpConfig.SN = DeviceUtil.childs[groupPosition][childPosition];
				startActivity(new Intent(DeviceStatusActivity.this, DeviceStatusDetailActivity.class));
				// 详细页返回时会新开主菜单，这里关闭当前的主菜单
				getParent().finish();
				// Returning true marks the tap as handled.
				return true;
			}
		});
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(this);

		// Network calls can't run on the main thread, so the first load goes to its own thread.
		new Thread(networkTask).start();//开启子线程访问网络
	}

	/** 网络访问子线程：全部设备及分组，再取各设备状态 **/
	Runnable networkTask = new Runnable() {
		@Override
		public void run() {
			HttpUtil httpUtil = new HttpUtil();
			// The status call runs only when the device list call succeeded, and it gets that
			// call's Bundle to add to. On failure, the first Bundle, with result_bool false, goes
			// straight to the handler.
			Bundle data = httpUtil.deviceStatusDetailAll(HttpConfig.login_id, HttpConfig.code, new Bundle());
			if (data.getBoolean("result_bool")) {
				data = httpUtil.deviceStatusNormal(HttpConfig.login_id, HttpConfig.code, data);
			}
			// The handler was created on the main thread, so sending this message is what brings
			// the result back to where views may be touched.
			Message msg = new Message();
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	/** 主线程Handler：刷新列表或弹出提示 **/
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			// The spinner stops on success and on failure alike, so a failed pull doesn't leave it
			// turning.
			refreshLayout.setRefreshing(false);
			if (b.getBoolean("result_bool")) {
				// A new adapter is set on every load, so the list picks up the fresh arrays
				// without any change notification.
				expandableListView.setAdapter(new DeviceAdapter());
				// Every group starts expanded: with groups of 3, 2 and 1 devices, the flat rows
				// are header, 3 children, header, 2 children, header, 1 child.
				for (int i = 0; i < DeviceUtil.groups.length; i++) {
					expandableListView.expandGroup(i);
				}
			} else {
				showDialog(b.getString("result_info") + "\n");
			}
		}
	};

	@Override
	public void onRefresh() {
		// A pull runs the same task as the first load; the handler turns the spinner off when the
		// task answers.
		new Thread(networkTask).start();
	}

	private void showDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is not cancelable, so only the button closes it. The button's listener does
		// nothing beyond the dismissal the dialog does itself.
		builder.setMessage(msg).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/** 分组列表适配器：组名为 DeviceUtil.groups，组下设备为 DeviceUtil.childs **/
	class DeviceAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			return DeviceUtil.groups.length;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return DeviceUtil.childs[groupPosition].length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return DeviceUtil.groups[groupPosition];
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return DeviceUtil.childs[groupPosition][childPosition];
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child ids are unique only within a group, and hasStableIds returns false.
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// A row is inflated only when the list has none to recycle; its text is set on every
			// call either way.
			if (convertView == null) {
				convertView = LayoutInflater.from(DeviceStatusActivity.this).inflate(R.layout.group_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.textview1_group)).setText(DeviceUtil.groups[groupPosition]);
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(DeviceStatusActivity.this).inflate(R.layout.child_item, parent, false);
			}
			String name = DeviceUtil.childs[groupPosition][childPosition];
			// 状态："1" 正常，"0" 故障，其他为超时
			String status = DeviceUtil.nowDevices.get(name);
			GifView gifView = (GifView) convertView.findViewById(R.id.gifView_child);
			if ("1".equals(status)) {
				gifView.setMovieResource(R.drawable.normal);
			} else if ("0".equals(status)) {
				gifView.setMovieResource(R.drawable.error);
			} else {
				gifView.setMovieResource(R.drawable.timeout);
			}
			((TextView) convertView.findViewById(R.id.textView1_child)).setText(name);
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// This must stay true, or taps on device rows never reach the OnChildClickListener set
			// in onCreate.
			return true;
		}
	}
}
