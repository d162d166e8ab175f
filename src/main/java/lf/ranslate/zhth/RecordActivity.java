/*
 * Shows the translation history. On create, a worker thread first cuts the Record table down to
 * its newest 500 rows. It then reads those rows newest first into list and closes the cursor and
 * helper. Last, it hands over to the UI thread, which binds list to the ListView through a
 * SimpleAdapter and shows a toast when list is empty.
 */
package lf.ranslate.zhth;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sys.LFsql;
import sys.LfSys;

public class RecordActivity extends BasicRanslateActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		// Runs after setContentView because the UI step looks up litCollection in this layout.
		beginning();
	}

	/**
	 * Filled only by the worker thread, before runOnUiThread posts the step that hands it to the
	 * adapter.
	 */
	List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
	public void beginning()
	{
		new Thread()   //新线程
		{
			public void run()
			{
				//只留最新500条记录,最新的在前
				LFsql sql=new LFsql(RecordActivity.this);
				// The subquery keeps the 500 highest IDs. IDs autoincrement, so these are the
				// newest; with 501 rows only ID 1 is deleted.
				sql.extSql("delete from [Record] where [ID] not in(select [ID] from [Record] order by [ID] desc limit 0,500)");
				Cursor cur=sql.showItems("select ID,[原文],[译文] from [Record] order by [ID] desc LIMIT 0,500");
				while (cur.moveToNext())
				{
					Map<String, Object> map=new LinkedHashMap<String, Object>();
					// These keys match the from array given to the adapter, which puts them into
					// the txtCid, txtCfm and txtCto views in that order.
					map.put("txtCid", cur.getString(cur.getColumnIndex("ID")));
					map.put("txtCfm", cur.getString(cur.getColumnIndex("原文")));
					map.put("txtCto", cur.getString(cur.getColumnIndex("译文")));
					list.add(map);
				}
				cur.close();
				sql.close();

				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						ListView listdata=(ListView)findViewById(R.id.litCollection);
						listdata.setAdapter(new SimpleAdapter(RecordActivity.this, list,
							R.layout.itmeollection, new String[] { "txtCid","txtCfm","txtCto"}, new int[] { R.id.txtCid,R.id.txtCfm,R.id.txtCto}));
						// The adapter is set even for an empty list, so the screen always gets an
						// adapter before the toast.
						if (list.size()==0)LfSys.Toast(RecordActivity.this, "未有翻译记录");
					}
				});
			}
		}.start();
	}

	/**
	 * Empty on purpose: the history button starts nothing while history is already open.
	 */
	@Override
	public void butRecord_Click(View v)
	{
	}
}
