/*
 * One translation direction: its shown label, its explanation text, and the source and target
 * language codes.
 */
package lf.ranslate.zhth;

public class ranListData
{
	public String key;
	public String Explain;
	public String from;
	public String to;

	public ranListData(String key, String Explain, String from, String to)
	{
		this.key=key;
		this.Explain=Explain;
		this.from=from;
		this.to=to;
	}
}
