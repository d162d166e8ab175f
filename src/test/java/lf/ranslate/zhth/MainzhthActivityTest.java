/*
 * Robolectric tests of the app's screens: the main translation screen with its button row and
 * bottom bar, plus the collection and history lists. They run against local HTTP servers for
 * translation and plugins. Both servers start once per run, and before each test webNet.url and
 * PluginDownloader.baseUrl are set back to them, because a test may repoint webNet.url. The
 * helpers find buttons by their position among the siblings of a known view and count rows
 * straight from the database. await polls while draining the main looper, so background threads
 * and the UI work they post can finish.
 */
package lf.ranslate.zhth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tencent.exmobwin.core.PluginDownloader;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import lf.ranslate.net.webNet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.PluginServer;
import stub.TranslateServer;
import sys.LFsql;

@RunWith(RobolectricTestRunner.class)
public class MainzhthActivityTest
{
	/**
	 * Static so the addresses outlive each test instance, since JUnit makes a new instance for
	 * every test.
	 */
	static String translateUrl, pluginUrl;

	@Before
	public void startStandIns() throws Exception
	{
		// Only the first test starts the servers; later tests reuse their addresses.
		if (translateUrl==null)
		{
			translateUrl=TranslateServer.start();
			pluginUrl=new PluginServer(Files.createTempDirectory("jars").toFile()).start();
		}
		// Reset each time because translatesEachLineAndRecordsIt points webNet.url at an address
		// it expects to fail.
		webNet.url=translateUrl;
		PluginDownloader.baseUrl=pluginUrl;
	}

	public static void await(BooleanSupplier done) throws InterruptedException
	{
		// Up to 250 polls 20 ms apart, about 5 s in all. The main looper is idled after each sleep
		// so posted UI work runs.
		for (int i=0;i<250 && !done.getAsBoolean();i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if done is still false after the last poll.
		assertTrue(done.getAsBoolean());
	}

	static MainzhthActivity main()
	{
		Intent launch=RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("lf.ranslate.zhth");
		// Confirms that the package's launch intent opens MainzhthActivity, so the launcher entry
		// is tested as well.
		assertEquals(MainzhthActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainzhthActivity.class, launch).setup().get();
	}

	//按钮行: 0翻译 1粘贴 2复制 3清空 4收藏; 底栏: 0首页 1记录 2收藏
	static void click(Activity a, int row, int i)
	{
		((ViewGroup)a.findViewById(row).getParent()).getChildAt(i).performClick();
		// Idles the main looper so the toasts, dialogs and started activities the click causes are
		// visible to the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int count(String table)
	{
		// Opens its own helper on the same ranslate.db the app uses, so it counts rows the app has
		// written.
		LFsql sql=new LFsql(RuntimeEnvironment.getApplication());
		Cursor cur=sql.showItems("select * from ["+table+"]");
		int n=cur.getCount();
		cur.close();
		return n;
	}

	static void type(Activity a, String from, String to)
	{
		((EditText)a.findViewById(R.id.txtFm)).setText(from);
		((EditText)a.findViewById(R.id.txtTo)).setText(to);
	}

	static String text(Activity a, int id)
	{
		return ((TextView)a.findViewById(id)).getText().toString();
	}

	@Test
	public void startsWithBothDirectionsAndExplainsThePickedOne()
	{
		MainzhthActivity a=main();
		Spinner spinner=(Spinner)a.findViewById(R.id.spItem);
		// Both directions from ranData are listed; choosing index 1 toasts its explanation.
		assertEquals(2, spinner.getCount());
		assertEquals("中文→泰文", spinner.getItemAtPosition(0));
		spinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("把泰文翻译成中文", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void translatesEachLineAndRecordsIt() throws Exception
	{
		MainzhthActivity a=main();
		// Two source lines: the expected result keeps the line break, and the whole translation
		// adds one Record row.
		type(a, "你好\n谢谢朋友", "");
		click(a, R.id.butTranslation, 0);
		await(() -> text(a, R.id.txtTo).length()>0);
		assertEquals("สวัสดี\nขอบคุณเพื่อน", text(a, R.id.txtTo));
		assertEquals(1, count("Record"));
		// With the request failing, the progress dialog must close and the failure toast must
		// show.
		webNet.url="http://127.0.0.1:1/";
		click(a, R.id.butTranslation, 0);
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("查询失败!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendsNothingForAnEmptySourceAndToastsWithoutNetwork()
	{
		MainzhthActivity a=main();
		// Source text of only spaces counts as empty, so no request starts and no dialog appears.
		type(a, "  ", "");
		click(a, R.id.butTranslation, 0);
		assertNull(ShadowDialog.getLatestDialog());
		ConnectivityManager cm=(ConnectivityManager)a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the toast shows and, again, no request dialog opens.
		shadowOf(cm).setActiveNetworkInfo(null);
		type(a, "你好", "");
		click(a, R.id.butTranslation, 0);
		assertEquals("无网络服务!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void collectsTheTranslation()
	{
		MainzhthActivity a=main();
		type(a, "你好", "สวัสดี");
		// Collect saves the current pair as one Collection row and confirms it with a toast.
		click(a, R.id.butTranslation, 4);
		assertEquals(1, count("Collection"));
		assertEquals("收藏完毕", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pastesCopiesAndClears()
	{
		MainzhthActivity a=main();
		ClipboardManager cmb=(ClipboardManager)a.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText("朋友");
		type(a, "你好", "ขอบคุณ");
		((EditText)a.findViewById(R.id.txtFm)).setSelection(1);
		// The caret is after the first character, so paste inserts there: 你 + 朋友 + 好 gives 你朋友好.
		click(a, R.id.butTranslation, 1);
		assertEquals("你朋友好", text(a, R.id.txtFm));
		// Copy takes the translation box, not the source box.
		click(a, R.id.butTranslation, 2);
		assertEquals("ขอบคุณ", cmb.getText().toString());
		click(a, R.id.butTranslation, 3);
		assertEquals("", text(a, R.id.txtFm)+text(a, R.id.txtTo));
	}

	@Test
	public void collectionListsRowsAndDeletesTheTappedOne() throws Exception
	{
		LFsql sql=new LFsql(RuntimeEnvironment.getApplication());
		// Two Collection rows with source text only, inserted before the screen opens.
		for (String fm:new String[] { "谢谢", "你好" })
		{
			ContentValues cv=new ContentValues();
			cv.put("原文", fm);
			sql.insertData("Collection", cv);
		}
		CollectionActivity a=Robolectric.buildActivity(CollectionActivity.class).setup().get();
		ListView list=(ListView)a.findViewById(R.id.litCollection);
		await(() -> list.getAdapter()!=null && list.getCount()==2);
		// Tapping a row asks for confirmation, and its positive button starts the deletion.
		shadowOf(list).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs only the next posted task, then checks that the ListView and its adapter report the
		// same count at that point.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(list.getCount(), list.getAdapter().getCount());
		await(() -> list.getCount()==1);
		assertEquals(1, count("Collection"));
	}

	@Test
	public void historyKeepsTheNewest500NewestFirst() throws Exception
	{
		LFsql sql=new LFsql(RuntimeEnvironment.getApplication());
		// One transaction for the 501 inserts, so they commit together before the screen opens.
		sql.getWritableDatabase().beginTransaction();
		for (int i=1;i<=501;i++)
		{
			ContentValues cv=new ContentValues();
			cv.put("原文", "原"+i);
			sql.insertData("Record", cv);
		}
		sql.getWritableDatabase().setTransactionSuccessful();
		sql.getWritableDatabase().endTransaction();
		RecordActivity a=Robolectric.buildActivity(RecordActivity.class).setup().get();
		ListView list=(ListView)a.findViewById(R.id.litCollection);
		await(() -> list.getAdapter()!=null);
		// 501 rows go in and 500 are shown and kept: ID 1 is deleted, and 原501, the newest, comes
		// first.
		assertEquals(500, list.getCount());
		assertEquals("原501", ((java.util.Map<?, ?>)list.getItemAtPosition(0)).get("txtCfm"));
		assertEquals(500, count("Record"));
	}

	@Test
	public void barOpensEachOtherScreen()
	{
		MainzhthActivity a=main();
		// Home on the main screen starts nothing, while the record and collection buttons start
		// their screens.
		click(a, R.id.butHom, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		click(a, R.id.butHom, 1);
		assertEquals(RecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a, R.id.butHom, 2);
		assertEquals(CollectionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		RecordActivity r=Robolectric.buildActivity(RecordActivity.class).setup().get();
		// On the history screen its own button starts nothing, then home returns to the main
		// screen, and nothing else was started.
		click(r, R.id.butHom, 1);
		click(r, R.id.butHom, 0);
		assertEquals(MainzhthActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(r).getNextStartedActivity());
	}
}
