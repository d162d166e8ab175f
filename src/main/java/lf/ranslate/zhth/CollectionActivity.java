/*
 * Lists up to 500 collected translations and deletes one when the user taps it and confirms. On
 * creation a background thread first trims the Collection table. beginning then reloads the rows
 * on another thread and swaps them into the list on the UI thread, and it runs again after each
 * delete. The collection button handler is overridden to do nothing on this screen.
 */
package lf.ranslate.zhth;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sys.LFsql;
import sys.LfSys;

public class CollectionActivity extends  BasicRanslateActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.StartQQAdAd();
		setContentView(R.layout.activity_collection);
	
		beginningData();
	
	}
    /**
     * Created once in beginningData and reused by every later beginning call.
     */
    ProgressDialog progressDialog;
	private void beginningData()
	{
		//第一次打开,压缩数据库
		progressDialog= new ProgressDialog(this);   
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
		progressDialog.setMessage("正在执行首次初化...");   //设置进度条的信息
		progressDialog.setCancelable(true);  //设置进度条是否可取消
		progressDialog.show();
		new Thread()   //新线程
		{
			public void run() 
			{
				//这里压缩数据库
				LFsql sql=new LFsql(CollectionActivity.this);
				// Keeps only the 500 rows with the highest IDs. For example, with IDs 1–520
				// present, rows 1–20 are deleted.
				String s="delete  from  [Collection] where [ID] not  in(select [ID] from  [Collection] order by [ID] desc limit 0,500)";
				sql.extSql(s);
				sql.close();
				
				// Loading starts only after trimming has finished, and on the UI thread because
				// beginning shows the dialog.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
				    beginning();
					}
				});
			}
		}.start();
		
	}

	/**
	 * The rows bound to the list. It is replaced as a whole on the UI thread, and the click
	 * handler reads it to find the tapped row's ID.
	 */
	List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
	public void beginning()
	{
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
		progressDialog.setMessage("载入中...");   //设置进度条的信息
		progressDialog.setCancelable(true);  //设置进度条是否可取消
		progressDialog.show();
		new Thread()   //新线程
		{
			public void run() 
			{
				//在新表中读出,在UI线程中换上,不动列表正在显示的数据
				final List<Map<String, Object>> rows=new ArrayList<Map<String, Object>>();
				// Sorted by source text and capped at 500, the same limit as the trim.
				String s="select ID,[原文],[译文] from [Collection] order by [原文]  LIMIT 0,500";
				//查询收藏表数据
				LFsql sql=new LFsql(CollectionActivity.this);
		        Cursor cur=sql.showItems(s);
		        
		        // An empty result skips the loop, and the toast below then reports that there are
		        // no collected items.
		        if (cur.getCount()>0)
		        {
                  cur.moveToFirst();
                  do{
      				Map<String, Object> map = new LinkedHashMap<String, Object>();
      				map.put("txtCid",   cur.getString(cur.getColumnIndex("ID"))); 
      				map.put("txtCfm",   cur.getString(cur.getColumnIndex("原文"))); 
      				map.put("txtCto",   cur.getString(cur.getColumnIndex("译文"))); 
      				rows.add(map);
                  }while(cur.moveToNext());
		        }
                cur.close();
                sql.close();
                
				//在UI中显示
                //加入线程更新UI
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						list=rows;
						ListView listdata=(ListView)findViewById(R.id.litCollection);
		  		        listdata.setOnItemClickListener(listdata_Click);
		  		        
		  		        SimpleAdapter adapter = new SimpleAdapter(CollectionActivity.this, list,
		  					R.layout.itmeollection, new String[] { "txtCid","txtCfm","txtCto"}, new int[] { R.id.txtCid,R.id.txtCfm,R.id.txtCto});
		  		        listdata.setAdapter(adapter);
		  		        progressDialog.dismiss();
		  		        //on finish
		  		        if (list.size()==0)LfSys.Toast(CollectionActivity.this, "未有收藏记录");
						
					}
				});
			}
		}.start();
	
	}	//beginning end
    //点击触发一个命令
    public  AdapterView.OnItemClickListener listdata_Click = new AdapterView.OnItemClickListener()
    {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) 
		{
			// position indexes list, which matches the adapter because both were set together in
			// beginning.
			String id=list.get(position).get("txtCid").toString();
			new AlertDialog.Builder(CollectionActivity.this).setTitle("删除")
			.setMessage("是否要删除这项?")
			.setPositiveButton("是", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int arg1) {
					//从数据库删除
					LFsql sql=new LFsql(CollectionActivity.this);
					// After the delete, the whole list is reloaded rather than the row being
					// removed locally.
					sql.extSql("delete from   [Collection] where id="+id);
					sql.close();
					dialog.dismiss();
					
					beginning();
				}
			})
			.setNegativeButton("否", null).show();
		}
    };
	@Override
	public void butManuCollection_Click(View v)
	{
	}
	
	
}
