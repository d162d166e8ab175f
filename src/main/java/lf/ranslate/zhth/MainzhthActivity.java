/*
 * Main translation screen. The user picks a language entry from a spinner filled from ranData, and
 * the text is translated on a background thread through webNet.webPost. The reply is parsed on the
 * UI thread, shown, and saved to the Record table. Another button saves the pair to Collection,
 * and paste, copy and clear buttons edit the two text boxes.
 */
package lf.ranslate.zhth;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import lf.ranslate.net.webNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sys.LFsql;
import sys.LfSys;

public class MainzhthActivity extends BasicRanslateActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isMain=true;
		StartBaiduAd();
		setContentView(R.layout.activity_main);
		beginning();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}
	EditText txtfrom;
	EditText txtto;
	Spinner mSpinner;
	/**
	 * Spinner items are each ranData entry's key in list order, so a position equals its index in
	 * ranData.getList(). Selecting an item shows that entry's Explain text, and any lookup error
	 * is ignored.
	 */
	private void beginning() {
		
		txtfrom = (EditText) findViewById(R.id.txtFm); 
		txtto = (EditText) findViewById(R.id.txtTo);
		//创建下拉列表
		mSpinner = (Spinner) findViewById(R.id.spItem);
	  
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		for (ranListData rData:ranData.getList()  ) {
			adapter.add(rData.key);
		}
		
		mSpinner.setAdapter(adapter); 
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if (position>-1)
				{
					try{
					String s= ranData.getList().get(position).Explain;
					LfSys.Toast(MainzhthActivity.this,s,Gravity.BOTTOM);
					}catch(Exception e)
					{
					}
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}
	
	/**
	 * Stores the trimmed source and translation only when the translation is non-empty; an empty
	 * source is still saved.
	 */
	public void butCollection_Click(View v)
	{
		String to=txtto.getText().toString().trim();
		String fm=txtfrom.getText().toString().trim();
		if (to.length()>0)
		{
			//录入到数据库
			LFsql sql=new LFsql(this);
			ContentValues cv=new ContentValues();
			cv.put("原文", fm);
			cv.put("译文", to);
			sql.insertData("Collection", cv);
			LfSys.Toast(this, "收藏完毕",Gravity.BOTTOM);
			sql.close();
		}
	}
	
	ranListData sData=null;
	/**
	 * Returns early on blank input or when no entry matches the selected key, and shows a toast
	 * when there is no network. The thread rereads the text box. The result or the failure comes
	 * back on the UI thread, which dismisses the spinner in both cases.
	 */
	public void butTranslation_Click(View v)
	{
		String p=txtfrom.getText().toString();
		if (p.trim().length()==0)return;
		
		//判断网络
		ConnectivityManager cManager =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		if (LfSys.isNetwork(cManager))
		{
		
			progressDialog= new ProgressDialog(this);   
			String Item=mSpinner.getSelectedItem().toString();
			
			for (ranListData rData:ranData.getList()  ) {
				if (Item==rData.key)
				{
					sData=rData;
					break;
				}
			}
			
			if (sData==null)
			{
			         return;	
			}
	
		if (p.trim().length()>0)
		{
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
		progressDialog.setMessage("查询中...");   //设置进度条的信息
		progressDialog.setCancelable(true);  //设置进度条是否可取消
		progressDialog.show();
		
		new Thread()   //新线程
		{
			public void run() 
			{
				try
				{
					String q=txtfrom.getText().toString();
					final String r=webNet.webPost(sData.from, sData.to,q);
					runOnUiThread(new Runnable() {//加入线程更新UI
						@Override
						public void run()
						{
							// The result is shown before saveRecord runs, because saveRecord reads
							// the text boxes to build the Record row.
							String txt= getPostString(r);
							txtto.setText(txt);
							saveRecord();
							progressDialog.dismiss();
						}
					});      
				}catch(Exception e){
					runOnUiThread(new Runnable() {
						@Override
						public void run()
						{
							progressDialog.dismiss();
							LfSys.Toast(MainzhthActivity.this,"查询失败!");
						}
					});
				}
			}
		}.start();				
		}
		}else{
			LfSys.Toast(this,"无网络服务!");
		}
	}
	
	
	/**
	 * Joins every dst value in trans_result with newlines, none after the last. For example, items
	 * "a" and "b" give "a\nb". A reply without trans_result gives an empty string, and malformed
	 * JSON keeps whatever was joined before the error.
	 */
	private String getPostString(String r)
	{
		StringBuffer buffer=new StringBuffer();
		//从json数据中读出译文(可能有N条)
		try {
			if (r.contains("trans_result"))
			{
				JSONObject jAll=new JSONObject(r);
				JSONArray jsa=jAll.getJSONArray("trans_result");
				for (int e=0;e<jsa.length();e++) {
					JSONObject j1=jsa.getJSONObject(e);
					String dst=j1.getString("dst");
					buffer.append(dst);
					//是否加回车
					if (e<jsa.length()-1)
					{
					//不是最后一项加回车
					buffer.append("\n");
					}
				}//for
			}//if
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return buffer.toString();
	}
	
	ProgressDialog progressDialog;
	/**
	 * Uses the same rule as butCollection_Click: a row is stored only when the translation box is
	 * non-empty.
	 */
	private void saveRecord()
	{
		String to=txtto.getText().toString().trim();
		String fm=txtfrom.getText().toString().trim();
		if (to.length()>0)
		{
			//录入到数据库
			LFsql sql=new LFsql(this);
			ContentValues cv=new ContentValues();
			cv.put("原文", fm);
			cv.put("译文", to);
			sql.insertData("Record", cv);
			sql.close();
		}
	}
	
	
	/**
	 * The home button does nothing here, because the base handler would open this same activity.
	 */
	@Override
	public void butHom_Click(View v)
	{
	}
	 
    @SuppressLint("NewApi")
   	public void butPaste_Click(View v)
   	{
   		try{
   			ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
   			String p=cmb.getText().toString();
   			
   			//EditText接着光标复制！
   			int index = txtfrom.getSelectionStart();//获取光标所在位置
   			Editable editable = txtfrom.getText(); //获取EditText的文字
   			editable.insert(index,p);//光标所在位置插入文字
   		}catch(Exception e)
   		{
   			
   		}
   		
   	}
   	
    @SuppressLint("NewApi")
   	public void butCopy_Click(View v)
   	{
   		try{
   			String p=txtto.getText().toString();
   			// Blank results are not copied.
   			if (p.trim().length()>0)
   			{
   				ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
   	   			cmb.setText(p);
   	   			LfSys.Toast(this,"成功复到",Gravity.BOTTOM);
   			}
   		}catch(Exception e)
   		{
   			
   		}
   	}
    
   	public void butClear_Click(View v)
   	{
   		try{
   			txtfrom.setText("");
   			txtto.setText("");
   		}catch(Exception e)
   		{
   			
   		}
   	}
       
}
