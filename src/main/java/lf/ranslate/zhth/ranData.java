/*
 * Holds the fixed list of the two translation directions; the index of each entry gives its place
 * in the list.
 */
package lf.ranslate.zhth;

import java.util.Arrays;
import java.util.List;

public class ranData
{
	//翻译方向
	private static final List<ranListData> list=Arrays.asList(
		new ranListData("中文→泰文", "把中文翻译成泰文", "zh", "th"),
		new ranListData("泰文→中文", "把泰文翻译成中文", "th", "zh"));

	public static List<ranListData> getList()
	{
		return list;
	}
}
