/*
 * Base screen whose click handlers, inherited by the app's screens, open the main, record and
 * collection activities; the settings handler does nothing.
 */
package lf.ranslate.zhth;

import android.content.Intent;
import android.view.View;

import sys.LFActivity;

public class BasicRanslateActivity extends LFActivity{
	
	public void butHom_Click(View v)
	{
        Intent it=new Intent();
        it.setClass(this, MainzhthActivity.class);
        startActivity(it);
	}
	public void butSys_Click(View v)
	{
	}
	
	public void butRecord_Click(View v)
	{
        Intent it=new Intent();
        it.setClass(this, RecordActivity.class);
        startActivity(it);
	}
	
	public void butManuCollection_Click(View v)
	{
        Intent it=new Intent();
        it.setClass(this, CollectionActivity.class);
        startActivity(it);
	}
    
    
}
