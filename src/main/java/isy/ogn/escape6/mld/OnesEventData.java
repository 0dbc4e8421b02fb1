/*
 * Carries one event step: its ENUM_EVENT kind, a branch flag, the target item or variable name
 * with a number and an add-or-assign flag, display text, and quiz item names.
 */
package isy.ogn.escape6.mld;

import java.util.ArrayList;

public class OnesEventData {
	private ENUM_EVENT ee=null;//どのイベントか
	private boolean branch=false;//選択肢があるか
	private String content="";//なんのアイテム(変数)か
	private int num=0;//いくつ増やすか
	private String texts="";//テキスト
	private boolean assVar=false;//代入かどうか
	public ArrayList<String> quizExtra=new ArrayList<String>();//クイズの色々アイテムの名前

	public void setEe(ENUM_EVENT pee){
		ee=pee;
	}
	public ENUM_EVENT getEe(){
		return ee;
	}
	public void setBranch(boolean b){
		branch=b;
	}
	public boolean getBranch(){
		return branch;
	}
	public void setContent(String pcontent){
		content=pcontent;
	}
	public String getContent(){
		return content;
	}
	public void setNum(int n){
		num=n;
	}
	public int getNum(){
		return num;
	}
	public void setTexts(String t){
		texts=t;
		// Each literal "@n" becomes a newline, so "a@nb" turns into two lines; a null argument
		// throws here.
		texts=texts.replaceAll("@n","\n");//改行
	}
	public String getTexts(){
		return texts;
	}
	public void setAssVar(boolean b){
		assVar=b;
	}
	public boolean getAssVar(){
		return assVar;
	}
}
