/*
 * Each constant supplies a Japanese display name through getName(), and getEE maps such a name
 * back to its constant.
 */
package isy.ogn.escape6.mld;

import android.util.Log;

public enum ENUM_EVENT {
	TEXT{public String getName() { return "テキスト";}},
	ITEM{public String getName() { return "アイテム";}},
	MAME{public String getName() { return "マメ";}},
	MOVE{public String getName(){return "場所移動";}},
	AREACHANGE{public String getName(){return "エリア移動";}},
	FLAG{public String getName(){return "フラグ";}},
	VAR{public String getName(){return "変数";}},
	ANIME{public String getName(){return "アニメ変更";}},
	SOUND{public String getName(){return "サウンド";}},
	CLOSEUP{public String getName(){return "画像表示";}},
	QUIZ{public String getName(){return "暗号";}},
	JUMP{public String getName(){return "ジャンプ";}},
	TAG{public String getName(){return "タグ";}},
	END{public String getName(){return "終了";}},
	RESULT{public String getName(){return "リザルト";}},


	;//ENUM

	public abstract String getName();

	/**
	 * Compares name with each constant's display name in declaration order, so name must not be
	 * null. An unknown name is logged and falls back to TEXT rather than failing.
	 */
	public static ENUM_EVENT getEE(String name){
		for(int i=0;i<ENUM_EVENT.values().length;i++){
			if(name.equals(ENUM_EVENT.values()[i].getName())){
				return ENUM_EVENT.values()[i];
			}
		}
		Log.d("ae:ENUM_EVENT", "/////////// not exist "+name+" /////////////");
		return TEXT;
	}


}//ENUM
